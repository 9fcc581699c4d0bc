package com.brametro.melon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brametro.melon.utils.MelonSettingInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.ServiceServer;

/**
 * The start command (README): Robolectric plays Android. This starts the stand-in server on the data
 * folder melon.data (stubs/data), launches the launcher activity as a device does (or with the VIEW
 * link melon.link, logged in with the saved login melon.login), lets it run, prints the texts its window shows and writes the window to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ServiceServer server = Host.serve(new File(System.getProperty("melon.data", "stubs/data")));
        try {
            // A login saved by an earlier run ("id:token"): the app logs in with it by itself.
            String login = System.getProperty("melon.login");
            if (login != null) {
                String[] idToken = login.split(":", 2);
                MelonSettingInfo.setMelonId(idToken[0]);
                MelonSettingInfo.setAuthToken(idToken[1]);
                MelonSettingInfo.setLoginType(3);
            }
            String link = System.getProperty("melon.link");
            Intent intent = link == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setClass(RuntimeEnvironment.getApplication(), MusicBrowserActivity.class);
            // The user has granted what the main screen asks before it shows its popups.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS);
            MusicBrowserActivity activity = Robolectric.buildActivity(MusicBrowserActivity.class, intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            Host.runUntil(() -> System.currentTimeMillis() > end);

            View window = activity.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            printTexts(window);
            for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing()) {
                    System.out.println("[popup]");
                    printTexts(dialog.getWindow().getDecorView());
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window written to target/start.png");
        } finally {
            Host.stopServing(server);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
