package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

/**
 * A RadioGroup whose buttons can also be checked by their place among the group's radio buttons.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the index-th radio button (0 first); an index with no button clears the check.
     */
    public void setCheckedIndex(int index) {
        int found = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                if (found == index) {
                    check(child.getId());
                    return;
                }
                found++;
            }
        }
        clearCheck();
    }
}
