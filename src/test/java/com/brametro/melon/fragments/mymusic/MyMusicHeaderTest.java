package com.brametro.melon.fragments.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.preference.MelonPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.ServiceServer;

/**
 * My Music's header on a phone-sized screen: the liked list scrolls under it and it folds away,
 * up to its tab row, fading as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMusicHeaderTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        MelonPrefs.getInstance().setString("MY_MUSIC_PROFILE_MENU_SETTING", null);
        server = Host.serve(data.getRoot());
        Host.write(data.getRoot(), "inform/myProfile.json", "{\"response\":{\"memberNickName\":\"Jamie\"}}");
        Host.write(data.getRoot(), "inform/myProfileMyMusic.json", "{\"response\":{\"memberKey\":\"5150\",\"memberNickname\":\"Jamie\"}}");
        StringBuilder songs = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            songs.append(i > 1 ? "," : "").append("{\"songId\":\"").append(31000 + i).append("\",\"songName\":\"Song ").append(i)
                    .append("\",\"artistName\":\"Mina Park\"}");
        }
        Host.write(data.getRoot(), "mymusic/like/listSong.json", "{\"response\":{\"menuId\":\"1000000020\",\"hasMore\":false,\"songlist\":[" + songs + "]}}");
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 5150;
        AccountManager.getInstance().addAccount("jamie", response, false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().removeAccount("jamie", false);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        Host.stopServing(server);
    }

    private static TextView shown(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int screenTop(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void theHeaderFoldsUpToItsTabRowAsTheLikedListScrollsUnderIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("melonapp://main?tab=" + MelonMainFragment.INDEX_MAIN_MYMUSIC));
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, link).setup();
        MusicBrowserActivity activity = controller.get();
        View window = activity.getWindow().getDecorView();
        Host.runUntil(() -> shown(window, "Liked") != null);
        shown(window, "Liked").performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MyMusicMainFragment && shown(window, "Song 1") != null);
        MyMusicMainFragment myMusic = (MyMusicMainFragment) activity.getCurrentFragment();
        View header = myMusic.getView().findViewById(R.id.header_layout);
        View tabs = myMusic.getView().findViewById(R.id.fragment_tab_container);
        RecyclerView list = ((MetaContentBaseFragment) myMusic.getTabFragment(myMusic.getCurrentTabIndex())).getRecyclerView();
        // open: the list's first row starts below the header (its spacer)
        assertEquals(0f, header.getTranslationY(), 0f);
        assertTrue(screenTop(list.getChildAt(0)) >= screenTop(tabs) + tabs.getHeight());

        list.scrollBy(0, 3000);
        Host.runUntil(() -> header.getTranslationY() < 0);
        // folded: only the tab row stays, at the top; the profile image has faded; rows show under it
        assertEquals(tabs.getHeight() - header.getHeight(), header.getTranslationY(), 0f);
        assertEquals(screenTop(myMusic.getView().findViewById(R.id.detail_pager)), screenTop(tabs));
        assertEquals(0f, myMusic.getView().findViewById(R.id.center_root_layout).getAlpha(), 0f);
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(screenTop(row) >= screenTop(tabs) + tabs.getHeight());
        assertTrue(screenTop(row) + row.getHeight() <= window.getHeight());
    }
}
