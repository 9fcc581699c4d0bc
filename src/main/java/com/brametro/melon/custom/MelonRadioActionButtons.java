/*
 * Builds four TextViews in code, in a fixed order, through one helper. The channel text gets its
 * subtitle later and the three buttons get fixed labels. Callers switch each button's visibility
 * or enabled state separately.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.radio.v2.RadioChannelInfo;

/**
 * The radio player's row of channel actions: the channel's subtitle, the recommendation button
 * (shown while the recommendation panel is folded), the banner button and the Aztalk button. A
 * click listener set on the row goes to its buttons, which the listener tells apart by id.
 */
public class MelonRadioActionButtons extends LinearLayout {
    private final TextView channelText;
    private final TextView rcmdButton;
    private final TextView bannerButton;
    private final TextView aztalkButton;

    public MelonRadioActionButtons(Context context) {
        this(context, null);
    }

    public MelonRadioActionButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 0 means no label; the subtitle is set in setRadioChannelInfo.
        channelText = addText(R.id.radio_action_channel, 0);
        rcmdButton = addText(R.id.radio_action_rcmd, R.string.radio_action_rcmd);
        bannerButton = addText(R.id.radio_action_banner, R.string.radio_action_banner);
        aztalkButton = addText(R.id.radio_action_aztalk, R.string.radio_action_aztalk);
        // Hidden until showRcmdButton(true).
        rcmdButton.setVisibility(GONE);
    }

    private TextView addText(int id, int textRes) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setTextColor(0xFFFFFFFF);
        // This padding is in raw pixels, not dp.
        view.setPadding(12, 8, 12, 8);
        if (textRes != 0) {
            view.setText(textRes);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        rcmdButton.setOnClickListener(l);
        bannerButton.setOnClickListener(l);
        aztalkButton.setOnClickListener(l);
    }

    public void setRadioChannelInfo(RadioChannelInfo channelInfo) {
        // A null info or an empty subtitle hides the channel text.
        String subtitle = channelInfo != null ? channelInfo.subtitle : null;
        channelText.setText(subtitle);
        channelText.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void showRcmdButton(boolean show) {
        rcmdButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBannerButtonEnabled(boolean enabled) {
        bannerButton.setEnabled(enabled);
    }

    public void setAztalkButtonEnabled(boolean enabled) {
        aztalkButton.setEnabled(enabled);
    }
}
