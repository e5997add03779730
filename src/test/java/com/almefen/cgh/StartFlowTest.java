/*
 * Follows the first start of the app: StartActivity shows a consent prompt, agreeing leads to
 * LauncherActivity, which then starts MainActivity, and a second start skips the prompt and
 * finishes at once. Settings come from a ConfigServer that TestSupport builds in a temporary
 * folder, and follow() checks each started activity before building it. The config server is
 * stopped after the test whether or not it failed.
 */
package com.almefen.cgh;

import static com.almefen.cgh.TestSupport.clickText;
import static com.almefen.cgh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.almefen.cgh.activty.LauncherActivity;
import com.almefen.cgh.activty.StartActivity;
import com.almefen.cgh.ads.AppSettings;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ConfigServer server;

    @After
    public void stopServer() {
        // The server may not have been created if the test failed early.
        if (server != null) {
            server.stop();
        }
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the next activity started by from is the expected class, then builds it
        // through the full lifecycle.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void firstStartAsksConsentThenGoesToMainAndLaterStartsSkipThePrompt() throws Exception {
        TestSupport.resetAds(false);
        server = TestSupport.configServer(tmp.getRoot().toPath(), "1.4");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        clickText(prompt.getWindow().getDecorView(), "同意");
        LauncherActivity launcher = follow(start, LauncherActivity.class);
        // LauncherActivity starts the next screen asynchronously, so the test peeks until an
        // intent is queued.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // After consent and the config fetch, ads end up disabled, so the main screen's banner
        // container stays empty.
        assertTrue(AppSettings.adsDisabled);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        assertEquals(4, ((QMUITabSegment) main.get().findViewById(R.id.tabs)).getTabCount());
        assertEquals(0, ((FrameLayout) main.get().findViewById(R.id.bannerView)).getChildCount());
        main.destroy();

        StartActivity again = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup().get();
        // The same prompt object is checked because consent is stored and the second start should
        // show no new prompt.
        assertFalse(prompt.isShowing());
        // The second start finishes right away and hands over to LauncherActivity.
        assertTrue(again.isFinishing());
        follow(again, LauncherActivity.class);
    }
}
