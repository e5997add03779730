/*
 * Drives the "Me" tab and the screens it opens under Robolectric, checking which activity and
 * "type" extra each row starts, which views the About screen hides, the feedback form's single
 * choice and empty-text check, and what PrivacyActivity and WebActivity load and show. WebView
 * scripts are caught by the JsLog shadow, registered through @Config so every WebView in these
 * tests records its scripts into one static list. Each test builds activities through open(),
 * which runs the full lifecycle, and taps through tap(), which drains the main looper so posted
 * work such as activity starts and toasts has happened before any assertion.
 */
package com.almefen.cgh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.almefen.cgh.activty.*;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeScreensTest.JsLog.class)
public class MeScreensTest {
    // Keeps every script, not only the last.
    @Implements(WebView.class)
    public static class JsLog extends ShadowWebView {
        /**
         * Static and shared by every WebView in the test process, so a test must clear it before
         * the step it checks, as the privacy test does on each loop pass.
         */
        static final List<String> js = new ArrayList<>();

        /**
         * Records the script first and then delegates, so ShadowWebView keeps its own handling of
         * the script and callback as well.
         */
        @Implementation
        protected void evaluateJavascript(String s, ValueCallback<String> cb) {
            js.add(s);
            super.evaluateJavascript(s, cb);
        }
    }

    @Before
    public void closeAds() {
        // Runs before each test so every screen is built after TestSupport.resetAds(true).
        TestSupport.resetAds(true);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without draining the main looper, work posted by the click handler would not have run,
        // and getNextStartedActivity or the latest toast could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() carries the activity through create, start and resume, so views are laid out and
        // click listeners are attached.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    @Test
    public void meTabOpensItsScreensAndAboutShowsVersionOnly() {
        MainActivity main = open(MainActivity.class, new Intent());
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The three arrays run in parallel by row, so PrivacyActivity is expected twice with types
        // 0 and 1; -1 matches getIntExtra's default, so those rows must send no "type" extra, or
        // send -1.
        int[] ids = {R.id.feedback, R.id.yinsi, R.id.xieyi, R.id.about, R.id.myProduct};
        Class<?>[] to = {FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class,
                AboutActivity.class, MyProductActivity.class};
        int[] types = {-1, 0, 1, -1, -1};
        Intent[] s = new Intent[5];
        for (int i = 0; i < 5; i++) {
            tap(main, ids[i]);
            s[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(to[i].getName(), s[i].getComponent().getClassName());
            assertEquals(types[i], s[i].getIntExtra("type", -1));
        }
        // After the five taps the queue of started activities is empty, so each row starts exactly
        // one activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Reuses the intent the About row sent, so the screen is opened just as the Me tab would
        // open it.
        AboutActivity a = open(AboutActivity.class, s[3]);
        assertEquals("V1.4", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
        for (int id : new int[]{R.id.tvKefu, R.id.tvDesc, R.id.qqlayout, R.id.title1, R.id.title2}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void feedbackKeepsOneCategoryAndNeedsText() {
        FeedbackActivity a = open(FeedbackActivity.class, new Intent());
        int[] q = {R.id.q1, R.id.q2, R.id.q3};
        assertTrue(a.findViewById(q[0]).isSelected());
        // Picking 2, then 1, then 0 moves the selection away from the preselected first item and
        // back, so each tap must both select its item and clear the other two.
        for (int pick : new int[]{2, 1, 0}) {
            tap(a, q[pick]);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == pick, a.findViewById(q[i]).isSelected());
            }
        }
        // Submitting with an empty input only shows a toast and leaves the activity open; only the
        // second submit, with text, finishes it.
        tap(a, R.id.submit);
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.input)).setText("声音太小");
        tap(a, R.id.submit);
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // A fresh activity checks that the top bar's back button finishes the screen without
        // submitting.
        tap(a = open(FeedbackActivity.class, new Intent()), R.id.qmui_topbar_item_left_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyShowsPageOfItsTypeAndFillsNamesOnLoad() {
        // Both arrays are indexed by the "type" extra: 0, 1 and 2 pick the title and the asset
        // page.
        String[] titles = {"隐私政策", "用户协议", "购买须知"}, pages = {"privacy_policy", "user_agreement", "vip"};
        for (int type = 0; type < 3; type++) {
            JsLog.js.clear();
            PrivacyActivity a = open(PrivacyActivity.class, new Intent().putExtra("type", type));
            WebView view = a.findViewById(R.id.webView);
            ShadowWebView web = shadowOf(view);
            assertEquals(titles[type], title(a));
            assertEquals("file:///android_asset/" + pages[type] + ".html", web.getLastLoadedUrl());
            // No script runs before the page has finished loading, so the names are only filled
            // once the page exists.
            assertTrue(JsLog.js.isEmpty());
            // Robolectric's WebView does not load pages, so the test calls the client's
            // onPageFinished itself to set off the script step.
            web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
            // Exactly two scripts are expected, setCompany before textModify, each quoting a
            // string resource.
            assertEquals(Arrays.asList("setCompany('" + a.getString(R.string.companyname) + "')",
                    "textModify('" + a.getString(R.string.app_name) + "')"), JsLog.js);
        }
    }

    @Test
    public void webLoadsUrlUnderTitleAndClosesWithoutUrl() {
        String url = "https://example.com/";
        WebActivity a = open(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", "帮助"));
        assertEquals("帮助", title(a));
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // Without a "title" extra the top bar falls back to the fixed default title.
        assertEquals("详情", title(open(WebActivity.class, new Intent().putExtra("url", url))));
        // An empty url makes the activity finish during setup instead of showing a blank page.
        assertTrue(open(WebActivity.class, new Intent().putExtra("url", "")).isFinishing());
    }
}
