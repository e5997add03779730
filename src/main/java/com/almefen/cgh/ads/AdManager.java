/*
 * Starts the ad SDK at most once and hands out its manager. init must run before getAdManager,
 * which throws otherwise. The static flag is the only shared state, and BannerManager depends on
 * it through getAdManager.
 */
package com.almefen.cgh.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.almefen.cgh.App;

public class AdManager
{
    private static boolean initialized = false;

    private static TTAdConfig buildConfig()
    {
        return new TTAdConfig.Builder()
                .appId(AppSettings.getAppId())
                .directDownloadNetworkType(4, 1)
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    private static void initOnce(TTAdSdk.InitCallback callback)
    {
        if (!initialized)
        {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            // The flag is set as soon as init is called, not when the callback reports the
            // outcome, so any later init call is ignored either way.
            initialized = true;
        }
    }

    public static TTAdManager getAdManager()
    {
        if (!initialized)
        {
            // BannerManager's constructor and getInstance call this, so BannerManager must not be
            // used before AdManager.init.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.InitCallback callback)
    {
        initOnce(callback);
    }
}
