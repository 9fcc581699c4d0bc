/*
 * Base for the star post list screens. It keeps the chosen sort (index 0 for newest, 1 for
 * popular) and the order-by string sent with requests, and saves and restores that choice across
 * instance state. It also sends a tapped item to its detail screen, a family app, the MV player or
 * the theme list. onRestoreInstanceState sets mSortType first and then derives mOrderBy from it,
 * so subclasses that build requests from mOrderBy follow the restored sort.
 */
package com.brametro.melon.fragments.starpost;

import android.os.Bundle;
import android.view.View;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.StarPostNowListRes;
import com.brametro.melon.types.FamilyAppType;
import com.brametro.melon.utils.FamilyAppHelper;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.log.LogU;

public abstract class StarPostBaseFragment extends MetaContentBaseFragment {
    protected static final String TAG = "StarPostBaseFragment";

    protected static final String ARG_SORTINGBAR_INDEX = "argSortingBarIndex";

    public static final int SORT_ARRAY_NEW = 0;
    public static final int SORT_ARRAY_POP = 1;

    /**
     * Index of the sorting bar; the default 0 is SORT_ARRAY_NEW, which matches the "NEW" default
     * of mOrderBy.
     */
    protected int mSortType = 0;

    /**
     * Number of items asked for in one page request; subclasses put it into their request params.
     */
    protected static final int PAGE_SIZE = 100;

    /**
     * Order value sent to the server. Only onRestoreInstanceState resyncs it with mSortType, so
     * code that changes mSortType must also call getOrderBy to update this.
     */
    protected String mOrderBy = "NEW";

    /**
     * What a tapped item opens: its content type and id, the link of a family app's content, and
     * the channel seqs of a smart radio.
     */
    public static class DetailParam {
        public String contstypecode;
        public String contsid;
        public String link;
        public String chnllseq;
        public String chnlmseq;
        public String chnlsseq;
    }

    /**
     * Casts the base adapter, so the adapter a subclass creates must be a MelonArrayAdapter or
     * this throws ClassCastException.
     */
    protected MelonArrayAdapter getMelonArrayAdapter() {
        return (MelonArrayAdapter) getAdapter();
    }

    /**
     * Maps the sort index to the server's order string. Any index other than 0 or 1 falls through
     * to the "NEW" default, so 5 gives "NEW".
     */
    protected String getOrderBy() {
        String orderBy = "NEW";
        switch (mSortType) {
            case SORT_ARRAY_NEW:
                orderBy = "NEW";
                break;
            case SORT_ARRAY_POP:
                orderBy = "POP";
                break;
        }
        return orderBy;
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        // A missing key falls back to SORT_ARRAY_NEW. mOrderBy is then recomputed so the next
        // request uses the restored sort, e.g. a saved 1 gives "POP".
        mSortType = bundle.getInt(ARG_SORTINGBAR_INDEX, SORT_ARRAY_NEW);
        mOrderBy = getOrderBy();
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Guard so a null bundle skips the write instead of throwing.
        if (outstate != null) {
            outstate.putInt(ARG_SORTINGBAR_INDEX, mSortType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the inherited empty-state view to the common empty layout inside this fragment's
        // view.
        mEmptyView = findViewById(R.id.fragment_common_layout_empty);
    }

    /**
     * Dispatches on param.contstypecode. IMAGE, STORY, MV, ARTIST_PLAYLIST, NOW_PLAYING and THEME
     * use contsid; TICKET and AZTALK pass link to a family app; SMART_RADIO opens the radio on its
     * L channel seq. Any other code does nothing.
     */
    public void openDetail(StarPostBaseFragment.DetailParam param) {
        LogU.d(TAG, "openDetail");
        // Navigation is skipped while the fragment is not valid, so nothing opens from a detached
        // screen.
        if (!isFragmentValid())
            return;

        if (param == null) {
            LogU.w(TAG, "openDetail : invalid param!");
            return;
        }
        if (ContsTypeCode.IMAGE.code().equals(param.contstypecode)) {
            Navigator.openPhotoInfo(param.contsid);

        } else if (ContsTypeCode.TICKET.code().equals(param.contstypecode)) {
            FamilyAppHelper.getFamilyApp(FamilyAppType.TICKET).openApp(param.link);

        } else if (ContsTypeCode.STORY.code().equals(param.contstypecode)) {
            Navigator.openStory(param.contsid);

        } else if (ContsTypeCode.MV.code().equals(param.contstypecode)) {
            // MV 정보 페이지 호출
            showMvInfoPage(param.contsid, getMelonArrayAdapter().getMenuId());

        } else if (ContsTypeCode.ARTIST_PLAYLIST.code().equals(param.contstypecode)) {
            Navigator.openArtistPlaylistDetail(param.contsid);

        } else if (ContsTypeCode.NOW_PLAYING.code().equals(param.contstypecode)) {
            Navigator.openNowPlayingDetail(param.contsid);

        } else if (ContsTypeCode.AZTALK.code().equals(param.contstypecode)) {
            FamilyAppHelper.getFamilyApp(FamilyAppType.AZTALK).openApp(param.link);

        } else if (ContsTypeCode.THEME.code().equals(param.contstypecode)) {
            Navigator.openTheme(param.contsid);

        } else if (ContsTypeCode.SMART_RADIO.code().equals(param.contstypecode)) {
            Navigator.openMelonRadio(param.chnllseq);
        }
    }

    /**
     * Only MV items are handled; any other content type is ignored. The adapter's menu id goes
     * with the MV id, so the adapter must be set before a tap arrives.
     */
    public void openPlayer(StarPostNowListRes.RESPONSE.CONTENTSLIST item) {
        LogU.d(TAG, "openPlayer");
        if (!isFragmentValid())
            return;

        if (item == null) {
            LogU.w(TAG, "openPlayer : invalid dataset!");
            return;
        }

        if (ContsTypeCode.MV.code().equals(item.contstypecode)) {
            // MV 정보 호출
            Navigator.openMvInfo(item.contsid, getMelonArrayAdapter().getMenuId());
        }
    }

    /**
     * Opens the theme list as called from star post, which the newInstance overload starts on the
     * newest sort.
     */
    public void openThemeList() {
        LogU.d(TAG, "openThemeList");
        if (!isFragmentValid())
            return;

        StarPostThemeFragment.newInstance(StarPostThemeFragment.CALLER_STARPOST).open();
    }
}
