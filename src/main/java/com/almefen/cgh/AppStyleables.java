/*
 * Holds two static arrays of attribute ids: the first has only integer ids, the second mixes
 * framework attributes with one integer id.
 */
package com.almefen.cgh;

public final class AppStyleables {

    public static final int[] themeAttrs = new int[]{
            2130903392,
            2130903393,
            2130903543
    };

    public static final int[] textAttrs = new int[] {android.R.attr.fadingEdgeLength, android.R.attr.divider
        , android.R.attr.requiresFadingEdge, 2130903289};


}
