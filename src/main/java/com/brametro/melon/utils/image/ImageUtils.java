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

    /**
     * A blurred copy of the bitmap, as MelonBlurTransformation blurs images (radius is the caller's
     * wish; the transformation's own radius is used).
     */
    public static android.graphics.Bitmap createBlurredBitmap(android.content.Context context, int radius, android.graphics.Bitmap source) {
        if (source == null) {
            return null;
        }
        return new MelonBlurTransformation(context).transform(com.bumptech.glide.Glide.get(context).getBitmapPool(),
                source, source.getWidth(), source.getHeight());
    }
}
