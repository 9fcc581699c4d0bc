/*
 * Contract for an element with a checked state that can be read, toggled or set, plus two
 * change-listener registrations.
 */
package com.brametro.melon.custom;

public interface Checkable
{
    public boolean isChecked();
    public void toggle();
    public void setChecked(boolean checked);
    public void setOnCheckedChangeListener(CheckedChangeListener listener);
    public void setOnCheckedChangeWidgetListener(CheckedChangeListener listener);
}
