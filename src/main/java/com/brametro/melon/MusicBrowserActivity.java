package com.brametro.melon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.log.LogU;

/**
 * The launcher activity: hosts the main screen at the bottom of the back stack and every screen
 * opened over it, and opens the links it is started with.
 */
public class MusicBrowserActivity extends BaseActivity implements CloseableContainer {
    private static final String TAG = "MusicBrowserActivity";

    private boolean mStartupEventsPosted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_browser);
        MelonFragmentManager.getInstance().setCurrentActivity(this);

        // After a restore the fragment manager has brought the back stack back.
        if (getFragmentCount() == 0) {
            addFragment(MelonMainFragment.newInstance());
        }
        openLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelonFragmentManager.getInstance().setCurrentActivity(this);
    }

    /**
     * The screens are resumed here, so the end of start-up is told to them now: the main screen
     * shows its popups and the tabs load what depends on the login.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!mStartupEventsPosted) {
            mStartupEventsPosted = true;
            LogU.d(TAG, "onPostResume() start-up done, login: " + MelonAppBase.getLoginStatus());
            EventBusHelper.post(new EventPopup.EventShowMainPopups());
            EventBusHelper.post(new EventLogin.MelOn(MelonAppBase.getLoginStatus()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MelonFragmentManager.getInstance().clearCurrentActivity(this);
    }

    @Override
    public void close() {
        finish();
    }

    private void openLink(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            LogU.d(TAG, "openLink() " + uri);
            MelonLinkExecutor.open(uri);
        }
    }
}
