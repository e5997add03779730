/*
 * Binds FeedbackActivity's views: topBar, input and input1 go into fields, q1 to q3 become fields
 * and click targets, and submit only gets a click listener. Every listener forwards to the same
 * onClick, which tells the views apart by id. Missing ids or wrong view types stop binding with
 * the quoted description.
 */
package com.almefen.cgh.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.input1 = Utils.findRequiredViewAsType(source, R.id.input1, "field 'input1'", EditText.class);
    View view;
    // Each choice view is found once, cast into its field, then given the listener, so the field
    // and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.q1, "field 'q1' and method 'onClick'");
    target.q1 = Utils.castView(view, R.id.q1, "field 'q1'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.q2, "field 'q2' and method 'onClick'");
    target.q2 = Utils.castView(view, R.id.q2, "field 'q2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.q3, "field 'q3' and method 'onClick'");
    target.q3 = Utils.castView(view, R.id.q3, "field 'q3'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // submit has no field; only its click is routed to onClick.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
