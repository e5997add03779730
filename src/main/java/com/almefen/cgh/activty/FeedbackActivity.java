/*
 * Shows a feedback form in which three image views act as one choice group and a submit button
 * checks the main text field. All click handling goes through onClick, which
 * FeedbackActivity_ViewBinding attaches to q1, q2, q3 and submit.
 */
package com.almefen.cgh.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.input1)
    EditText input1;
    @BindView(R.id.q1)
    ImageView q1;
    @BindView(R.id.q2)
    ImageView q2;
    @BindView(R.id.q3)
    ImageView q3;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        // q1 starts selected, so one choice is always marked before the user taps.
        q1.setSelected(true);
        // The main text field takes focus on open so typing can start right away.
        input.requestFocus();
        input.setFocusableInTouchMode(true);
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The annotation lists no ids; the binding class decides which views call this method.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Only input is checked; an empty or blank-free empty string shows a toast and
                // keeps the screen open, while input1 is not read here.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With text present, a thank-you toast is shown and the activity finishes; nothing
                // else is done with the entered text in this method.
                Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
                this.finish();
                break;
            case R.id.q1:
                // Each choice case sets exactly one of q1, q2, q3 selected and clears the other
                // two, like a radio group.
                q1.setSelected(true);
                q2.setSelected(false);
                q3.setSelected(false);
                break;
            case R.id.q2:
                q1.setSelected(false);
                q2.setSelected(true);
                q3.setSelected(false);
                break;
            case R.id.q3:
                q1.setSelected(false);
                q2.setSelected(false);
                q3.setSelected(true);
                break;
        }
    }
}
