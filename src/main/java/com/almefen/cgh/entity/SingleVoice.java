/*
 * Wraps a DataVoice under data, which stays null until setData is called.
 */
package com.almefen.cgh.entity;

public final class SingleVoice {
    private DataVoice data;

    public final DataVoice getData() {
        return this.data;
    }

    public final void setData(DataVoice data) {
        this.data = data;
    }
}
