// Stand-in for NiceVideoPlayer's controller view (not served by any registry): lies over the
// video and shows the title at the top and the playback state in the middle.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final TextView state;

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x99000000);
        title.setPadding(pad, pad, pad, pad);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        state = new TextView(context);
        state.setTextColor(Color.WHITE);
        state.setShadowLayer(4, 0, 0, Color.BLACK);
        addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void onState(int s) {
        state.setText(s == NiceVideoPlayer.PREPARING ? "正在加载…" : s == NiceVideoPlayer.ERROR ? "播放失败"
                : s == NiceVideoPlayer.COMPLETED ? "播放结束" : "");
    }
}
