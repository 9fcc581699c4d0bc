package com.brametro.melon.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text the server sends as HTML (bold parts, entities).
 */
public class HtmlUtils {
    private HtmlUtils() {
    }

    /** Shows the HTML text in the view; null or empty text clears it. */
    public static void setTextWithHtml(TextView textView, String html) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
    }
}
