package com.brametro.melon.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.types.FamilyAppType;
import com.brametro.melon.utils.log.LogU;

/**
 * Opens links in the maker's other apps (FamilyAppType).
 */
public class FamilyAppHelper {
    private static final String TAG = "FamilyAppHelper";

    public static FamilyApp getFamilyApp(FamilyAppType type) {
        return new FamilyApp(type);
    }

    public static class FamilyApp {
        private final FamilyAppType type;

        FamilyApp(FamilyAppType type) {
            this.type = type;
        }

        /**
         * Opens the link in the app when it is installed; otherwise the link goes to whatever
         * handles it (a browser for a web URL). Nothing opens for an empty link.
         */
        public void openApp(String link) {
            if (TextUtils.isEmpty(link)) {
                LogU.w(TAG, "openApp() " + type + ": no link");
                return;
            }
            Context context = MelonAppBase.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(type.packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setPackage(null);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogU.w(TAG, "openApp() " + type + ": nothing opens " + link);
            }
        }
    }
}
