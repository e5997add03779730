package com.almefen.cgh.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the current screen.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * Rounds half up for positive sizes, e.g. 3dp at density 2.75 is 8.25, plus 0.5 is 8.75, so
     * 8px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
