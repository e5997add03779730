// Stand-in for Umeng's analytics set-up (the served com.umeng.umsdk:common cannot load under
// Robolectric: its bytecode fails verification once instrumented). Logs the start; nothing is
// collected or sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    /**
     * appKey, deviceType and pushSecret are ignored here, unlike Umeng's SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics started for " + context.getPackageName() + " on channel " + channel);
    }
}
