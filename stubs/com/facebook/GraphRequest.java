// Stand-in for the Facebook SDK's GraphRequest: the friends request reaches no service; the stand-in
// user has no friends, so its answer is an empty list.
package com.facebook;

import org.json.JSONArray;

public class GraphRequest {

    private final AccessToken accessToken;

    private GraphRequest(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, Object callback) {
        return new GraphRequest(accessToken);
    }

    /** The friends of the token's user as Graph's "data" array: none for the stand-in user. */
    public JSONArray executeAndWait() {
        if (accessToken == null) {
            throw new FacebookException("not signed in");
        }
        return new JSONArray();
    }
}
