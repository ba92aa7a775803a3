/*
 * Second step of the password change: it takes the phone and verified code from the launching
 * intent, validates a new password typed twice and sends phone, code and password to the server. A
 * success clears the stored account, password and session, opens the login screen and asks the
 * activity stack manager to finish its activities. A failure shows the server's info text.
 */
package com.welronia.klf.modle.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.manager.ActivityStackManager;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.modle.user.UserLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordTwoActivity extends BaseTitleBarActivity {
    @BindView(R.id.edit_new_password)
    EditText passwordEt;
    @BindView(R.id.edit_confirm_password)
    EditText confirmPasEt;
    /**
     * Matches one or more ASCII letters or digits and nothing else, so spaces, symbols and
     * non-Latin letters are rejected.
     */
    private static final String PWD_GREP_STR = "^[A-Za-z0-9]+$";
    private String pwd;
    private String againPwd;
    private String phone;
    private String code;
    /**
     * Kept across clicks; each save overwrites the same three keys, so no stale values build up.
     */
    private Map<String, String> fieldMap = new HashMap<>();
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_modify_password));
        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // These are null if the screen was started without the extras that startActivity puts in.
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");


    }
    public static void startActivity(Context context,String phone,String code) {
        Intent intent = new Intent(context, ModifyPasswordTwoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        context.startActivity(intent);
    }

    @OnClick(R.id.button_save)
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                // checkPwd() also stores the typed password in pwd, so it must run before pwd is
                // put into the map.
                if (checkPwd()){
                    fieldMap.put("checkCode", code);
                    fieldMap.put("password", pwd);
                    fieldMap.put("phone", phone);
                    ApiEngine.instance().modifyPassword(fieldMap).subscribe(new CallBackSubscriber<NullEntity>() {
                        @Override
                        public void onSuccess(NullEntity value) {
                            // After a change, the stored credentials no longer match, so they are
                            // removed and the user is sent to log in again with the new password.
                            if ("1".equals(value.code)) {
                                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                                GlobalSPUtils.remove("user_account");
                                GlobalSPUtils.remove("user_pwd");
                                GlobalSPUtils.remove("user_session");
                                UserLoginActivity.startActivity(context);
                                ActivityStackManager.getManager().finishAllActivity();
                            } else {
                                // Unlike step one, a rejection shows the server's own info text
                                // instead of a fixed message.
                                ToastUtil.showInfo(ModifyPasswordTwoActivity.this, value.info);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showInfo(ModifyPasswordTwoActivity.this, e.getMessage());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_two;
    }
    /**
     * Checks run in order (empty, shorter than 8, letters and digits only, both entries equal) and
     * only the first failure is shown; "abc12345" typed twice passes, while "abc-1234" fails the
     * pattern check.
     */
    private boolean checkPwd() {
        pwd = passwordEt.getText().toString();
        againPwd = confirmPasEt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showInfo(this, "请输入密码!");
        } else if (pwd.length() < 8) {
            ToastUtil.showInfo(this, "密码至少8位!");
        } else if (pwd.matches(PWD_GREP_STR)) {
                if (pwd.equals(againPwd)) {
                    return true;
                } else {
                    ToastUtil.showInfo(this, "两次输入密码不一样!");
                }

        } else {
            ToastUtil.showInfo(this, "密码只能包含字母和数字!");
        }
        return false;
    }
}
