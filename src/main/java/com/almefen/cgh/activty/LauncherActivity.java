/*
 * Runs the startup sequence before the main screen. initViews requests the remote config, which
 * may set AppSettings.adsDisabled; after up to three attempts and a one-second delay,
 * checkAndInitAd either opens MainActivity directly or starts analytics and the ad SDK and loads a
 * splash ad. Load errors, the timeout, a skip or the end of the splash each lead to goToMain,
 * which starts MainActivity and finishes this activity. AdInitCallback re-enters through
 * loadSplashAd and goToMain, which is why both are package-visible.
 */
package com.almefen.cgh.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.almefen.cgh.MainActivity;
import com.almefen.cgh.R;
import com.almefen.cgh.ads.AdManager;
import com.almefen.cgh.ads.AppSettings;
import com.almefen.cgh.base.BaseActivity;
import com.almefen.cgh.entity.AdConfigModel;
import com.almefen.cgh.entity.ApiConfig;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Set anew on each loadSplashAd call; only that method uses it.
     */
    private TTAdNative splashAdNative;
    /**
     * Counts config requests, starting at 1 for the first one, so onError allows two retries.
     */
    private int retryCount = 1;

    /**
     * Posts the config key as a form and maps the reply to AdConfigModel; RxLife.toMain delivers
     * the callbacks on the main thread and ties the subscription to this activity's lifecycle.
     */
    private void requestConfig() {
        RxHttp.postForm(ApiConfig.queryConfigByKey)
                .add("key", AppSettings.getConfigKey())
                .asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AdConfigModel result) {
                        // Any code other than 200, or an empty obj, keeps the current adsDisabled
                        // value; startup continues either way.
                        if (result.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> config = result.getObj();
                            if (config != null) {
                                // The map is keyed by this build's channel string resource, and
                                // the value stored there decides adsDisabled.
                                String channel = config.get(getString(R.string.channel));
                                String sensitive = "1." + 4;
                                // Example: a value of "1.4" in any case sets adsDisabled true; any
                                // other value, or no entry (null, which equalsIgnoreCase rejects),
                                // sets it false.
                                AppSettings.adsDisabled = sensitive.equalsIgnoreCase(channel);
                            }
                        }
                        delayedStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the retries run out, startup continues with adsDisabled as it was.
                        if (retryCount > 2) {
                            delayedStart();
                        } else {
                            // Trace: the first failure turns 1 into 2 and retries, the second
                            // turns 2 into 3 and retries, the third sees 3 and moves on, so at
                            // most three requests are made.
                            retryCount = retryCount + 1;
                            requestConfig();
                        }

                    }
                });
    }



    /**
     * Starts Umeng analytics with the channel resource and automatic page collection; it runs only
     * from checkAndInitAd when ads are enabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), 
        		UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void checkAndInitAd() {
        // 广告关闭，直接跳转
        if (!AppSettings.adsDisabled) {
        	initUmeng();
            Log.i("广告TAG", "开始初始化");
            // When the ad SDK already reports a successful init, the splash loads at once and
            // AdInitCallback is not created.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
                return;
            }

            // AdInitCallback calls loadSplashAd on success, or disables ads and calls goToMain on
            // failure.
            AdManager.init(new AdInitCallback(LauncherActivity.this));
        } else {
            goToMain();
        }
    }

    /**
     * Requests a 1080 by 1920 splash for the code id from AppSettings, allowing 3000 ms before
     * onTimeout; a loaded view replaces whatever mSplashContainer holds.
     */
    final void loadSplashAd() {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        splashAdNative = AdManager.getAdManager().createAdNative(this);

        //step3:创建开屏广告请求参数AdSlot
        String splashCodeId = AppSettings.getSplashCodeId();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashCodeId)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        splashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                //开屏广告加载失败
                Log.d("LauncherActivity", String.valueOf(errorMsg));
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                //开屏广告请求成功
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }

                View view = ad.getSplashView();
                // The splash is shown only while the container is bound and the activity is not
                // finishing; otherwise the main screen opens at once, though the listeners below
                // are still attached to the ad.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                	// adsDisabled is usually false on this path, since ads are only loaded when it
                	// was false.
                	if (AppSettings.adsDisabled) {
						mSplashContainer.setClickable(false);
						mSplashContainer.setEnabled(false);
						view.setClickable(false);
						view.setEnabled(false);
					}
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    
					mSplashContainer.setVisibility(View.VISIBLE);

                } else {
                    goToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        // Skipping and the end of the countdown both hand off to MainActivity; a
                        // click or a show only logs.
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });
                // Only download-type ads get this listener, which records the first active
                // progress in hasShow and ignores the other events.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                // Fires when no ad arrives within the 3000 ms given below.
                goToMain();
            }
        }, 3000);
    }

    /**
     * Built as a field, so it is bound to the main thread's looper and the delayed check runs
     * there.
     */
    private final Handler delayHandler = new Handler();

    /**
     * Every exit from requestConfig comes here, so the ad check starts one second after the config
     * answer or after the last failed retry.
     */
    private void delayedStart() {
        delayHandler.postDelayed(() -> checkAndInitAd(), 1000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the launcher is delivered with FLAG_ACTIVITY_BROUGHT_TO_FRONT it finishes at once,
        // skipping the config request, the ads and the main screen start.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The two AppSettings counters are zeroed on every fresh start, before the config request
        // begins.
        AppSettings.fullScreenCount = 0;
        AppSettings.videoCount = 0;
        requestConfig();
    }

    /**
     * Starts MainActivity and closes this screen; the finish override below drops the exit
     * animation.
     */
    final void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the window is
        // configured ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The splash view is detached from the container before the activity is torn down.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // A user who leaves during the delay does not get the main screen afterwards.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
