package com.brametro.melon.callback;

/**
 * 패럴랙스 헤더 관련 콜백
 */
public interface ParallaxScrollListener {

    void onUpdateParallaxHeader();
    
    /**
     * Called with the current scrollY on each update; onStopScroll follows at the end.
     */
    void onUpdateScroll(int scrollY);
    
    void onStopScroll();
	
}
