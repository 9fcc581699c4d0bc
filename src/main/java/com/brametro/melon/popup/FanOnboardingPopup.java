/*
 * Shows a fan-feed guide message with an OK button and a "next time" button, and both buttons
 * close it. Every dismissal through this class stores the FAN_FEED_GUIDE_SHOWN preference as true,
 * so the guide counts as shown however it is closed.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.preference.MelonPrefs;

public class FanOnboardingPopup extends MelonBasePopup {

    private String message;

    public FanOnboardingPopup(Activity activity, String name) {
        super(activity, R.layout.popup_fan_onboarding);
        this.message = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The text passed to the constructor as name is shown as the body message.
        ViewUtils.setText((TextView) findViewById(R.id.text), this.message);

        ViewUtils.setOnClickListener(findViewById(R.id.ok_button), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 다시는 뜨지 마라.
        ViewUtils.setOnClickListener(findViewById(R.id.button_next_time), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss below sets the same flag again, so this button and OK leave the same
                // stored state.
                MelonPrefs.getInstance().setBoolean("FAN_FEED_GUIDE_SHOWN", true);
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        // Set before the popup closes, so any call to dismiss, including the OK button's, records
        // the guide as shown.
        MelonPrefs.getInstance().setBoolean("FAN_FEED_GUIDE_SHOWN", true);
        super.dismiss();
    }
}
