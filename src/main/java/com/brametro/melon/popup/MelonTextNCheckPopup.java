package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import com.brametro.melon.R;

/**
 * A text popup with a check box (id melon_popup_check), such as "don't show again"; the click
 * listeners learn whether it was ticked.
 */
public class MelonTextNCheckPopup extends MelonBasePopup {

    /** Told which button was pressed and whether the box was ticked. */
    public interface PopupClickListener {
        void onPopupClick(DialogInterface dialog, int position, boolean checked);
    }

    private CheckBox mCheckBox;
    private String mCheckMsg;
    private PopupClickListener mCheckClickListener;

    public MelonTextNCheckPopup(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckBox = (CheckBox) findViewById(R.id.melon_popup_check);
        setCheckMsg(mCheckMsg);
    }

    public void setCheckMsg(String msg) {
        mCheckMsg = msg;
        if (mCheckBox != null && msg != null) {
            mCheckBox.setText(msg);
        }
    }

    public boolean isChecked() {
        return mCheckBox != null && mCheckBox.isChecked();
    }

    public void setPopupOnClickListener(PopupClickListener listener) {
        mCheckClickListener = listener;
    }

    @Override
    protected void onButtonClick(int which) {
        if (mCheckClickListener != null) {
            mCheckClickListener.onPopupClick(this, which, isChecked());
        }
        super.onButtonClick(which);
    }
}
