/*
 * Base fragment for QMUIFragment subclasses. onCreateView inflates getLayoutId, binds ButterKnife
 * to that view, then calls initView and then initListener. onResume runs onLazyLoad and
 * onFirstShow once per instance, guarded by firstShow, then runs onResumeView on every resume.
 * showLoadingDialog keeps a single loading dialog in loadingDialog, which onDestroy cancels and
 * clears.
 */
package com.almefen.cgh.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    //widget
    private QMUITipDialog tipDialog;// 轻提示dialog
    private QMUITipDialog loadingDialog;// 进度条dialog
    //是否还未显示过
    private boolean firstShow = true;

    @Override
    protected View onCreateView() {
        // Inflated with a null root, so the view is not attached here; QMUIFragment receives it as
        // the return value.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Called after initView, once the views are bound.
     */
    protected void initListener() {
    }

    /**
     * Called on the first resume only, before onFirstShow.
     */
    protected void onLazyLoad() {
    }

    /**
     * Called on the first resume only.
     */
    protected void onFirstShow() {
    }

    /**
     * Called on every resume, after the first-show hooks.
     */
    protected void onResumeView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstShow) {
            firstShow = false;
            onLazyLoad();
            onFirstShow();
        }
        onResumeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void showLoadingDialog(String message) {
        // Any earlier loading dialog is dismissed first, so a second call replaces the shown
        // dialog instead of stacking another one.
        dismissDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Only dismisses; the reference stays until the next showLoadingDialog call or onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
