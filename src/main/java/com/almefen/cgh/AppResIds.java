package com.almefen.cgh;

/**
 * Holds the ids of the views that MyProductActivity looks up in activity_my_product.
 */
public final class AppResIds {
    public static final int listId = R.id.list;
    public static final int topBarId = R.id.topbar;

}
