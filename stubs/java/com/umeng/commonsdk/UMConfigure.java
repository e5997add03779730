// Stand-in for Umeng's analytics set-up (the served com.umeng.umsdk:common cannot load under
// Robolectric: its bytecode fails verification once instrumented). Keeps the app key and channel
// and logs the start; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "analytics started for " + context.getPackageName() + " on channel " + channel);
    }
}
