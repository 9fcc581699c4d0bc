/*
 * Callbacks that PermissionHelper invokes once a permission request completes.
 */
package com.brametro.melon.permission;

public interface PermissionListener {
    void onRequestPermissionsSuccess();
    void onRequestPermissionsFail();
}
