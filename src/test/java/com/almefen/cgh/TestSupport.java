package com.almefen.cgh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almefen.cgh.ads.AdManager;
import com.almefen.cgh.ads.AppSettings;
import com.almefen.cgh.ads.BannerManager;
import com.almefen.cgh.ads.BaseActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ConfigServer;

/**
 * Shared steps of the tests: waiting for work that crosses threads, and the config server.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock, 15 s from now, so a condition that never holds fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Advancing the main looper 10 ms runs tasks other threads have posted to it, and the
            // real sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, tasks already due on the main looper still run, so callbacks
        // queued by the same work have happened before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the config server on the port the api_base_url setting names, with one entry. */
    public static ConfigServer configServer(Path dir, String channelValue) throws IOException {
        Path file = dir.resolve("config.json");
        // channelValue is put into the JSON as it is, so it must not contain a quote or a
        // backslash.
        Files.write(file, ("{\"" + AppSettings.getConfigKey() + "\": {\"huawei\": \"" + channelValue + "\"}}")
                .getBytes(StandardCharsets.UTF_8));
        ConfigServer server = new ConfigServer(18080, file);
        server.start();
        return server;
    }

    /** Taps the first view under root that shows exactly this text. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View findText(View root, String text) {
        // The match is exact and case-sensitive for any CharSequence the TextView holds. The
        // search is depth-first in child order, so the first match in that order is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Static ad state lives as long as the process; each test starts from the app's defaults, with
     * the ad SDK (and its stand-in) not yet set up.
     */
    public static void resetAds(boolean disabled) {
        try {
            // These private fields are looked up by name, so renaming any of them makes every test
            // fail here with an AssertionError.
            Field initialized = AdManager.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.set(null, false);
            Field instance = BannerManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field sdk = TTAdSdk.class.getDeclaredField("initSuccess");
            sdk.setAccessible(true);
            sdk.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The remaining ad state is public static, so it is set directly: both counters go back to
        // zero and the ads switch takes the given value.
        BaseActivity.pendingAdOwner = null;
        AppSettings.adsDisabled = disabled;
        AppSettings.videoCount = 0;
        AppSettings.fullScreenCount = 0;
    }
}
