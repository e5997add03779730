/*
 * Connects MeFragment to its inflated layout by filling the top bar field and attaching a click
 * listener to each of the five menu rows. Every listener forwards the clicked view to onViewClick,
 * where the view id picks the destination. Required lookups throw if an id is absent, and unbind
 * leaves all listeners attached.
 */
package com.almefen.cgh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class MeFragment_ViewBinding implements Unbinder {
  public MeFragment_ViewBinding(MeFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source,
        R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View feedbackView = Utils.findRequiredView(source,
        R.id.feedback, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that follow too closely after one it has already
    // passed on, so a fast double tap does not open two screens.
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View privacyView = Utils.findRequiredView(source,
        R.id.yinsi, "method 'onViewClick'");
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View agreementView = Utils.findRequiredView(source,
        R.id.xieyi, "method 'onViewClick'");
    agreementView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View aboutView = Utils.findRequiredView(source,
        R.id.about, "method 'onViewClick'");
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View productView = Utils.findRequiredView(source,
        R.id.myProduct, "method 'onViewClick'");
    productView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
