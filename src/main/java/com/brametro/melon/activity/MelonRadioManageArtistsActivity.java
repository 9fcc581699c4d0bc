package com.brametro.melon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brametro.melon.utils.log.LogU;

/**
 * Where the member manages the artists of their radio channel; the radio player asks for it with
 * a request and reads "manageIsArtistsChanged" from its result. The managing screen is not in
 * this build yet, so it answers at once that nothing changed.
 */
public class MelonRadioManageArtistsActivity extends Activity {
    private static final String TAG = "MelonRadioManageArtistsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogU.w(TAG, "onCreate(): artist management is not in this build yet");
        setResult(RESULT_OK, new Intent().putExtra("manageIsArtistsChanged", false));
        finish();
    }
}
