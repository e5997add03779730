/*
 * Opens the URL from the "url" extra in a ProgressWebView under a top bar. With no URL the
 * activity finishes at once, and with no title a fixed default title is shown.
 */
package com.almefen.cgh.activty;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseActivity;
import com.almefen.cgh.view.ProgressWebView;

public class WebActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        String oldTitle = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(url)){
            finish();
            // Returning here keeps the rest of setup from running after finish().
            return;
        }
        String title = TextUtils.isEmpty(oldTitle)?"详情":oldTitle;
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon,R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClicked(v));
        webView.loadUrl(url);
    }

    private void onBackClicked(View view){
        finish();
    }
}
