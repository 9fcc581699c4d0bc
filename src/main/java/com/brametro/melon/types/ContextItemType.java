/*
 * Defines a fixed set of menu item kinds as public static instances, which ContextItemInfo refers
 * to. Each holds a menu id, title and subtitle ids, and normal and selected icon ids. The
 * constructor fills in defaults: a menuId or subTitleResId of -1 falls back to titleResId, while
 * icon ids of -1 are kept as they are. Equality and hashing compare all five stored ints, so two
 * instances built from the same values are interchangeable.
 */
package com.brametro.melon.types;

import com.brametro.melon.sns.target.SnsManager;

public class ContextItemType {

    /**
     * Each constant is a distinct object, and equals, not ==, is what compares two kinds by value.
     */
    public static ContextItemType defaultMenu    = new ContextItemType(-1, 2131297128, -1, 2130839275, 2130839275);

    public static ContextItemType menuCommon     = new ContextItemType(-1, 2131297112, -1, 2130838805, 2130838805);
    public static ContextItemType menuAlt        = new ContextItemType(-1, 2131297113, -1, 2130838805, 2130838805);
    /**
     * Icon ids of -1 are stored unchanged, unlike the menu id and subtitle, so readers of
     * iconResId and selectedIconResId see -1 here.
     */
    public static ContextItemType menuPlain      = new ContextItemType(-1, 2131297112, -1, -1,         -1);  // no icon
    public static ContextItemType menuTagged     = new ContextItemType(-1, 2131297145, -1, 2130838699, 2130838699);
    public static ContextItemType menuBadge      = new ContextItemType(-1, 2131297162, -1, 2130839200, 2130839200);


    public static ContextItemType menuLike       = new ContextItemType(-1, 2131297103, -1, 2130838704, 2130838704);
    /**
     * Only selectedIconResId is set and iconResId stays -1. This constant differs from menuLike
     * only in that field, so the two share a menuId but are not equal.
     */
    public static ContextItemType menuLikeAlt    = new ContextItemType(-1, 2131297103, -1, -1, 2130838704);   // selected icon only

    /**
     * The explicit subtitle id is kept, so subTitleResId is 2131297104 while menuId falls back to
     * the title id, 2131297105.
     */
    public static ContextItemType menuShare      = new ContextItemType(-1, 2131297105, 2131297104, 2130838729, 2130838729);

    /**
     * Passing the title id as the subtitle stores the same values as passing -1 would.
     */
    public static ContextItemType menuMore       = new ContextItemType(-1, 2131297135, 2131297135, 2130839086, 2130839086);
    public static ContextItemType menuMoreAlt    = new ContextItemType(-1, 2131297134, -1, 2130839086, 2130839086);    // custom menu with different title

    public static ContextItemType menuFolder     = new ContextItemType(-1, 2131297146, -1, 2130839398, 2130839398);

    public static ContextItemType menuCheck      = new ContextItemType(-1, 2131297127, -1, 2130838043, 2130838043);
    public static ContextItemType menuStar       = new ContextItemType(-1, 2131297161, -1, 2130839199, 2130839199);

	public static ContextItemType menuEmpty      = new ContextItemType(-1, 2131297139, -1, -1,         -1);

	public static ContextItemType menuPaired     = new ContextItemType(-1, 2131297164, 2131297165, 2130839275, 2130839275);

    public static ContextItemType menuSearch     = new ContextItemType(-1, 2131297110, -1, 2130838767, 2130838767);
    public static ContextItemType menuSimple     = new ContextItemType(-1, 2131297111, -1, -1, -1);

    public static ContextItemType menuText       = new ContextItemType(-1, 2131297148, -1, -1, -1);

    public static ContextItemType menuAdd        = new ContextItemType(-1, 2131297150, -1, 2130839406, 2130839406);
    public static ContextItemType menuRemove     = new ContextItemType(-1, 2131297151, -1, -1,         -1);

	public static ContextItemType addToPlaylist = new ContextItemType(-1, 2131297129, -1, 2130839064, 2130839064);
    public static ContextItemType playNext = new ContextItemType(-1, 2131297101, -1, -1, -1);
	public static ContextItemType download = new ContextItemType(-1, 2131297102, -1, -1, -1);
	public static ContextItemType share = new ContextItemType(-1, 2131297100, -1, -1, -1);
	public static ContextItemType addToMyMusic = new ContextItemType(-1, 2131297099, -1, -1, -1);
	public static ContextItemType delete = new ContextItemType(-1, 2131297143, -1, -1, -1);
    public static ContextItemType rename = new ContextItemType(-1, 2131297107, -1, -1, -1);
	public static ContextItemType moveUp = new ContextItemType(-1, 2131297109, -1, -1, -1);
    public static ContextItemType moveDown = new ContextItemType(-1, 2131297163, -1, -1, -1);
    public static ContextItemType selectAll  = new ContextItemType(-1, 2131297142, -1, -1, -1);
    public static ContextItemType lyrics = new ContextItemType(-1, 2131297147, -1, 2130839427, 2130839427);
    public static ContextItemType radio = new ContextItemType(-1, 2131297153, -1, -1, -1);
    /**
     * This shares its title with radio but has icons, so radio and radioPlay have the same menuId
     * yet are not equal; menuId alone does not identify a kind.
     */
    public static ContextItemType radioPlay = new ContextItemType(-1, 2131297153, -1, 2130839431, 2130839431);
    /**
     * These entries take menuId from the ordinal of a SnsManager.SnsType value rather than from
     * the title. Their menuId therefore changes if that enum's constants are reordered.
     */
    public static ContextItemType facebook = new ContextItemType(SnsManager.SnsType.Facebook.ordinal(), 2131297154, -1, 2130839229, 2130839229);
    public static ContextItemType twitter = new ContextItemType(SnsManager.SnsType.Twitter.ordinal(), 2131297160, -1, 2130839234, 2130839234);
    public static ContextItemType kakaoTalk = new ContextItemType(SnsManager.SnsType.KakaoTalk.ordinal(), 2131297155, -1, 2130839231, 2130839231);
    public static ContextItemType kakaoStory = new ContextItemType(SnsManager.SnsType.KakaoStory.ordinal(), 2131297156, -1, 2130839428, 2130839428);
    public static ContextItemType otherSns = new ContextItemType(SnsManager.SnsType.Other.ordinal(), 2131297158, -1, 2130839429, 2130839429);
    public static ContextItemType report = new ContextItemType(-1, 2131297166, -1, -1, -1);
    public static ContextItemType block = new ContextItemType(-1, 2131297137, -1, -1, -1);
    public static ContextItemType setAsRingtone = new ContextItemType(-1, 2131297119, -1, -1, -1);
    public static ContextItemType setAsWallpaper = new ContextItemType(-1, 2131297123, -1, -1, -1);
    public static ContextItemType viewArtist  = new ContextItemType(-1, 2131297149, -1, -1, -1);
	public static ContextItemType viewAlbum = new ContextItemType(-1, 2131297131, -1, -1, -1);
	public static ContextItemType viewDetail = new ContextItemType(-1, 2131297157, -1, -1, -1);
	public static ContextItemType bookmark  = new ContextItemType(-1, 2131297114,  -1, 2130839425, 2130839425);
	public static ContextItemType edit = new ContextItemType(-1, 2131297130, -1, 2130838699, 2130838699);
	public static ContextItemType sendMessage = new ContextItemType(-1, 2131297140, -1, 2130838843, 2130838843);
	public static ContextItemType cancel = new ContextItemType(-1, 2131297108, -1, 2130838733, 2130838733);
	public static ContextItemType hide  = new ContextItemType(-1, 2131297144,  -1, -1, -1);
	public static ContextItemType pin  = new ContextItemType(-1, 2131297098,  -1, -1, -1);
    /**
     * Its subtitle id and selected icon match menuShare's, while iconResId stays -1.
     */
    public static ContextItemType unpin = new ContextItemType(-1, 2131297106, 2131297104, -1, 2130838729);

	public static ContextItemType subscribe = new ContextItemType(-1, 2131298507, -1, -1, -1);
	public static ContextItemType unsubscribe = new ContextItemType(-1, 2131298247, -1, -1, -1);
	public static ContextItemType like = new ContextItemType(-1, 2131298173, -1, -1, -1);
	public static ContextItemType unlike = new ContextItemType(-1, 2131298172, -1, -1, -1);
	public static ContextItemType follow = new ContextItemType(-1, 2131298169, -1, -1, -1);
	public static ContextItemType play = new ContextItemType(-1, 2131296901, -1, 2130839430, 2130839430);
	public static ContextItemType pause = new ContextItemType(-1, 2131297136, 2131297136, 2130839086, 2130839086);
    public static ContextItemType comment = new ContextItemType(-1, 2131299769, -1, -1, -1);
    public static ContextItemType rate = new ContextItemType(-1, 2131298135, -1, -1, -1);
    public static ContextItemType notify = new ContextItemType(-1, 2131297115, -1, 2130838750, 2130838750);
    public static ContextItemType preview = new ContextItemType(-1, 2131299068, -1, -1, -1);

	public static ContextItemType sortByDate = new ContextItemType(-1, 2131299787, -1, -1, -1);
	public static ContextItemType sortByTitle = new ContextItemType(-1, 2131299791, -1, -1, -1);
    public static ContextItemType sortByArtist = new ContextItemType(-1, 2131299784, -1, -1, -1);

	public static ContextItemType favorite = new ContextItemType(-1, 2131297152, -1, 2130838946, 2130838946);

	public static ContextItemType mute = new ContextItemType(-1, 2131299084, -1, 2130838743, 2130838743);
	public static ContextItemType openLink = new ContextItemType(-1, 2131299082, -1, 2130838043, 2130838043);
	public static ContextItemType copyLink = new ContextItemType(-1, 2131299083, -1, 2130838043, 2130838043);
    public static ContextItemType savePlaylist = new ContextItemType(-1, 2131297138, -1, 2130839241, 2130839241);


    /**
     * This is either the given id or, when -1 was passed, titleResId, so it is -1 only if
     * titleResId was -1 too.
     */
    public final int menuId;
    public final int titleResId;
    /**
     * This is never -1 unless titleResId is -1, since a -1 argument is replaced by the title id.
     */
    public final int subTitleResId;
    /**
     * The constructor does not replace -1 here, so this may be -1.
     */
    public final int iconResId;
    public final int selectedIconResId;

    /**
     * The constructor is protected, so only this class, its subclasses and same-package code can
     * add kinds. No argument is checked.
     */
    protected ContextItemType(int menuId, int titleResId, int subTitleResId, int iconResId, int selectedIconResId) {
        // For example, the arguments (-1, 2131297128, ...) store a menuId of 2131297128.
        this.menuId = menuId == -1 ? titleResId : menuId;
        this.titleResId = titleResId;
        this.subTitleResId = (subTitleResId == -1 ? titleResId : subTitleResId);
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
    }

    @Override
    public boolean equals(Object object) {
        // The same object is equal at once; otherwise every stored field must match.
        if (object != null && object == this) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false here.
        if (!(object instanceof ContextItemType)) {
            return false;
        }

        ContextItemType ct = (ContextItemType) object;
        // Different menuIds return false before the other four fields are read.
        if (ct.menuId != this.menuId) {
            return false;
        }

        // All four resource fields must match too, so kinds that share a title, such as menuCommon
        // and menuPlain, stay distinct.
        if (ct.titleResId != this.titleResId || ct.subTitleResId != this.subTitleResId || ct.iconResId != this.iconResId || ct.selectedIconResId != this.selectedIconResId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // -1 maps to 0 in the hash, and since equals compares the raw values, equal objects still
        // get equal hashes. The int arithmetic wraps on overflow, which keeps the result
        // deterministic.
        result = 31 * result + (menuId == -1 ? 0 : menuId);
        result = 31 * result + (titleResId == -1 ? 0 : titleResId);
        result = 31 * result + (subTitleResId == -1 ? 0 : subTitleResId);
        result = 31 * result + (iconResId == -1 ? 0 : iconResId);
        result = 31 * result + (selectedIconResId == -1 ? 0 : selectedIconResId);
        return result;
    }
}
