package com.welronia.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of dialogs with their own layout. A subclass gives the layout (getContentViewId), the
 * dialog style (updateStyle) and places the window (updateWindow); its views are bound with
 * ButterKnife before initView and initData run.
 */
public abstract class BaseCompatDialogFragment extends DialogFragment {

    private Unbinder mUnbinder = Unbinder.EMPTY;

    /**
     * 布局
     */
    protected abstract int getContentViewId();

    /**
     * 对话框样式
     */
    protected abstract int updateStyle();

    /**
     * 窗口位置、大小; runs once the dialog exists.
     */
    protected abstract void updateWindow();

    /**
     * Runs after the views are bound.
     */
    protected abstract void initView();

    /**
     * Runs after initView.
     */
    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, updateStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            updateWindow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = Unbinder.EMPTY;
    }
}
