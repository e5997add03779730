/*
 * Robolectric tests of the ad flow: the splash and banner on start, retries of the config request,
 * the dislike reason dialog, and how often interstitial and full-screen ads appear. Ad state lives
 * in static fields of AppSettings and BaseActivity, so most tests first call TestSupport.resetAds.
 * While the test object is registered, each AdCloseEvent and AdDialogCloseEvent posted on the
 * default EventBus is collected into events. tearDown stops any config server and unregisters, so
 * the next test starts without a stale subscriber.
 */
package com.almefen.cgh;

import static com.almefen.cgh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.almefen.cgh.activty.LauncherActivity;
import com.almefen.cgh.activty.SimplePlayer;
import com.almefen.cgh.activty.StartActivity;
import com.almefen.cgh.ads.AdCloseEvent;
import com.almefen.cgh.ads.AdDialogCloseEvent;
import com.almefen.cgh.ads.AdManager;
import com.almefen.cgh.ads.AppSettings;
import com.almefen.cgh.ads.BannerManager;
import com.almefen.cgh.ads.BaseActivity;
import com.almefen.cgh.ads.FilterDialog;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by tests that need the config server; stopped in tearDown.
     */
    private ConfigServer server;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onClose(AdCloseEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDialogClose(AdDialogCloseEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Initialises the ad SDK with a callback that ignores the outcome, then idles the main looper
     * so work queued by init has run before the test goes on.
     */
    private static void initAdSdk() {
        AdManager.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long count(Class<?> type) {
        return events.stream().filter(type::isInstance).count();
    }

    @Test
    public void startWithAdsOpenShowsTheSplashThenMainWithItsBanner() throws Exception {
        TestSupport.resetAds(false);
        // PrivacyGate reads this flag from the "privacy" preferences, so with it set no consent
        // dialog is shown on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        server = TestSupport.configServer(tmp.getRoot().toPath(), "1.3");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The launcher is built from the intent that StartActivity started, as it would be opened
        // in the app.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // One child in the splash container means the splash ad is attached; at that point no next
        // activity has been started yet.
        waitFor(() -> splash.getChildCount() == 1);
        assertTrue(!AppSettings.adsDisabled && shadowOf(launcher).peekNextStartedActivity() == null);

        // Three seconds of main looper time end the splash, after which exactly one activity,
        // MainActivity, has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup banner = main.findViewById(R.id.bannerView);
        waitFor(() -> banner.getChildCount() == 1);

        // The banner is not closeable: a reason chosen in its dislike dialog leaves it in place.
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        Dialog dislike = ShadowDialog.getLatestDialog();
        assertTrue(dislike instanceof FilterDialog && dislike.isShowing());
        ListView reasons = dislike.findViewById(R.id.lv_dislike_custom);
        // Choosing the first reason must leave the banner's view in place.
        shadowOf(reasons).performItemClick(0);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void configRequestIsRetriedUntilThreeFailThenStartUpGoesOnWithAdsAsTheyWere() throws Exception {
        TestSupport.resetAds(true);
        AtomicInteger requests = new AtomicInteger();
        // Every request to this local port gets a 500 with no body; the test checks how many
        // requests arrive here.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            // Three requests in all, the first plus two retries, before the launcher moves on.
            assertEquals(3, requests.get());
            // The failed config leaves adsDisabled true, the state this test started from.
            assertTrue(AppSettings.adsDisabled);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void filterDialogListsLeafReasonsOnlyAndReportsTheChosenOne() {
        // A reason with two sub-options; only the options, not the parent, should appear as rows.
        FilterWord nested = new FilterWord("2", "内容质量差");
        nested.addOption(new FilterWord("21", "低俗"));
        nested.addOption(new FilterWord("22", "重复"));
        List<FilterWord> words = Arrays.asList(new FilterWord("1", "不感兴趣"), nested, new FilterWord("3", "看过了"));
        SimplePlayer activity = Robolectric.buildActivity(SimplePlayer.class).get();
        FilterDialog dialog = new FilterDialog(activity, new DislikeInfo(words, null));
        List<FilterWord> chosen = new ArrayList<>();
        dialog.setFilterListener(chosen::add);
        dialog.show();

        ListView reasons = dialog.findViewById(R.id.lv_dislike_custom);
        // Four rows, 不感兴趣, 低俗, 重复 and 看过了, so the leaf 重复 sits at position 2.
        assertEquals(4, reasons.getAdapter().getCount());
        assertEquals("重复", ((FilterWord) reasons.getAdapter().getItem(2)).getName());
        shadowOf(reasons).performItemClick(2);
        assertEquals("重复", chosen.get(0).getName());
        // Picking a reason also closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void gateShowsOneInterstitialPerCycleAndAnswersSkippedCallsAtOnce() {
        TestSupport.resetAds(false);
        initAdSdk();
        EventBus.getDefault().register(this);
        BannerManager manager = BannerManager.getInstance();
        manager.withActivity(Robolectric.buildActivity(SimplePlayer.class).setup().get());
        int shown = ShadowDialog.getShownDialogs().size();
        // The looper is idled after each call, so each request is answered before the next one
        // starts.
        for (int i = 0; i < 10; i++) {
            manager.loadFullScreenVideo();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Of the ten calls, two show a dialog and the other eight are answered at once with an
        // AdDialogCloseEvent: 2 + 8 = 10.
        assertEquals(2, ShadowDialog.getShownDialogs().size() - shown);
        assertEquals(8, count(AdDialogCloseEvent.class));
        assertEquals(1, AppSettings.videoCount);
    }

    @Test
    public void fullScreenAdIsCappedAndItsCloseReachesOnlyTheScreenThatAsked() {
        TestSupport.resetAds(false);
        initAdSdk();
        EventBus.getDefault().register(this);
        // Creating the player screen requests a full-screen ad for it, and its class name is
        // recorded as the pending owner.
        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SimplePlayer.class.getName(), BaseActivity.pendingAdOwner);
        // After three seconds the ad has closed, one AdCloseEvent has been posted and the pending
        // owner has been cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, count(AdCloseEvent.class));
        assertNull(BaseActivity.pendingAdOwner);

        // From here another screen owns the pending ad.
        BaseActivity.pendingAdOwner = "another.Screen";
        BannerManager manager = BannerManager.getInstance().withActivity(player);
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 11; i++) {
            manager.showFullScreenAd();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The count includes the first ad's close, so the eleven calls added ten AdCloseEvent.
        // None of them showed a dialog, and the other screen is still the owner.
        assertEquals(11, count(AdCloseEvent.class));
        assertEquals("another.Screen", BaseActivity.pendingAdOwner);
        manager.showFullScreenAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The twelfth call shows exactly one dialog.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
