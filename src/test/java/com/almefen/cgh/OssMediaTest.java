/*
 * Checks the screens fed by files on a local OssServer: the sticker tab's grid and its download
 * menu, the OSS video list with its playback, and the simple full-screen player. Each test starts
 * a server on port 18081 over a temporary folder, places files under its cgh/ directory with
 * put(), and stops the server afterwards. A MediaPlayer create listener collects every player the
 * app builds, so assertPlays can check the data source and state of the newest one. media()
 * registers a URL with ShadowMediaPlayer so the shadow player can prepare it, and download()
 * drives the sticker menu through to its toast, cancelling any activity result the app asks for on
 * the way.
 */
package com.almefen.cgh;

import static com.almefen.cgh.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almefen.cgh.activty.OssVideosActivity;
import com.almefen.cgh.activty.SimplePlayer;
import com.almefen.cgh.fragment.Tab2Fragment;
import com.almefen.cgh.util.oss.DownloadManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;

import server.OssServer;

@RunWith(RobolectricTestRunner.class)
public class OssMediaTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private OssServer oss;
    private MainActivity main;
    /**
     * One list per test instance; players are added in creation order, so the last entry is the
     * player started by the latest click.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAds(true);
        tmp.newFolder("cgh");
        // The server serves the temporary root, and every key is stored under its cgh/ folder,
        // which is why put() prefixes that directory.
        oss = new OssServer(18081, tmp.getRoot().toPath());
        oss.start();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
    }

    @After
    public void tearDown() {
        // Stopping frees port 18081 for the next test's server.
        oss.stop();
    }

    /**
     * Every key gets the same robot.png bytes whatever its extension, so an image or video key
     * only needs to exist and be readable.
     */
    private Path put(String key) throws Exception {
        Path p = tmp.getRoot().toPath().resolve("cgh/" + key);
        Files.createDirectories(p.getParent());
        return Files.copy(Paths.get("src/main/res/mipmap-xxhdpi/robot.png"), p);
    }

    private static String media(String url) {
        // Registers a 1000 ms duration with a preparation delay of 0 for that data source, so the
        // shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return url;
    }

    private void assertPlays(String url) {
        ShadowMediaPlayer last = shadowOf(players.get(players.size() - 1));
        assertEquals(toDataSource(url), last.getDataSource());
        // Playback starts after asynchronous preparation, so the state is polled instead of read
        // once.
        waitFor(() -> last.getState() == ShadowMediaPlayer.State.STARTED);
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    private Tab2Fragment tab2() {
        return (Tab2Fragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Tab2Fragment).findFirst().get();
    }

    private RecyclerView stickers(int count) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        RecyclerView list = tab2().requireView().findViewById(R.id.list);
        // Rows arrive after the listing is fetched from the server, so the test waits for the
        // exact file count.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    private String download(RecyclerView list, int i) {
        // Clearing toasts first means the wait below can only end on a toast raised by this
        // download.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        ArrayList<View> item = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, "下载", View.FIND_VIEWS_WITH_TEXT);
        // QMUI menu items take the tap on the row, not on its text view
        ((View) item.get(0).getParent()).performClick();
        // If the app asked for a result, such as a permission screen, answering RESULT_CANCELED
        // lets the flow go on to the app op check and the toast.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        if (asked != null) {
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        }
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void stickerTabListsBucketAndDownloadsIntoCacheAndPictures() throws Exception {
        // Only keys under image/表情包/1/ are placed, so the list should show exactly these two
        // files.
        Path a = put("image/表情包/1/a.png");
        put("image/表情包/1/b.png");
        RecyclerView list = stickers(2);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 2; i++) {
            ImageView iv = list.getChildAt(i).findViewById(R.id.iv);
            // Thumbnails load asynchronously from the server, so each cell is polled until its
            // drawable is set.
            waitFor(() -> iv.getDrawable() != null);
        }

        assertEquals("下载成功", download(list, 0));
        byte[] bytes = Files.readAllBytes(a);
        // A single download must leave identical bytes in two places: the app's voice cache
        // directory and the public Pictures folder.
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(App.getContext().getVoiceCacheDir(), "a.png")));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(bytes, Files.readAllBytes(new File(pictures, "a.png").toPath()));
    }

    @Test
    public void stickerDownloadSkipsExistingFileReportsFailureAndDeniedPermission() throws Exception {
        Path kept = put("image/表情包/1/x.png");
        Path gone = put("image/表情包/1/y.png");
        put("image/表情包/1/z.png");
        RecyclerView list = stickers(3);
        Tab2Fragment tab = tab2();
        // Two shows followed by one dismiss must leave no dialog visible, so dismissDialog closes
        // the loading dialog however often it was shown.
        tab.showLoadingDialog("");
        tab.showLoadingDialog("");
        tab.dismissDialog();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        // x.png is copied into the cache and then removed from the server, so the success below
        // can only come from reusing the cached file.
        File cached = new File(App.getContext().getVoiceCacheDir(), "x.png");
        cached.getParentFile().mkdirs();
        Files.copy(kept, cached.toPath());
        Files.delete(kept);
        // y.png is gone from the server and absent from the cache, which gives the failure toast.
        Files.delete(gone);

        assertEquals("下载成功", download(list, 0));
        assertEquals("下载失败", download(list, 1));
        // With the all-files app op set to MODE_ERRORED, the third download reports the permission
        // failure and writes nothing into the cache.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals("权限获取失败", download(list, 2));
        assertFalse(new File(App.getContext().getVoiceCacheDir(), "z.png").exists());
    }

    @Test
    public void ossVideosSortByNumberPlayFirstAndOtherRowAfterGate() throws Exception {
        // The numeric prefixes check ordering by number: a plain string sort would put 10.c before
        // 2.b, while the list must show a, b, c.
        String[] names = {"1.a.mp4", "2.b.mp4", "10.c.mp4"};
        for (String n : names) {
            put("video/demo/" + n);
            media(DownloadManager.getInstance().getUrl("video/demo/" + n));
        }
        OssVideosActivity act = Robolectric.buildActivity(OssVideosActivity.class,
                new Intent().putExtra("tag", "video/demo")).setup().get();
        RecyclerView list = act.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvTitle);
            // Row titles drop the number prefix and the extension, so "1.a.mp4" shows as "a".
            assertEquals("abc".substring(i, i + 1), row.getText().toString());
        }
        // The first video becomes the title and starts playing without a tap.
        assertEquals("a", title(act));
        assertPlays(DownloadManager.getInstance().getUrl("video/demo/1.a.mp4"));

        list.getChildAt(2).performClick();
        assertEquals("c", title(act));
        assertPlays(DownloadManager.getInstance().getUrl("video/demo/10.c.mp4"));
        list.getChildAt(0).performClick();
        assertPlays(DownloadManager.getInstance().getUrl("video/demo/1.a.mp4"));

        // A tag with no files still closes its loading dialog and shows an empty list.
        OssVideosActivity none = Robolectric.buildActivity(OssVideosActivity.class,
                new Intent().putExtra("tag", "video/demo2")).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void simplePlayerShowsTitlePlaysUrlAndBackLeavesFullScreenFirst() {
        String url = media("http://127.0.0.1:18081/cgh/v.mp4");
        SimplePlayer act = Robolectric.buildActivity(SimplePlayer.class,
                new Intent().putExtra("title", "片名").putExtra("url", url)).setup().get();
        assertEquals("片名", title(act));
        assertPlays(url);
        NiceVideoPlayer player = act.findViewById(R.id.video_player);
        // The player starts in full screen, so the first back press only leaves full screen and
        // the second one finishes the activity.
        assertTrue(player.isFullScreen());

        act.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
