/*
 * Exercises the voice recorder tab end to end: recording a known set of samples through
 * ShadowAudioRecord, applying an effect, saving as a WAV file with a LitePal MyProduct row,
 * deleting the take, the no-take and permission-denied paths, and the "my works" list that plays,
 * deletes and shares saved files. open() builds MainActivity on a chosen pager tab, optionally
 * granting the recording and storage permissions, and waits for the voice cache directory to
 * exist. record() feeds the take once, toggles recording on and off around the optional during
 * hook, and returns the raw .pcm file; save() then reads the newest product's WAV back as
 * little-endian bytes for the header checks.
 */
package com.almefen.cgh;

import static com.almefen.cgh.TestSupport.clickText;
import static com.almefen.cgh.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.cgh.activty.MyProductActivity;
import com.almefen.cgh.entity.MyProduct;
import com.almefen.cgh.fragment.VoiceChangeFragment;
import com.almefen.cgh.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Six 16-bit samples, including both extremes, so a take is 12 bytes of PCM and its WAV is 44
     * + 12 = 56 bytes.
     */
    private static final short[] TAKE = {1, -2, 300, Short.MIN_VALUE, Short.MAX_VALUE, 0x1234};
    private static final String NO_TAKE = "您还没有录音，请先录音";
    private MainActivity main;
    /**
     * Runs between the first read and the stop tap; the default does nothing, and a new instance
     * per test resets it.
     */
    private Runnable during = () -> { };

    private static File dir() {
        return new File(App.getContext().getVoiceCacheDir());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(int tab, boolean grant) {
        TestSupport.resetAds(true);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                    "android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab);
        idle();
        // The fragment creates the cache directory asynchronously, and record() lists it for the
        // .pcm file.
        waitFor(() -> dir().exists());
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private File record() {
        return record(TAKE);
    }

    private File record(short[] take) {
        AtomicBoolean read = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                // Only the first read delivers the take; later reads return 0, so the .pcm file
                // holds exactly take.length samples however often the recorder polls.
                if (read.getAndSet(true)) {
                    return 0;
                }
                System.arraycopy(take, 0, b, off, take.length);
                return take.length;
            }
        });
        View button = main.findViewById(R.id.record);
        tap(R.id.record);
        // The record button animates only while recording, so its animation marks both the start
        // and, once cleared, the end.
        assertNotNull(button.getAnimation());
        // Waiting for the read before stopping makes sure the samples reached the recorder thread.
        waitFor(read::get);
        during.run();
        tap(R.id.record);
        waitFor(() -> button.getAnimation() == null);
        File pcm = dir().listFiles((d, n) -> n.endsWith(".pcm"))[0];
        // Two bytes per sample: TAKE gives 6 × 2 = 12 bytes.
        assertEquals(take.length * 2, pcm.length());
        return pcm;
    }

    private ByteBuffer save() throws Exception {
        tap(R.id.saveVoice);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<MyProduct> rows = LitePal.findAll(MyProduct.class);
        // The newest row is the last one LitePal returns, and its path is the WAV just written.
        File wav = new File(rows.get(rows.size() - 1).getFilePath());
        return ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int bg(View v) {
        // Returns the resource id the view's background was inflated from, which tells whether the
        // effect button looks selected.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void recordedTakeWithEffectIsSavedAsWavAndProduct() throws Exception {
        open(1, true);
        record();
        // Reads the private timerExecutor by reflection to check that stopping the recording also
        // shut down the timer.
        Field timer = VoiceChangeFragment.class.getDeclaredField("timerExecutor");
        timer.setAccessible(true);
        assertTrue(((ExecutorService) timer.get(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VoiceChangeFragment).findFirst().get())).isShutdown());
        View luoli = main.findViewById(R.id.luoli);
        tap(R.id.luoli);
        assertEquals(R.mipmap.voice_checkbg, bg(luoli));
        ByteBuffer wav = save();

        byte[] b = wav.array();
        // Concatenates the RIFF tag at offset 0, "WAVEfmt " at 8 to 15 and the data tag at 36.
        assertEquals("RIFFWAVEfmt data", new String(b, 0, 4) + new String(b, 8, 8) + new String(b, 36, 4));
        int data = TAKE.length * 2;
        // File length is the 44-byte header plus 12 data bytes, so 56.
        assertEquals(44 + data, b.length);
        // The RIFF size counts everything after its first 8 bytes: 36 + 12 = 48.
        assertEquals(36 + data, wav.getInt(4));
        // Standard PCM fmt fields: chunk size 16, format 1 (PCM), one channel.
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        // The sample rate written for the luoli effect, 41000; the byte rate at 28 is rate ×
        // channels × 2 bytes, so 41000 × 1 × 2 = 82000.
        assertEquals(41000, wav.getInt(24));
        assertEquals(82000, wav.getInt(28));
        // Block align 2 and 16 bits per sample, matching mono 16-bit data.
        assertEquals(2, wav.getShort(32));
        assertEquals(16, wav.getShort(34));
        assertEquals(data, wav.getInt(40));
        for (int i = 0; i < TAKE.length; i++) {
            // Samples are written unchanged, so every short, including Short.MIN_VALUE and
            // Short.MAX_VALUE, comes back as recorded.
            assertEquals(TAKE[i], wav.getShort(44 + 2 * i));
        }
        MyProduct row = LitePal.findAll(MyProduct.class).get(0);
        File file = new File(row.getFilePath());
        assertEquals(dir(), file.getParentFile());
        assertEquals(file.getName(), row.getTitle());
        // The size string comes from formatSize on the 56-byte file, which stays below 1024 and so
        // prints as plain bytes.
        assertEquals("56B", row.getFileSizeStr());
        assertEquals(R.mipmap.luoli, row.getImgResId());

        // After saving, the effect button loses its selected background.
        assertEquals(R.mipmap.voice_bg, bg(luoli));
        // A save consumes the take, so picking an effect again only gives the no-take toast.
        tap(R.id.luoli);
        assertEquals(NO_TAKE, ShadowToast.getTextOfLatestToast());

        // A second, shorter take of 3 samples saves as 44 + 3 × 2 = 50 bytes, so nothing of the
        // first take is carried over.
        record(new short[]{5, 6, 7});
        assertEquals(44 + 6, save().array().length);
    }

    @Test
    public void eachEffectSavesAtItsSampleRateWithItsIcon() throws Exception {
        open(1, true);
        int[] ids = {R.id.yuansheng, R.id.luoli, R.id.dashu, R.id.jingsong, R.id.gaoguai, R.id.kongling, R.id.robot, R.id.slow};
        // Rates run parallel to ids and icons; the header's sample rate at offset 24 must match
        // each effect's rate.
        int[] rates = {11025, 41000, 6050, 5000, 22050, 30000, 8500, 6050};
        int[] icons = {R.mipmap.yuansheng, R.mipmap.luoli, R.mipmap.dashu, R.mipmap.jingsong, R.mipmap.gaoguai,
                R.mipmap.kongling, R.mipmap.robot, R.mipmap.slow};
        for (int i = 0; i < ids.length; i++) {
            record();
            tap(ids[i]);
            assertEquals(rates[i], save().getInt(24));
            // Row i belongs to the i-th save because rows accumulate in save order.
            assertEquals(icons[i], LitePal.findAll(MyProduct.class).get(i).getImgResId());
        }
    }

    @Test
    public void deleteAsksThenRemovesTakeAndResetsTimer() {
        open(1, true);
        TextView time = main.findViewById(R.id.time);
        // Waiting until the timer has moved off 00:00:00 makes the reset after deletion
        // observable.
        during = () -> waitFor(() -> !time.getText().toString().equals("00:00:00"));
        File pcm = record();
        tap(R.id.delVoice);
        // Cancel in the confirmation dialog keeps the .pcm file; only confirm deletes it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(pcm.exists());
        tap(R.id.delVoice);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertFalse(pcm.exists());
        assertEquals("00:00:00", time.getText().toString());
        // After deletion there is no take, so saving falls back to the no-take toast.
        tap(R.id.saveVoice);
        assertEquals(NO_TAKE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTakeOrPermissionOnlyToastsAndRetryAsksAgain() {
        open(1, false);
        // Clearing recorded dialogs lets the check below prove that none of these taps opened a
        // dialog.
        ShadowDialog.reset();
        for (int id : new int[]{R.id.robot, R.id.saveVoice, R.id.delVoice}) {
            ShadowToast.reset();
            tap(id);
            assertEquals(NO_TAKE, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(0, LitePal.findAll(MyProduct.class).size());

        tap(R.id.record);
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, so the fragment reports the permission failure
        // and never starts recording.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.record).getAnimation());
        tap(R.id.record);
        // A second tap issues a new permission request instead of remembering the refusal.
        assertNotSame(req, shadowOf(main).getLastRequestedPermission());
    }

    /**
     * Searches the tree depth first and clicks the parent of every TextView whose text matches,
     * since the menu row takes the tap rather than its text.
     */
    private static void tapItem(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            ((View) v.getParent()).performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapItem(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void myWorksListsPlaysDeletesAndShares() throws Exception {
        open(3, false);
        File a = new File(dir(), "1.wav");
        File b = new File(dir(), "2.wav");
        for (File f : new File[]{a, b}) {
            // Four zero bytes give each file a size matching its "4B" row.
            Files.write(f.toPath(), new byte[4]);
            new MyProduct(f.getName(), f.getPath(), "4B", R.mipmap.robot).save();
        }
        tap(R.id.myProduct);
        Intent next = shadowOf(main).getNextStartedActivity();
        MyProductActivity works = Robolectric.buildActivity(MyProductActivity.class, next).setup().get();
        RecyclerView list = works.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("2.wav", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // Every data source gets a default MediaInfo, so any file path can be prepared and
        // started.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((mp, s) -> player.set(s));
        // Tapping the row's icon plays that row's file at once.
        list.getChildAt(0).findViewById(R.id.iv).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
        assertEquals(DataSource.toDataSource(a.getPath()), player.get().getDataSource());

        list.getChildAt(0).performClick();
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Deleting removes the row from the list, the file from disk and the row from LitePal,
        // leaving only 2.wav.
        waitFor(() -> list.getChildCount() == 1);
        assertFalse(a.exists());
        List<MyProduct> rows = LitePal.findAll(MyProduct.class);
        assertEquals(1, rows.size());
        assertEquals("2.wav", rows.get(0).getTitle());

        list.getChildAt(0).performClick();
        tapItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose stream is a FileProvider
        // content URI for the file.
        Intent chooser = shadowOf(works).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.almefen.cgh.fileprovider/vc/2.wav"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void formatSizeSwitchesUnitAt1024() {
        // Sizes below 1024 print as whole bytes; from 1024 up each unit step divides by 1024 and
        // prints one decimal.
        assertEquals("1023B", FileUtils.formatSize(1023));
        assertEquals("1.0KB", FileUtils.formatSize(1024));
        assertEquals("1.0MB", FileUtils.formatSize(1L << 20));
        assertEquals("1.0GB", FileUtils.formatSize(1L << 30));
        // GB is the largest unit, so 2^40 bytes shows as 1024.0GB.
        assertEquals("1024.0GB", FileUtils.formatSize(1L << 40));
    }
}
