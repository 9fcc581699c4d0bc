/*
 * Shows a dialog listing launcher shortcuts, all checked at first, and on confirm asks the home
 * screen to add one shortcut per checked entry. onCreate builds the adapter and wires the two
 * buttons. The positive button runs addShortcuts, which maps each marked value to a deep-link URI,
 * a label and an icon. It then wraps an intent that opens MusicBrowserActivity, broadcasts the
 * install request and logs the action. While started, the popup is registered on the event bus, so
 * a posted EventDismissShortCutPopup closes it.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.analytics.ActionLogger;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortCutPopup extends MelonBaseListPopup {

    private static final String TAG = "ShortCutPopup";

    /**
     * Type codes that addShortcuts compares with the adapter's marked values; their numbering 0 to
     * 6 follows the order createItemTypeList adds the entries, e.g. MELON_DRIVE is added second
     * and MELON_DRIVE_TYPE is 1.
     */
    private static final int MELON_TYPE = 0;
    private static final int MELON_DRIVE_TYPE = 1;
    private static final int MELON_RADIO_TYPE = 2;
    private static final int MELON_DJ_TYPE = 3;
    private static final int MELON_TV_TYPE = 4;
    private static final int MELON_AZTALK_TYPE = 5;
    private static final int MELON_SHOWWING_TYPE = 6;

    /**
     * Values sent as the ref query parameter of each shortcut's URI, one per type code.
     */
    private static final String REF_CODE_MELON = "W501";
    private static final String REF_CODE_MELON_DRIVE = "W505";
    private static final String REF_CODE_MELON_RADIO = "W502";
    private static final String REF_CODE_MELON_DJ = "W503";
    private static final String REF_CODE_MELON_TV = "W504";
    private static final String REF_CODE_MELON_AZTALK = "W506";
    private static final String REF_CODE_MELON_SHOWWING = "W507";

    /**
     * Stored by setTitle and copied into the layout only in onCreate, so it must be set before the
     * popup is first shown; null or empty leaves the layout's own title text.
     */
    private String title = null;
    /**
     * Created in onCreate and null before then, so setListItems and addShortcuts need onCreate to
     * have run.
     */
    private ShortCutPopupListArrayAdapter listAdapter;

    /**
     * Returns a new Uri with ref appended through Uri.Builder: a URI without a query gains
     * ?ref=W501 for ref W501, while one that already has a query gains &ref=W501.
     */
    private static Uri appendRefParam(Uri uri, String ref) {
        return uri.buildUpon().appendQueryParameter("ref", ref).build();
    }

    public ShortCutPopup(Activity context) {
        super(context);
                
        LogU.d(TAG, "ShortCutPopup()");
    }

    /**
     * Marked mode with every row marked means the list opens with all shortcuts checked, so
     * confirming without changes installs all seven.
     */
    private ShortCutPopupListArrayAdapter createAdapter() {
        ShortCutPopupListArrayAdapter adapter = new ShortCutPopupListArrayAdapter(mContext, createItemTypeList());
        adapter.setMarkedMode(true);
        adapter.setMarkedAll();
        return adapter;
    }
    
    private List<ShortCutItemType> createItemTypeList() {
        List<ShortCutItemType> items = new ArrayList<ShortCutItemType>();
        items.add(ShortCutItemType.MELON);
        items.add(ShortCutItemType.MELON_DRIVE);
        items.add(ShortCutItemType.MELON_RADIO);
        items.add(ShortCutItemType.MELON_DJ);
        items.add(ShortCutItemType.MELON_TV);
        items.add(ShortCutItemType.MELON_AZTALK);
        items.add(ShortCutItemType.MELON_SHOWWING);
        return items;
    }

    private void addShortcuts() {

        // Each pass starts from the plain MELON shortcut, so a marked value that matches no case
        // keeps that URI, label and icon and logs an empty code.
        List<Integer> items = listAdapter.getMarkedItems();
        for (int type : items) {
            Uri uri = appendRefParam(MelonUrls.MAIN_URI, REF_CODE_MELON);// default
            int stringRes = R.string.shortcut_melon;
            int iconRes = R.drawable.drawable_ico_fclick_percent_melon_random;
            String logcode = "";
            switch (type) {
                case MELON_TYPE:
                    logcode = "M01";
                    break;
                case MELON_DRIVE_TYPE:
                    uri = appendRefParam(MelonUrls.DRIVE_URI, REF_CODE_MELON_DRIVE);
                    stringRes = R.string.shortcut_drive;
                    iconRes = R.drawable.drawable_ico_fclick_percent_melondrive_random;
                    logcode = "V10";
                    break;
                case MELON_RADIO_TYPE:
                    uri = appendRefParam(MelonUrls.RADIO_URI, REF_CODE_MELON_RADIO);
                    stringRes = R.string.shortcut_radio;
                    iconRes = R.drawable.drawable_ico_fclick_percent_radio_random;
                    logcode = "S10";
                    break;
                case MELON_DJ_TYPE:
                    uri = appendRefParam(MelonUrls.DJ_URI, REF_CODE_MELON_DJ);
                    stringRes = R.string.shortcut_dj;
                    iconRes = R.drawable.drawable_ico_fclick_percent_dj_random;
                    logcode = "S04";
                    break;
                case MELON_TV_TYPE:
                    uri = appendRefParam(MelonUrls.TV_URI, REF_CODE_MELON_TV);
                    stringRes = R.string.shortcut_tv;
                    iconRes = R.drawable.drawable_ico_fclick_percent_exclusive_random;
                    logcode = "S05";
                    break;
                case MELON_AZTALK_TYPE:
                    uri = appendRefParam(MelonUrls.AZTALK_URI, REF_CODE_MELON_AZTALK);
                    stringRes = R.string.menu_aztalk_label;
                    iconRes = R.drawable.drawable_ico_fclick_percent_aztalk_random;
                    logcode = "V05";
                    break;
                case MELON_SHOWWING_TYPE:
                    uri = appendRefParam(MelonUrls.SHOWWING_URI, REF_CODE_MELON_SHOWWING);
                    stringRes = R.string.shortcut_showwing;
                    iconRes = R.drawable.drawable_ico_fclick_percent_showoon_random;
                    logcode = "S12";
                    break;
            }

            // Intent the launcher fires when the icon is tapped: ACTION_VIEW with the deep-link
            // URI as data, and CLEAR_TOP so an existing MusicBrowserActivity is brought forward
            // with the activities above it cleared.
            Intent shortcutIntent = new Intent(getContext(), MusicBrowserActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.setData(uri);

            // Legacy install-shortcut broadcast: the launcher reads the name, icon resource and
            // target intent from the extras, and duplicate set to true lets it add an icon even
            // when one with the same name already exists.
            Intent shortcut = new Intent();
            shortcut.putExtra("duplicate", true);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getContext().getResources().getString(stringRes));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getContext(), iconRes));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            getContext().sendBroadcast(shortcut);
            // One log entry per broadcast shortcut, with the code chosen in the switch.
            ActionLogger.log("5", "", logcode, "A3");
        }
    }

    /**
     * Hands back the window layout parameters unchanged.
     */
    @Override
    LayoutParams adjustLayoutParams (LayoutParams layoutParams) {
        return layoutParams;
    }
    
    @Override
    protected int getLayoutView() {
        return R.layout.popup_shortcut_custom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LogU.d(TAG, "onCreate");
        
        // Transparent window background, so only the custom layout is drawn.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Must exist before the positive button can run addShortcuts, which reads its marked
        // items.
        listAdapter = createAdapter();
		ListView listView = (ListView) findViewById(R.id.listShortCut);
		listView.setAdapter(listAdapter);

		// set title
        View view = findViewById(R.id.popupTitle);
        // The title view is filled only when it is a TextView and a non-empty title was stored.
        if (view instanceof TextView) {
            if (!TextUtils.isEmpty(title)) {
                ((TextView) view).setText(title);
            }
        }
        
        // pos button
        TextView btn = (TextView)findViewById(R.id.buttonPositive);
        ViewUtils.setOnClickListener(btn, new ViewUtils.Performer<TextView>() {
            @Override
            public void onPerform(TextView view, Object tag, MotionEvent event) {
                // Reads the checked rows and broadcasts their shortcuts before the popup closes.
                addShortcuts();
                dismiss();
            }
        });

        // neg button
        btn = (TextView)findViewById(R.id.buttonNegative);
        ViewUtils.setOnClickListener(btn, new ViewUtils.DefaultPerformer() {
			@Override
			public void onPerform(View v, Object tag, MotionEvent e) {
				dismiss();
			}
		});
        
    }
    
    /**
     * Closes the popup when EventDismissShortCutPopup is posted; it is delivered on the main
     * thread, and only between onStart and onStop while the popup is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPopup.EventDismissShortCutPopup event) {
        this.dismiss();
    }
    
    @Override
    protected void onStart() {

        super.onStart();
        // Paired with the unregister in onStop, so the bus holds this popup only while it is
        // started.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        EventBusHelper.unregister(this);        
    }
    
    /**
     * Replaces the rows, which needs the adapter from onCreate. Marked values are still compared
     * with the fixed type codes, so the order of the new list decides which shortcut each row
     * installs.
     */
    public void setListItems(List<ShortCutItemType> items) {
        listAdapter.clear();
        listAdapter.addAll(items);
    }


	/**
	 * Casts to String and defers to the String overload, which only stores the value.
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.setTitle((String) title);
	}

	@Override
	public void setTitle(int titleId) {
		this.setTitle(mContext.getString(titleId));
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
