package com.brametro.melon.callback;

import android.app.Dialog;

/**
 * Dialog 에서 포커스를 뺏지 않고 보여주기 위해 사용하는 핸들러
 */
public interface DialogFocusHandler {
	/**
	 * Implementations show dlg without taking focus; the flag requests portrait lock.
	 */
	void showDialogWithoutFocus(final Dialog dlg, boolean isLockToScreenPortrait);
}
