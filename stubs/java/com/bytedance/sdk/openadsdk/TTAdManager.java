// Stand-in for the Pangle ad SDK's ad manager (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** The context builds the splash and banner placeholder views. */
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }
}
