package com.brametro.melon.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import android.view.MotionEvent;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /** Marks the view on (selected) or off; a null view is skipped. */
    public static void setOn(View view, boolean on) {
        if (view != null) {
            view.setSelected(on);
        }
    }

    /**
     * Shows the view when the condition holds, else hides it (GONE). A null view is skipped.
     */
    public static void showWhen(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public static void hideWhen(View view, boolean hide) {
        showWhen(view, !hide);
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Asks the activity for a screen orientation (an ActivityInfo SCREEN_ORIENTATION_ value). */
    public static void setOrientation(Activity activity, int orientation) {
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void setEnable(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Runs the performer when the view is clicked, with the view's tag (no touch event for a
     * click).
     */
    public static <T extends View> void setOnClickListener(final T view, final Performer<T> performer) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (performer != null) {
                    performer.onPerform(view, v.getTag(), null);
                }
            }
        });
    }

    /** An action on a view, given its tag and the touch event that caused it (or null). */
    public interface Performer<T extends View> {
        void onPerform(T view, Object tag, MotionEvent event);
    }

    public abstract static class DefaultPerformer implements Performer<View> {
    }

    /** Shows the square default picture in a {@code size} pixel square. */
    public static void setDefaultImage(ImageView view, int size) {
        setDefaultImage(view, size, false);
    }

    /**
     * Shows the default picture in a {@code size} pixel square, round for a person's picture.
     */
    public static void setDefaultImage(ImageView view, int size, boolean round) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
        view.setImageResource(round ? R.drawable.default_image_round : R.drawable.default_image);
    }
}
