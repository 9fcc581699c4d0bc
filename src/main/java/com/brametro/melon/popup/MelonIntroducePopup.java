/*
 * An introduction popup that adds a subtitle to the base popup; the subtitle may be set before or
 * after its view exists.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brametro.melon.R;

/**
 * A popup that introduces a feature: a title, a subtitle (id melon_popup_subtitle) and a body.
 */
public class MelonIntroducePopup extends MelonBasePopup {

    private TextView mSubTitleView;
    /**
     * Kept so that a subtitle set before onCreate can be applied once the view has been found.
     */
    private String mSubTitle;

    public MelonIntroducePopup(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubTitleView = (TextView) findViewById(R.id.melon_popup_subtitle);
        // Applies the stored subtitle now that the view exists; before this point, setSubTitleName
        // only stores it.
        setSubTitleName(mSubTitle);
    }

    public void setSubTitleName(String subTitle) {
        mSubTitle = subTitle;
        if (mSubTitleView != null) {
            mSubTitleView.setText(subTitle);
        }
    }
}
