// Stand-in for the Facebook SDK's LoginManager: no Facebook app or service is reached. A sign-in
// answers at once as the local stand-in user (id and name from the system properties
// facebook.standin.id / facebook.standin.name, "standin" / "Facebook user" by default); the system
// property facebook.standin.cancel=true makes it answer as a cancelled sign-in instead.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (Boolean.getBoolean("facebook.standin.cancel")) {
                    cb.onCancel();
                    return;
                }
                String id = System.getProperty("facebook.standin.id", "standin");
                AccessToken token = new AccessToken("standin-token-" + id, id);
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(id, System.getProperty("facebook.standin.name", "Facebook user")));
                cb.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
