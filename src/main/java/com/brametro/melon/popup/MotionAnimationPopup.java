/*
 * A non-cancelable dialog that plays a frame animation by swapping drawable resources into one
 * ImageView and then closes itself. onStart sends the first message. The handler shows the frame
 * at index arg1, posts the next index after getDelayMillis, and dismisses once the index passes
 * the last frame. Subclasses can override the layout, the image view lookup and the delay.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brametro.melon.R;
import com.brametro.melon.custom.WeakHandler;

import java.util.Objects;

public abstract class MotionAnimationPopup extends Dialog {

	private static final long DELAY_MILLIS = 20;

	private static final int MSG_ANIMATE = 100;

	private Activity activity;
	private int[] resourceIds;
	protected long getDelayMillis() {
		return DELAY_MILLIS;
	}
	
	private WeakHandler<MotionAnimationPopup> handler = new WeakHandler<MotionAnimationPopup>(this) {

		@Override
		protected void handleMessage(MotionAnimationPopup parent, Message msg) {
			switch (msg.what) {
			case MSG_ANIMATE: {
				int index = msg.arg1;
				// With 5 frames and a 20 ms delay, frames 0 to 4 show at 0, 20, 40, 60 and 80 ms,
				// and the dialog dismisses at 100 ms. An empty array dismisses on the first
				// message.
				if (index >= resourceIds.length) {
					dismiss();
					return;
				}

				ImageView iv = getImageView();
				// The timing carries on even when no ImageView is found.
				if (iv != null) {
					if (iv.getVisibility() == View.INVISIBLE) {
						iv.setVisibility(View.VISIBLE);
					}
					iv.setImageResource(resourceIds[index]);
				}

				// the next frame index travels in arg1
				sendMessageDelayed(obtainMessage(MSG_ANIMATE, index + 1, 0), getDelayMillis());
			}
				break;
			}
		}
	};

	public MotionAnimationPopup(Activity activity, int[] resourceIds) {
		super(activity, 2131427490);
		Objects.requireNonNull(resourceIds, "required value missing - resources");

		setCancelable(false);
		setContentView(getLayoutId());

		this.activity = activity;
		this.resourceIds = resourceIds;
	}

	protected ImageView getImageView() {
		View view = findViewById(R.id.ivImage);
		return (view instanceof ImageView) ? (ImageView) view : null;
	}

	protected int getLayoutId() {
		return R.layout.motion_animation_popup;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (resourceIds != null) {
			// sendEmptyMessage leaves arg1 at 0, so the animation starts with the first resource.
			handler.sendEmptyMessage(MSG_ANIMATE);
		} else {
			dismiss();
		}
	}
}
