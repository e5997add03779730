/*
 * Shows the about screen in the about_ui layout with a back button and the version text, and hides
 * the service, description, contact and title views. Views are bound by AboutActivity_ViewBinding
 * before initViews runs.
 */
package com.almefen.cgh.activty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    /**
     * The two fields share one declaration, but the binding fills title1 from R.id.title1 and
     * title2 from R.id.title2.
     */
    @BindView(R.id.title1)
    TextView title1, title2;
    @BindView(R.id.qqlayout)
    RelativeLayout qqlayout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        // The string concatenation yields "V1.4".
        tvVersion.setText("V1." + 4);
        tvKefu.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        qqlayout.setVisibility(View.GONE);
        title1.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clicks reach this method through AboutActivity_ViewBinding, which attaches it to the openQQ
     * view; the annotation itself names no ids.
     */
    @OnClick
    public void onViewClick(View view) {

    }
}
