/*
 * Callback that reports a playlist change as one integer type code.
 */
package com.brametro.melon.player.playlist;

public interface OnPlaylistChangeListener {
	void OnPlaylistChanged(int type);
}
