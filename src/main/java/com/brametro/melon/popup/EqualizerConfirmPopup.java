/*
 * Builds, in code, a dialog that shows the given band levels as a graph and asks for a name to
 * store them under. The constructor keeps copies of both arrays, so later changes by the caller do
 * not affect what is shown or saved. onCreate lays out a title, the graph, a name field and
 * Cancel/OK buttons. OK passes the typed text to save, which normalises the name and hands the
 * stored preset from EqualizerPresetStore to MelonEqualizer. It then notifies the listener and
 * closes the dialog.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.EqGraph;
import com.brametro.melon.custom.EqualizerSettingView;
import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.equalizer.EqualizerPresetStore;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.utils.log.LogU;

/**
 * Asks to save the panel's band levels as a user preset: shows them in an EqGraph and takes a
 * name. OK saves the preset, makes it the current one and tells the refresh listener.
 */
public class EqualizerConfirmPopup extends AppCompatDialog {
    private static final String TAG = "EqualizerConfirmPopup";

    /**
     * Copy of the caller's levels: the graph draws it, and save stores it.
     */
    private final short[] mLevels;
    /**
     * Copy of the range, given to the graph alongside the levels.
     */
    private final short[] mRange;
    /**
     * Optional: when it is null, save simply skips the notification.
     */
    private EqualizerSettingView.RefreshListener mRefreshListener;
    /**
     * Created in onCreate and read by the OK handler, so it is null until the dialog is built.
     */
    private EditText mNameEdit;

    public EqualizerConfirmPopup(Activity activity, short[] levels, short[] range) {
        super(activity);
        // Window features must be requested before any content is set, which is why this sits in
        // the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cloned so the caller can keep editing its own arrays; a null argument throws here.
        mLevels = levels.clone();
        mRange = range.clone();
    }

    public void setOnRefreshListener(EqualizerSettingView.RefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for this screen, e.g. 32 px at density 2.0. It is the layout
        // padding, and half of it is the button padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xFF202020);

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(0xFFFFFFFF);
        title.setText(R.string.equalizer_confirm_title);
        layout.addView(title);

        EqGraph graph = new EqGraph(getContext());
        graph.setId(R.id.equalizer_confirm_graph);
        graph.setDeviceSpecificGraph(true);
        // The same array is passed as both left and right data, so the two curves coincide.
        graph.setLRData(mLevels, mLevels, mRange);
        layout.addView(graph);

        mNameEdit = new EditText(getContext());
        mNameEdit.setId(R.id.equalizer_confirm_name);
        mNameEdit.setSingleLine(true);
        mNameEdit.setHint(R.string.equalizer_confirm_name_hint);
        mNameEdit.setTextColor(0xFFFFFFFF);
        mNameEdit.setHintTextColor(0xFF9E9E9E);
        layout.addView(mNameEdit);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(getContext());
        cancel.setId(R.id.equalizer_popup_cancel);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setTextColor(0xFFFFFFFF);
        cancel.setText(R.string.equalizer_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        TextView ok = new TextView(getContext());
        ok.setId(R.id.equalizer_popup_ok);
        ok.setPadding(pad, pad / 2, pad, pad / 2);
        ok.setTextColor(0xFF00C853);
        ok.setText(R.string.equalizer_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so whatever is typed when OK is pressed becomes
                // the name.
                save(mNameEdit.getText().toString());
            }
        });
        buttons.addView(ok);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Saves the levels as the user preset of this name and makes it current. An empty name, or
     * the name the panel gives its unsaved setting, becomes "My EQ".
     */
    public void save(String name) {
        // A null name is treated as empty, and surrounding spaces are stripped, so a name of only
        // spaces also counts as empty.
        String presetName = name == null ? "" : name.trim();
        // The default name replaces both an empty name and the panel's label for unsaved settings,
        // so no user preset is ever stored under that label.
        if (TextUtils.isEmpty(presetName) || presetName.equals(getContext().getString(R.string.equalizer_name_custom))) {
            presetName = getContext().getString(R.string.equalizer_user_preset_default);
        }
        // The store returns the preset it keeps, and that same object becomes the current preset.
        EqualizerPreset preset = EqualizerPresetStore.saveUserPreset(presetName, mLevels);
        LogU.d(TAG, "save() " + presetName);
        // This is stored before the listener runs, so a refresh reads the new preset.
        MelonEqualizer.saveCurrentPreset(preset);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        dismiss();
    }
}
