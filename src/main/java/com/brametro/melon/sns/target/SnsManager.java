/*
 * Tracks whether the user's Facebook and Twitter accounts are linked, and signs them in and out.
 * isLinked decides from the Facebook SDK's current access token or from the stored Twitter screen
 * name. linkAccount and the login callbacks read and fill FacebookSessionStore and
 * TwitterSessionStore. loginFacebook and logout also post EventLogin.Facebook events so other
 * screens learn of the change.
 */
package com.brametro.melon.sns.target;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.utils.log.LogU;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * The places content can be shared to, and the accounts of them the user links (settings' SNS
 * accounts): Facebook signs in through the Facebook SDK (a stand-in here), Twitter only unlinks.
 */
public class SnsManager {
    private static final String TAG = "SnsManager";
    private static final SnsManager INSTANCE = new SnsManager();

    public static SnsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Facebook counts as linked while the SDK holds a current access token, and Twitter while the
     * stored screen name is non-empty; every other type is always reported as not linked.
     */
    public boolean isLinked(SnsType type) {
        if (type == SnsType.Facebook) {
            return AccessToken.getCurrentAccessToken() != null;
        } else if (type == SnsType.Twitter) {
            return !TextUtils.isEmpty(TwitterSessionStore.screenName);
        }
        return false;
    }

    /** Tells the listener whether the account of this service is linked, and its name. */
    public void linkAccount(SnsType type, Context context, SnsLinkListener listener) {
        boolean linked = isLinked(type);
        Object name = null;
        if (linked && type == SnsType.Facebook) {
            name = FacebookSessionStore.facebookEmail != null ? FacebookSessionStore.facebookEmail : FacebookSessionStore.facebookName;
        } else if (linked && type == SnsType.Twitter) {
            name = TwitterSessionStore.screenName;
        }
        LogU.d(TAG, "linkAccount() " + type + " linked: " + linked);
        if (listener != null) {
            listener.onResponse(type.ordinal(), linked ? SnsLinkListener.CHECK_LINKED : SnsLinkListener.CHECK_NOT_LINKED, name);
        }
    }

    /** Signs in to Facebook; the listener hears success, cancel or failure. */
    public void loginFacebook(CallbackManager callbackManager, Fragment fragment, final SnsConnectListener listener) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The profile may not be loaded yet right after sign-in, so the token's user id
                // stands in as the name.
                Profile profile = Profile.getCurrentProfile();
                FacebookSessionStore.facebookName = profile != null ? profile.getName() : result.getAccessToken().getUserId();
                LogU.d(TAG, "loginFacebook() linked " + FacebookSessionStore.facebookName);
                // The listener is told before the event is posted, so its own handling comes
                // first.
                listener.onResponse(SnsType.Facebook.ordinal(), SnsConnectListener.CHECK_LOGIN_SUCCESS_FACEBOOK, result.getAccessToken());
                EventBusHelper.post(new EventLogin.Facebook(true));
            }

            @Override
            public void onCancel() {
                listener.onResponse(SnsType.Facebook.ordinal(), SnsConnectListener.CHECK_LOGIN_CANCEL, null);
            }

            @Override
            public void onError(FacebookException error) {
                listener.onResponse(SnsType.Facebook.ordinal(), SnsConnectListener.CHECK_LOGIN_FAIL, error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email", "user_friends"));
    }

    /** Unlinks the account of this service. */
    public void logout(SnsType type) {
        LogU.d(TAG, "logout() " + type);
        if (type == SnsType.Facebook) {
            // Logging out of the SDK drops the access token, so isLinked(Facebook) turns false.
            LoginManager.getInstance().logOut();
            FacebookSessionStore.clear();
            EventBusHelper.post(new EventLogin.Facebook(false));
        } else if (type == SnsType.Twitter) {
            // With the screen name null, isLinked(Twitter) turns false; no event is posted for
            // Twitter.
            TwitterSessionStore.screenName = null;
        }
    }

    /** Share targets; menu ids use their ordinals. */
    public enum SnsType {
        /**
         * Listeners and menus use these ordinals, so reordering or inserting constants changes the
         * ints they receive.
         */
        Facebook, Twitter, KakaoTalk, KakaoStory, Other
    }
}
