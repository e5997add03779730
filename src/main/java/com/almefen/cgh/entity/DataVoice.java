/*
 * Wraps a list of VoiceEntity items. The list starts empty rather than null, though setList can
 * store any list, null included.
 */
package com.almefen.cgh.entity;

import java.util.ArrayList;
import java.util.List;

public final class DataVoice {
    private List<VoiceEntity> list;


    public DataVoice() {
        list = new ArrayList<>();
    }


    public final List<VoiceEntity> getList() {
        return this.list;
    }


    public final void setList(List<VoiceEntity> list) {
        this.list = list;
    }
}
