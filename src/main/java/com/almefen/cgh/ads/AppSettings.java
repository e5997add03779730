/*
 * Holds the ad slot IDs, plus static switches and counters that BannerManager reads to decide
 * whether, and how often, ads are shown.
 */
package com.almefen.cgh.ads;

public class AppSettings
{
    /**
     * The two switches are checked together: ads run only when adEnabled is true and adsDisabled
     * is false.
     */
    public static boolean adEnabled = true;
    public static boolean adsDisabled = false;

    public static String getAppId()
    {
        return "YOUR_APP_ID";
    }

    //远程配置的键
    public static String getConfigKey()
    {
        return "cgh_ad_config";
    }

    public static String getSplashCodeId()
    {
        return "YOUR_SPLASH_CODE_ID";
    }

    //全屏视频广告
    public static String getFullScreenCodeId()
    {
        return "YOUR_FULL_SCREEN_CODE_ID";
    }

    //尾屏横条
    public static String getBannerCodeId()
    {
        return "YOUR_BANNER_CODE_ID";
    }

    //插屏广告
    public static String getGatedVideoCodeId()
    {
        return "YOUR_INTERSTITIAL_CODE_ID";
    }

    /**
     * videoLimit 8 gives one gated video per nine loadFullScreenVideo calls, and fullScreenLimit
     * 10 gives one full-screen ad per eleven showFullScreenAd calls.
     */
    public static int videoCount = 0;
    public static int videoLimit = 8;

    public static int fullScreenCount = 0;
    public static int fullScreenLimit = 10;

}
