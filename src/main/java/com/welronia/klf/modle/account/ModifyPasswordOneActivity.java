/*
 * First step of a two-screen password change: it shows the logged-in phone number masked, requests
 * an SMS code for that number, then checks the code with the server before moving on. The stored
 * account is read once into a field. It is used to prefill the phone box, to gate the get-code
 * button and as the number the SMS request is sent to. A successful code request starts a
 * 60-second timer that disables the get-code text and counts down on it. A successful code check
 * launches ModifyPasswordTwoActivity with the phone and code and closes this screen.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.MD5;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;

public class ModifyPasswordOneActivity extends BaseTitleBarActivity {
    @BindView(R.id.text_notice)
    TextView noticeTv;
    @BindView(R.id.edit_phone)
    EditText phoneEt;
    @BindView(R.id.text_get_code)
    TextView getcodeTv;
    @BindView(R.id.edit_code)
    EditText codeEt;

    /**
     * Read once, when the activity instance is built, so a stored account that changes later is
     * not seen here; it may be null or empty if nothing was stored.
     */
    private String account = GlobalSPUtils.getString("user_account");

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_modify_password));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // Only an 11-character account is masked and prefilled; any other length, or none, only
        // shows the "no account info" notice and leaves the phone box empty.
        if (!TextUtils.isEmpty(account)&&account.length()==11){
            // Keeps the first 3 and last 4 characters, so "13812345678" is shown as "138****5678".
            noticeTv.setText("您当前的登录账号为"+account.substring(0,3)+"****" +account.substring(7)+"，如需修改登录密码请验证手机后修改");
            phoneEt.setText(account);
        }else {
            noticeTv.setText("未获取到当前登录账户信息");
        }

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordOneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_one;
    }


    /**
     * One handler serves both the next-step button and the get-code text and dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.button_next_step, R.id.text_get_code})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.button_next_step:
                // Both boxes must be filled before the server is asked; if both are empty, only
                // the empty-phone message is shown.
                if (TextUtils.isEmpty(phoneEt.getText().toString())||TextUtils.isEmpty(codeEt.getText().toString())){
                    if (TextUtils.isEmpty(phoneEt.getText().toString())){
                        ToastUtil.showInfo(this,"手机号不能为空");
                    }else {
                        ToastUtil.showInfo(this,"验证码不能为空");
                    }
                }else {

                    checkCode(phoneEt.getText().toString(),codeEt.getText().toString());
                }

                break;
            case R.id.text_get_code:
               // A code may only be requested when the typed phone equals the stored account, so
               // the SMS always goes to the logged-in number even though getcode() sends the field
               // value, not the box text.
               if (TextUtils.isEmpty(phoneEt.getText().toString())||!phoneEt.getText().toString().equals(account)){
                   if (TextUtils.isEmpty(phoneEt.getText().toString())){
                       ToastUtil.showInfo(this,"手机号不能为空");
                   }else {
                       ToastUtil.showInfo(this,"输入的手机号与当前登录账号不匹配");
                   }
               }else {
                   getcode();
               }
                break;
            default:
                break;
        }
    }
    /**
     * Sends the typed phone and code to the server; a response code of "1" passes both to step
     * two, and finish() removes this screen so Back does not return to it. Any other code or an
     * error only shows a toast.
     */
    public void checkCode(final String phone, final String checkCode){
        ApiEngine.instance().checkCode(phone,
                checkCode)
                .subscribe(new CallBackSubscriber<NullEntity>() {
                    @Override
                    public void onSuccess(NullEntity value) {
                        if ("1".equals(value.code)) {
                            ModifyPasswordTwoActivity.startActivity(ModifyPasswordOneActivity.this,phone,checkCode);
                            finish();
                        } else {
                            ToastUtil.showInfo(context,"验证失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showInfo(context,e.getMessage());
                    }
                });

    }

    /**
     * 获取验证码
     */
    private void getcode() {
        // The request carries the stored account and, as a second argument, the MD5 of the fixed
        // prefix "SMS_SIGN_SALT" joined to that account.
        ApiEngine.instance().getCheckCode(
                account,
                MD5.getMD5("SMS_SIGN_SALT" + account))
                .subscribe(new CallBackSubscriber<NullEntity>() {
                    @Override
                    public void onSuccess(NullEntity value) {
                        if ("1".equals(value.code)) {
                            ToastUtil.showInfo(ModifyPasswordOneActivity.this, "短信验证码发送成功!");
                            // The countdown and the disabled state start only after the server
                            // reports success; a failed request leaves the button usable at once.
                            timer.start();
                            getcodeTv.setEnabled(false);
                            getcodeTv.setTextColor(Color.parseColor("#2dcab7"));
                        } else {
                            ToastUtil.showInfo(ModifyPasswordOneActivity.this, "获取验证码失败!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showInfo(ModifyPasswordOneActivity.this, e.getMessage());
                    }
                });
    }
    /**
     * Runs 60 seconds in 1-second ticks; a tick with 59800 ms left shows "59" seconds, and
     * onFinish restores the label, colour and click ability.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getcodeTv.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            getcodeTv.setText("获取验证码");
            getcodeTv.setEnabled(true);
            getcodeTv.setTextColor(Color.parseColor("#273447"));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to the views of a destroyed screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
