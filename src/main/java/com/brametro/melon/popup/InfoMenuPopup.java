/*
 * Builds and shows a popup list of context actions for one playable item, chosen by a bitmask of
 * view kinds. setListViewType stores the mask, starts a fresh row list and calls buildMenuItems,
 * which adds one base group and then at most one extra row before handing the list to the shared
 * adapter. Plain row clicks and adapter sub-button clicks both forward to the one registered
 * OnInfoMenuItemClickListener. Only row clicks dismiss the popup afterwards. Title and subtitle
 * are stored by the setters and read later by makeHeaderView and getTitle.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.PopupTextListAdapter;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ViewUtils;

import java.util.ArrayList;

public class InfoMenuPopup extends TextListPopup implements ForegroundPopup {
    private static final String TAG = "InfoMenuPopup";

    private String title = null;
    private String subtitle = null;
    /**
     * Stays null until setListViewType or setListItems runs; buildMenuItems and the add helpers
     * call add on it without a null check.
     */
    private ArrayList<ContextItemInfo> listItems = null;
    /**
     * Bitmask of ListViewType values; with NONE no branch in buildMenuItems matches and the
     * adapter gets an empty list.
     */
    private int listViewType = ListViewType.NONE;

    private OnInfoMenuItemClickListener onInfoMenuItemClickListener;

    public interface OnInfoMenuItemClickListener {
        public void onItemClick(ContextItemType type, ContextItemInfo.Params params);
    }

    /**
     * Base kinds use bits 0, 1, 2 and 6; each combined value ORs a modifier bit with its base bit,
     * so it also passes the base test, e.g. SONG_WITH_SIMILAR is 256 | 1 = 257 and still picks the
     * song rows.
     */
    public static class ListViewType {
        public static final int NONE = 0;                                   // 0000
        public static final int SONG = 1 << 0;                              // 0001
        public static final int ALBUM = 1 << 1;                             // 0010
        public static final int MV = 1 << 2;                                // 0100
        public static final int SONG_WITH_LIKE_OR_LISTEN = 1 << 3 | SONG;   // 1001
        public static final int ALBUM_WITH_LIKE = 1 << 4 | ALBUM;           // 10010
        public static final int MV_WITH_LIKE = 1 << 5 | MV;                 // 100100
        public static final int FLAC = 1 << 6;                              // 1000000
        public static final int SONG_WITH_NOT_RECM = 1 << 7 | SONG;         // 10000001
        public static final int SONG_WITH_SIMILAR = 1 << 8 | SONG;          // 100000001
    }

    public InfoMenuPopup(Activity activity) {
        super(activity);
        // Without a listener a row click does nothing, not even dismiss.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(PopupTextListAdapter adapter, View view, ContextItemInfo itemInfo, int position) {
                if (onInfoMenuItemClickListener != null) {
                    onInfoMenuItemClickListener.onItemClick(itemInfo.getType(), itemInfo.getParams());
                    dismiss();
                }
            }
        });

        // Created here with only the context, so rows reach it later through setItems;
        // createAdapter reuses this instance instead of building one from listItems.
        mAdapter = new PopupTextListAdapter(mContext);
    }

    private void buildMenuItems(final Playable song) {
        // The base groups are exclusive and tested in this order, so a mask with both SONG and
        // FLAC bits (65) gets the full song rows, badge and more included, not the shorter FLAC
        // set.
        if ((listViewType & ListViewType.SONG) > 0) {
            addSongCommonItems(song, false);

        } else if ((listViewType & ListViewType.ALBUM) > 0) {
            addAlbumItems(song);

        } else if ((listViewType & ListViewType.MV) > 0) {
            addMvItems(song);

        } else if ((listViewType & ListViewType.FLAC) > 0) {
            addSongCommonItems(song, true);
        }

        // Each test needs every bit of the combination, and the first match wins: a mask of 9 |
        // 256 = 265 gets check and star from the first branch, and the star-only branch is
        // skipped.
        if ((listViewType & ListViewType.SONG_WITH_LIKE_OR_LISTEN) == ListViewType.SONG_WITH_LIKE_OR_LISTEN) { // SONG
            listItems.add(new ContextItemInfo().setType(ContextItemType.menuCheck).setVisible(true));
            listItems.add(new ContextItemInfo().setType(ContextItemType.menuStar).setVisible(true));

        } else if ((listViewType & ListViewType.SONG_WITH_SIMILAR) == ListViewType.SONG_WITH_SIMILAR) { // SONG_WITH_SIMILAR
            listItems.add(new ContextItemInfo().setType(ContextItemType.menuStar).setVisible(true));

        } else if ((listViewType & ListViewType.ALBUM_WITH_LIKE) == ListViewType.ALBUM_WITH_LIKE  // ALBUM
                || (listViewType & ListViewType.MV_WITH_LIKE) == ListViewType.MV_WITH_LIKE) {      // MV
            listItems.add(new ContextItemInfo().setType(ContextItemType.menuCheck).setVisible(true));

        } else if ((listViewType & ListViewType.SONG_WITH_NOT_RECM) == ListViewType.SONG_WITH_NOT_RECM) {
            listItems.add(new ContextItemInfo().setType(ContextItemType.savePlaylist).setVisible(true));
        }

        if (mAdapter != null) {
            mAdapter.setItems(listItems);
        }
    }

    private void addSongCommonItems(final Playable song, boolean isFlac) { // 곡 기본 액션
        // Rows are added whether visible or not, so a null song still yields the full row count,
        // all hidden: four for song, two for FLAC.
        boolean isValidButton = false;
        boolean isVisibleLike = false;
        boolean isVisibleShare = false;
        boolean isVisibleMore = false;

        if (song != null) {
            isValidButton = song.isMelonSong() && song.hasSongId();
            // For original items like needs a non-empty album id and share needs a valid artist
            // id, and more follows hasMv; otherwise like and share follow isValidButton and more
            // is always shown.
            if (song.isOriginMelon()) {
                isVisibleLike = isValidButton && !TextUtils.isEmpty(song.getAlbumid());
                isVisibleShare = isValidButton && StringIds.check(song.getArtistid(), StringIds.ARTIST);
                isVisibleMore = song.hasMv();
            } else {
                isVisibleLike = isValidButton;
                isVisibleShare = isValidButton;
                isVisibleMore = true;
            }
        }


        // The FLAC variant leaves out the badge and more rows and keeps only like and share.
        if (!isFlac) {
            ContextItemInfo menuBadge = new ContextItemInfo().setType(ContextItemType.menuBadge).setVisible(isValidButton);
            listItems.add(menuBadge);
        }  // 뱃지

        ContextItemInfo menuLike = new ContextItemInfo().setType(ContextItemType.menuLike).setVisible(isVisibleLike);  //좋아요
        listItems.add(menuLike);

        ContextItemInfo menuShare = new ContextItemInfo().setType(ContextItemType.menuShare).setVisible(isVisibleShare); // 공유
        listItems.add(menuShare);

        if (!isFlac) {
            ContextItemInfo menuMoreAlt = new ContextItemInfo().setType(ContextItemType.menuMoreAlt).setVisible(isVisibleMore); //더보기
            listItems.add(menuMoreAlt);
        }
    }

    private void addAlbumItems(final Playable song) { // 앨범 기본 액션
        boolean isValidButton = false;
        boolean isVisibleLike = false;
        boolean isVisibleShare = false;


        if (song != null) {

            // defaultMenu and menuCommon both follow isService; like needs an album id that passes
            // the COMMON check; share needs the artist id list to match COMMON and the single
            // artist id to match ARTIST.
            isValidButton = song.isService();

            isVisibleLike = StringIds.check(song.getAlbumid(), StringIds.COMMON);
            isVisibleShare = StringIds.parse(song.getArtistIds()).matches(StringIds.COMMON) && StringIds.parse(song.getArtistid()).matches(StringIds.ARTIST);
        }

        ContextItemInfo defaultMenu = ContextItemInfo.of(ContextItemType.defaultMenu).setVisible(isValidButton);
        listItems.add(defaultMenu);

        ContextItemInfo menuCommon = ContextItemInfo.of(ContextItemType.menuCommon).setVisible(isValidButton);
        listItems.add(menuCommon);

        ContextItemInfo menuLike = ContextItemInfo.of(ContextItemType.menuLike).setVisible(isVisibleLike);
        listItems.add(menuLike);

        ContextItemInfo menuShare = ContextItemInfo.of(ContextItemType.menuShare).setVisible(isVisibleShare);
        listItems.add(menuShare);
    }

    private void addMvItems(final Playable song) { // mv 기본 액션
        boolean isValidButton = false;
        boolean isVisibleShare = false;
        boolean isVisibleBadge = false;

        if (song != null) {
            // more and paired are shown only for a non-empty mv id on a service item; the badge
            // needs a song id and a song item.
            isValidButton = !TextUtils.isEmpty(song.getMvid()) && song.isService();

            isVisibleShare = StringIds.check(song.getArtistid(), StringIds.ARTIST);
            isVisibleBadge = !TextUtils.isEmpty(song.getSongidString()) && song.isSong();
        }

        ContextItemInfo menuMore = new ContextItemInfo().setType(ContextItemType.menuMore).setVisible(isValidButton);
        listItems.add(menuMore);

        ContextItemInfo menuShare = new ContextItemInfo().setType(ContextItemType.menuShare).setVisible(isVisibleShare);
        listItems.add(menuShare);

        ContextItemInfo menuBadge = new ContextItemInfo().setType(ContextItemType.menuBadge).setVisible(isVisibleBadge);
        listItems.add(menuBadge);

        ContextItemInfo menuPaired = new ContextItemInfo().setType(ContextItemType.menuPaired).setVisible(isValidButton);
        listItems.add(menuPaired);
    }

    /**
     * Replaces the list when none exists yet or it is empty, otherwise appends; e.g. four song
     * rows plus two added items gives six rows, and a null items argument leaves existing rows
     * unchanged.
     */
    public void addListItems(final ArrayList<ContextItemInfo> items) {
        if (listItems == null || listItems.isEmpty()) {
            setListItems(items);

        } else {
            if (items != null) {
                listItems.addAll(items);
            }

            if (mAdapter != null) {
                mAdapter.setItems(listItems);
            }
        }
    }

    @Override
    protected PopupTextListAdapter createAdapter(final Context context) {
        if (mAdapter == null) {
            mAdapter = new PopupTextListAdapter(context, listItems);
        }

        mAdapter.setColors(mItemBgColor, mTextColor);
        return mAdapter;
    }

    @Override
    public String getTitle() {
        String title = this.title;
        if (!TextUtils.isEmpty(subtitle)) {
            title += " - " + subtitle;
        }

        return title;
    }

    @Override
    protected void makeHeaderView() {
        // The whole header is hidden without a title, so a subtitle alone is never shown.
        final boolean hasTitle = !TextUtils.isEmpty(title);
        ViewUtils.showWhen(mHeaderView, hasTitle);

        if (hasTitle) {
            TextView _title = (TextView) mHeaderView.findViewById(R.id.popup_title);
            if (_title != null) {
                _title.setText(title);

                if (!TextUtils.isEmpty(subtitle)) {
                    TextView _subtitle = (TextView) mHeaderView.findViewById(R.id.popup_title_sub);
                    if (_subtitle != null) {
                        _subtitle.setText(subtitle);
                    }

                    // The separator is made visible only when a subtitle is set; this method does
                    // not hide it otherwise.
                    View _sep = mHeaderView.findViewById(R.id.popup_title_sep);
                    ViewUtils.showWhen(_sep, true);
                }
            }

            // The close button dismisses the popup; clearFocus is called so it does not start out
            // focused.
            ImageView _close = (ImageView) mHeaderView.findViewById(R.id.play_facing);
            if (_close != null) {
                ViewUtils.setOnClickListener(_close, new View.OnClickListener() {
                      @Override
                      public void onClick(final View v) {
                          dismiss();
                      }
                  }
                );

                _close.clearFocus();
            }

            Context _context = getContext();
            if (_context != null) {
                mHeaderView.setBackgroundColor(ColorUtils.getColor(_context, R.color.popup_headerview_background_color));
            }
        }
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setListItems(final ArrayList<ContextItemInfo> items) {
        listItems = items;

        if (mAdapter != null) {
            mAdapter.setItems(listItems);
        }
    }

    /**
     * A new list is made on every call, so rows from an earlier call or from addListItems are
     * dropped; call this before addListItems.
     */
    public void setListViewType(int listViewType, final Playable song) {
        this.listViewType = listViewType;
        listItems = new ArrayList<>();
        buildMenuItems(song);
    }

    /**
     * The listener field is read at click time, so replacing the listener later also redirects
     * sub-button clicks; these do not dismiss the popup, unlike row clicks.
     */
    public void setOnInfoMenuItemClickListener(final OnInfoMenuItemClickListener listener) {
        onInfoMenuItemClickListener = listener;

        if (mAdapter != null) {
            mAdapter.setOnItemParamClickListener(new PopupTextListAdapter.OnItemParamClickListener() {
                @Override
                public void onParamClick(ContextItemType contextItemType, ContextItemInfo.Params params) {
                    if (onInfoMenuItemClickListener != null) {
                        onInfoMenuItemClickListener.onItemClick(contextItemType, params);
                    }
                }
            });
        }
    }

    /**
     * Changes the selected state of the sub button on the row of this type, through the adapter.
     */
    public void setSubButtonState(ContextItemType contextItemType, boolean selected) {
        if (mAdapter != null) {
            mAdapter.setSubButtonState(contextItemType, selected);
        }
    }

    @Override
    public void setTitle(final int resId) {
        // The resource is looked up right away, so later locale changes do not update the stored
        // title.
        title = mContext.getString(resId);
    }

    @Override
    public void setTitle(final CharSequence title) {
        // The cast needs a String; any other CharSequence, such as a styled span, throws
        // ClassCastException.
        this.title = (String) title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitle(final String title, final String subTitle) {
        // Only this overload sets the subtitle; the single-argument setters leave any earlier
        // subtitle in place.
        this.title = title;
        subtitle = subTitle;
    }
}
