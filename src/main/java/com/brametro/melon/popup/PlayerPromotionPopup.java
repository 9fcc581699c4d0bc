/*
 * A one-button text popup built from a promotion banner; it keeps the banner so callers can read
 * it back through getBanner.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brametro.melon.R;
import com.brametro.melon.net.v4x.response.AppBanerListRes;

/**
 * The music player's promotion for the playing content: the banner's title and text, closed with
 * its button.
 */
public class PlayerPromotionPopup extends MelonTextPopup {

    private final AppBanerListRes.RESPONSE.BANNER banner;

    public PlayerPromotionPopup(Activity activity, AppBanerListRes.RESPONSE.BANNER banner) {
        super(activity, 1);
        this.banner = banner;
        // A null or empty banner title falls back to the player's promotion label, so a title of
        // "" shows that label instead.
        setTitleName(TextUtils.isEmpty(banner.title) ? activity.getString(R.string.player_btn_promotion) : banner.title);
        setBodyMsg(banner.text);
        // The single button does nothing but close the popup.
        setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    public AppBanerListRes.RESPONSE.BANNER getBanner() {
        return banner;
    }
}
