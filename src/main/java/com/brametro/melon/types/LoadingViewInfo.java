package com.brametro.melon.types;

/**
 * What a list shows while more of it loads (LoadingView.setLoadingViewInfo).
 */
public class LoadingViewInfo {
}
