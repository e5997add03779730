/*
 * Binds AboutActivity's views from the inflated about_ui layout: six views go into fields, and
 * openQQ only gets a click listener that calls onViewClick. Every lookup is required, so a missing
 * id or a wrong view type stops binding with the quoted field description.
 */
package com.almefen.cgh.activty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.qqlayout = Utils.findRequiredViewAsType(source, R.id.qqlayout, "field 'qqlayout'", RelativeLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    View view;
    // openQQ is not kept in a field; the local view variable only carries it long enough to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.openQQ, "method 'onViewClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then passes the view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
