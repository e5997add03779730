package com.almefen.cgh;

/**
 * Holds raw resource ids kept as fixed integers instead of R references.
 */
public final class AppResIds {
    public static final int iconResId;
    public static final int bannerResId;

    static {
        iconResId = 2131230984;
        bannerResId = 2131231230;
    }

}
