/*
 * Reports header and footer counts alongside the total count and emptiness; VisibleRangeFetcher
 * reads the header count.
 */
package com.brametro.melon.adapters.common;

public interface HeaderFooterCounter {
	public int getHeaderCount();
	public int getFooterCount();
	public int getCount();
	public boolean isEmpty();
}
