package com.almefen.cgh;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.almefen.cgh.ad.AppSettings;
import com.almefen.cgh.ad.BannerManager;
import com.almefen.cgh.ad.BaseAdActivity;
import com.almefen.cgh.base.BaseFragment;
import com.almefen.cgh.fragment.MeFragment;
import com.almefen.cgh.fragment.Tab2Fragment;
import com.almefen.cgh.fragment.VoiceChangeFragment;

import f.c.a.o.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: three tabs over a non-swipeable pager, plus a banner unless ads are closed.
 */
public class MainActivity extends BaseAdActivity {
    @BindView
    QMUIViewPager viewPager;
    @BindView
    QMUITabSegment tabSegment;
    @BindView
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
        // Tabs are built before the pager so that tabSegment.M can attach them to an adapter that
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
        // The order here must match the tab order added in initTabs: recording, sticker pack, then
        // profile.
        fragments.add(new VoiceChangeFragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new MeFragment());
        //填充pager
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        tabSegment.M(viewPager, false);
    }

    private void initTabs() {
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.setSwipeable(false);
        // One builder is reused for all three tabs, and each tab sets its own icons, text and
        // colors before a(this) builds it.
        com.qmuiteam.qmui.widget.tab.c builder = tabSegment.G();
        builder.k(null, Typeface.DEFAULT_BOLD);
        builder.h(1f);
        builder.j(e_2.k(this, 13), e_2.k(this, 13));
        builder.c(false);
        builder.f(androidx.core.content.a.d(this, R.mipmap.tab2_normal));
        builder.g(androidx.core.content.a.d(this, R.mipmap.tab2_selected));
        builder.i("录音");
        builder.b(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.c(false);
        builder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab1 = builder.a(this);

        builder.f(androidx.core.content.a.d(this, R.mipmap.tab3_normal));
        builder.g(androidx.core.content.a.d(this, R.mipmap.tab3_selected));
        builder.i("表情包");
        builder.b(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.c(false);
        builder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab2 = builder.a(this);

        builder.f(androidx.core.content.a.d(this, R.mipmap.tab4_normal));
        builder.g(androidx.core.content.a.d(this, R.mipmap.tab4_selected));
        builder.i("我的");
        builder.b(Color.parseColor("#21021F"), Color.parseColor("#FF632C"));
        builder.c(false);
        builder.l(false);
        com.qmuiteam.qmui.widget.tab.a tab3 = builder.a(this);

        tabSegment.p(tab1);
        tabSegment.p(tab2);
        tabSegment.p(tab3);
        // Called only after all three tabs are added with p.
        tabSegment.A();
    }

    private void initBanner() {
        // When the remote config has closed ads, no banner is set up and bannerView stays empty.
        if (AppSettings.adClosed) {
            return;
        }
        BannerManager bannerManager = BannerManager.getInstance();
        bannerManager.setActivity(this);
        bannerManager.setCloseable(false);
        // getInstance() is called again here, but both variables use the shared manager configured
        // in one pass.
        BannerManager containerManager = BannerManager.getInstance();
        containerManager.setActivity(this);
        containerManager.setContainer(bannerView);
        initBannerLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner singleton outlives this activity, so it is destroyed here to release the
        // activity reference kept by setActivity.
        BannerManager.getInstance().destroy();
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
