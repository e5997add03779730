package com.almefen.cgh.util;

import android.app.Application;

import com.almefen.cgh.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP client that the app's requests go through, with the base URL of its API
 * server taken from the api_base_url setting.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    /**
     * Call once before any RxHttp request. Connect and read each time out after 10 s, and
     * api_base_url is the prefix for relative request paths.
     */
    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, app.getString(R.string.api_base_url));
    }
}
