/*
 * Base screen for QMUIActivity subclasses. onCreate stores the instance as context and activity,
 * plays the push-left transition, and sets the layout from getLayoutId. It then asks for a light
 * status bar with fullscreen layout on API 23 and up, binds ButterKnife views and calls initViews.
 * finish plays the back transition. onDestroy unregisters from the default EventBus and cancels
 * any held dialogs.
 */
package com.almefen.cgh.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.almefen.cgh.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    protected Context context;
    protected Activity activity;

    //widget
    private QMUITipDialog tipDialog;//轻提示dialog
    private QMUITipDialog progressDialog;//进度条dialog

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // setContentView must come before ButterKnife.bind, which looks views up in the content
        // view, and initViews runs last so bound fields are already set there.
        setContentView(getLayoutId());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ButterKnife.bind(this);
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
