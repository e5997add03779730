// Stand-in for NiceVideoPlayer's player manager (not served by any registry): remembers the one
// current player; starting another releases the previous one.
package com.xiao.nicevideoplayer;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /** Releases the current player, if any, and forgets it. */
    public void b() {
        NiceVideoPlayer p = current;
        current = null;
        if (p != null) p.G();
    }

    void set(NiceVideoPlayer p) {
        if (current != p) b();
        current = p;
    }

    void forget(NiceVideoPlayer p) {
        if (current == p) current = null;
    }
}
