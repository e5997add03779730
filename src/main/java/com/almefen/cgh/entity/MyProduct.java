/*
 * Record holding a title, a file path, a size text and an image resource id. It extends
 * LitePalSupport so instances can be stored through LitePal. The no-argument constructor delegates
 * to the full constructor with empty strings and 0.
 */
package com.almefen.cgh.entity;

import org.litepal.crud.LitePalSupport;

public final class MyProduct extends LitePalSupport {
    private String title;
    private String filePath;
    private String fileSizeStr;
    /**
     * Android resource id for the image. The default 0 is not a valid resource id, so an item
     * built with the no-argument constructor has no usable image resource.
     */
    private int imgResId;

    public MyProduct() {
        this("", "", "", 0);
    }

    public MyProduct(String title, String filePath, String fileSizeStr, int imgResId) {
        super();
        this.title = title;
        this.filePath = filePath;
        this.fileSizeStr = fileSizeStr;
        this.imgResId = imgResId;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getFileSizeStr() {
        return this.fileSizeStr;
    }

    public final int getImgResId() {
        return this.imgResId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public final void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
