package com.brametro.melon.permission;

import android.Manifest;

/**
 * Runtime permissions the app asks for, as the permission strings that PermissionHelper checks.
 * PERMISSION_1 to PERMISSION_5 follow the bits 0x01 to 0x10 of
 * PermissionSupportActivity.checkAndShowPermissionDialog.
 */
public class PermissionType {
    public static final String GPS = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String SMS = Manifest.permission.READ_SMS;

    public static final String PERMISSION_1 = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_3 = GPS;
    public static final String PERMISSION_4 = SMS;
    public static final String PERMISSION_5 = Manifest.permission.READ_CONTACTS;
}
