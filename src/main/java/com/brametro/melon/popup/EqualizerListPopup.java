/*
 * Builds a dialog with a single-choice list of the presets from EqualizerPresetStore, with the row
 * matching MelonEqualizer's current preset checked. onCreate fills mPresets and a parallel list of
 * names, so a clicked row's position indexes the same preset. selectPreset stores that preset as
 * current, notifies the refresh listener and closes the dialog.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.EqualizerSettingView;
import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.equalizer.EqualizerPresetStore;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The list of equalizer presets (built in and saved by the user). Choosing one makes it the
 * current preset, applies it, tells the refresh listener and closes the popup.
 */
public class EqualizerListPopup extends AppCompatDialog {
    private static final String TAG = "EqualizerListPopup";

    private EqualizerSettingView.RefreshListener mRefreshListener;
    /**
     * Loaded in onCreate and null before then. Its order matches the adapter rows, which
     * selectPreset depends on.
     */
    private ArrayList<EqualizerPreset> mPresets;

    public EqualizerListPopup(Activity activity) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnRefreshListener(EqualizerSettingView.RefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setPadding(pad, pad, pad, pad / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setText(R.string.equalizer_list_title);
        layout.addView(title);

        mPresets = EqualizerPresetStore.getPresets();
        // Presets are matched by type and id, not by reference or name. The current preset must be
        // non-null, because the loop reads its fields.
        final EqualizerPreset current = MelonEqualizer.getCurrentPreset();
        ArrayList<String> names = new ArrayList<String>();
        // Stays -1 when no preset matches, and then no row is checked.
        int checked = -1;
        for (int i = 0; i < mPresets.size(); i++) {
            EqualizerPreset preset = mPresets.get(i);
            names.add(preset.name);
            // If several presets share this type and id, the last one is checked.
            if (preset.type == current.type && preset.id == current.id) {
                checked = i;
            }
        }
        ListView list = new ListView(getContext());
        list.setId(R.id.equalizer_preset_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Rows show names only; their position is the only link back to mPresets.
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPreset(position);
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Makes the preset at this place of the list the current one.
     */
    public void selectPreset(int position) {
        // The position comes from the adapter built from mPresets in the same order, so it indexes
        // the clicked preset.
        EqualizerPreset preset = mPresets.get(position);
        LogU.d(TAG, "selectPreset() " + preset.name);
        // Stored before the listener runs, so the refresh sees the chosen preset.
        MelonEqualizer.saveCurrentPreset(preset);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        dismiss();
    }
}
