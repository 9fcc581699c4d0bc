/*
 * Static helpers for Android runtime permissions: a caller registers a PermissionListener with
 * setListener, and onRequestPermissionsResult later reports success or failure to it. The static
 * field holds one listener at a time, so each call to setListener replaces the last. Below the API
 * level checks, every permission counts as granted.
 */
package com.brametro.melon.permission;

import android.content.Context;
import android.os.Build;

import com.brametro.melon.utils.CompatUtils;

import java.util.ArrayList;

public class PermissionHelper {
	private static final int LOLLIPOP_MR1_SDK = 22;
    private static PermissionListener listener = null;

    /**
     * Does nothing when no listener is set; requestCode and permissions are not read, and only
     * grantResults decides which callback runs.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listener == null) {
            return;
        }
        // An empty grantResults array means the request was interrupted and calls onRequestPermissionsFail.
        if (grantResults != null && grantResults.length > 0 && PermissionHelper.allGranted(grantResults)) {
            listener.onRequestPermissionsSuccess();
        } else {
            listener.onRequestPermissionsFail();
        }
    }

    public static void setListener(PermissionListener listener) {
        PermissionHelper.listener = listener;
    }

    public static void addPermission(ArrayList<String> permissionsList, String permission) {
        permissionsList.add(permission);
    }

    public static void addPermissions(ArrayList<String> permissionsList, String[] permissions) {
        int i;
        for (i = 0; i < permissions.length; i++) {
            permissionsList.add(permissions[i]);
        }
    }

    public static boolean isAboveLollipopMr1() {
        // Strictly above 22, so API 23 and later return true and API 22 returns false.
        if (Build.VERSION.SDK_INT > LOLLIPOP_MR1_SDK) {
            return true;
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission returns 0 for granted, so any other value means denied; below
        // Marshmallow the method returns true without checking.
        if (PermissionHelper.isMarshmallowSupported() && context.checkSelfPermission(permission) != 0) {
            return false;
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        int length;
        int i;
        // Gated by isAboveLollipopMr1, not isMarshmallowSupported; returns false at the first
        // permission not granted, and true for an empty array.
        if (PermissionHelper.isAboveLollipopMr1()) {
            length = permissions.length;
            for (i = 0; i < length; i++) {
                if (context.checkSelfPermission(permissions[i]) == 0) continue;
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * An empty array returns true, which is why onRequestPermissionsResult checks the length
     * first.
     */
    public static boolean allGranted(int[] grantResults) {
        int length = grantResults.length;
        int i = 0;
        while (i < length) {
            if (grantResults[i] != 0) {
                return false;
            }
            ++i;
        }
        return true;
    }

    public static boolean isMarshmallowSupported() {
        return CompatUtils.hasMarshmallow();
    }
}
