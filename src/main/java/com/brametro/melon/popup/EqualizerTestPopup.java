/*
 * Runs a step-by-step test driven by mStep: each step plays one generated tone to one ear through
 * an AudioTrack, then waits for Heard or Not heard. answer records 0 or LOSS_NOT_HEARD in mLeft or
 * mRight, advances the step and calls showStep. showStep then either plays the next tone or, after
 * the last step, draws both arrays and relabels the buttons Cancel and Apply. The same two buttons
 * therefore act according to isFinished. At most one AudioTrack is held: each new tone releases
 * the previous one, and dismiss releases it too.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.custom.EqGraph;
import com.brametro.melon.custom.EqualizerSettingView;
import com.brametro.melon.equalizer.EqLabels;
import com.brametro.melon.equalizer.EqLabels.EqualizerPreset;
import com.brametro.melon.equalizer.EqualizerTestListener;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.utils.log.LogU;

/**
 * The hearing auto test: for each band, a quiet tone at the band's frequency is played to the left
 * ear and then to the right; the user answers whether it was heard. The result is drawn in an
 * EqGraph, and Apply makes the compensating levels (bands not heard are raised) the current
 * preset.
 */
public class EqualizerTestPopup extends AppCompatDialog {
    private static final String TAG = "EqualizerTestPopup";

    /**
     * Samples per second for both the generated wave and the AudioTrack.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * Tone length; at 44100 Hz, 800 ms is 44100 * 800 / 1000 = 35280 frames.
     */
    private static final int TONE_MS = 800;
    /**
     * Peak as a fraction of full scale: 32767 * 0.05 ≈ 1638.
     */
    private static final float TONE_AMPLITUDE = 0.05f;
    /** What a band not heard counts as, in millibels of loss. */
    private static final short LOSS_NOT_HEARD = -600;

    private EqualizerSettingView.RefreshListener mRefreshListener;
    private EqualizerTestListener mTestListener;

    /**
     * Each ear's answer per band, 0 until that step is answered; apply turns these into levels.
     */
    private final short[] mLeft = new short[EqLabels.BAND_COUNT];
    private final short[] mRight = new short[EqLabels.BAND_COUNT];
    /** Band * 2 + ear (0 left, 1 right); BAND_COUNT * 2 once every answer is in. */
    private int mStep;

    private TextView mMessage;
    private EqGraph mGraph;
    private TextView mHeardButton;
    private TextView mNotHeardButton;
    private TextView mReplayButton;
    /**
     * The tone now playing, or null. This class owns it, and stopTone releases it.
     */
    private AudioTrack mTrack;

    public EqualizerTestPopup(Activity activity) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnRefreshListener(EqualizerSettingView.RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setEqualizerTestListener(EqualizerTestListener listener) {
        mTestListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xFF202020);

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(0xFFFFFFFF);
        title.setText(R.string.equalizer_test_title);
        layout.addView(title);

        mMessage = new TextView(getContext());
        mMessage.setId(R.id.equalizer_test_message);
        mMessage.setTextColor(0xFFFFFFFF);
        mMessage.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(mMessage);

        mGraph = new EqGraph(getContext());
        mGraph.setId(R.id.equalizer_test_graph);
        mGraph.setVisibility(View.GONE);
        layout.addView(mGraph);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        // Added in this order and pushed to the end, so Heard ends up rightmost.
        mReplayButton = addButton(buttons, R.id.equalizer_test_replay, R.string.equalizer_test_replay, pad);
        mNotHeardButton = addButton(buttons, R.id.equalizer_test_not_heard, R.string.equalizer_test_not_heard, pad);
        mHeardButton = addButton(buttons, R.id.equalizer_test_heard, R.string.equalizer_test_heard, pad);
        layout.addView(buttons);

        mReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playTone();
            }
        });
        mNotHeardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the last answer this button reads Cancel, so it closes the dialog without
                // applying.
                if (isFinished()) {
                    dismiss();
                } else {
                    answer(false);
                }
            }
        });
        mHeardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the last answer this button reads Apply.
                if (isFinished()) {
                    apply();
                } else {
                    answer(true);
                }
            }
        });
        setContentView(layout);
        // Starts step 0, so the left-ear tone of the first band plays as soon as the dialog is
        // created.
        showStep();
    }

    private TextView addButton(LinearLayout parent, int id, int textResId, int pad) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setTextColor(0xFF00C853);
        button.setText(textResId);
        parent.addView(button);
        return button;
    }

    private boolean isFinished() {
        // Two steps per band: with, say, 5 bands, steps 0 to 9 ask questions and 10 means done.
        return mStep >= EqLabels.BAND_COUNT * 2;
    }

    /**
     * Records the answer for the tone just played and moves on.
     */
    public void answer(boolean heard) {
        // Answers after the last step are ignored, so mStep never indexes past the arrays.
        if (isFinished()) {
            return;
        }
        // E.g. step 7 is band 3, and because 7 is odd it is the right ear.
        final int band = mStep / 2;
        final short loss = heard ? 0 : LOSS_NOT_HEARD;
        if (mStep % 2 == 0) {
            mLeft[band] = loss;
        } else {
            mRight[band] = loss;
        }
        mStep++;
        showStep();
    }

    private void showStep() {
        if (!isFinished()) {
            final int band = mStep / 2;
            // Even steps name the left ear and odd steps the right, matching the channel playTone
            // fills.
            final String ear = getContext().getString(mStep % 2 == 0 ? R.string.equalizer_test_left : R.string.equalizer_test_right);
            mMessage.setText(getContext().getString(R.string.equalizer_test_question, EqLabels.BAND_LABELS[band], ear));
            playTone();
            return;
        }
        stopTone();
        mMessage.setText(R.string.equalizer_test_result);
        // The graph's range is MelonEqualizer's level limits, not values from the device.
        mGraph.setLRData(mLeft, mRight, new short[] { MelonEqualizer.MIN_LEVEL, MelonEqualizer.MAX_LEVEL });
        mGraph.setVisibility(View.VISIBLE);
        mReplayButton.setVisibility(View.GONE);
        mNotHeardButton.setText(R.string.equalizer_cancel);
        mHeardButton.setText(R.string.equalizer_test_apply);
    }

    /**
     * Makes the result the current preset: each band is raised by the mean loss of both ears.
     */
    public void apply() {
        EqualizerPreset preset = new EqualizerPreset();
        // Id 0 with the hearing-test type marks this preset. It is only made current, not stored
        // as a user preset.
        preset.id = 0;
        preset.type = MelonEqualizer.TYPE_HEARING_TEST;
        preset.name = getContext().getString(R.string.equalizer_test_preset_name);
        preset.levels = new short[EqLabels.BAND_COUNT];
        for (int band = 0; band < EqLabels.BAND_COUNT; band++) {
            // Losses are summed, negated and halved: heard by both ears gives 0, by one ear gives
            // -(0 + -600) / 2 = 300, and by neither gives 600 millibels of boost.
            preset.levels[band] = (short) (-(mLeft[band] + mRight[band]) / 2);
        }
        LogU.d(TAG, "apply() " + preset.name);
        MelonEqualizer.saveCurrentPreset(preset);
        // The test listener runs before the refresh listener, both after the preset is current.
        if (mTestListener != null) {
            mTestListener.onEqualizerInitialize();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        dismiss();
    }

    private void playTone() {
        if (isFinished()) {
            return;
        }
        // Releases any tone still playing, so Replay or a quick answer does not leave two tracks
        // sounding.
        stopTone();
        final int band = mStep / 2;
        final boolean left = mStep % 2 == 0;
        // Center frequencies are divided by 1000, so they are in millihertz; e.g. 60000 gives a 60
        // Hz wave.
        final double freq = EqLabels.BAND_CENTER_FREQS[band] / 1000.0;
        final int frames = SAMPLE_RATE * TONE_MS / 1000;
        // Interleaved 16-bit stereo: two shorts per frame, left first, then right.
        final short[] pcm = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            // sin(2π·f·i / rate) is sample i of an f Hz wave, scaled to the small peak above.
            short sample = (short) (Short.MAX_VALUE * TONE_AMPLITUDE * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            // Only the tested ear's channel carries the tone; the other channel stays at 0.
            pcm[i * 2] = left ? sample : 0;
            pcm[i * 2 + 1] = left ? 0 : sample;
        }
        try {
            // The buffer size is in bytes: 35280 frames × 2 channels × 2 bytes = 141120. In
            // MODE_STATIC the data is written before play.
            mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
            mTrack.write(pcm, 0, pcm.length);
            mTrack.play();
        } catch (RuntimeException e) {
            LogU.w(TAG, "playTone() " + e);
            // A track that failed to build, write or play is released, and the field is set back
            // to null.
            stopTone();
        }
    }

    private void stopTone() {
        if (mTrack != null) {
            try {
                // stop throws IllegalStateException on a track that was never initialised. It is
                // caught so that release still runs.
                mTrack.stop();
            } catch (IllegalStateException e) {
                LogU.w(TAG, "stopTone() " + e);
            }
            mTrack.release();
            mTrack = null;
        }
    }

    @Override
    public void dismiss() {
        // Cancel, Apply, the back key and any other close all end here, so the tone always stops
        // with the dialog.
        stopTone();
        super.dismiss();
    }
}
