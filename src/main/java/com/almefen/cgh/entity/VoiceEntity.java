/*
 * Describes one voice item by title, type image and hurl. Each starts as an empty string, so
 * getters give non-null values unless a setter stores null.
 */
package com.almefen.cgh.entity;

public final class VoiceEntity {
    private String title;
    private String typeimg;
    private String hurl;

    public VoiceEntity() {
        title = "";
        typeimg = "";
        hurl = "";
    }

    public final String getHurl() {
        return hurl;
    }


    public final String getTitle() {
        return title;
    }


    public final String getTypeimg() {
        return typeimg;
    }


    public final void setHurl(String hurl) {
        this.hurl = hurl;
    }


    public final void setTitle(String title) {
        this.title = title;
    }


    public final void setTypeimg(String typeimg) {
        this.typeimg = typeimg;
    }
}
