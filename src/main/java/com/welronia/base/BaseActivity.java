/*
 * Abstract base for the app's activities, built on a swipe-back activity. onCreate sets the log
 * and statistics tag, creates a progress helper, pushes the activity on the stack, colors the
 * status bar, sets and binds the content view, calls the subclass's initComponent and registers a
 * user-offline receiver; onDestroy undoes the stack, receiver and binding steps. Resume and pause
 * feed JPush and statistics, permission results pass through EasyPermissions, and callBack routes
 * CallBackEntry messages to a fragment chosen by id or handles back and finish itself.
 */
package com.welronia.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.manager.ActivityStackManager;
import com.welronia.base.utils.CommonDialogUtils;
import com.welronia.base.utils.JPushUtil;
import com.welronia.base.utils.L;
import com.welronia.base.utils.StatisticHelper;
import com.welronia.base.utils.StatusBarUtil;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.modle.account.OfflineDialog;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基类Activity.
 */
public abstract class BaseActivity extends SwipeBackActivity
        implements EasyPermissions.PermissionCallbacks, View.OnClickListener,
        CallBack {
    /**
     * Assigned this activity in onCreate and null before that.
     */
    public Activity context;
    protected Unbinder unbinder;
    private String TAG;
    /**
     * Created in onCreate; the progress methods below do nothing while it is still null.
     */
    private CommonDialogUtils progressUtil;
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the offline broadcast
     * only between those calls.
     */
    private BroadcastReceiver UserOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 停止接收推送
            JPushUtil.deleteAlias(context, 1);
            // Shows the shared OfflineDialog instance under the fixed tag OFFLINE in this
            // activity's support fragment manager.
            OfflineDialog.getInstance().show(getSupportFragmentManager(), "OFFLINE");
        }
    };

    /**
     * Runs on each resource lookup: setToDefaults gives a font scale of 1, and updateConfiguration
     * applies that to the Resources before they are returned.
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(realTag(this), "life:onNewIntent");
    }

    /**
     * Subclasses return a layout resource id to have onCreate inflate and bind it; any value not
     * above zero falls through to getLayoutView.
     */
    protected int getLayoutId() {
        return -1;
    }

    /**
     * 初始化界面.
     */
    protected abstract void initComponent(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Short class name of the component, used as the statistics page name in onResume and
        // onPause and as the fallback log tag.
        TAG = getComponentName().getShortClassName();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        L.d(realTag(this), "life:onCreate");
        progressUtil = new CommonDialogUtils(this);
        // Paired with remove in onDestroy.
        ActivityStackManager.getManager().push(this);

        //状态栏颜色设置
        StatusBarUtil.applyBaseColor(this);
        //6.0以上状态栏文字颜色改为深色
        if (Build.VERSION.SDK_INT >= 23) {
            // The light status bar flag needs API 23, and the custom color is applied after the
            // base color set above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.applyCustomColor(this, Color.parseColor("#fcfcfd"));
        }

        context = BaseActivity.this;
        // Three content modes: a layout id is inflated and bound with ButterKnife; else a view
        // from getLayoutView is set without binding, leaving unbinder null; else no content is set
        // and unbinder is the EMPTY marker. onDestroy skips unbind for both null and EMPTY.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        } else if (getLayoutView() != null) {
            View customizedView = getLayoutView();
            setContentView(customizedView);
        } else {
            unbinder = Unbinder.EMPTY;
        }

        // Runs after the content view and bindings exist, so subclasses can use bound views here.
        initComponent(savedInstanceState);
        IntentFilter offlineFilter = new IntentFilter();
        offlineFilter.addAction("com.welronia.guestmgr.app.BROADCAST_USER_OFFLINE");
        registerReceiver(UserOfflineReceiver, offlineFilter);

        initSwip();
    }


    //侧滑返回
    private void initSwip() {
        // Swipe-back gesture tracking is limited to the left screen edge.
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout
                .setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    /**
     * A view built in code as an alternative to getLayoutId, consulted only when getLayoutId
     * returns zero or less.
     */
    protected View getLayoutView() {
        return null;
    }

    /**
     * Empty default; setOnRippleClickListener sends clicks here, so subclasses override it to
     * handle them.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 为View设置点击监听.
     *
     * @param v 需要监听点击的View
     */
    @SuppressWarnings("deprecation")
    public void setOnRippleClickListener(final View v) {
        setOnRippleClickListener(v, getResources().getColor(
                R.color.color_division_bottom));
    }

    /**
     * 为View设置点击监听.
     *
     * @param v         需要监听点击的View
     * @param rippleRes 颜色值(未使用)
     */
    @SuppressWarnings("deprecation")
    public void setOnRippleClickListener(final View v, int rippleRes) {
        // Clicks on v are delivered to this activity's onClick.
        v.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the JPush and statistics pause calls in onPause.
        JPushInterface.onResume(this);
        StatisticHelper.onResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        StatisticHelper.onPause(this, TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations: the receiver, the activity stack entry and any real
        // ButterKnife binding.
        unregisterReceiver(UserOfflineReceiver);
        ActivityStackManager.getManager().remove(this);
        if (unbinder != null && Unbinder.EMPTY != unbinder) {
            unbinder.unbind();
        }
    }

    //======================================权限检查=============================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //EasyPermissions梳理结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // When a denied permission was refused with don't-ask-again, it can only be granted from
        // system settings, so the app settings dialog is shown; otherwise nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Gives the runtime subclass's simple name for log messages; TAG is used only for a null
     * argument, and the shown calls pass this.
     */
    private String realTag(Object o) {
        return o == null ? TAG : o.getClass().getSimpleName();
    }

    //======================================权限检查结束=============================

    //======================================fragment和activity标准通信接口============
    @Override
    public final String callBack(CallBackEntry entry, int fragmentId) {

        // A fragmentId of 0 or more asks getFragmentFromId for the target; if it returns one, the
        // entry and id go to it. Otherwise, as for -1, the activity's own callBack(entry) handles
        // it. Being final keeps this routing fixed in subclasses.
        if (fragmentId >= 0) {
            CallBack fragment = getFragmentFromId(fragmentId);
            if (fragment != null) {
                return fragment.callBack(entry, fragmentId);
            }
        }
        return callBack(entry);
    }

    /**
     * Default handler: back and finish_activity finish this activity unless it is a MainActivity,
     * and every action returns the string "false".
     */
    @Override
    public String callBack(CallBackEntry entry) {
        // 此方法只当activity是实际的消息接收端时才应该被重写
        String action = entry.action();
        if ("back".equals(action) || "finish_activity".equals(action)) {
            if (!(this instanceof MainActivity))
                finish();
        } else {
            // 默认什么也不做
        }
        return "false";
    }

    /**
     * 根据id寻找实际的fragment
     *
     * @param fragmentId fragment的实际所在viewpager中的位置
     * @return
     */
    protected CallBack getFragmentFromId(int fragmentId) {
        // With no fragments by default, callBack(entry, id) always falls back to the activity
        // handler.
        return null;
    }

    /**
     * 动作转化.
     *
     * @return
     */
    protected String toFragment(CallBack callBack, CallBackEntry entry) {
        // Passing -1 makes a BaseActivity target skip the fragment lookup, and a BaseFragment
        // target ignores the id anyway.
        int fragmentIndex = -1;
        if (callBack == null) {
            L.e(TAG, "fun:toFragment: callBack is null");
            return "false";
        }
        return callBack.callBack(entry, fragmentIndex);
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // A no-op until onCreate creates progressUtil.
        if (progressUtil != null)
            progressUtil.showProgress();
    }

    public void showProgress(boolean canCancel) {
        if (progressUtil != null)
            progressUtil.showProgress(canCancel);
    }

    public void showProgress(String msg) {
        if (progressUtil != null)
            progressUtil.showProgress(msg);
    }

    /**
     * 销毁进度条
     */
    public void dismissProgress() {
        if (progressUtil != null)
            progressUtil.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the request and result codes before normal delivery.
        L.i(TAG, "life:onActivityResult:requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
