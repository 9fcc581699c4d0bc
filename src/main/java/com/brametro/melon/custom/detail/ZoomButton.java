/*
 * A button that steps a zoom level through 0, 1 and 2, one step per click. On each click it tells
 * the registered listener the new level, then swaps its background to the matching drawable
 * selector.
 */
package com.brametro.melon.custom.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.brametro.melon.custom.AlphaControlButton;
import com.brametro.melon.R;

/**
 * Class Name : ZoomButton.java Class Description : 줌모드 버튼
 */
public class ZoomButton extends AlphaControlButton implements OnClickListener {

	public static final int levelSmall = 0;
	public static final int levelMedium = 1;
	public static final int levelLarge = 2;

	private int zoomLevel = 0;

	/**
	 * 줌레벨 리스너
	 */
	public interface ZoomLevelListener {
		/**
		 * 줌레벨 변경 시
		 * @param zoomLevel 변경될 줌레벨
		 */
		void onZoomLevelChanged(int zoomLevel);
	}

	private ZoomLevelListener zoomLevelListener;

	public ZoomButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The super call is needed because this class's own setOnClickListener ignores its
		// argument, which keeps this class as the only click handler.
		super.setOnClickListener(this);
		updateBackground();
	}

	private void updateBackground() {
		switch (zoomLevel) {
			case levelSmall:
				setBackgroundResource(R.drawable.player_zoom_icon_small_selector);
				break;

			case levelMedium:
				setBackgroundResource(R.drawable.player_zoom_icon_middle_selector);
				break;

			case levelLarge:
				setBackgroundResource(R.drawable.player_zoom_icon_large_selector);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Wraps from large back to small: 2 becomes (2 + 1) % 3 = 0.
		zoomLevel = (zoomLevel + 1) % 3;

		if (null != zoomLevelListener) {
			zoomLevelListener.onZoomLevelChanged(zoomLevel);
		}

		updateBackground();
	}

	@Override
	@Deprecated
	public void setOnClickListener(View.OnClickListener l) {
	}

	
	/**
	 * 줌레벨이 변경 된 경우
	 * @param l onZoomLevelChangedListener
	 */
	public void setOnZoomLevelChangedListener(ZoomLevelListener l) {
		zoomLevelListener = l;
	}

	/**
	 * 현재 줌레벨을 설정하는 경우
	 * @param l zoomLevel
	 */
	public void setZoomLevel(int l) {
		// Sets the level without calling the listener. A value outside 0 to 2 leaves the
		// background as it was, and the next click maps it back into range, so 5 becomes (5 + 1) %
		// 3 = 0.
		zoomLevel = l;

		updateBackground();
	}

}
