package com.brametro.melon.friend;

import android.net.Uri;

/**
 * Uris whose observers hear of changes to the member's friend data (UserDb).
 */
public class FriendContract {

    public static final String AUTHORITY = "com.brametro.melon.provider.friend";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private FriendContract() {
    }

    /** The members the user follows. */
    public static class Friends {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(FriendContract.CONTENT_URI, "friends");
    }

    /** The members who follow the user. */
    public static class UsersAddedMe {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(FriendContract.CONTENT_URI, "users_added_me");
    }

    /** The sync state of both lists. */
    public static class SyncStatus {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(FriendContract.CONTENT_URI, "sync_status");
    }
}
