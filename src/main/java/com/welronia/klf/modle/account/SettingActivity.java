/*
 * Settings screen for the signed-in account: it shows the current cache size and app version, and
 * routes four rows to password change, cache clearing, logout and an update check. Clicks reach
 * actionClick through the generated binding, which switches on the view id. Logout clears the
 * stored account, password and session keys, removes the push alias, opens login and has the stack
 * manager finish its activities. The update check shows progress, calls the version API, then
 * opens a version dialog or a toast. The activity registers on the event bus in initComponent,
 * unregisters in onDestroy, and resets the cache label when a cache-clear event arrives.
 */
package com.welronia.klf.modle.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welronia.base.BaseTitleBarActivity;
import com.welronia.base.config.AppInfo;
import com.welronia.base.event.AppEvent;
import com.welronia.base.event.EventBusFactory;
import com.welronia.base.http.api.ApiEngine;
import com.welronia.base.http.callback.CallBackSubscriber;
import com.welronia.base.manager.ActivityStackManager;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.base.toast.ToastUtil;
import com.welronia.base.utils.ClearCacheUtil;
import com.welronia.base.utils.JPushUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StringUtils;
import com.welronia.klf.R;
import com.welronia.klf.entry.AppVersionEntry;
import com.welronia.klf.modle.user.UserLoginActivity;
import com.welronia.klf.widget.VersionCheckDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseTitleBarActivity {

    @BindView(R.id.text_cache)
    TextView cacheTv;
    @BindView(R.id.klf_version)
    TextView klfVersion;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the caller may pass any Context, such as an application
     * context, not only an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setTitleLeft("", getResources().getDrawable(R.drawable.icon_back));
        setTitleText(getResources().getString(R.string.account_setting));

        setTitleBarColor(R.color.colorOneTitleText, Color.parseColor("#273447"), Color.parseColor("#2dcab7"));
        setTitleBarBgColor(Color.parseColor("#ffffff"));
        // This registration must be matched by the unregister in onDestroy; without it the bus
        // would keep a reference to the destroyed activity and could still deliver onClearCache to
        // it.
        EventBusFactory.getBus().register(this);
        // If the cache size cannot be read, the stack trace is printed and the label keeps its
        // layout text, so the screen still opens.
        try {
            cacheTv.setText(String.format("%s ", ClearCacheUtil.getTotalCacheSize(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version name gets a V prefix, e.g. 2.3.1 is shown as V2.3.1.
        klfVersion.setText(String.format("V%s", StringUtils.checkNull(AppInfo.getAppVersionName(this))));
    }


    @Override
    protected void onDestroy() {
        EventBusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the generated binding for each of the four ids listed here; any other id falls
     * into the empty default.
     */
    @OnClick({R.id.text_modify_password, R.id.layout_clear_cache, R.id.text_login_out, R.id.layout_about})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.text_modify_password:
                ModifyPasswordOneActivity.startActivity(this);
                break;
            case R.id.layout_clear_cache:
                ClearCacheActivity.startActivity(this);
                break;
            case R.id.text_login_out:
                showLogout();
                break;
            case R.id.layout_about:
                checkVersion();
                break;
            default:
                break;
        }

    }


    /**
     * 退出登录
     */
    private void showLogout() {
        // Built from the inherited context field; the positive button performs the whole logout,
        // and the negative one only dismisses the dialog.
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle("确认退出？");
        ad.setMessage("退出登录后将清除当前账号信息");
        ad.setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All three stored keys are removed before any navigation starts, so none of them
                // remain once the login screen is opened.
                GlobalSPUtils.remove("user_account");
                GlobalSPUtils.remove("user_pwd");
                GlobalSPUtils.remove("user_session");
                JPushUtil.deleteAlias(SettingActivity.this, 1);
                // Login is launched before the stack manager finishes its activities, so the app
                // still has a screen to show afterwards.
                UserLoginActivity.startActivity(SettingActivity.this.context);
                ActivityStackManager.getManager().finishAllActivity();
            }

        });
        ad.setButton2("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });
        ad.show();

    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // The progress indicator is dismissed on both success and error; on error only a log line
        // and a stack trace are produced, with no message to the user.
        showProgress("正在检查更新");
        ApiEngine.instance()
                .checkVersion()
                .subscribe(new CallBackSubscriber<AppVersionEntry>() {
                    @Override
                    public void onSuccess(AppVersionEntry value) {
                        dismissProgress();
                        haveNewVersion(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        L.e(TAG, "net:N000_CT_1:request error");
                        e.printStackTrace();
                    }
                });


    }

    /**
     * When data.result is true the version dialog is shown, but only while the activity is not
     * finishing; when it is false a toast is shown instead and no dialog opens.
     */
    private void haveNewVersion(final AppVersionEntry data) {
        if (data.result) {
            if (!isFinishing()) {
                VersionCheckDialog.instance(data)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The which codes come from VersionCheckDialog. Codes 3 and 5
                                // close this screen only when appVersion.enforcement is set; code
                                // 4 first shows a long toast and then falls through into the code
                                // 5 check; any other code is ignored.
                                switch (which) {
                                    case 3:
                                        if (data.appVersion.enforcement) {
                                            finish();
                                        }
                                        break;

                                    case 4:
                                        Toast.makeText(getApplicationContext(), "更新下载异常", Toast.LENGTH_LONG).show();
                                        // falls through

                                    case 5:
                                        if (data.appVersion.enforcement) {
                                            finish();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "VERSION_CHECK");
            }
        } else {
            ToastUtil.showInfo(context, "当前版本为最新版本");
        }
    }

    /**
     * Delivered on the main thread so it can update cacheTv directly; events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCache(AppEvent event) {
        if (event.type == AppEvent.Type.CLEAR_CACHE) {
            cacheTv.setText("0K");
        }
    }
}
