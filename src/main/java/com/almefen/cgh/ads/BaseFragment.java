/*
 * Gives a Fragment the same full-screen ad flow as BaseActivity. It shares
 * BaseActivity.pendingAdOwner, so an AdCloseEvent reaches only the class that asked for it. It
 * stays registered with EventBus from onCreate to onDestroy.
 */
package com.almefen.cgh.ads;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends com.almefen.cgh.base.BaseFragment
{
    private boolean pendingDialog = false;
    private boolean firstShow = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event)
    {
        // Compared by class name, so every live instance of the same Fragment class passes this
        // check.
        if (getClass().getName().equals(BaseActivity.pendingAdOwner))
        {
            BaseActivity.pendingAdOwner = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event)
    {
        if (pendingDialog)
        {
            pendingDialog = false;
            onAdDismissed();
        }
    }

    protected void onAdFinished()
    {
    }

    protected void onAdDismissed()
    {
    }

    protected void showAd()
    {
        if (AppSettings.adsDisabled)
        {
            onAdFinished();
            return;
        }
        // Written before the ad is requested, so an AdCloseEvent posted straight away by
        // showFullScreenAd still finds its owner.
        BaseActivity.pendingAdOwner = getClass().getName();
        BannerManager manager = BannerManager.getInstance();
        // The host Activity becomes the ad's display context.
        manager.withActivity(getActivity());
        manager.showFullScreenAd();
    }

    /**
     * The first call on each instance skips the ad and calls onAdFinished directly. Every later
     * call goes through showAd and waits for AdCloseEvent.
     */
    protected void showAdDeferred()
    {
        if (firstShow)
        {
            firstShow = false;
            onAdFinished();
        }
        else
        {
            showAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
