/*
 * Runs the password-reset screen. A tap on the code button validates the phone number and asks the
 * server which route serves that account. It then points the shared HTTP host and the web base
 * URLs at one of two hosts, and only after that requests a verification code and starts the
 * button's countdown. A tap on the reset button re-reads every field, validates number, code and
 * password in that order, and sends the reset to whichever host was selected last. The field url
 * holds the current route and is shared by the lookup callbacks, so a failed lookup flips it and
 * the next tap uses the other host.
 */
package com.welronia.klf.modle.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welronia.base.BaseActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.MD5;
import com.welronia.klf.R;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.UrlBean;
import com.welronia.klf.widget.CustomTextView;

/**
 * 忘记密码界面
 */
public class UserForgetPwdActivity extends BaseActivity {

    /**
     * Anchored pattern that String.matches applies to the whole new password: one or more ASCII
     * letters or digits and nothing else, so "abc12345" passes while "abc_1234" or a password with
     * a space fails.
     */
    private static final String PWD_GREP_STR = "^[A-Za-z0-9]+$";
    /**
     * Opens this screen from any Context; FLAG_ACTIVITY_NEW_TASK is added so the call also works
     * from a Context that is not an Activity, which would otherwise reject startActivity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserForgetPwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * These view fields are assigned by UserForgetPwdActivity_ViewBinding after lookup and set
     * back to null by its unbind.
     */
    @BindView(R.id.user_cancel)
    ImageView mUserCancel;
    @BindView(R.id.user_title_tv)
    TextView mUserTitleTv;
    @BindView(R.id.user_phone_et)
    EditText mUserPhoneEt;
    /**
     * Code-request button; it also owns the countdown that starts after a code is sent and is
     * cancelled on a successful reset or on teardown.
     */
    @BindView(R.id.user_get_code_tv)
    CustomTextView mUserGetCodeTv;
    @BindView(R.id.user_input_code)
    EditText mUserInputCode;
    @BindView(R.id.user_new_pwd_et)
    EditText mUserNewPwdEt;
    @BindView(R.id.user_again_pwd_et)
    EditText mUserAgainPwdEt;
    @BindView(R.id.user_reset_pwd)
    CustomTextView mUserResetPwdBtn;
    /**
     * Current route marker, either "BACKUP_DEFAULT_DO_MAIN" or "DEFAULT_DO_MAIN". It starts as the
     * backup value, so the first failed lookup switches the hosts to the first pair.
     */
    private String url = "BACKUP_DEFAULT_DO_MAIN";
    /**
     * account, pwd and againPwd are copied from the inputs at tap time and read later by the
     * validators and request callbacks, so a callback sees the values from the latest tap.
     */
    private String account;
    private String pwd;
    private String againPwd;
    private String mUrl = "BACKUP_DEFAULT_DO_MAIN";


    @Override
    public int getLayoutId() {
        return R.layout.user_activity_forget_pwd;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before teardown so it no longer updates a screen that is gone.
        // The null check is needed because unbind in the binding class clears this field.
        if (mUserGetCodeTv != null) {
            mUserGetCodeTv.timerCancel();
        }
        super.onDestroy();
    }
    @OnClick({R.id.user_cancel, R.id.user_get_code_tv, R.id.user_input_code, R.id.user_reset_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_cancel:
                // Hides the keyboard only when a view has focus, because hideSoftInputFromWindow
                // needs that view's window token.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm && null != getCurrentFocus()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.user_get_code_tv:
                // The number is read at tap time and stored in account, which getCheckCode later
                // uses both for the request and for its signature.
                account = mUserPhoneEt.getText().toString();
                // The route lookup runs only for a number that passes checkAccount. The code
                // itself is requested from the lookup's success callback, so a failed lookup sends
                // no code.
                if(checkAccount()){
                    updataUrl();
                }
                break;
            case R.id.user_reset_pwd:
                doReset();
                break;
        }
    }

    /**
     * 检查账户是否正确
     */
    private boolean checkAccount() {
        // Only length is checked: empty input gets one prompt and fewer than 10 characters gets
        // another. For example, "123456789" (9) is rejected and "1234567890" (10) accepted;
        // non-digit characters are not rejected here.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showInfo(UserForgetPwdActivity.this, "请输入电话号码!");
        } else if (account.length() < 10) {
            ToastUtil.showInfo(UserForgetPwdActivity.this, "请输入正确的电话号码!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        // The second argument is the MD5 of a fixed prefix concatenated with the account, and it
        // is sent along with the account itself. The countdown starts only when the success
        // callback runs, which also shows the server's info text.
        ApiEngine.instance().getCheckCode(account, MD5.getMD5("YOUR_SALT_HERE"+account)).subscribe(new CallBackSubscriber<NullEntity>() {
            @Override
            public void onSuccess(NullEntity value) {
                L.d("---","value---"+new Gson().toJson(value));
                ToastUtil.showInfo(UserForgetPwdActivity.this, value.info);
                mUserGetCodeTv.timerStart();
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showInfo(UserForgetPwdActivity.this, e.getMessage());
            }
        });
    }
    /**
     * 获取urL
     */
    private void updataUrl() {
        ApiEngine.instance().updataUrl(account)
                .subscribe(new CallBackSubscriber<UrlBean>() {
                    @Override
                    public void onSuccess(UrlBean bean) {
                        L.d("---","user-s-"+new Gson().toJson(bean));
                        // A city code equal to "0431" selects the first host pair and marks url as
                        // "DEFAULT_DO_MAIN"; any other value selects the second pair and
                        // "BACKUP_DEFAULT_DO_MAIN". The interceptor host and the CoreConstants web
                        // URLs are switched together.
                        if(bean.getCityCode().equals("0431")){
                            HostSelectionInterceptor.instance().updateDOMain("http://portal-one.example/api/");
                            CoreConstants.changeWebUrl("http://portal-one.example/api/", "http://portal-one.example/#/");
                            url = "DEFAULT_DO_MAIN";
                        }else{
                            HostSelectionInterceptor.instance().updateDOMain("http://service-two.example/");
                            CoreConstants.changeWebUrl("http://service-two.example/", "http://portal-two.example/#/");
                            url = "BACKUP_DEFAULT_DO_MAIN";

                        }
                        // Requested only after the host switch, so the code request uses the host
                        // chosen for this account.
                        getCheckCode();

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        ToastUtil.showInfo(UserForgetPwdActivity.this, e.getMessage());
                        e.printStackTrace();
                        // On a failed lookup the route flips, from the backup marker to the first
                        // host pair or from "DEFAULT_DO_MAIN" to the second pair, so a repeat tap
                        // tries the other host. No code is requested on this path.
                        if(url.equals("BACKUP_DEFAULT_DO_MAIN")){
                            HostSelectionInterceptor.instance().updateDOMain("http://portal-one.example/api/");
                            CoreConstants.changeWebUrl("http://portal-one.example/api/", "http://portal-one.example/#/");
                            url = "DEFAULT_DO_MAIN";
                        }else{
                            if(url.equals("DEFAULT_DO_MAIN")){
                                HostSelectionInterceptor.instance().updateDOMain("http://service-two.example/");
                                CoreConstants.changeWebUrl("http://service-two.example/", "http://portal-two.example/#/");
                                url = "BACKUP_DEFAULT_DO_MAIN";
                            }
                        }
                    }
                });
    }
    /**
     * 提交修改
     */
    private void doReset() {
        // All inputs are re-read here because the code tap captured only the number, and the user
        // may have edited it since.
        account = mUserPhoneEt.getText().toString();
        pwd = mUserNewPwdEt.getText().toString();
        againPwd = mUserAgainPwdEt.getText().toString();
        String pwdCode = mUserInputCode.getText().toString();
        L.d("---","DEFAULT_DO_MAIN---"+CoreConstants.DEFAULT_DO_MAIN);
        // The && chain short-circuits, so validation stops at the first failing check and only
        // that check's prompt appears.
        if (checkAccount()&&checkCode(pwdCode)&&checkPwd()) {
            ApiEngine.instance().doResetPwd(pwdCode, pwd, account).subscribe(new CallBackSubscriber<NullEntity>() {
                @Override
                public void onSuccess(NullEntity value) {
                    // Only a code of "1" counts as success: the countdown is cancelled and the
                    // screen closes. Any other code shows the server's info text and leaves the
                    // screen open for a retry.
                    if ("1".equals(value.code)) {
                        mUserGetCodeTv.timerCancel();
                        ToastUtil.showInfo(UserForgetPwdActivity.this, "修改成功,请重新登录!");
                        finish();
                    } else {
                        ToastUtil.showInfo(UserForgetPwdActivity.this, value.info);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtil.showInfo(UserForgetPwdActivity.this, "修改失败!");
                }
            });
        }
    }
    /**
     * 检查验证码是否已填写
     */
    private boolean checkCode(String pwdCode) {
        boolean isTrue = false;
        // Empty input and input under 5 characters get the same prompt. For example, "1234" is
        // rejected and "12345" accepted; the content is not checked further.
        if (TextUtils.isEmpty(pwdCode)||pwdCode.length()<5) {
            ToastUtil.showInfo(this, "请输入验证码!");
        } else {
            isTrue = true;
        }
        return isTrue;
    }
    /**
     * 检查密码是否正确
     */
    private boolean checkPwd() {
        // Checks run in order and the first failure wins: empty, under 8 characters, any character
        // other than a letter or digit, then a mismatch with the repeat field. "abcd1234" typed
        // into both fields passes.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showInfo(this, "请输入密码!");
        } else if (pwd.length() < 8) {
            ToastUtil.showInfo(UserForgetPwdActivity.this, "密码至少8位!");
        } else if (!pwd.matches(PWD_GREP_STR)) {
            // 格式不符时提示并返回
            ToastUtil.showInfo(UserForgetPwdActivity.this, "密码只能包含字母和数字!");
        }  else if(!pwd.equals(againPwd)){
            ToastUtil.showInfo(this, "两次输入密码不一样!");
        } else {
            return true;
        }
        return false;
    }
}
