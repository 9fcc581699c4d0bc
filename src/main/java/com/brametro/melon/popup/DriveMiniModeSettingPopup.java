package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brametro.melon.R;
import com.brametro.melon.utils.CompatUtils;

/**
 * Drive mini mode: the album-art bubble (DriveMiniModeService) shown over other apps while drive
 * mode runs in the background. The popup tells whether the system lets the app draw over other
 * apps; its right button (BUTTON_POSITIVE) opens the system screen where the user allows it.
 */
public class DriveMiniModeSettingPopup extends MelonTextPopup {

    private final Activity activity;

    public DriveMiniModeSettingPopup(Activity activity) {
        super(activity, 2);
        this.activity = activity;
        setTitleName(activity.getString(R.string.drive_mini_mode_title));
        setLeftBtnName(activity.getString(R.string.popup_cancel));
        setRightBtnName(activity.getString(R.string.drive_mini_mode_settings));
        setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE && CompatUtils.hasMarshmallow()) {
                    DriveMiniModeSettingPopup.this.activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + DriveMiniModeSettingPopup.this.activity.getPackageName())));
                }
            }
        });
    }

    /** The text follows the permission each time the popup shows, since the user may change it meanwhile. */
    @Override
    protected void onStart() {
        super.onStart();
        boolean allowed = !CompatUtils.hasMarshmallow() || Settings.canDrawOverlays(activity);
        setBodyMsg(activity.getString(allowed ? R.string.drive_mini_mode_on : R.string.drive_mini_mode_off));
    }
}
