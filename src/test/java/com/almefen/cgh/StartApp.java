/*
 * Launches StartActivity with a launcher intent against a local ConfigServer on port 18080 and an
 * OssServer on port 18081, both fed from files under stubs/data, and saves what the user would
 * see. After the main looper is drained, the activity's decor view is drawn into a bitmap and its
 * visible texts are collected; a dialog left showing is drawn centred over a dimmed layer and its
 * texts are appended. Native graphics mode and a fixed 360×640 dp xhdpi screen give real pixels at
 * a predictable size. The servers are stopped in a finally block so the ports are freed even if
 * launching fails.
 */
package com.almefen.cgh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almefen.cgh.activty.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ConfigServer;
import server.OssServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in servers, launches StartActivity as Android's
 * launcher would, and writes a screenshot and the visible texts of the screen shown to
 * target/start (or the folder given by -Dstart.out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        ConfigServer config = new ConfigServer(18080, Paths.get("stubs/data/config.json"));
        OssServer oss = new OssServer(18081, Paths.get("stubs/data/oss"));
        config.start();
        oss.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
            // Draining the looper lets posted work, such as a dialog shown after create, happen
            // before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The bitmap matches the decor view; at xhdpi (density 2) the 360×640 dp screen is
            // 720×1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            StringBuilder texts = new StringBuilder();
            collectTexts(screen, texts);
            // A dialog has its own window outside the activity's decor view, so it must be drawn
            // and read separately.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // 0x99000000 is black at about 60% opacity, dimming the screen behind the dialog.
                canvas.drawColor(0x99000000);
                // Offsets by half the size difference so the dialog lands in the middle of the
                // screen.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                collectTexts(window, texts);
            }
            File out = new File(System.getProperty("start.out", "target/start"));
            out.mkdirs();
            try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            Files.write(new File(out, "texts.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + out.getAbsolutePath()
                    + "/screen.png and texts.txt:\n" + texts);
        } finally {
            config.stop();
            oss.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Only shown, non-empty TextViews are written, so hidden views and blank labels stay out
        // of texts.txt.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
