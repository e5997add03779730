package com.almefen.cgh.activty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Binds fields by id; every listed id must exist in about_ui or binding fails.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvVersion = c.c(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvKefu = c.c(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.tvDesc = c.c(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.qqlayout = c.c(source, R.id.qqlayout, "field 'qqlayout'", RelativeLayout.class);
    target.title1 = c.c(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = c.c(source, R.id.title2, "field 'title2'", TextView.class);
    View view;
    // openQQ is only given a listener, without a field; its clicks go to the empty onViewClick.
    view = c.b(source, R.id.openQQ, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClick(v);
      }
    });
  }
}
