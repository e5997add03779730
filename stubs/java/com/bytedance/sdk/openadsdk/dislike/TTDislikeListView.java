// Stand-in for the Pangle ad SDK's dislike list view (not served by any registry): a plain
// ListView, inflated from the app's dislike dialog layout.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {
    public TTDislikeListView(Context c) { super(c); }
    public TTDislikeListView(Context c, AttributeSet a) { super(c, a); }
    public TTDislikeListView(Context c, AttributeSet a, int style) { super(c, a, style); }
}
