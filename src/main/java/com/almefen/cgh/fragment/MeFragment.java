/*
 * Shows the profile tab: a titled top bar and five rows that each open another screen. Clicks
 * reach onViewClick through the listeners set up in MeFragment_ViewBinding, and the switch picks
 * the screen by view id.
 */
package com.almefen.cgh.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.activty.AboutActivity;
import com.almefen.cgh.activty.FeedbackActivity;
import com.almefen.cgh.activty.MyProductActivity;
import com.almefen.cgh.activty.PrivacyActivity;
import com.almefen.cgh.base.BaseFragment;

public class MeFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
    }

    @OnClick({R.id.feedback, R.id.yinsi, R.id.xieyi, R.id.about,R.id.myProduct})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.about:
                getActivity().startActivity(new Intent(getActivity(),
                        AboutActivity.class));

                break;
            case R.id.yinsi:
                // The privacy and agreement rows open the same activity, told apart by the second
                // argument: 0 for yinsi, 1 for xieyi.
                PrivacyActivity.start(getActivity(), 0);

                break;
            case R.id.xieyi:
                PrivacyActivity.start(getActivity(), 1);

                break;
            case R.id.feedback:
                getActivity().startActivity(new Intent(getActivity(),
                        FeedbackActivity.class));

                break;
            // This case has no break and falls into default, which only breaks, so the outcome is
            // the same.
            case R.id.myProduct:
                getActivity().startActivity(new Intent(getActivity(),
                        MyProductActivity.class));


            default:
                break;
        }
    }
}
