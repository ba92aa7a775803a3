/*
 * Runs the login screen. A tap on the login button validates phone and password and asks the
 * server which route serves that account. It then points the shared HTTP host and web base URLs at
 * one of two hosts, and only then sends the login. On success the session data and chosen route
 * are stored in shared preferences and a global holder, chat and push services are signed in, and
 * the main screen replaces this one. mUrl is shared by the lookup callbacks and flips on each
 * failed lookup, so the next tap tries the other host.
 */
package com.welronia.klf.modle.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welronia.base.BaseActivity;
import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.http.interceptor.HostSelectionInterceptor;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.store.GlobalVarManager;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.EMUtil;
import com.welronia.base.utils.JPushUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.LogUtil;
import com.welronia.base.utils.StatisticHelper;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.entry.UrlBean;
import com.welronia.klf.entry.UserLoginResultBean;
import com.welronia.klf.widget.CustomTextView;

/**
 * 登录界面
 */
public class UserLoginActivity extends BaseActivity {

    public static final String TAG = "UserLoginActivity";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen be started from a Context that is not an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.image_delete)
    ImageView deleteIv;
    @BindView(R.id.user_cancel)
    ImageView mUserCancel;
    @BindView(R.id.user_title_tv)
    TextView mUserTitleTv;
    @BindView(R.id.user_phone_et)
    EditText mUserPhoneEt;
    @BindView(R.id.user_pwd_et)
    EditText mUserPwdEt;
    @BindView(R.id.user_forget_pwd_tv)
    TextView mUserForgetPwdTv;
    @BindView(R.id.user_do_login_btn)
    CustomTextView mUserDoLoginBtn;
    /**
     * Whole-string pattern: one or more ASCII letters or digits and nothing else.
     */
    private static final String PWD_GREP_STR = "^[A-Za-z0-9]+$";
    private String pwd;
    private String account;
    /**
     * Route marker saved with the session. It starts as "BACKUP_DEFAULT_DO_MAIN", so the first
     * failed lookup switches to the first host pair.
     */
    private String mUrl = "BACKUP_DEFAULT_DO_MAIN";

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Swipe-to-go-back is turned off on this screen.
        setSwipeBackEnable(false); //关闭右划返回手势

        mUserPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every edit: the clear icon is shown while the phone field has text and
                // hidden once it is empty.
                if(!TextUtils.isEmpty(s)){
                    deleteIv.setVisibility(View.VISIBLE);}
                else{
                deleteIv.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.user_cancel, R.id.user_do_login_btn, R.id.user_forget_pwd_tv,R.id.user_pwd_change,R.id.image_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_cancel:

                break;
            case R.id.image_delete: //清空输入
                // Clears both fields; the watcher above then hides the clear icon because the
                // phone field is now empty.
                mUserPhoneEt.setText("");
                mUserPwdEt.setText("");
                break;
            case R.id.user_do_login_btn://登录
                // Both values are kept in fields because doLogin and its success callback read
                // them after the route lookup returns.
                pwd = mUserPwdEt.getText().toString();
                account = mUserPhoneEt.getText().toString();

                if (checkAccount(account)&&checkPwd(pwd)) {
                    updataUrl();
                }
                break;
            case R.id.user_forget_pwd_tv: //忘记密码
                UserForgetPwdActivity.startActivity(this);
                break;
            case R.id.user_pwd_change://切换密码明文/密文
                // Nothing happens while the password field is empty. If the text is shown in clear
                // it becomes masked and the hide icon is set; otherwise it becomes visible and the
                // show icon is set. The cursor is put back at the end because changing the input
                // type can move it.
                if(!TextUtils.isEmpty(mUserPwdEt.getText())){
                    if(mUserPwdEt.getInputType()== (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                        ((ImageView)(view)).setImageResource(R.mipmap.login_hide_pwd);
                        mUserPwdEt.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                        mUserPwdEt.setSelection(mUserPwdEt.getText().length());
                    }else{
                        ((ImageView)(view)).setImageResource(R.mipmap.login_show_pwd);
                        mUserPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mUserPwdEt.setSelection(mUserPwdEt.getText().length());
                    }
                }
                break;
        }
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
                        // "0431" selects the first host pair; any other city code selects the pair
                        // from CoreConstants. Login runs only after the switch, so it goes to the
                        // chosen host.
                        if(bean.getCityCode().equals("0431")){
                            HostSelectionInterceptor.instance().updateDOMain("http://portal-one.example/api/");
                            CoreConstants.changeWebUrl("http://portal-one.example/api/", "http://portal-one.example/#/");
                            mUrl = "DEFAULT_DO_MAIN";
                        }else{
                            HostSelectionInterceptor.instance().updateDOMain(CoreConstants.DEFAULT_DO_MAIN);
                            CoreConstants.changeWebUrl(CoreConstants.DEFAULT_DO_MAIN, CoreConstants.DEFAULT_DO_MAIN_WEB);
                            mUrl = "BACKUP_DEFAULT_DO_MAIN";
                        }
                        doLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.d("---","user-e---"+e);
                        dismissProgress();
                        ToastUtil.showInfo(UserLoginActivity.this, e.getMessage());
                        e.printStackTrace();
                        // A failed lookup flips between the two host pairs and skips the login, so
                        // the next tap tries the other route.
                        if(mUrl.equals("BACKUP_DEFAULT_DO_MAIN")){
                            HostSelectionInterceptor.instance().updateDOMain("http://portal-one.example/api/");
                            CoreConstants.changeWebUrl("http://portal-one.example/api/", "http://portal-one.example/#/");
                            mUrl = "DEFAULT_DO_MAIN";
                        }else{
                            if(mUrl.equals("DEFAULT_DO_MAIN")){
                                HostSelectionInterceptor.instance().updateDOMain(CoreConstants.DEFAULT_DO_MAIN);
                                CoreConstants.changeWebUrl(CoreConstants.DEFAULT_DO_MAIN, "http://portal-two.example/#/");
                                mUrl = "BACKUP_DEFAULT_DO_MAIN";
                            }
                        }
                    }
                });
    }
    /**
     * 检查账户是否正确
     */
    private boolean checkAccount(String account) {
        // Only length is checked: empty input and input under 10 characters get different prompts.
        // For example, "123456789" fails and "1234567890" passes.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showInfo(UserLoginActivity.this, "请输入电话号码!");
        } else if (account.length() < 10) {
            ToastUtil.showInfo(UserLoginActivity.this, "请输入正确的电话号码!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检查密码是否正确
     */
    private boolean checkPwd(String pwd) {
        // No minimum length beyond non-empty applies here; a password passes when it holds only
        // letters and digits, e.g. "a1" passes and "a 1" fails.
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(UserLoginActivity.this,"请输入密码!",Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 1) {
            Toast.makeText(UserLoginActivity.this,"密码至少1位!",Toast.LENGTH_SHORT).show();
        } else if (!pwd.matches(PWD_GREP_STR)) {
            Toast.makeText(UserLoginActivity.this,"密码由数字+字母组成!",Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }
    /**
     * 登录
     */
    private void doLogin() {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        showProgress("登录中...");
        ApiEngine.instance().login(account , pwd).
                subscribe(new CallBackSubscriber<UserLoginResultBean>() {
                    @Override
                    public void onSuccess(UserLoginResultBean ret) {
                        L.d("---","-su--"+ret.userId);
                        dismissProgress();
                        LogUtil.e(ret);
                        // The typed credentials and the session fields from the response go to
                        // shared preferences, and mUrl is saved so the chosen route stays with the
                        // session.
                        GlobalSPUtils.putString("user_pwd", pwd);
                        GlobalSPUtils.putString("user_account", account);
                        GlobalSPUtils.putString("user_session", ret.sessionId);
                        GlobalSPUtils.putString("user_company", ret.userCompanyName);
                        GlobalSPUtils.putString("user_image", ret.userHeadImg);
                        GlobalSPUtils.putString("user_citycode", ret.citycode);
                        GlobalSPUtils.putBoolean("user_belong_shop", ret.isBelongToShop);
                        GlobalSPUtils.putString("userId", ret.userId+"");
                        GlobalSPUtils.putString("user_murl", mUrl); //保存选择的支线
                        // The result bean is also kept in memory through the global holder, for
                        // code that reads the login result without going to preferences.
                        GlobalVarManager.instance().mLoginResultBean = ret;
                        // If the response has no chat account, a chat sign-up starts with the
                        // session id; otherwise the returned chat account is logged in.
                        if(StringUtils.isEmpty(ret.chatAccount)){
                            EMUtil.doSignUpHX(ret.sessionId);
                        }else{
                            EMUtil.loginHX(ret.chatAccount);
                        }

                        StatisticHelper.pegLogin(ret.sessionId);
                        // The push alias is the mobile number from the response, not the account
                        // typed on this screen.
                        JPushUtil.setAlias(UserLoginActivity.this, ret.userMobile, 1);
                        toMain();
                    }
                    @Override
                    public void onError(Throwable e) {
                        L.d("---","e---"+e);
                        dismissProgress();
                        ToastUtil.showInfo(UserLoginActivity.this, e.getMessage());
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Calling finish after starting MainActivity removes the login screen, so Back from the main
     * screen does not return here.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
