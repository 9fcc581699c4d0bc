package com.brametro.melon.callback;

/**
 * 드라이브 모드에서 특수한 처리가 필요한 경우 사용하는 핸들러
 */
public interface DriveModeHandler {
	
	/**
	 * 드라이브 모드에서 플레이어 관련 처리를 수행하지 않을때 true를 설정.
	 */
    boolean shouldSkipDriveModeSetting();
    
    /**
     * 표시될 Fragment가 드라이브 모드 플레이어인 경우 true를 설정한다.
     */
    boolean isDrivePlayerFragment();
}
