/*
 * Robolectric tests of the home grid and of a pack's voice list, each starting from
 * TestSupport.resetAds(true). openP1 registers three one-second clips with ShadowMediaPlayer,
 * records every MediaPlayer the app creates in players, and opens the voice list for tag p1. The
 * tests then tap rows and check playback, the highlighted title, the started intents and when an
 * ad dialog appears.
 */
package com.almefen.cgh;

import static com.almefen.cgh.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.almefen.cgh.activty.VoiceListActivity;
import com.almefen.cgh.ads.*;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Asset path of the p1 clips; %d takes 1 to 3, so row i plays p1_(i+1).wav.
     */
    private static final String CLIP = "file:///android_asset/voice/p1_%d.wav";
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<VoiceListActivity> voiceList;

    @Before
    public void closeAds() {
        TestSupport.resetAds(true);
    }

    private static TextView title(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.title);
    }

    private static BitmapDrawable cover(RecyclerView list, int i) {
        return (BitmapDrawable) ((ImageView) list.getChildAt(i).findViewById(R.id.iv)).getDrawable();
    }

    /**
     * Idles the main looper after the click so the work the click posts has run before the checks.
     */
    private static void tap(RecyclerView list, int i) {
        list.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView openP1() {
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        for (int i = 1; i <= 3; i++) {
            // Media info with a duration of 1000 ms lets the shadow player accept each clip path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format(CLIP, i)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        voiceList = Robolectric.buildActivity(VoiceListActivity.class, new Intent()
                .putExtra("title", "搞笑配音").putExtra("tag", "p1")).setup();
        RecyclerView list = voiceList.get().findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    /**
     * Native graphics so the cover bitmaps hold real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsPacksFromAssetAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        waitFor(() -> cover(list, 0) != null && cover(list, 1) != null && cover(list, 2) != null);
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"搞笑配音", "游戏语音", "日常问候"}[i], title(list, i).getText().toString());
            // Pixel (20, 20) of each cover must have that pack's colour.
            assertEquals(new int[]{0xFFFF7043, 0xFF42A5F5, 0xFF66BB6A}[i], cover(list, i).getBitmap().getPixel(20, 20));
        }
        // Tapping the second pack opens the voice list with that pack's title and tag p2.
        tap(list, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("游戏语音", next.getStringExtra("title"));
        assertEquals("p2", next.getStringExtra("tag"));
    }

    @Test
    public void voiceListPlaysTappedClipAndMovesTheMark() {
        RecyclerView list = openP1();
        VoiceListActivity a = (VoiceListActivity) list.getContext();
        String[] clips = {"哈哈大笑", "你在干嘛", "笑死我了"};
        for (int pick : new int[]{1, 2}) {
            tap(list, pick);
            // The latest player is the one this tap created; for row 1 it holds p1_2.wav.
            ShadowMediaPlayer p = shadowOf(players.get(players.size() - 1));
            assertEquals(DataSource.toDataSource(String.format(CLIP, pick + 1)), p.getDataSource());
            assertTrue(p.isReallyPlaying());
            for (int i = 0; i < 3; i++) {
                assertEquals(clips[i], title(list, i).getText().toString());
                // Only the tapped row's title is red; the other titles are black.
                assertEquals(i == pick ? 0xFFFF0000 : 0xFF000000, title(list, i).getCurrentTextColor());
            }
        }
        // The first tap's player has reached END once the second tap replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        a.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(a.isFinishing());
        // Destroying the screen also ends the player that was still in use.
        voiceList.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void seventhTapAsksForAdOnlyWhenAdsAreOpen() {
        AdManager.init(null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = openP1();
        for (int i = 0; i < 13; i++) {
            // The first seven taps run with ads off and the next six with ads on; no dialog
            // appears during all thirteen.
            AppSettings.adsDisabled = i < 7;
            tap(list, i % 3);
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The fourteenth tap, with ads still on, counts one full-screen ad and shows its dialog.
        tap(list, 0);
        assertEquals(1, AppSettings.fullScreenCount);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
