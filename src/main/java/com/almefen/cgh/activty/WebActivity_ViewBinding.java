/*
 * Butter Knife binding for WebActivity: the constructor finds the top bar and ProgressWebView
 * under the root view and assigns them, throwing if either id is absent or has the wrong type.
 */
package com.almefen.cgh.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.view.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity_ViewBinding(WebActivity webActivity, View view) {
    webActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    webActivity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
  }
}
