/*
 * Shows one of three bundled HTML pages in a WebView with a matching top bar title, picked by the
 * integer "type" extra that start() puts in the intent. JavaScript is enabled so that, once a page
 * finishes loading, its setCompany and textModify functions can be called with the company name
 * and app name string resources.
 */
package com.almefen.cgh.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, so the privacy policy is the default.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each name is placed between single quotes in the script text; the empty
                // callbacks discard any result.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // Example: type 1 matches neither 0 nor 2 and falls through to the user agreement, as does
        // any other value.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The back image is registered under the topbar_right_btn id although it sits on the left.
        topBar.addLeftImageButton(R.mipmap.login_backicon,
                R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Callers pass 0 for the privacy policy, 2 for the purchase notes and any other value for the
     * user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
