package com.almefen.cgh.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Asks for consent to the user agreement and privacy policy until the user has agreed once.
 */
public final class PrivacyGate {
    /**
     * Tests write this file and key directly to skip the prompt. Renaming either one asks every
     * user for consent again.
     */
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface Callback {
        void onAgree();

        void onDisagree();
    }

    private PrivacyGate() {
    }

    /**
     * Returns false when consent was given before; otherwise shows the prompt, remembers an
     * agreement, calls back with the choice and returns true.
     */
    public static boolean check(Activity activity, Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // Neither back nor a tap outside closes the dialog, so it only ends through one of the two
        // actions.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》。我们会按照政策使用您的录音和存储权限，用于录音、变声和保存作品。")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    // Disagreeing stores nothing, so the prompt comes back on the next check.
                    callback.onDisagree();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply writes to disk later, but the next getBoolean already sees true.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    callback.onAgree();
                })
                .show();
        // true means the answer arrives later through callback.
        return true;
    }
}
