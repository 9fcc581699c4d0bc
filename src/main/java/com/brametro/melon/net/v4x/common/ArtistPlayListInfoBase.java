/*
 * Adds playlist fields on top of DjPlayListInfoBase. Only openyn gets a starting value, "Y", while
 * the other four stay null until set.
 */
package com.brametro.melon.net.v4x.common;

public class ArtistPlayListInfoBase  extends DjPlayListInfoBase {
    private static final long serialVersionUID = 2901691142749966949L;

	public String delYn;

	public String dsplyorder;

	public String openyn = "Y";

	public String artistId;

	public String isartist;

	public ArtistPlayListInfoBase() {
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
