// Stand-in for XXPermissions' permission request builder (not served by any registry): checks
// the permissions and requests the missing ones through the activity's ActivityResultRegistry
// (runtime ones first, then the all-files-access settings screen).
package com.hjq.permissions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class XXPermissions {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger KEYS = new AtomicInteger();
    private static boolean checkMode;

    private final ComponentActivity activity;
    private final List<String> requested = new ArrayList<>();
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private boolean never;

    private XXPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public static void setCheckMode(boolean check) {
        checkMode = check;
    }

    /**
     * Only a ComponentActivity is accepted here, because requests go through its
     * ActivityResultRegistry; the library also offers with() for a Context or a Fragment.
     */
    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!requested.contains(p)) {
                requested.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Check mode here only rejects an empty request. The library's check mode also verifies
        // things such as whether the requested permissions are declared in the manifest.
        if (checkMode && requested.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        granted.clear();
        denied.clear();
        never = false;
        List<String> runtime = new ArrayList<>();
        boolean special = false;
        for (String p : requested) {
            if (isGranted(p)) {
                granted.add(p);
            } else if (isSpecial(p)) {
                special = true;
            } else {
                runtime.add(p);
            }
        }
        Runnable next = special ? () -> requestSpecial(callback) : () -> finish(callback);
        if (runtime.isEmpty()) {
            next.run();
            return;
        }
        String[] names = new String[runtime.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = runtimeName(runtime.get(i));
        }
        launch(new ActivityResultContracts.RequestMultiplePermissions(), names, result -> {
            for (String p : runtime) {
                if (Boolean.TRUE.equals(result.get(runtimeName(p)))) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimeName(p));
                }
            }
            next.run();
        });
    }

    private static boolean isSpecial(String p) {
        return MANAGE.equals(p) && Build.VERSION.SDK_INT >= 30;
    }

    /** The runtime permission checked for p (all-files access is plain write access below 30). */
    private static String runtimeName(String p) {
        return MANAGE.equals(p) && Build.VERSION.SDK_INT < 30 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p;
    }

    private boolean isGranted(String p) {
        return isSpecial(p) ? allFilesAccess()
                : ContextCompat.checkSelfPermission(activity, runtimeName(p)) == PackageManager.PERMISSION_GRANTED;
    }

    /** Environment.isExternalStorageManager() on the primary external storage, named explicitly. */
    private static boolean allFilesAccess() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    private void requestSpecial(OnPermissionCallback callback) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        launch(new ActivityResultContracts.StartActivityForResult(), intent, result -> {
            (allFilesAccess() ? granted : denied).add(MANAGE);
            finish(callback);
        });
    }

    /** One request through the registry; the callback is unregistered once its result is in. */
    private <I, O> void launch(ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> then) {
        List<ActivityResultLauncher<I>> self = new ArrayList<>();
        self.add(activity.getActivityResultRegistry().register("XXPermissions#" + KEYS.incrementAndGet(), contract,
                result -> {
                    self.get(0).unregister();
                    then.onActivityResult(result);
                }));
        self.get(0).launch(input);
    }

    private void finish(OnPermissionCallback callback) {
        // This is called even when nothing was granted, with an empty list and all set to false.
        // In the library, onGranted comes only when at least one permission was granted.
        callback.onGranted(new ArrayList<>(granted), granted.size() == requested.size());
        if (!denied.isEmpty()) {
            callback.onDenied(new ArrayList<>(denied), never);
        }
    }
}
