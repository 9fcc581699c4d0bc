/*
 * Marker interface with no methods; ArtistListPopup implements it as a tag.
 */
package com.brametro.melon.popup;

public interface ForegroundPopup {
}
