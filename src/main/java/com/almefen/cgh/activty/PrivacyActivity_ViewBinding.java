package com.almefen.cgh.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

/**
 * Binds the web view and the top bar to the fields declared in PrivacyActivity.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {
    privacyActivity.webView = c.c(view, R.id.webView, "field 'webView'", WebView.class);
    privacyActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }
}
