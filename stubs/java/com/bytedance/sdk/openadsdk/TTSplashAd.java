// Stand-in for the Pangle ad SDK's splash ad (not served by any registry): a full-size
// placeholder. Once attached with a listener set it reports onAdShow, then onAdTimeOver after
// 3 s unless "跳过" was tapped (onAdSkip).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    static final long COUNTDOWN_MS = 3000;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FrameLayout view;
    private AdInteractionListener listener;
    private boolean shown, ended;
    private final Runnable timeOver = () -> end(false);

    TTSplashAd(Context context) { this.context = context; }

    public View getSplashView() {
        if (view == null) {
            view = Placeholder.view(context, 0xFFE53935, 32, "跳过");
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setOnClickListener(v -> {
                if (listener != null && !ended) listener.onAdClicked(v, getInteractionType());
            });
            view.getChildAt(1).setOnClickListener(v -> end(true));
            Placeholder.onAttach(view, this::start);
        }
        return view;
    }

    private void start() {
        if (shown || listener == null || view == null || !view.isAttachedToWindow()) return;
        shown = true;
        main.post(() -> listener.onAdShow(view, getInteractionType()));
        main.postDelayed(timeOver, COUNTDOWN_MS);
    }

    private void end(boolean skipped) {
        if (ended || listener == null) return;
        ended = true;
        main.removeCallbacks(timeOver);
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        if (l == null) return;
        listener = l;
        start();
    }

    /**
     * The type is always a landing page here. In the SDK it depends on the ad served, and download
     * ads report through the download listener.
     */
    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE; }

    /** Landing-page ad: nothing downloads, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener l) { }
}
