package com.almefen.cgh;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Assigns views by id; a missing id or a wrong type for pager, tabs or bannerView fails when the
   * binding is created.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = c.c(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    target.tabSegment = c.c(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
