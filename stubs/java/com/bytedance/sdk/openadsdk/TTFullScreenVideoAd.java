// Stand-in for the Pangle ad SDK's full-screen video ad (not served by any registry): a
// full-screen placeholder dialog; the "video" completes after 3 s and closes it, "关闭" or Back
// closes it early (onSkippedVideo). onAdClose is reported exactly once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    static final long VIDEO_MS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean complete, closed;
    private final Runnable finish = () -> {
        complete = true;
        if (listener != null) listener.onVideoComplete();
        close();
    };

    TTFullScreenVideoAd() { }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    /** An ad shows once; later calls are ignored. No usable activity: just onAdClose. */
    public void showFullScreenVideoAd(Activity activity) {
        if (dialog != null || closed) return;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            close();
            return;
        }
        FrameLayout v = Placeholder.view(activity, 0xFF212121, 32, "关闭");
        v.setOnClickListener(x -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
        v.getChildAt(1).setOnClickListener(x -> close());
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(v);
        dialog.setOnDismissListener(d -> close());
        dialog.show();
        if (listener != null) listener.onAdShow();
        main.postDelayed(finish, VIDEO_MS);
    }

    private void close() {
        if (closed) return;
        closed = true;
        main.removeCallbacks(finish);
        if (dialog != null && !complete && listener != null) listener.onSkippedVideo();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (listener != null) listener.onAdClose();
    }
}
