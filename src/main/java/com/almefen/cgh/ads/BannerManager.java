/*
 * Drives three ad formats through the ad SDK's native loader: a bottom banner, a gated full-screen
 * video, and a full-screen video that is preloaded and shown on demand. It is a lazily created
 * singleton. Callers set the host Activity with withActivity before each show call, because
 * showing and the dislike dialog use the stored activity. Results reach screens only through
 * EventBus: AdDialogCloseEvent ends a gated video request and AdCloseEvent ends a full-screen
 * request. The AppSettings counters decide which calls actually load an ad.
 */
package com.almefen.cgh.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.almefen.cgh.App;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BannerManager
{
    /**
     * Shared instance. reset clears it, so the next getInstance builds a fresh one with a new
     * loader.
     */
    private static BannerManager instance = null;

    private TTAdNative adNative;
    private Activity activity;
    /**
     * Preloaded full-screen video waiting for showCachedFullScreenAd; null when none is ready.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * When false, choosing a reason in the banner's dislike dialog keeps the banner in place.
     */
    private boolean closeable = true;

    private BannerManager()
    {
        this.adNative = AdManager.getAdManager().createAdNative(App.getContext());
    }

    private void postAdCloseEvent()
    {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent()
    {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public static BannerManager getInstance()
    {
        if (instance == null)
        {
            instance = new BannerManager();
        }

        // Rebuilds the loader when an existing instance holds none.
        if (instance.adNative == null)
        {
            instance.adNative = AdManager.getAdManager().createAdNative(App.getContext());
        }

        return instance;
    }

    /**
     * Drops the preload and the loader and detaches the singleton. Code still holding this
     * instance sees a null loader, so its loadFullScreenVideo and showFullScreenAd post their
     * close events at once.
     */
    public void reset()
    {
        this.fullScreenAd = null;
        this.adNative = null;
        instance = null;
    }

    /**
     * Gated video: loads and shows an ad on one call out of every videoLimit+1, and on the other
     * calls posts AdDialogCloseEvent so the waiting screen continues. With videoLimit 8, call 1
     * finds count 0 and loads. Calls 2 to 9 raise the count to 2 through 9, and 9 equals 8+1, so
     * it resets to 0. Call 10 loads again.
     */
    public void loadFullScreenVideo()
    {
        // No loader, or ads switched off: finish at once so the caller is not left waiting.
        if (adNative == null || !AppSettings.adEnabled || AppSettings.adsDisabled)
        {
            postAdDialogCloseEvent();
            return;
        }
        if (AppSettings.videoCount == 0)
        {
            // Counted before loading, so a failed load still uses up this turn.
            AppSettings.videoCount++;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AppSettings.getGatedVideoCodeId())
                    .setDownloadType(0)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();

            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener()
            {
                @Override
                public void onError(int i, String s)
                {
                    // A load error is only logged here.
                    Log.i("广告TAG", "插屏广告，" + i + " : " + s);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd)
                {
                    // Shown as soon as it loads, on the Activity from the latest withActivity
                    // call.
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }

                @Override
                public void onFullScreenVideoCached()
                {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd)
                {
                }
            });
        }
        else
        {
            AppSettings.videoCount++;
            if (AppSettings.videoCount == AppSettings.videoLimit + 1)
            {
                AppSettings.videoCount = 0;
            }
            postAdDialogCloseEvent();
        }
    }

    /**
     * Loads the full-screen slot. With needCloseCallback true, the ad is shown on load, and
     * AdCloseEvent is posted when it closes or when loading fails. With false, the ad is only kept
     * in fullScreenAd as a preload, and a failure is just logged.
     */
    public void loadFullScreenAd(boolean needCloseCallback)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppSettings.getFullScreenCodeId())
                .setDownloadType(0)
                .build();

        // adNative is used without a null check, so this needs a live loader.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener()
        {
            @Override
            public void onError(int i, String s)
            {
                Log.i("广告TAG", "全屏视频广告，" + i + " : " + s);
                if (needCloseCallback)
                {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd)
            {
                if (!needCloseCallback)
                {
                    // Kept without a listener; showCachedFullScreenAd attaches one just before
                    // showing it.
                    fullScreenAd = ttFullScreenVideoAd;
                }
                else
                {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
                    {
                        @Override
                        public void onAdShow()
                        {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick()
                        {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose()
                        {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdCloseEvent();
                            // After the shown ad closes, the next one is preloaded so a later call
                            // can show it from fullScreenAd without waiting for a load.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete()
                        {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo()
                        {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached()
            {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd)
            {
            }
        });
    }

    public void setCloseable(boolean closeable)
    {
        this.closeable = closeable;
    }

    public BannerManager withActivity(Activity activity)
    {
        this.activity = activity;
        return this;
    }

    /**
     * Loads a banner and places it in container once it renders. Does nothing when ads are
     * switched off.
     */
    public void showBannerAd(ViewGroup container)
    {
        if (!AppSettings.adEnabled || AppSettings.adsDisabled)
        {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppSettings.getBannerCodeId())
                .setSupportDeepLink(true)
                .setDownloadType(0)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        // Up to three ads are requested, but only the first is used.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads)
            {
                // A null first entry ends here with nothing shown.
                if (ads.get(0) == null)
                {
                    return;
                }

                TTNativeExpressAd mTTAd = ads.get(0);
                // 15 * 1000 ms gives a 15-second slide interval.
                mTTAd.setSlideIntervalTime(15 * 1000);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener()
                {
                    @Override
                    public void onAdClicked(View view, int type)
                    {
                    }

                    @Override
                    public void onAdShow(View view, int type)
                    {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code)
                    {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height)
                    {
                        // Replaces whatever the container held, so repeated calls do not stack
                        // banners.
                        if (container != null)
                        {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });

                DislikeInfo info = mTTAd.getDislikeInfo();
                // The custom dislike dialog is attached only when the ad offers at least one
                // reason. It is built on the stored activity.
                if (info != null && info.getFilterWords() != null && !info.getFilterWords().isEmpty())
                {
                    FilterDialog filterDialog = new FilterDialog(activity, info);
                    filterDialog.setFilterListener(new FilterDialog.FilterSelectListener()
                    {
                        @Override
                        public void onFilterSelected(FilterWord filterWord)
                        {
                            // Choosing any reason removes the banner from the container, unless it
                            // was made not closeable.
                            if (closeable)
                            {
                                container.removeAllViews();
                            }
                        }
                    });
                    filterDialog.setPersonalizationCallback(new FilterDialog.PersonalizationCallback()
                    {
                    });
                    mTTAd.setDislikeDialog(filterDialog);
                }
                // The listener and the dialog are attached before render, so the render callbacks
                // reach them.
                mTTAd.render();
            }
        });
    }

    /**
     * Full-screen ad: shows one on the first call and on every fullScreenLimit+1 calls after that;
     * otherwise it posts AdCloseEvent at once. With fullScreenLimit 10, call 1 shows. Calls 2 to
     * 11 raise the count, and 11 resets it to 0. Call 12 shows again.
     */
    public void showFullScreenAd()
    {
        if (adNative != null)
        {
            if (AppSettings.adEnabled && !AppSettings.adsDisabled)
            {
                if (AppSettings.fullScreenCount == 0)
                {
                    AppSettings.fullScreenCount++;
                    showCachedFullScreenAd();
                    // Returning skips the immediate AdCloseEvent below. That event comes later
                    // from the ad's close callback or load-error callback.
                    return;
                }
                AppSettings.fullScreenCount++;
                if (AppSettings.fullScreenCount == AppSettings.fullScreenLimit + 1)
                {
                    AppSettings.fullScreenCount = 0;
                }
            }
        }
        // Reached whenever nothing is shown this time, including when the loader is null or ads
        // are off.
        postAdCloseEvent();
    }

    /**
     * Shows the preloaded ad if there is one. Otherwise it loads a fresh ad and shows it, with the
     * close callback.
     */
    private void showCachedFullScreenAd()
    {
        if (fullScreenAd == null)
        {
            loadFullScreenAd(true);
        }
        else
        {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
            {
                @Override
                public void onAdShow()
                {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick()
                {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose()
                {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the reload so the used ad is not shown again;
                    // loadFullScreenAd(false) then fills the field with a new preload.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete()
                {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo()
                {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }
}
