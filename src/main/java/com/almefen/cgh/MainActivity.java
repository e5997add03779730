package com.almefen.cgh;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.almefen.cgh.ads.AppSettings;
import com.almefen.cgh.ads.BannerManager;
import com.almefen.cgh.ads.BaseActivity;
import com.almefen.cgh.base.BaseFragment;
import com.almefen.cgh.fragment.HomeFragment;
import com.almefen.cgh.fragment.MeFragment;
import com.almefen.cgh.fragment.Tab2Fragment;
import com.almefen.cgh.fragment.VoiceChangeFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: four tabs over a non-swipeable pager, plus a banner unless ads are closed.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Applied on entry so the main screen fades in over the launcher instead of sliding.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built before the pager so that tabSegment.setupWithViewPager can attach them to an adapter that
        // already has its fragments.
        initTabs();
        initViewPager();
        initBanner();
        createCacheDir();
    }

    private void createCacheDir() {
        // Runs on a background thread to keep directory creation off the UI thread; a failed
        // mkdirs is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(App.getContext().getVoiceCacheDir());
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }).start();
    }

    private void initViewPager() {
        fragments = new ArrayList<BaseFragment>();
        // The order here must match the tab order added in initTabs: home, recording, sticker pack,
        // then profile.
        fragments.add(new HomeFragment());
        fragments.add(new VoiceChangeFragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new MeFragment());
        //填充pager
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setSwipeable(false);
        // One builder is reused for all four tabs, and each tab sets its own icons, text and
        // colors before build(this) builds it.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_normal));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_selected));
        builder.setText("首页");
        builder.setColor(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab homeTab = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_normal));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_selected));
        builder.setText("录音");
        builder.setColor(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab recordTab = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_normal));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_selected));
        builder.setText("表情包");
        builder.setColor(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab stickerTab = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_normal));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_selected));
        builder.setText("我的");
        builder.setColor(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab meTab = builder.build(this);

        tabSegment.addTab(homeTab);
        tabSegment.addTab(recordTab);
        tabSegment.addTab(stickerTab);
        tabSegment.addTab(meTab);
        // Called only after all four tabs are added with addTab.
        tabSegment.notifyDataChanged();
    }

    private void initBanner() {
        // When the remote config has closed ads, no banner is set up and bannerView stays empty.
        if (AppSettings.adsDisabled) {
            return;
        }
        BannerManager bannerManager = BannerManager.getInstance();
        bannerManager.withActivity(this);
        bannerManager.setCloseable(false);
        bannerManager.showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner singleton outlives this activity, so it is reset here to release the activity
        // reference kept by withActivity. With ads closed the ad SDK was never set up, as in
        // initBanner, so there is nothing to reset.
        if (!AppSettings.adsDisabled) {
            BannerManager.getInstance().reset();
        }
    }

    /**
     * Wraps the fragment list built in initViewPager; the fragments are created up front, not on
     * demand.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public PageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
