package com.brametro.melon.utils.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Image locations.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The thumbnail of the contact on the cursor's current row (a contacts data cursor).
     */
    public static Uri getContactThumbnailUri(ContentResolver resolver, Cursor cursor) {
        long contactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID));
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
        return Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }
}
