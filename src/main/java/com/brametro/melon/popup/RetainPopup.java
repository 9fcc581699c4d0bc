/*
 * Contract for popups that keep a dialog, report whether it is showing, and dismiss it.
 */
package com.brametro.melon.popup;

import android.app.Dialog;

public interface RetainPopup {
	void setRetainDialog(Dialog dialog);
	Dialog getRetainedDialog();
	boolean isRetainedPopupShowing();
	void dismissRetainedPopup();
}
