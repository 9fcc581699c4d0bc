/*
 * Drives the Kakao login screen inside a Robolectric MusicBrowserActivity, with server answers
 * taken from JSON files written into a temporary folder handed to Host.serve. Each test first
 * writes the welcome answer, then calls start(), which waits until the wanted fragment is current,
 * and then clicks views found through view(). loggedIn() reaches the Kakao screen only after a
 * full login on the login screen, so the login button's branches for a session with or without a
 * stored device account can be tested. tearDown undoes every kind of login state a test can leave:
 * the activity, the Kakao SDK session, device and session accounts, saved settings, login status
 * and the user database, and then stops the server.
 */
package com.brametro.melon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.fragments.MelonMainFragment;
import com.brametro.melon.fragments.melonchart.MelonChartRealtimeFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.fragments.settings.SettingLoginManagementFragment;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.player.kakao.KakaoLoginFragment;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.MelonSettingInfo;
import com.kakao.auth.KakaoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceServer;

/**
 * The Kakao login screen (melonapp://kakaologin): its welcome banner from the stand-in server and
 * its two buttons (the Kakao login through the sign-in stand-in, the Melon login or logout).
 */
@RunWith(RobolectricTestRunner.class)
public class KakaoLoginTest {
    /**
     * Path of the welcome answer inside the temporary folder; tests write, overwrite or delete
     * this file to choose what the screen receives.
     */
    private static final String WELCOME = "kakao/welcome.json";
    /**
     * One banner with an image, a web link and an app scheme; clicking it is expected to end on
     * the realtime chart screen.
     */
    private static final String BANNER = "{\"response\":{\"banners\":[{\"imgurl\":\"http://image.melon.example/b/1.png\","
            + "\"linkurl\":\"http://www.melon.example/chart\",\"scheme\":\"melonapp://chart\"}]},"
            + "\"pvLogData\":{\"rspnRenewLogid\":\"log-1\"}}";

    /**
     * A fresh folder for each test, so answer files never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The returned handle is kept only so tearDown can stop the server again.
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
    }

    @After
    public void tearDown() {
        // Null when a test failed before start() ran; a test that starts the activity twice
        // destroys the first one itself, because start() overwrites this field and only the last
        // activity is torn down here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears the Kakao session left by the Kakao login test, so a later check for a user key
        // starts from none.
        KakaoSDK.logout();
        // Every account kept on the device is removed through AccountManager.getInstance(), since
        // loggedIn() stores one that the next test's login button would otherwise find.
        for (Account account : AccountManager.getSystemAccount().getAccounts()) {
            AccountManager.getInstance().removeAccount(account.name, true);
        }
        // The session can hold a user that is no longer among the device accounts, as after the
        // test that removes it; a null or empty id means there is no session to remove.
        String userId = AccountManager.getSessionAccount().userId;
        if (userId != null && !userId.isEmpty()) {
            AccountManager.getInstance().removeAccount(userId, true);
        }
        // Clears the saved id, token and login type that a later start could log in with again.
        MelonSettingInfo.setMelonId(null);
        MelonSettingInfo.setAuthToken(null);
        MelonSettingInfo.setLoginType(-1);
        // Status and user database are reset last; "0" is the member key LoginTest also expects
        // after a logout.
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        MelonAppBase.updateUserDb("0");
        Host.stopServing(server);
    }

    /**
     * Builds the activity from a VIEW intent carrying the link, runs it through setup() (create,
     * start, resume), stores the controller for tearDown, and blocks until the current fragment is
     * an instance of screen.
     */
    private MusicBrowserActivity start(String link, Class<?> screen) {
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        MusicBrowserActivity activity = controller.get();
        Host.runUntil(() -> screen.isInstance(activity.getCurrentFragment()));
        return activity;
    }

    /**
     * Looks views up only inside the current fragment's view, so an id used on several screens
     * resolves on the screen on top.
     */
    private static View view(MusicBrowserActivity activity, int id) {
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    /** Logs in on the login screen (the account is kept on the device), then opens the Kakao login. */
    private MusicBrowserActivity loggedIn() throws Exception {
        // A successful login answer with loginType "2" and a token; with the simple-login box
        // ticked below, the account and its token stay stored on the device, which the two
        // login-button tests rely on.
        Host.write(data.getRoot(), "muid/mobile/login/login_login.json", "{\"response\":{\"loginType\":\"2\",\"token\":\"tok-mina\","
                + "\"memberKey\":1001,\"memberNickname\":\"Mina\",\"isAdult\":\"Y\",\"realName\":\"Y\",\"sessionId\":\"s-1001\"}}");
        MusicBrowserActivity activity = start("melonapp://login", SettingIdPwdLoginFragment.class);
        ((EditText) view(activity, R.id.edit_username)).setText("mina");
        ((EditText) view(activity, R.id.edit_username_password)).setText("secret");
        ((CheckBox) view(activity, R.id.info_simple_login_checkbox)).setChecked(true);
        // Submits the typed id and password with simple login ticked.
        view(activity, R.id.btn_login).performClick();
        // Waits for the session before opening the next link, so the Kakao screen sees a logged-in
        // user.
        Host.runUntil(() -> MelonAppBase.isLoginUser());
        // The link is opened in the running activity, which keeps the session just made.
        MelonLinkExecutor.open("melonapp://kakaologin");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof KakaoLoginFragment);
        return activity;
    }

    @Test
    public void bannerFromTheServerOpensItsLink() throws Exception {
        // A banner answer that the screen can turn into a clickable image.
        Host.write(data.getRoot(), WELCOME, BANNER);
        MusicBrowserActivity activity = start("melonapp://kakaologin", KakaoLoginFragment.class);
        ImageView banner = (ImageView) view(activity, R.id.iv_kakao_banner);
        // The click listener appears only once the welcome answer has been handled; clicking
        // before that would run no listener, so the test waits for it.
        Host.runUntil(banner::hasOnClickListeners);
        banner.performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonChartRealtimeFragment);
    }

    @Test
    public void noBannerOrFailedCallShowsTheDefaultImage() throws Exception {
        // A valid answer whose banner list is empty.
        Host.write(data.getRoot(), WELCOME, "{\"response\":{\"banners\":[]}}");
        MusicBrowserActivity activity = start("melonapp://kakaologin", KakaoLoginFragment.class);
        ImageView banner = (ImageView) view(activity, R.id.iv_kakao_banner);
        Host.runUntil(() -> banner.getDrawable() != null);
        // getCreatedFromResId tells which drawable resource the image was built from; the default
        // is expected to be noimage_schedule.
        assertEquals(R.drawable.noimage_schedule, shadowOf(banner.getDrawable()).getCreatedFromResId());
        // With no banner there is nothing to open, so no click listener is expected.
        assertFalse(banner.hasOnClickListeners());
        // The first activity is destroyed here, because the next start() replaces controller and
        // tearDown would never reach this one.
        controller.pause().stop().destroy();

        // No answer at all (the server has no such file): the same default image.
        new java.io.File(data.getRoot(), WELCOME).delete();
        // Same checks as above, this time against a missing answer file.
        MusicBrowserActivity again = start("melonapp://kakaologin", KakaoLoginFragment.class);
        ImageView second = (ImageView) view(again, R.id.iv_kakao_banner);
        Host.runUntil(() -> second.getDrawable() != null);
        assertEquals(R.drawable.noimage_schedule, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void kakaoLoginSignsInAndLeavesOnlyThisScreen() throws Exception {
        Host.write(data.getRoot(), WELCOME, BANNER);
        MusicBrowserActivity activity = start("melonapp://kakaologin", KakaoLoginFragment.class);
        // Counts the fragments below the Kakao screen: after its login the stack must hold exactly
        // that many, so 3 before the click means 2 after, i.e. the Kakao screen is gone and
        // nothing new is left on the stack.
        int below = activity.getFragmentCount() - 1;
        // btn_skip starts the Kakao login on this screen; success is expected to end on the main
        // screen.
        view(activity, R.id.btn_skip).performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof MelonMainFragment);
        // A user key from KakaoSDK shows that the Kakao sign-in went through.
        assertTrue(KakaoSDK.getUserKeyId() != null);
        assertEquals(below, activity.getFragmentCount());
    }

    @Test
    public void loginWhileLoggedOutOpensTheMelonLogin() throws Exception {
        Host.write(data.getRoot(), WELCOME, BANNER);
        MusicBrowserActivity activity = start("melonapp://kakaologin", KakaoLoginFragment.class);
        view(activity, R.id.btn_login).performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingIdPwdLoginFragment);
        // Logged out, the login button opens the id and password login screen, leaving two
        // fragments in the stack.
        assertEquals(2, activity.getFragmentCount());
    }

    @Test
    public void loginWithAStoredAccountOpensLoginManagement() throws Exception {
        Host.write(data.getRoot(), WELCOME, BANNER);
        MusicBrowserActivity activity = loggedIn();
        // With a session and its account still kept on the device, the same button opens login
        // management instead and the session stays.
        view(activity, R.id.btn_login).performClick();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingLoginManagementFragment);
        assertTrue(MelonAppBase.isLoginUser());
    }

    @Test
    public void loginWithoutAStoredAccountLogsOut() throws Exception {
        Host.write(data.getRoot(), WELCOME, BANNER);
        MusicBrowserActivity activity = loggedIn();
        // The device no longer keeps the account (removed from the system's accounts).
        AccountManager.getSystemAccount().removeAccount("mina", false, false);
        view(activity, R.id.btn_login).performClick();
        // With the device account gone, the button logs out instead; the waits cover the status
        // change and then the toast, whose text is matched exactly.
        Host.runUntil(() -> !MelonAppBase.isLoginUser());
        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());
        Host.runUntil(() -> ShadowToast.showedToast("Logged out. This device's data for the account was cleared."));
        // The Kakao screen is expected to close as part of that logout.
        assertFalse(activity.getCurrentFragment() instanceof KakaoLoginFragment);
    }
}
