/*
 * Links an Activity to BannerManager's EventBus events for its lifetime, from onCreate to
 * onDestroy. showAd waits for AdCloseEvent and then calls onAdFinished. showAdDeferred waits for
 * AdDialogCloseEvent and then calls onAdDismissed. Subclasses override those two hooks to continue
 * after the ad.
 */
package com.almefen.cgh.ads;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends com.almefen.cgh.base.BaseActivity
{
    /**
     * Set by showAdDeferred so that only this instance reacts to the next AdDialogCloseEvent.
     */
    protected boolean adPending = false;
    /**
     * Static and shared with BaseFragment. It holds the class name whose showAd is waiting, so
     * only instances of that class react to the next AdCloseEvent. A later showAd from any screen
     * overwrites it.
     */
    public static String pendingAdOwner = null;

    protected void showAdDeferred()
    {
        // With ads disabled, the hook runs at once and nothing is posted or awaited; showAd below
        // does the same.
        if (AppSettings.adsDisabled)
        {
            onAdDismissed();
            return;
        }
        adPending = true;
        BannerManager manager = BannerManager.getInstance();
        manager.withActivity(activity);
        manager.loadFullScreenVideo();
    }

    protected void showAd()
    {
        if (AppSettings.adsDisabled)
        {
            onAdFinished();
            return;
        }
        pendingAdOwner = getClass().getName();
        BannerManager manager = BannerManager.getInstance();
        manager.withActivity(activity);
        manager.showFullScreenAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event)
    {
        // Cleared before the hook runs, so a second AdCloseEvent does not call it again.
        if (getClass().getName().equals(pendingAdOwner))
        {
            pendingAdOwner = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event)
    {
        if (adPending)
        {
            adPending = false;
            onAdDismissed();
        }
    }

    protected void onAdFinished()
    {
    }

    protected void onAdDismissed()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
