/*
 * Runs login scenarios end to end in a Robolectric MusicBrowserActivity: answers come from JSON
 * files written into a temporary folder given to Host.serve, screens are opened through app links,
 * and typing and clicks go to the real views. The test instance registers on the event bus, so
 * onEvent records each login status published as EventLogin.MelOn and tests can check that a login
 * or logout was announced. Helpers build login answers, fill the login form, and search the latest
 * dialog for text. tearDown unregisters, destroys the activity and removes every account, saved
 * setting and status a test may have left.
 */
package com.brametro.melon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brametro.melon.Host;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.MusicBrowserActivity;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.melonradio.MelonRadioMainFragment;
import com.brametro.melon.fragments.settings.SettingIdPwdLoginFragment;
import com.brametro.melon.fragments.settings.SettingLoginManagementFragment;
import com.brametro.melon.fragments.settings.SettingSNSFragment;
import com.brametro.melon.custom.SettingItemView;
import com.brametro.melon.sns.target.SnsManager;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.playback.PlaybackService;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.preference.MelonPrefs;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

/**
 * Login, auto-login, logout and account switching through the login screens and LoginStatusManager,
 * against the stand-in server's login answer (/muid/mobile/login/login_login.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Path of the login answer relative to the temporary folder; one file answers every login
     * request in a test, including the automatic login at a restart.
     */
    private static final String LOGIN = "muid/mobile/login/login_login.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ServiceServer server;
    private ActivityController<MusicBrowserActivity> controller;
    /**
     * Statuses in arrival order; a test clears it when only the events after a certain step should
     * count.
     */
    private final List<LoginStatus> events = new ArrayList<>();

    /**
     * Receives EventLogin.MelOn once setUp has registered this instance, and keeps only its
     * status.
     */
    @Subscribe
    public void onEvent(EventLogin.MelOn event) {
        events.add(event.status);
    }

    @Before
    public void setUp() throws Exception {
        // Clears any saved main tab order, so each test starts the activity without an order left
        // by an earlier one.
        MelonPrefs.getInstance().setString("MAIN_TAB_ORDER_SETTING", null);
        server = Host.serve(data.getRoot());
        Host.service(PlaybackService.class);
        // Registered before any activity exists, so events raised by the login a start performs
        // are recorded too.
        EventBusHelper.register(this);
    }

    @After
    public void tearDown() {
        // Unregistered first, so the bus no longer calls into this finished test instance while
        // the state below is reset.
        EventBusHelper.unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Removes every device account through AccountManager, then any session user that is not
        // among them; a null or empty id means no session.
        for (Account account : AccountManager.getSystemAccount().getAccounts()) {
            AccountManager.getInstance().removeAccount(account.name, true);
        }
        String userId = AccountManager.getSessionAccount().userId;
        if (userId != null && !userId.isEmpty()) {
            AccountManager.getInstance().removeAccount(userId, true);
        }
        MelonSettingInfo.setMelonId(null);
        MelonSettingInfo.setAuthToken(null);
        MelonSettingInfo.setLoginType(-1);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        MelonAppBase.updateUserDb("0");
        Host.stopServing(server);
    }

    /**
     * Builds a successful login answer; memberKey goes in as a bare JSON number and the session id
     * is "s-" plus it, so 1001 gives "s-1001". isAdult and realName are "Y", isSetAdultAuthNum
     * "N", songDcfYn "Y" and langDcfYn "N", and the tests assert exactly that mix.
     */
    private static String answer(String loginType, String token, long memberKey, String nickname) {
        return "{\"response\":{\"loginType\":\"" + loginType + "\",\"token\":\"" + token + "\",\"memberKey\":" + memberKey
                + ",\"memberNickname\":\"" + nickname + "\",\"isAdult\":\"Y\",\"realName\":\"Y\","
                + "\"isSetAdultAuthNum\":\"N\",\"songDcfYn\":\"Y\",\"langDcfYn\":\"N\",\"sessionId\":\"s-" + memberKey + "\"}}";
    }

    /**
     * Each call overwrites the single login answer, so a later request receives the latest text,
     * as the restart test does to hand out a new token.
     */
    private void write(String json) throws Exception {
        Host.write(data.getRoot(), LOGIN, json);
    }

    /** Starts the app with one of its links and waits for the screen it opens. */
    private MusicBrowserActivity open(String link, Class<?> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup() runs create, start and resume; the controller is kept for tearDown and for tests
        // that restart the app by hand.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class, intent).setup();
        MusicBrowserActivity activity = controller.get();
        Host.runUntil(() -> screen.isInstance(activity.getCurrentFragment()));
        return activity;
    }

    /** Types into the login screen and taps its login button. */
    private void logInOnScreen(MusicBrowserActivity activity, String id, String password, boolean simple) {
        View screen = activity.getCurrentFragment().getView();
        ((EditText) screen.findViewById(R.id.edit_username)).setText(id);
        ((EditText) screen.findViewById(R.id.edit_username_password)).setText(password);
        ((CheckBox) screen.findViewById(R.id.info_simple_login_checkbox)).setChecked(simple);
        // Only clicks; callers wait with Host.runUntil for whatever the click leads to.
        screen.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals text; a partial
     * match does not count, and a view that is not a ViewGroup fails the loop condition at once,
     * so leaves end the recursion.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean popupShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is showing, so an older or closed
        // popup with the same text does not match.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Tests compare this list's string form, so "[x]" means exactly one account is kept.
     */
    private static List<String> systemAccounts() {
        List<String> names = new ArrayList<>();
        for (Account account : AccountManager.getSystemAccount().getAccounts()) {
            names.add(account.name);
        }
        return names;
    }

    @Test
    public void loginOnTheScreenKeepsTheMemberAndItsEntitlements() throws Exception {
        write(answer("2", "tok-mina", 1001, "Mina"));
        MusicBrowserActivity activity = open("melonapp://login", SettingIdPwdLoginFragment.class);

        // Simple login ticked, so the token is expected to be kept both in settings and on the
        // device account.
        logInOnScreen(activity, "mina", "secret", true);
        Host.runUntil(() -> MelonAppBase.isLoginUser());

        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("1001", MelonAppBase.getMemberKey());
        assertEquals("s-1001", MelonAppBase.getSessionId());
        assertEquals("mina", MelonAppBase.getLoginUserId());
        assertNotNull(MelonAppBase.getUserDb());
        assertEquals("1001", MelonAppBase.getUserDb().getUserKey());
        // The login was announced on the bus, not only applied.
        assertTrue(events.contains(LoginStatus.LoggedIn));
        // The entitlement flags the answer carries reach the checks that read them.
        assertTrue(MelonAppBase.isAdultUser());
        assertTrue(MelonAppBase.isRealName());
        // isSetAdultAuthNum is "N" in the answer, so isAdultAuth stays false although isAdult is
        // "Y".
        assertFalse(MelonAppBase.isAdultAuth());
        // The answer's "Y" and "N" strings arrive as booleans on the session account.
        assertTrue(AccountManager.getSessionAccount().songDcfYn);
        assertFalse(AccountManager.getSessionAccount().langDcfYn);
        // Saved for the next start, and kept as a simple-login account with its token.
        assertEquals("mina", MelonSettingInfo.getMelonId());
        assertEquals("tok-mina", MelonSettingInfo.getAuthToken());
        // Type 4 is what a "2" answer with simple login saves; compare type 3 in
        // restartLogsInWithTheSavedLogin.
        assertEquals(4, MelonSettingInfo.getLoginType());
        assertTrue(AccountManager.getPrefAccount().hasSavedLogin());
        // The same token is also stored on the device account under the user id.
        assertEquals("tok-mina", AccountManager.getSystemAccount().getToken("mina"));
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndClearsThePassword() throws Exception {
        // A refusal: a notification message and a result code, with no member fields.
        write("{\"notification\":{\"message\":\"The password does not match the id.\"},"
                + "\"response\":{\"resultCode\":\"PWD_ERROR\"}}");
        MusicBrowserActivity activity = open("melonapp://login", SettingIdPwdLoginFragment.class);

        logInOnScreen(activity, "mina", "wrong", false);
        // The popup is matched by the server's message text exactly.
        Host.runUntil(() -> popupShows("The password does not match the id."));

        assertFalse(MelonAppBase.isLoginUser());
        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());
        assertNull(MelonAppBase.getUserDb());
        assertFalse(AccountManager.getPrefAccount().hasSavedLogin());
        // The manager must no longer count as requesting once the refusal has been handled.
        assertFalse(LoginStatusManager.getInstance().getState().isRequesting());
        View screen = activity.getCurrentFragment().getView();
        // The password field is emptied while the typed id stays.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_username_password)).getText().toString());
        assertEquals("mina", ((EditText) screen.findViewById(R.id.edit_username)).getText().toString());
    }

    @Test
    public void emptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        // A valid answer is in place, so if the form did send a request the user would be logged
        // in; the status staying LoggedOut shows none was sent.
        write(answer("1", "tok-mina", 1001, "Mina"));
        MusicBrowserActivity activity = open("melonapp://login", SettingIdPwdLoginFragment.class);

        logInOnScreen(activity, "mina", "", false);
        Host.runUntil(() -> popupShows("Enter your password."));
        assertFalse(LoginStatusManager.getInstance().getState().isRequesting());
        // Lets Host run once more with a condition that already holds, then reads the status again
        // to catch a late login.
        Host.runUntil(() -> true);
        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());

        // An empty id with a password brings its own prompt.
        logInOnScreen(activity, "", "secret", false);
        Host.runUntil(() -> popupShows("Enter your id."));
        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());
    }

    @Test
    public void restartLogsInWithTheSavedLogin() throws Exception {
        write(answer("1", "tok-mina", 1001, "Mina"));
        MusicBrowserActivity activity = open("melonapp://login", SettingIdPwdLoginFragment.class);
        logInOnScreen(activity, "mina", "secret", false);
        Host.runUntil(() -> MelonAppBase.isLoginUser());
        // A "1" answer without simple login saves login type 3.
        assertEquals(3, MelonSettingInfo.getLoginType());
        controller.pause().stop().destroy();
        // Cleared so tearDown cannot destroy this activity a second time if the restart below
        // fails before controller is set again.
        controller = null;
        // The process ends: the session in memory is gone, the saved login stays.
        AccountManager.getSessionAccount().removeAccount("mina", true, true);
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        MelonAppBase.updateUserDb("0");
        // A new token in the answer shows the restart really asked the server: the saved token
        // must change to it.
        write(answer("1", "tok-mina-2", 1001, "Mina"));

        // Started with no link, so the login has to come from the saved id, token and type alone.
        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        Host.runUntil(() -> MelonAppBase.isLoginUser());

        assertEquals("mina", MelonAppBase.getLoginUserId());
        assertEquals("1001", MelonAppBase.getMemberKey());
        assertNotNull(MelonAppBase.getUserDb());
        assertEquals("tok-mina-2", MelonSettingInfo.getAuthToken());
    }

    @Test
    public void restartOnTheRadioLinkShowsTheRadioNoticeOnce() throws Exception {
        write(answer("1", "tok-mina", 1001, "Mina"));
        // Answers for the radio screen: one channel and one layer popup titled "Radio notice".
        Host.write(data.getRoot(), "radio/list/channelL.json", "{\"response\":{\"contentsList\":["
                + "{\"dpOrder\":\"1\",\"chnlSeq\":\"10\",\"title\":\"Today\",\"chnlType\":\"N\"}]}}");
        Host.write(data.getRoot(), "radio/popup/layer.json", "{\"response\":{\"layerPopup\":["
                + "{\"msgTitle\":\"Radio notice\",\"desc\":\"New stations this week.\"}]}}");
        // A saved login as a previous run would leave it, type 3, so opening the radio link also
        // logs in on its own.
        MelonSettingInfo.setMelonId("mina");
        MelonSettingInfo.setAuthToken("tok-mina");
        MelonSettingInfo.setLoginType(3);

        open("melonapp://radio", MelonRadioMainFragment.class);
        // Waits for both the login and the notice, since either may come first.
        Host.runUntil(() -> MelonAppBase.isLoginUser() && popupShows("Radio notice"));
        // Keeps the app running for one more second of wall-clock time, so a second copy of the
        // notice would have time to show and be counted.
        long end = System.currentTimeMillis() + 1000;
        Host.runUntil(() -> System.currentTimeMillis() > end);
        // Counts every dialog shown so far that contains the notice title; exactly one is allowed.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> shows(d.getWindow().getDecorView(), "Radio notice")).count());
    }

    @Test
    public void restartWhoseSavedTokenIsRefusedDropsTheTokenAndKeepsTheId() throws Exception {
        // An answer with only a notification, which the saved token's automatic login receives as
        // a refusal.
        write("{\"notification\":{\"message\":\"Your login has expired.\"}}");
        MelonSettingInfo.setMelonId("mina");
        MelonSettingInfo.setAuthToken("tok-old");
        MelonSettingInfo.setLoginType(3);

        controller = Robolectric.buildActivity(MusicBrowserActivity.class).setup();
        Host.runUntil(() -> popupShows("Your login has expired."));

        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());
        assertEquals("mina", MelonSettingInfo.getMelonId());
        // The token is dropped and automatic login is off, while the id stays for a later manual
        // login.
        assertNull(MelonSettingInfo.getAuthToken());
        assertFalse(AccountManager.getPrefAccount().isAutoLogin());
    }

    @Test
    public void logoutInLoginManagementEndsTheSessionAndClosesTheUserDb() throws Exception {
        write(answer("2", "tok-mina", 1001, "Mina"));
        MusicBrowserActivity activity = open("melonapp://login", SettingIdPwdLoginFragment.class);
        logInOnScreen(activity, "mina", "secret", true);
        Host.runUntil(() -> MelonAppBase.isLoginUser());
        // Cleared so the check below sees only events caused by the logout.
        events.clear();

        MelonLinkExecutor.open("melonapp://loginmanagement");
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingLoginManagementFragment);
        View screen = activity.getCurrentFragment().getView();
        assertEquals("mina", ((TextView) screen.findViewById(R.id.userid)).getText().toString());
        // The logout row on the login management screen.
        screen.findViewById(R.id.logout_layout).performClick();
        // Logging out opens the login screen again.
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingIdPwdLoginFragment);

        assertEquals(LoginStatus.LoggedOut, MelonAppBase.getLoginStatus());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertNull(MelonAppBase.getUserDb());
        // After logout the member key reads "0", the same value tearDown resets to.
        assertEquals("0", MelonAppBase.getMemberKey());
        assertFalse(AccountManager.getPrefAccount().hasSavedLogin());
        assertTrue(events.contains(LoginStatus.LoggedOut));
        // The simple-login account stays stored for a later login.
        assertEquals("[mina]", systemAccounts().toString());
    }

    @Test
    public void loginManagementSwitchesToAStoredAccountAndRemovesOne() throws Exception {
        // Two simple-login accounts as two earlier logins left them, nobody logged in now.
        LoginLoginRes.Response anna = new LoginLoginRes.Response();
        // Each account is built like a simple-login answer with only type, token and member key
        // set.
        anna.loginType = "2";
        anna.token = "tok-anna";
        anna.memberKey = 2001;
        AccountManager.getInstance().addAccount("anna", anna, false);
        LoginLoginRes.Response ben = new LoginLoginRes.Response();
        ben.loginType = "2";
        ben.token = "tok-ben";
        ben.memberKey = 2002;
        AccountManager.getInstance().addAccount("ben", ben, false);
        // Ends the second account's session; the two-row check below shows both accounts stay
        // stored while nobody is logged in.
        LoginStatusManager.getInstance().logout("test", "ben", true, true, false);
        // The answer for the later tap on the second account, carrying a new token.
        write(answer("2", "tok-ben-2", 2002, "Ben"));

        MusicBrowserActivity activity = open("melonapp://loginmanagement", SettingLoginManagementFragment.class);
        LinearLayout rows = (LinearLayout) activity.getCurrentFragment().getView().findViewById(R.id.account_layout);
        assertEquals(2, rows.getChildCount());
        // Rows may come in either order, so the second account's row is found by its id text and
        // the other row is the first account's.
        View benRow = shows(rows.getChildAt(0), "ben") ? rows.getChildAt(0) : rows.getChildAt(1);
        View annaRow = benRow == rows.getChildAt(0) ? rows.getChildAt(1) : rows.getChildAt(0);

        // Removing an account while logged out.
        annaRow.findViewById(R.id.item_icon).performClick();
        Host.runUntil(() -> !systemAccounts().contains("anna"));
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingIdPwdLoginFragment);
        assertEquals("[ben]", systemAccounts().toString());
        activity.onBackPressed();
        Host.runUntil(() -> activity.getCurrentFragment() instanceof SettingLoginManagementFragment);

        // Tapping a stored account logs in with its saved token.
        rows = (LinearLayout) activity.getCurrentFragment().getView().findViewById(R.id.account_layout);
        // Only the second account is left.
        assertEquals(1, rows.getChildCount());
        // Tapping the row logs in with its saved token; the token in the answer then replaces the
        // stored one.
        rows.getChildAt(0).performClick();
        Host.runUntil(() -> MelonAppBase.isLoginUser());
        assertEquals("ben", MelonAppBase.getLoginUserId());
        assertEquals("2002", MelonAppBase.getMemberKey());
        assertEquals("tok-ben-2", AccountManager.getSystemAccount().getToken("ben"));
        assertEquals("2002", MelonAppBase.getUserDb().getUserKey());
    }

    @Test
    public void snsSettingsConnectAndDisconnectFacebookThroughTheSignInStandIn() {
        // Starts with Facebook unlinked, so the row shows "not connected" and the listen option is
        // hidden.
        MusicBrowserActivity activity = open("melonapp://snssetting", SettingSNSFragment.class);
        View screen = activity.getCurrentFragment().getView();
        SettingItemView facebook = (SettingItemView) screen.findViewById(R.id.settings_sns_facebook);
        assertEquals("Facebook: not connected", facebook.getText().toString());
        assertFalse(screen.findViewById(R.id.settings_sns_facebook_listen).isShown());

        // The row's one button connects when unlinked and disconnects when linked; after
        // connecting, the row shows the name the sign-in returns.
        facebook.findViewById(R.id.item_button).performClick();
        Host.runUntil(() -> "Facebook user".equals(facebook.getText().toString()));
        assertTrue(SnsManager.getInstance().isLinked(SnsManager.SnsType.Facebook));
        assertEquals("Disconnect", ((TextView) facebook.findViewById(R.id.item_button)).getText().toString());
        assertTrue(screen.findViewById(R.id.settings_sns_facebook_listen).isShown());
        // The listen switch keeps the choice.
        screen.findViewById(R.id.settings_sns_facebook_listen_check).performClick();
        assertTrue(MelonSettingInfo.isFacebookShareMusic());
        screen.findViewById(R.id.settings_sns_facebook_listen_check).performClick();
        assertFalse(MelonSettingInfo.isFacebookShareMusic());

        facebook.findViewById(R.id.item_button).performClick();
        Host.runUntil(() -> "Facebook: not connected".equals(facebook.getText().toString()));
        assertFalse(SnsManager.getInstance().isLinked(SnsManager.SnsType.Facebook));
        assertFalse(screen.findViewById(R.id.settings_sns_facebook_listen).isShown());
    }
}
