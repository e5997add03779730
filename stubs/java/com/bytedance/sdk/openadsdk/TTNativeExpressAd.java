// Stand-in for the Pangle ad SDK's express (banner) ad (not served by any registry): render()
// builds a placeholder strip ("广告"; "×" shows the dislike dialog) and reports it on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private static final int TYPE = TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    private final Context context;
    private final float width, height;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.width = widthDp;
        this.height = heightDp > 0 ? heightDp : 50;
    }

    /** One placeholder per ad: nothing to rotate. */
    public void setSlideIntervalTime(int ms) { }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) { dislikeDialog = dialog; }

    /**
     * The reasons are fixed here and the same for every ad; in the SDK they come with the ad that
     * was served.
     */
    public DislikeInfo getDislikeInfo() {
        FilterWord quality = new FilterWord("2", "内容质量差");
        quality.addOption(new FilterWord("2:1", "低俗"));
        quality.addOption(new FilterWord("2:2", "重复"));
        return new DislikeInfo(Arrays.asList(new FilterWord("1", "不感兴趣"), quality,
                new FilterWord("3", "看过了")), new PersonalizationPrompt("个性化推荐设置"));
    }

    /** Each call builds a new view: onRenderSuccess, then onAdShow. */
    public void render() {
        final FrameLayout v = Placeholder.view(context, 0xFF1E88E5, 16, "×");
        v.setLayoutParams(new ViewGroup.LayoutParams(-1, Placeholder.px(context, height)));
        v.setOnClickListener(x -> {
            if (listener != null) listener.onAdClicked(v, TYPE);
        });
        v.getChildAt(1).setOnClickListener(x -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        main.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(v, width, height);
            // This is reported straight after render success, even if the view is never attached.
            // The SDK reports onAdShow when the ad is actually displayed.
            listener.onAdShow(v, TYPE);
        });
    }
}
