package com.brametro.melon.fragments;

/**
 * Lets a hosting fragment report its ViewPager options through two flags.
 */
public interface ContainerFragment {
    
    /**
     * 루프 뷰페이져 사용 여부 리턴
     */
    public boolean isUseLoopViewPager();
    
    /**
     * viewpager 의 offscreen page limit 적용 여부 리턴
     */
    public boolean isOffscreenLimitPager();
}
