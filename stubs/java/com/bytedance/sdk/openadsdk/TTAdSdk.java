// Stand-in for the Pangle ad SDK's entry point (not served by any registry): init answers on the
// main looper (success when an app id is configured), then hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface InitCallback {
        void success();
        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile boolean initSuccess;

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        final boolean ok = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) initSuccess = true;
            if (callback != null && ok) callback.success();
            else if (callback != null) callback.fail(4000, "app id is missing");
        });
    }

    public static boolean isInitSuccess() { return initSuccess; }

    public static TTAdManager getAdManager() { return MANAGER; }
}
