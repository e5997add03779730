/*
 * Entry screen that asks PrivacyGate whether consent must be shown. If check returns false it goes
 * straight to LauncherActivity; otherwise the callback opens LauncherActivity on agreement or just
 * finishes on refusal.
 */
package com.almefen.cgh.activty;

import android.content.Intent;

import com.almefen.cgh.R;
import com.almefen.cgh.base.BaseActivity;
import com.almefen.cgh.view.PrivacyGate;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        if (!PrivacyGate.check(this, new PrivacyGate.Callback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
