package com.brametro.melon.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.brametro.melon.R;
import com.brametro.melon.utils.log.LogU;

/**
 * A pop-up activity holding one fragment, the one getAddFragment returns; the fragment hands its
 * result back through setResult (on getParent() when one exists) and closes the activity with
 * onBackPressed.
 */
public abstract class PopupFragmentActivity extends AppCompatActivity {
    private static final String TAG = "PopupFragmentActivity";

    /** The fragment to host, made from this activity's intent. */
    protected abstract Fragment getAddFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_fragment);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment = getAddFragment();
            if (fragment == null) {
                LogU.w(TAG, "onCreate() no fragment to show");
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.popup_contents, fragment).commit();
        }
    }
}
