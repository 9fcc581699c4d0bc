/*
 * Lets a component report and switch a boolean edit mode.
 */
package com.brametro.melon.adapters.common;

public interface EditModeAware {
    public boolean isInEditMode();

    public void setEditMode(final boolean editMode);
}
