package com.brametro.melon.playback;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * A view bound to a PlayerController slot, with the images it shows for each of its states: none
 * (getView), two or three (getToggleView: off, on and, if given, the image while it is disabled),
 * three (get3StateView) or five (get5StateView). setState picks the image: an ImageView gets it as
 * its image, any other view as its background. setData keeps extra values for the controller
 * (e.g. "defaultResId", the image shown when there is no art).
 */
public class StateView {
    public static final String DATA_DEFAULT_RES_ID = "defaultResId";

    private final View view;
    private final int[] resIds;
    private final boolean toggle;
    private int state = -1;
    private final HashMap<String, Integer> data = new HashMap<String, Integer>();

    private StateView(View view, boolean toggle, int... resIds) {
        this.view = view;
        this.toggle = toggle;
        this.resIds = resIds;
    }

    public static StateView getView(View view) {
        return new StateView(view, false);
    }

    public static StateView getToggleView(View view, int offResId, int onResId) {
        return new StateView(view, true, offResId, onResId);
    }

    public static StateView getToggleView(View view, int offResId, int onResId, int disabledResId) {
        return new StateView(view, true, offResId, onResId, disabledResId);
    }

    public static StateView get3StateView(View view, int resId0, int resId1, int resId2) {
        return new StateView(view, false, resId0, resId1, resId2);
    }

    public static StateView get5StateView(View view, int resId0, int resId1, int resId2, int resId3, int resId4) {
        return new StateView(view, false, resId0, resId1, resId2, resId3, resId4);
    }

    public View getView() {
        return view;
    }

    /** The view's visibility (View.GONE without a view). */
    public int getVisibility() {
        return view != null ? view.getVisibility() : View.GONE;
    }

    public boolean isToggle() {
        return toggle;
    }

    /** How many states it has images for (0 for a plain view). */
    public int getStateCount() {
        return resIds.length;
    }

    public int getState() {
        return state;
    }

    /**
     * Shows the image of the state (a state past the last image shows the last one). A toggle is
     * checked (and selected) in state 1.
     */
    public void setState(int newState) {
        state = newState;
        if (view == null) {
            return;
        }
        if (resIds.length > 0 && newState >= 0) {
            int resId = resIds[Math.min(newState, resIds.length - 1)];
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
        }
        if (toggle) {
            boolean on = newState == 1;
            if (view instanceof Checkable) {
                ((Checkable) view).setChecked(on);
            }
            view.setSelected(on);
        }
    }

    public void setData(String key, int value) {
        data.put(key, value);
    }

    public int getData(String key, int defaultValue) {
        Integer value = data.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "StateView [view=" + view + ", state=" + state + "]";
    }
}
