// Stand-in helper for the Pangle ad SDK (not served by any registry): the plain placeholder view
// every ad shows, and its attach hook.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    /** Coloured box; child 0 is the "广告" label, child 1 the control (skip/close), top-right. */
    static FrameLayout view(Context c, int background, float textSp, String control) {
        FrameLayout f = new FrameLayout(c);
        f.setBackgroundColor(background);
        String[] texts = {"广告", control};
        for (int i = 0; i < 2; i++) {
            TextView t = new TextView(c);
            t.setText(texts[i]);
            t.setTextColor(0xFFFFFFFF);
            t.setTextSize(i == 0 ? textSp : 14);
            t.setPadding(px(c, 8), px(c, 4), px(c, 8), px(c, 4));
            f.addView(t, new FrameLayout.LayoutParams(-2, -2, i == 0 ? Gravity.CENTER : Gravity.TOP | Gravity.END));
        }
        return f;
    }

    static int px(Context c, float dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    /** Runs shown on each attach to a window (and at once if attached). */
    static void onAttach(View v, final Runnable shown) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) { shown.run(); }
            @Override public void onViewDetachedFromWindow(View view) { }
        });
        if (v.isAttachedToWindow()) shown.run();
    }
}
