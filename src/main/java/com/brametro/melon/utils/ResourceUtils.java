/*
 * Chooses display resources from plain inputs. A degree score picks an image or colour by band,
 * user flags pick a badge by priority, and code strings pick a name or a grade icon. Bold tags in
 * text can be turned into font-colour tags. All methods are static and keep no state between
 * calls. The badge and grade lookups return -1 when no case matches, so a caller should test for
 * it before using the result as a resource.
 */
package com.brametro.melon.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brametro.melon.MelonAppBase;

import java.util.Random;

// Values returned below are raw drawable, color and string resource ids.
public class ResourceUtils {
    /**
     * Values for the colorType argument of replaceFontColor(String, int); each selects one fixed
     * font colour.
     */
    public static final int COLOR_MELON_GREEN = 0;
    public static final int COLOR_PRIMARY_GREEN = 1;

    /**
     * Six bands: 90 and up, 80 to 89, 60 to 79, 40 to 59, 20 to 39, and anything below 20,
     * negatives included. myTalk chooses between two image sets. For example, degree 75 fails the
     * 90 and 80 tests and takes the 60 branch.
     */
    public static int getBaloonImgRes(int degree, boolean myTalk) {
        int resId;
        if(degree >= 90) {
            if(myTalk) {
                resId = 2130839543;
            }
            else {
                resId = 2130839536;
            }
        }
        else if(degree >= 80) {
            if(myTalk) {
                resId = 2130839542;
            }
            else {
                resId = 2130839535;
            }
        }
        else if(degree >= 60) {
            if(myTalk) {
                resId = 2130839541;
            }
            else {
                resId = 2130839534;
            }
        }
        else if(degree >= 40) {
            if(myTalk) {
                resId = 2130839540;
            }
            else {
                resId = 2130839533;
            }
        }
        else if(degree >= 20) {
            if(myTalk) {
                resId = 2130839539;
            }
            else {
                resId = 2130839532;
            }
        }
        else if(myTalk) {
            resId = 2130839538;
        }
        else {
            resId = 2130839531;
        }
        return resId;
    }

    /**
     * Same six degree bands as getBaloonImgRes, with one image per band.
     */
    public static int getDegreeImageResId(int degree) {
        int resId;
        if(degree >= 90) {
            resId = 2130838724;
        }
        else if(degree >= 80) {
            resId = 2130838723;
        }
        else if(degree >= 60) {
            resId = 2130838722;
        }
        else if(degree >= 40) {
            resId = 2130838721;
        }
        else if(degree >= 20) {
            resId = 2130838720;
        }
        else {
            resId = 2130838719;
        }
        return resId;
    }

    /**
     * Same degree bands, drawn from another image set.
     */
    public static int getDegreeMyImageResId(int degree) {
        int resId;
        if(degree >= 90) {
            resId = 2130839208;
        }
        else if(degree >= 80) {
            resId = 2130839207;
        }
        else if(degree >= 60) {
            resId = 2130839206;
        }
        else if(degree >= 40) {
            resId = 2130839205;
        }
        else if(degree >= 20) {
            resId = 2130839204;
        }
        else {
            resId = 2130839203;
        }
        return resId;
    }

    /**
     * Same degree bands, drawn from the small image set.
     */
    public static int getDegreeSmallImageResId(int degree) {
        int resId;
        if(degree >= 90) {
            resId = 2130838766;
        }
        else if(degree >= 80) {
            resId = 2130838765;
        }
        else if(degree >= 60) {
            resId = 2130838764;
        }
        else if(degree >= 40) {
            resId = 2130838763;
        }
        else if(degree >= 20) {
            resId = 2130838762;
        }
        else {
            resId = 2130838761;
        }
        return resId;
    }

    /**
     * Shorthand with partner fixed to false.
     */
    public static int getDetailUserBadgeResId(boolean off, boolean certify, boolean master, boolean dj) {
        return ResourceUtils.getDetailUserBadgeResId(off, false, certify, master, dj);
    }

    /**
     * The first true flag wins, in the order off, partner, dj, master, certify. With partner and
     * certify both true, this returns the partner image, while getUserBadgeResId returns the
     * certify one.
     */
    public static int getDetailUserBadgeResId(boolean off, boolean partner, boolean certify, boolean master, boolean dj) {
        int resId;
        if(off) {
            resId = 2130838738;
        }
        else if(partner) {
            resId = 2130838774;
        }
        else if(dj) {
            resId = 2130838773;
        }
        else if(master) {
            resId = 2130838776;
        }
        else if(certify) {
            resId = 2130838775;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Same degree bands, one fan image per band.
     */
    public static int getFanDegreeImageResId(int degree) {
        int resId;
        if(degree >= 90) {
            resId = 2130838977;
        }
        else if(degree >= 80) {
            resId = 2130838976;
        }
        else if(degree >= 60) {
            resId = 2130838975;
        }
        else if(degree >= 40) {
            resId = 2130838974;
        }
        else if(degree >= 20) {
            resId = 2130838973;
        }
        else {
            resId = 2130838972;
        }
        return resId;
    }

    /**
     * Unlike the id lookups, this resolves the chosen colour id through ColorUtils with the given
     * context and returns the colour value itself.
     */
    public static int getFreindlyColor(Context context, int degree) {
        int colorId;
        if(degree >= 90) {
            colorId = 2131689800;
        }
        else if(degree >= 80) {
            colorId = 2131689914;
        }
        else if(degree >= 60) {
            colorId = 2131689912;
        }
        else if(degree >= 40) {
            colorId = 2131689913;
        }
        else if(degree >= 20) {
            colorId = 2131689534;
        }
        else {
            colorId = 2131689875;
        }
        return ColorUtils.getColor(context, colorId);
    }

    /**
     * The match is exact and case-sensitive. An unknown code falls to the last string, and
     * feedType must not be null because equals is called on it.
     */
    public static int getFriendlyTimelineItemName(String feedType) {
        int resId;
        if(feedType.equals("LSS")) {
            resId = 2131296738;
        }
        else if(feedType.equals("FAN")) {
            resId = 2131296735;
        }
        else if(feedType.equals("MM")) {
            resId = 2131296739;
        }
        else if(feedType.equals("BM")) {
            resId = 2131296734;
        }
        else if(feedType.equals("MT")) {
            resId = 2131296741;
        }
        else if(feedType.equals("MR")) {
            resId = 2131296740;
        }
        else if(feedType.equals("FLS")) {
            resId = 2131296736;
        }
        else {
            resId = 2131296737;
        }
        return resId;
    }

    /**
     * w picks one of two icon sets, and like picks between the two images inside that set.
     */
    public static int getLikeButtonIcon(boolean like, boolean w) {
        int resId;
        if(w) {
            if(like) {
                resId = 2130838964;
            }
            else {
                resId = 2130838963;
            }
        }
        else if(like) {
            resId = 2130839007;
        }
        else {
            resId = 2130839006;
        }
        return resId;
    }

    /**
     * The constant is compared against grade, so a null grade is accepted and returns -1, as does
     * any unlisted grade.
     */
    public static int getMvAdultGradeIcon(String grade) {
        int resId;
        if("ALL".equals(grade)) {
            resId = 2130839058;
        }
        else if("19".equals(grade)) {
            resId = 2130839057;
        }
        else if("15".equals(grade)) {
            resId = 2130839056;
        }
        else if("12".equals(grade)) {
            resId = 2130839055;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Only "19" has a small icon; every other grade, null included, gives -1.
     */
    public static int getMvAdultGradeSmallIcon(String grade) {
        int resId;
        if("ALL".equals(grade)) {
            resId = -1;
        }
        else if("19".equals(grade)) {
            resId = 2130838956;
        }
        else if("15".equals(grade)) {
            resId = -1;
        }
        else if("12".equals(grade)) {
            resId = -1;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    public static int getRandomPatternBackgroundResId() {
        int resId;
        // A new generator seeded with the current time is built on each call, and nextInt(3)
        // yields 0, 1 or 2. Two calls in the same millisecond share a seed and pick the same
        // background.
        switch (new Random(System.currentTimeMillis()).nextInt(3)) {
            case 0: {
                resId = 2130837641;
                break;
            }
            case 1: {
                resId = 2130837642;
                break;
            }
            case 2: {
                resId = 2130837643;
                break;
            }
            default: {
                resId = 2130837643;
                break;
            }
        }
        return resId;
    }

    /**
     * Same six degree bands, one seek bar drawable per band.
     */
    public static int getSeekBarDrawableResId(int degree) {
        int resId;
        if(degree >= 90) {
            resId = 2130840328;
        }
        else if(degree >= 80) {
            resId = 2130840333;
        }
        else if(degree >= 60) {
            resId = 2130840332;
        }
        else if(degree >= 40) {
            resId = 2130840331;
        }
        else if(degree >= 20) {
            resId = 2130840330;
        }
        else {
            resId = 2130840329;
        }
        return resId;
    }

    /**
     * Shorthand with partner fixed to false.
     */
    @Deprecated
    public static int getUserBadge01(boolean off, boolean certify, boolean master) {
        return ResourceUtils.getUserBadge01(off, false, certify, master);
    }

    /**
     * Order is off, partner, certify, master, so here certify outranks master, unlike
     * getUserBadgeResId.
     */
    public static int getUserBadge01(boolean off, boolean partner, boolean certify, boolean master) {
        int resId;
        if(off) {
            resId = 2130838987;
        }
        else if(partner) {
            resId = 2130838983;
        }
        else if(certify) {
            resId = 2130838989;
        }
        else if(master) {
            resId = 2130838984;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Same priority as getUserBadge01, drawn from the second badge set.
     */
    public static int getUserBadge02(boolean off, boolean partner, boolean certify, boolean master) {
        int resId;
        if(off) {
            resId = 2130838988;
        }
        else if(partner) {
            resId = 2130838982;
        }
        else if(certify) {
            resId = 2130838990;
        }
        else if(master) {
            resId = 2130838985;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Only three flags count, in the order off, partner, certify.
     */
    public static int getUserBadgeForGift(boolean off, boolean partner, boolean certify) {
        int resId;
        if(off) {
            resId = 2130838893;
        }
        else if(partner) {
            resId = 2130838894;
        }
        else if(certify) {
            resId = 2130838892;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Shorthand with dj fixed to false.
     */
    public static int getUserBadgeResId(boolean off, boolean partner, boolean certify, boolean master) {
        return getUserBadgeResId(off, partner, certify, master, false);
    }

    /**
     * Order is off, dj, master, certify, partner, so partner shows only when no other flag is set.
     */
    public static int getUserBadgeResId(boolean off, boolean partner, boolean certify, boolean master, boolean dj) {
        int resId;
        if(off) {
            resId = 2130838738;
        }
        else if(dj) {
            resId = 2130838741;
        }
        else if(master) {
            resId = 2130838740;
        }
        else if(certify) {
            resId = 2130838742;
        }
        else if(partner) {
            resId = 2130838739;
        }
        else {
            resId = -1;
        }
        return resId;
    }

    /**
     * Null or empty text gives "", never null. Every "<b>" and "</b>" is replaced, so "a<b>x</b>"
     * becomes "a<font color=...>x</font>".
     */
    public static String replaceFontColor(String text) {
        String newText = "";
        if(TextUtils.isEmpty(text)) {
            return newText;
        }
        if(!TextUtils.isEmpty(text)) {
            newText = text.replaceAll("<b>", "<font color=\"#00cd3c\">").replaceAll("</b>", "</font>");
        }
        return newText;
    }

    public static String replaceFontColor(String text, int colorType) {
        String newText = "";
        if(TextUtils.isEmpty(text)) {
            return newText;
        }
        if(!TextUtils.isEmpty(text)) {
            newText = text;
            // Any other colorType leaves each "<b>" as it is, while the closing tags below are
            // still replaced.
            if(colorType == 0) {
                newText = text.replaceAll("<b>", "<font color=\"#00cd3c\">");
            }
            else if(colorType == 1) {
                newText = text.replaceAll("<b>", "<font color=\"#01b925\">");
            }
            newText = newText.replaceAll("</b>", "</font>");
        }
        return newText;
    }

    /**
     * colorHex goes into the attribute as given, for example a value from getColorHexString.
     */
    public static String replaceFontColor(String text, String colorHex) {
        String newText = "";
        if(TextUtils.isEmpty(text)) {
            return newText;
        }
        if(!TextUtils.isEmpty(text)) {
            newText = text.replaceAll("<b>", "<font color=\"" + colorHex + "\">").replaceAll("</b>", "</font>");
        }
        return newText;
    }

    /**
     * The colour resource as "#RRGGBB".
     */
    public static String getColorHexString(int colorResId) {
        // The mask drops the alpha byte and %06X pads to six uppercase hex digits, so a colour of
        // 0xFF00A0B0 gives "#00A0B0". The colour is resolved with the application context, not
        // with a caller's context.
        return String.format("#%06X", 0xFFFFFF & ColorUtils.getColor(MelonAppBase.getContext(), colorResId));
    }

    public static void setDjIconFromDjPlaylist(ImageView imageView, boolean isDj, boolean isDjPlaylist) {
        // The view is shown when either flag is set. If both are set, the isDj image wins; if
        // neither is set, the image is left unchanged.
        ViewUtils.showWhen(imageView, isDj || isDjPlaylist);
        if(isDj) {
            imageView.setImageResource(2130839011);
        }
        else if(isDjPlaylist) {
            imageView.setImageResource(2130839018);
        }
    }
}
