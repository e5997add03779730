/*
 * Receives the ad SDK's init result for LauncherActivity: success goes on to loadSplashAd, while
 * failure turns ads off for the rest of the run and opens the main screen.
 */
package com.almefen.cgh.activty;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.almefen.cgh.ads.AppSettings;

class AdInitCallback implements TTAdSdk.InitCallback {
    final LauncherActivity launcher;

    AdInitCallback(LauncherActivity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void fail(int code, String msg) {
        Log.i("广告TAG", "初始化失败");
        // Set before goToMain, so screens opened afterwards see ads as disabled.
        AppSettings.adsDisabled = true;
        launcher.goToMain();
    }

    @Override
    public void success() {
        Log.i("广告TAG", "初始化成功");
        launcher.loadSplashAd();
    }
}
