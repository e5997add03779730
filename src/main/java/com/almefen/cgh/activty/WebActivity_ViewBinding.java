package com.almefen.cgh.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.view.ProgressWebView;

/**
 * Binds the top bar and the progress web view to the fields declared in WebActivity.
 */
public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity_ViewBinding(WebActivity webActivity, View view) {
    webActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    webActivity.webView = c.c(view, R.id.webView, "field 'webView'", ProgressWebView.class);
  }
}
