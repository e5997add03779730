// Stand-in for Umeng's MobclickAgent (the served SDK cannot load under Robolectric, see
// UMConfigure): logs the page collection mode; nothing is collected or sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection mode " + mode);
    }
}
