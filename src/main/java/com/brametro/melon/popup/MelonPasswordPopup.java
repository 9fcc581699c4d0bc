package com.brametro.melon.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brametro.melon.R;

/**
 * The popup that asks for the adult password before adult content plays. The players keep it as
 * their retained dialog and check for it by type.
 */
public class MelonPasswordPopup extends MelonTextPopup {
    private EditText mPasswordView;

    public MelonPasswordPopup(Context context) {
        super(context, 2);
    }

    /** The password field goes under the message. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPasswordView = new EditText(getContext());
        mPasswordView.setId(R.id.melon_popup_password);
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ViewGroup parent = (ViewGroup) mBodyView.getParent();
        parent.addView(mPasswordView, parent.indexOfChild(mBodyView) + 1);
    }

    /** The password typed; empty before the popup shows. */
    public String getPassword() {
        return mPasswordView != null ? mPasswordView.getText().toString() : "";
    }
}
