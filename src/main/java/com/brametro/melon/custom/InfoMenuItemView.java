package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;

/**
 * One row of the info menu popup (layout info_menu_item): the item type's icon and title, and on
 * the right a sub-button (on/off) that only rows given a sub-button state show.
 */
public class InfoMenuItemView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subButton;

    private ContextItemInfo itemInfo;

    public InfoMenuItemView(Context context) {
        super(context);
    }

    public InfoMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.info_menu_item_icon);
        titleView = (TextView) findViewById(R.id.info_menu_item_title);
        subButton = (TextView) findViewById(R.id.info_menu_item_sub_button);
    }

    /**
     * Shows the item: the icon when the type has one (selected icon while the sub-button is on),
     * the title, and the sub-button when subState is not null.
     */
    public void setItem(ContextItemInfo itemInfo, Boolean subState, int textColor) {
        this.itemInfo = itemInfo;
        ContextItemType type = itemInfo.getType();
        boolean selected = subState != null && subState;

        int iconResId = selected ? type.selectedIconResId : type.iconResId;
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.GONE);
        }

        titleView.setText(type.titleResId > 0 ? getContext().getString(type.titleResId) : "");
        titleView.setTextColor(textColor);

        subButton.setVisibility(subState != null ? View.VISIBLE : View.GONE);
        subButton.setSelected(selected);
        subButton.setText(selected ? R.string.info_menu_sub_on : R.string.info_menu_sub_off);
    }

    public ContextItemInfo getItemInfo() {
        return itemInfo;
    }

    public View getSubButton() {
        return subButton;
    }
}
