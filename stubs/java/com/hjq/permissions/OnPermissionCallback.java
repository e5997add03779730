// Stand-in for XXPermissions' result callback (not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Always called once the request is over; all = every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called after onGranted when something was denied; never = a denial is permanent. By default
     * nothing more is done, as onGranted has already reported the outcome.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
