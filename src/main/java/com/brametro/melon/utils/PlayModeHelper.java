/*
 * Ends section repeat play and asks the user before doing so. releaseSectionRepeatMode clears the
 * repeat range on a Playlist, can post EventPlayMode.MODE_RELEASE on the event bus, and always
 * sends a playmode broadcast. showSectionRepeatInterruptPopup shows a confirm/cancel popup. Either
 * abstract listener, passed to it as the click listener, releases the repeat on the playlist from
 * Playlist.getSectionRepeatPlaylist before calling its callback.
 */
package com.brametro.melon.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.brametro.melon.R;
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
	 * Same as the three-argument form, with the bus event posted.
	 */
	public static void releaseSectionRepeatMode(Context context, Playlist playlist) {
		releaseSectionRepeatMode(context, playlist, true);
	}
	
	public static void releaseSectionRepeatMode(Context context, Playlist playlist, boolean isPostBusEvent) {
		// A null list counts as size zero, so the toast shows only when a repeat list exists and
		// has entries.
		final List sectionRepeatList = playlist.getSectionRepeatList();
		final int sectionRepeatSize = sectionRepeatList == null ? 0 : playlist.getSectionRepeatList().size();
		if ( sectionRepeatSize > 0 ) {
			ToastManager.show(R.string.section_repeat_mode_release_toast);
        }
		// Called with -1, -1 on every release, whether or not a list was present.
		playlist.setSectionRepeatOn(-1, -1);
		
		// With false, the broadcast below is the only notice sent.
		if ( isPostBusEvent ) {
			EventBusHelper.post(EventPlayMode.MODE_RELEASE);
		}
		
		// Sent on every call, whatever isPostBusEvent is and whether or not any repeat was active.
		Intent intent = new Intent("com.brametro.melon.intent.action.playback.playmode");
		context.sendBroadcast(intent);
	}
	

	/**
	 * Told of the interrupt popup's answer: confirming releases the section repeat and then runs
	 * onConfirm; cancelling keeps it and does nothing.
	 */
	public static abstract class SectionRepeatInterruptListener implements OnClickListener {

		public abstract void onConfirm();

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button acts, and the release runs first, so onConfirm sees the
			// repeat already released.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				releaseSectionRepeatOf(dialog);
				onConfirm();
			}
		}
	}

	/**
	 * Told when the interrupt popup closes: confirmed, the section repeat play is over
	 * (released) and onPlayServiceFinished runs; cancelled, it goes on and onPlayStarted runs.
	 */
	public static abstract class PopupCloseListener implements OnClickListener {

		public abstract void onPlayServiceFinished();

		public abstract void onPlayStarted();

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				releaseSectionRepeatOf(dialog);
				onPlayServiceFinished();
			} else {
				onPlayStarted();
			}
		}
	}

	/**
	 * Needs a Dialog to get a Context for the broadcast. With no repeat playlist, or a
	 * DialogInterface that is not a Dialog, nothing is released, but the callers still run their
	 * callbacks. Uses the two-argument release, so the bus event is posted.
	 */
	private static void releaseSectionRepeatOf(DialogInterface dialog) {
		final Playlist playlist = Playlist.getSectionRepeatPlaylist();
		if (playlist != null && dialog instanceof Dialog) {
			releaseSectionRepeatMode(((Dialog) dialog).getContext(), playlist);
		}
	}

	/**
	 * l receives the button clicks, so pass one of the listeners above to tie confirm to the
	 * release. The popup is returned so the caller can keep a reference to it.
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
