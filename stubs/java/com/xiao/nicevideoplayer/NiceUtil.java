// Stand-in for NiceVideoPlayer's utility class (not served by any registry): finds the activity
// behind a context and shows/hides its action bar and the full-screen flag.
package com.xiao.nicevideoplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class NiceUtil {
    /** Shows the action bar again and clears FLAG_FULLSCREEN. */
    public static void showActionBar(Context context) {
        bars(context, true);
    }

    static void bars(Context context, boolean show) {
        Activity a = scanForActivity(context);
        if (a == null) return;
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) a).getSupportActionBar();
            if (show) bar.show(); else bar.hide();
        } else if (a.getActionBar() != null) {
            ActionBar bar = a.getActionBar();
            if (show) bar.show(); else bar.hide();
        }
        if (show) a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    static Activity scanForActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
