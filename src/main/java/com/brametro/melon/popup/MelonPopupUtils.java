/*
 * Static helpers that build and show the app's popups and progress dialogs for an Activity.
 * Several text popups go through makeAndShowTextPopup from PopupHelper with a numeric type
 * argument. The others build a popup class directly or through its Builder, and most of them first
 * check isAvailableActivity and return null when that check fails. The make methods return a check
 * or edit popup without calling show, so the caller must show it. showMakePlaylistPopup links an
 * edit popup to a Volley request that creates a playlist and reports the result in a toast.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.constants.MelonLimits;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistInsertReq;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistInsertRes;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MelonPopupUtils extends PopupHelper {
	
    private static final String TAG = "MelonPopupUtils";
	
    /**
     * The popup appears only while the stored check flag is false and the network state equals 1.
     * Any button click saves the checkbox state, so once the box is ticked this popup stops
     * appearing.
     */
    @Deprecated
    public static void showMVStreamimgCheckPopup(final Activity activity, String title, String message) {
        if (!MelonSettingInfo.isMVDialogCheck() && NetUtils.getCurrentNetworkState(activity) == 1) {
        	MelonTextNCheckPopup popup = new MelonTextNCheckPopup(activity, R.layout.melon_popup_2btn_checkbox);
            popup.setTitleName(title);
            popup.setBodyMsg(message);
            popup.setCheckMsg(activity.getString(R.string.album_setting_check_automatic_failure_for_5g_network));
            popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MelonTextNCheckPopup p = (MelonTextNCheckPopup)dialog;
                    MelonSettingInfo.setMVDialogCheck(p.isChecked());
                }
            });
            popup.show();
        }
    }
    
    public static MelonTextPopup showJsAlertPopup(Activity activity, String title, String message,
            DialogInterface.OnClickListener clickListener) {
        
        return makeAndShowTextPopup(activity, 0, title, message, null, clickListener);
    }
    
    /**
     * Makes the same call as showJsAlertPopup except for the type argument, 1 instead of 0.
     */
    public static MelonTextPopup showJsConfirmPopup(Activity activity, String title, String message,
            DialogInterface.OnClickListener clickListener) {
        
        return makeAndShowTextPopup(activity, 1, title, message, null, clickListener);
    }
    
    /**
     * The popup is shown here and also returned, so the caller can keep a reference to it.
     */
    public static MelonAutoExtendDcfPopup showAutoExtendDcfConfirm(Activity activity, String title, String message,
            DialogInterface.OnClickListener clickListener) {
        MelonAutoExtendDcfPopup popup = new MelonAutoExtendDcfPopup(activity, title, message);
        popup.setPopupOnClickListener(clickListener);
        popup.show();
        
        return popup;
    }
    
    /** An OK-only popup of two string resources; the listener hears which button closed it. */
    public static MelonTextPopup showAlertPopup(Activity activity, int titleResId, int messageResId,
            final OnPopupResultListener listener) {
        // Both string resources are resolved here. A null listener is skipped, so the popup still
        // closes without reporting anything.
        return makeAndShowTextPopup(activity, 0, activity.getString(titleResId), activity.getString(messageResId), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPopupResult(which);
                        }
                    }
                });
    }

    public static MelonTextPopup showNetworkAlertPopup(Activity activity, String title, String message, DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 0, title, message, null, clickListener);
    }
    
    /**
     * Matches showJsConfirmPopup call for call; only the name differs.
     */
    public static MelonTextPopup showNetowrkConfirmPopup(Activity activity, String title, String message, DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 1, title, message, null, clickListener);
    }
    
    public static MelonIntroducePopup showIntroducePopup(Activity activity, String title, String subTitle,
   		String message) {
   	// Stays null when isAvailableActivity fails, so callers must check the result before using it.
   	MelonIntroducePopup popup = null;
   	if (isAvailableActivity(activity)) {
           popup = new MelonIntroducePopup(activity, R.layout.melon_popup_intro);
           popup.setTitleName(title);
           popup.setSubTitleName(subTitle);
           popup.setBodyMsg(message);
           popup.show();
       }
       return popup;
   }
    
    /**
     * Checks only for a null activity, not isAvailableActivity. The popup is built but not shown.
     */
    public static MelonCheckPopup makeCheckPopup(Activity activity, String title, String message, DialogInterface.OnClickListener clickListener) {
        MelonCheckPopup popup = null;
        if (activity != null) {
            popup = MelonCheckPopup.newBuilder().titleText(title).bodyText(message).clickListener(clickListener)
                    .build(activity, R.layout.melon_popup_2btn_checkbox);
        }
        return popup;
    }
    
    public static MelonRatingPopup showRatingPopup(Activity activity, String title, DialogInterface.OnClickListener clickListener) {
        MelonRatingPopup popup = null;
        // Returns null without showing anything when the activity is unavailable.
        if (isAvailableActivity(activity)) {
            popup = new MelonRatingPopup(activity);
            popup.setTitleName(title);
            popup.setPopupOnClickListener(clickListener);
            popup.show();
        }
        return popup;
    }
    
    public static MelonTextPopup showPayAppInstallCheckPopup(Activity activity, String message,
            DialogInterface.OnClickListener clickListener) {
        MelonTextPopup popup = null;
        if (isAvailableActivity(activity)) {
            LogU.d(TAG, "showPayAppInstallCheckPopup - activity : " + activity.getClass().getSimpleName());
            String title = activity.getString(R.string.popup_title_notice);
            // A null or empty message falls back to the default install text.
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.m_pay_install_popup_messge);
            }
            String leftButtonLabel = activity.getString(R.string.popup_button_install);
            String rightButtonLabel = activity.getString(R.string.popup_button_next_time);
            // The button labels are set on the returned popup and show is then called here. The
            // null check covers a null return from the helper.
            popup = makeAndShowTextPopupCanTextButton(activity, 3, title, message, null,
                    clickListener);
            if(popup != null) {
                popup.setLeftBtnName(leftButtonLabel);
                popup.setRightBtnName(rightButtonLabel);
                popup.show();
            }
        }
        return popup;
    }
    
    /**
     * Built through the builder with the caller's limit, but not shown. The caller calls show on
     * the returned popup.
     */
    public static MelonEditPopup makeEditTextPopup(Activity activity, String title, String message, DialogInterface.OnClickListener clickListener, MelonLimits.TextLimit textLimit) {
        MelonEditPopup popup = null;
        if (isAvailableActivity(activity)) {
            popup = MelonEditPopup.newBuilder().textLimit(textLimit).titleText(title).bodyText(message)
                    .clickListener(clickListener).build(activity, R.layout.melon_popup_edittext);
        }
        return popup;
    }

    public static MelonEditPopup makeEditTextPopupWithTimeHint(Activity activity, String title, String message, DialogInterface.OnClickListener clickListener, MelonLimits.TextLimit textLimit) {
        MelonEditPopup popup = null;
        if (isAvailableActivity(activity)) {
            // The hint is the current time in the pattern yyyy-MM-dd HH:mm, using the default time
            // zone and locale.
            String sDateFormat = "yyyy-MM-dd HH:mm";
            Calendar cal     = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(sDateFormat);
            String sCurDate  = dateFormat.format(cal.getTime());
            
            popup = MelonEditPopup.newBuilder().textLimit(textLimit).titleText(title).bodyText(message).bodyHint(sCurDate)
                .clickListener(clickListener).build(activity, R.layout.melon_popup_edittext);
        }
        return popup;
    }
    
    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        return showProgressDialog(activity, message, cancelable, null);
    }

    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable, OnCancelListener listener) {
        ProgressDialog progressDialog = null;
        // Logs a warning and returns null instead of showing a dialog for a missing or finishing
        // activity.
        if (activity == null || activity.isFinishing()) {
            LogU.w(TAG, "showProgressDialog - activity is null or finishing:" + activity);
        } else {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(cancelable);
            // Touches outside the dialog are disabled only when a cancel listener is given.
            // Back-key cancel still depends on the cancelable argument.
            if (listener != null) {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(listener);
            }
            // Only null triggers the default loading text; an empty string is shown as given.
            if (message == null) {
                progressDialog.setMessage(activity.getString(R.string.common_dialog_loading_message));
            } else {
                progressDialog.setMessage(message);
            }
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * A confirm popup (cancel and OK); the listener hears OK only.
     */
    public static MelonTextPopup showConfirmPopup(Activity activity, String title, String message,
            final DialogInterface.OnClickListener clickListener) {
        return makeAndShowTextPopup(activity, 1, title, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Negative and any other button codes are dropped, and a null listener is
                // tolerated, so the popup just closes.
                if (which == DialogInterface.BUTTON_POSITIVE && clickListener != null) {
                    clickListener.onClick(dialog, which);
                }
            }
        });
    }

    /**
     * Asks the title of a new playlist of my music; OK creates it on the server
     * (MyMusicPlaylistInsertReq) and tells the result in a toast.
     */
    public static Dialog showMakePlaylistPopup(final Activity activity, DialogInterface.OnDismissListener dismissListener) {
        if (!isAvailableActivity(activity)) {
            return null;
        }
        // A one-element array lets the anonymous listener reach the popup that is built later in
        // the same statement. The null check below covers a click arriving before holder[0] is
        // assigned.
        final MelonEditPopup[] holder = new MelonEditPopup[1];
        MelonEditPopup popup = new MelonEditPopup.Builder()
                .titleText(activity.getString(R.string.mymusic_new_playlist))
                .clickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != DialogInterface.BUTTON_POSITIVE || holder[0] == null) {
                            return;
                        }
                        // The title is read when the button is clicked, so it is whatever the user
                        // has typed at that moment.
                        String title = holder[0].getEditText().getText().toString();
                        RequestBuilder.newInstance(MyMusicPlaylistInsertReq.newBuilder().plylstTitle(title).songIds("").build(activity))
                                .tag(TAG)
                                .listener(new Response.Listener<MyMusicPlaylistInsertRes>() {
                                    @Override
                                    public void onResponse(MyMusicPlaylistInsertRes response) {
                                        // A null response or an unsuccessful one both produce the
                                        // "not made" toast, the same toast the error listener
                                        // shows.
                                        ToastManager.show(response != null && response.isSuccessful()
                                                ? R.string.mymusic_playlist_made : R.string.mymusic_playlist_not_made);
                                    }
                                })
                                .errorListener(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ToastManager.show(R.string.mymusic_playlist_not_made);
                                    }
                                }).request();
                    }
                })
                .build(activity, R.layout.melon_popup_edittext);
        holder[0] = popup;
        // The dismiss listener is attached after build and runs on every kind of dismissal,
        // including the automatic one after a button click.
        popup.setOnDismissListener(dismissListener);
        popup.show();
        return popup;
    }
}
