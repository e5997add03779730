// Stand-in for QMUI arch's QMUISwipeBackActivityManager (not served by any registry): keeps the
// stack of live activities, fed by ActivityLifecycleCallbacks.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the stack, which nothing here reads; the QMUI class also hands it out through
 * getInstance() and getPenultimateActivity() for swipe-back.
 */
public class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager instance;
    /** Live activities, oldest first. */
    private final List<Activity> stack = new ArrayList<>();

    private QMUISwipeBackActivityManager() {
    }

    public static synchronized void init(Application app) {
        if (instance == null) {
            instance = new QMUISwipeBackActivityManager();
            app.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
