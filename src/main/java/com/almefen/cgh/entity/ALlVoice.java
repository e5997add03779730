/*
 * Holds one folder entry with a name, a picture and an id. All three start as empty strings, so
 * getters return non-null values unless a setter stores null.
 */
package com.almefen.cgh.entity;

public final class ALlVoice {
    private String folder_name;
    private String pic;
    private String id;

    public ALlVoice() {
        folder_name = "";
        pic = "";
        id = "";
    }


    public final String getFolder_name() {
        return folder_name;
    }


    public final String getId() {
        return id;
    }


    public final String getPic() {
        return pic;
    }


    public final void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }


    public final void setId(String id) {
        this.id = id;
    }


    public final void setPic(String pic) {
        this.pic = pic;
    }
}
