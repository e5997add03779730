/*
 * Prepares process-wide state at startup: attachBaseContext installs MultiDex, then onCreate
 * stores the instance and sets up permissions, swipe-back handling, the SDKs and the LitePal
 * database. getContext returns that stored instance, which is null until onCreate runs.
 */
package com.almefen.cgh;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.almefen.cgh.util.SdkInitializer;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

public class App extends Application {
    private static App appInstance;

    public static App getContext() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the initializers run, so any of them that reach App.getContext see this
        // instance.
        appInstance = this;
        XXPermissions.setCheckMode(true);
        QMUISwipeBackActivityManager.init(this);
        SdkInitializer.init(this);
        LitePal.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Builds the voice cache path by appending "/vc/" to the external cache directory, for example
     * ".../cache" becomes ".../cache/vc/".
     */
    public String getVoiceCacheDir() {
        return getExternalCacheDir().getPath() + "/vc/";
    }
}
