/*
 * Abstract base for fragments that requires an Activity host, creates a progress helper and keeps
 * its root view across view recreation. Visibility and lifecycle changes become fragmentVisible,
 * fragmentHide and fragmentRefresh hooks. onCreate calls initComponent, and the first onCreateView
 * builds the root view from getLayoutId or getLayoutView, binds ButterKnife and calls initView,
 * while later calls reuse that view. CallBackEntry messages go up to a host that implements
 * CallBack, with getFragmentId telling the host where to route peer messages.
 */
package com.welronia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welronia.base.callback.CallBack;
import com.welronia.base.callback.CallBackEntry;
import com.welronia.base.utils.CommonDialogUtils;
import com.welronia.base.utils.L;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 项目中所有Fragment的基类.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, CallBack {
    private static final String TAG = "BaseFragment";
    /**
     * 存储了activity的引用，避免因某些时间导致的getActivity拿到null之后要显示进度条或吐司等时
     */
    protected Activity mContext;
    /**
     * Saved from the latest onCreateView call.
     */
    protected LayoutInflater layoutInflater;
    /**
     * Built once and kept for the fragment's lifetime, so it survives onDestroyView and is reused.
     */
    protected View rootView;
    private Unbinder unbinder;

    /**
     * True from onCreate until the first onResume, so that first resume does not trigger
     * fragmentRefresh.
     */
    private boolean isFirstCrateInstance = false;
    /**
     * The last visibility reported by setUserVisibleHint or onHiddenChanged.
     */
    private boolean isFragmentVisible = false;

    private CommonDialogUtils progressUtil;

    /**
     * A positive layout id to inflate; otherwise getLayoutView supplies the root view.
     */
    protected int getLayoutId() {
        return -1;
    }

    protected View getLayoutView() {
        return null;
    }

    /**
     * Any non-Activity context fails fast, since mContext and progressUtil need an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.d(realTag(this), "life:onAttach-val:context = " + context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        } else {
            throw new RuntimeException("BaseFragment must bind with Activity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(realTag(this), "life:onCreate");
        // mContext is already set, because onAttach runs before onCreate.
        progressUtil = new CommonDialogUtils(mContext);
        isFirstCrateInstance = true;
        // initComponent runs before any view exists, so it must not touch bound views.
        initComponent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // First call: inflate without a parent, bind ButterKnife, then run initView once; initView
        // receives null when neither layout source gives a view.
        if (rootView == null) {
            rootView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), null) : getLayoutView();
            if (rootView != null) {
                unbinder = ButterKnife.bind(this, rootView);
            } else {
                unbinder = Unbinder.EMPTY;
            }
            initView(rootView);
        } else {
            // Later calls: the cached view may still sit in the previous container, and a view
            // with a parent cannot be added elsewhere, so it is removed first.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call records the state and fires the matching hook, even when the state did not change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(realTag(this), "fun:setUserVisibleHint-val:isVisibleToUser = " + isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            fragmentVisible();
        } else {
            fragmentHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: after setUserVisibleHint(true), onHiddenChanged(false) returns here without
        // calling fragmentVisible again; onHiddenChanged(true) always records hidden and calls
        // fragmentHide.
        if (isFragmentVisible && !hidden) {
            // 已可见时不重复触发
            return;
        }
        isFragmentVisible = !hidden;
        L.d(realTag(this), "fun:onHiddenChanged-val:hidden = " + hidden);

        if (hidden) {
            fragmentHide();
        } else {
            fragmentVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.d(realTag(this), "life:onResume:isFirstCrateInstance = " + isFirstCrateInstance);
        // The first resume after onCreate is skipped; each later resume calls fragmentRefresh.
        if (!isFirstCrateInstance) {
            fragmentRefresh();
        }
        isFirstCrateInstance = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(realTag(this), "life:onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(realTag(this), "life:onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.d(realTag(this), "life:onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(realTag(this), "life:onDestroy");
        // Unbinding waits for onDestroy, not onDestroyView, because rootView and its bound views
        // are kept and reused.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.d(realTag(this), "life:onDetach");
        // After detach, toActivity finds no host and returns "false".
        mContext = null;
    }

    //=====================================权限检查部分，代码而非注解方式===============
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    private String realTag(Object o) {
        return o == null ? TAG : o.getClass().getSimpleName();
    }

    //=====================================权限检查部分===============

    /**
     * 在本方法中主要处理视图控制类等实际意义变量的初始化
     */
    protected void initComponent() {

    }

    /**
     * 在此方法中主要对ui界面的细节进行初始化,如配置text字体,添加适配器等...
     *
     * @param rootView 根视图
     */
    protected void initView(View rootView) {

    }

    /**
     * 当fragment展现到屏幕上时被调用
     */
    protected void fragmentVisible() {
        // By default, becoming visible also refreshes.
        fragmentRefresh();
    }

    /**
     * 当fragment不在屏幕上可见时被调用
     */
    protected void fragmentHide() {

    }

    /**
     * 当fragment变为可见或重新恢复时被调用
     */
    protected void fragmentRefresh() {

    }

    //======================================fragment和activity标准通信接口============
    @Override
    public final String callBack(CallBackEntry entry, int fragmentId) {
        // Final: the fragment id is ignored and every message goes to callBack(entry).
        return callBack(entry);
    }

    /**
     * 向fragment发送数据以及操作, 若fragment很复杂, 可能需要case其中的fragment进行传递.
     *
     * @param entry
     * @return
     */
    @Override
    public String callBack(CallBackEntry entry) {
        // The default handler acts on nothing and returns "false".
        return "false";
    }

    protected String toActivity(CallBackEntry entry) {
        // -1 means the host handles the entry itself rather than routing it to a fragment.
        return toActivity(entry, -1);
    }

    protected String toFragment(CallBackEntry entry, CallBack callBack) {
        // callBack must be non-null, since it is called without a check.
        return callBack.callBack(entry);
    }

    protected String fragment2Fragment(CallBackEntry entry) {
        // Sends the entry to the host with this fragment's id. With the default -1 the host
        // handles it itself; with 0 or more, a BaseActivity host passes it to whatever its
        // getFragmentFromId returns.
        return toActivity(entry, getFragmentId());
    }

    /**
     * 由fragment跳转到activity.如果fragment有子activity,则应重写
     *
     * @param entry
     * @param fragmentId 所在viewpager中的位置
     * @return
     */
    protected String toActivity(CallBackEntry entry, int fragmentId) {
        // Works only while attached to a host that implements CallBack; otherwise it logs the host
        // and returns "false".
        if (mContext != null && mContext instanceof CallBack) {
            return ((CallBack) mContext).callBack(entry, fragmentId);
        } else {
            L.e(TAG, "fun:toFragment: mContext = " + mContext);
        }
        return "false";
    }

    protected int getFragmentId() {
        // Override to return the position the host's getFragmentFromId expects.
        return -1;
    }

    //======================================fragment和activity标准通信接口结束============

    /**
     * 显示进度条
     */
    public void showProgress() {
        // A no-op until onCreate creates progressUtil.
        if (progressUtil != null)
            progressUtil.showProgress();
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
}
