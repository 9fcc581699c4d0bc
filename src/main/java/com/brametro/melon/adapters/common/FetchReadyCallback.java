/*
 * A single-method callback that signals a fetch may now proceed; VisibleRangeFetcher implements
 * it.
 */
package com.brametro.melon.adapters.common;

public interface FetchReadyCallback {
	void onFetchReady();
}
