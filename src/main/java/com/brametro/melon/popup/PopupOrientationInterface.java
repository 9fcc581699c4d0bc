/*
 * Lets a popup report whether its current orientation is portrait.
 */
package com.brametro.melon.popup;

public interface PopupOrientationInterface {
	boolean isOrientationPortrait();
}
