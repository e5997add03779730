// Stand-in for NiceVideoPlayer's player manager (not served by any registry): remembers the one
// current player; starting another releases the previous one.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** Releases the current player, if any, and forgets it. */
    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer p = current;
        current = null;
        if (p != null) p.release();
    }

    void set(NiceVideoPlayer p) {
        if (current != p) releaseNiceVideoPlayer();
        current = p;
    }

    void forget(NiceVideoPlayer p) {
        if (current == p) current = null;
    }
}
