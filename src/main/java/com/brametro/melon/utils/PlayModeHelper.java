package com.brametro.melon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.brametro.melon.resources.R;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayMode;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.popup.PopupHelper;
import com.brametro.melon.popup.PopupOrientationInterface;

import java.util.List;

public class PlayModeHelper {
	private static final String TAG = "PlayModeHelper";

	/**
	 * Posts the MODE_RELEASE bus event. Use the three-argument form to skip it.
	 */
	public static void releaseSectionRepeatMode(Context context, Playlist playlist) {
		releaseSectionRepeatMode(context, playlist, true);
	}
	
	public static void releaseSectionRepeatMode(Context context, Playlist playlist, boolean isPostBusEvent) {
		final List sectionRepeatList = playlist.getSectionRepeatList();
		// A null list counts as empty, so the toast only appears when a section repeat was
		// actually set.
		final int sectionRepeatSize = sectionRepeatList == null ? 0 : playlist.getSectionRepeatList().size();
		if ( sectionRepeatSize > 0 ) {
			ToastManager.show(R.string.section_repeat_mode_release_toast);
        }
		// This clears the section always, even when none was set, so the state is reset whether or
		// not the toast showed.
		playlist.setSectionRepeatOn(-1, -1);
		
		if ( isPostBusEvent ) {
			EventBusHelper.post(EventPlayMode.MODE_RELEASE);
		}
		
		// This broadcast goes out whether or not the bus event was posted, so receivers outside
		// the bus still hear of the change.
		Intent intent = new Intent("com.brametro.melon.intent.action.playback.playmode");
		context.sendBroadcast(intent);
	}
	

	/**
	 * Only shows the prompt and returns the popup. Clicks go to l, and nothing is released here.
	 */
	public static MelonTextPopup showSectionRepeatInterruptPopup(Activity activity, PopupOrientationInterface poi, OnClickListener l) {
		return PopupHelper.showTwoBottonPopup(activity, 
						   activity.getString(R.string.alert_dlg_title_info),
						   activity.getString(R.string.section_repeat_mode_release_content),
						   activity.getString(R.string.device_confirm),
						   activity.getString(R.string.device_cancel),
						   poi,
						   l);
	}
}
