// Stand-in for NiceVideoPlayer's player view (not served by any registry): plays a URL through
// Android's MediaPlayer onto a TextureView, with a simple full-screen mode.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int TYPE_NATIVE = 222;
    static final int IDLE = 0, PREPARING = 1, PLAYING = 3, COMPLETED = 7, ERROR = -1;

    private int playerType = TYPE_NATIVE;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean fullScreen;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The type is stored but never read: playback always goes through Android's MediaPlayer, while
     * the library uses IjkPlayer unless TYPE_NATIVE is set.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController c) {
        if (controller != null) removeView(controller);
        controller = c;
        if (c.getParent() instanceof ViewGroup) ((ViewGroup) c.getParent()).removeView(c);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        c.onState(mediaPlayer == null ? IDLE : PREPARING);
    }

    /** Enters full screen: moves this view into the activity's content view. */
    public void enterFullScreen() {
        // The orientation is left as it is, whereas the library's full screen also turns the
        // activity to landscape and its exit turns it back to portrait.
        Activity a = NiceUtil.scanForActivity(getContext());
        if (fullScreen || a == null) return;
        if (getParent() instanceof ViewGroup) {
            oldParent = (ViewGroup) getParent();
            oldIndex = oldParent.indexOfChild(this);
            oldParams = getLayoutParams();
            oldParent.removeView(this);
        }
        ViewGroup content = a.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        NiceUtil.bars(getContext(), false);
        fullScreen = true;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen: puts this view back where enterFullScreen() took it from. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (oldParent != null) oldParent.addView(this, Math.min(oldIndex, oldParent.getChildCount()), oldParams);
        oldParent = null;
        NiceUtil.showActionBar(getContext());
        fullScreen = false;
        return true;
    }

    /**
     * Each call releases any current MediaPlayer and prepares a new one from the start; the
     * library starts only from its idle state and otherwise ignores the call.
     */
    public void start() {
        releasePlayer();
        NiceVideoPlayerManager.instance().set(this);
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p == mediaPlayer) { p.start(); state(PLAYING); }
        });
        mp.setOnCompletionListener(p -> state(COMPLETED));
        mp.setOnErrorListener((p, what, extra) -> { state(ERROR); return true; });
        if (surface != null) mp.setSurface(surface);
        try {
            if (headers == null || headers.isEmpty()) mp.setDataSource(url);
            else mp.setDataSource(getContext(), Uri.parse(url), headers);
            mp.prepareAsync();
            state(PREPARING);
        } catch (Exception e) {
            state(ERROR);
        }
    }

    /** Releases the MediaPlayer (leaving full screen first). */
    public void release() {
        if (fullScreen) exitFullScreen();
        releasePlayer();
        NiceVideoPlayerManager.instance().forget(this);
        state(IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void state(int s) {
        if (controller != null) controller.onState(s);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        surface = new Surface(st);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) { }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) { }
}
