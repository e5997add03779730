package com.almefen.cgh.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * q1 to q3 are both bound as fields and routed to onClick; submit is routed to onClick only.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.input = c.c(source, R.id.input, "field 'input'", EditText.class);
    target.input1 = c.c(source, R.id.input1, "field 'input1'", EditText.class);
    View view;
    // Looked up once as a View, then cast to ImageView, so the same view serves both the field and
    // the listener.
    view = c.b(source, R.id.q1, "field 'q1' and method 'onClick'");
    target.q1 = c.a(view, R.id.q1, "field 'q1'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.b(source, R.id.q2, "field 'q2' and method 'onClick'");
    target.q2 = c.a(view, R.id.q2, "field 'q2'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.b(source, R.id.q3, "field 'q3' and method 'onClick'");
    target.q3 = c.a(view, R.id.q3, "field 'q3'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.b(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
