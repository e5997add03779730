package com.almefen.cgh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers for the voice cache: saving a copy to the device, sharing, deleting and sizes.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Copies file into the device's public Pictures folder under name and lets the media scanner
     * index it; returns false when the copy fails.
     */
    public static boolean saveFile(Context context, File file, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(dir, name);
        // When the folder is missing and cannot be created, nothing is written and false is
        // returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams on every path, including a failed read or write.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Null MIME types let the scanner infer the type from the extension. The scan runs
        // asynchronously, so true comes back before it ends.
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
        return true;
    }

    /**
     * Opens Android's share sheet for the file, handed out through the app's FileProvider.
     */
    public static void shareFile(Activity activity, String path) {
        // The authority must match the provider declared for this package plus ".fileprovider".
        // Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * False both when nothing exists at path and when the delete itself fails.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The file's length in bytes, or 0 when it does not exist.
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /**
     * Formats a byte count with one decimal in the largest fitting unit, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        // Zero and negative counts also land here, e.g. 0 gives "0B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // GB is the top unit, e.g. 2^40 bytes gives 2^30 KB, then 2^20 MB, then "1024.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot in any device language. Rounding can reach
        // the unit's limit, e.g. 1048575 bytes gives "1024.0KB".
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
