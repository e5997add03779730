package com.almefen.cgh.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.almefen.cgh.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  /**
   * splash_container must exist in activity_launcher, or binding fails.
   */
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = c.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }
}
