/*
 * Shows the comment page for one piece of content. Param carries the content's channel number, its
 * reference value and some display options. init stores the Param both in the arguments and
 * directly in mParam. onCreate reads it back from the arguments only when mParam is empty. The
 * view only logs the Param and shows the no-comments message, and shouldShowMiniPlayer follows the
 * Param's flag.
 */
package com.brametro.melon.fragments.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.types.PlayModes;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.log.LogU;

import java.io.Serializable;

/**
 * The comments of one content (its channel chnlSeq and its reference contsRefValue). The comment
 * requests are not in this build yet: the page says so.
 */
public class CmtListFragment extends MetaContentBaseFragment {
    private static final String TAG = "CmtListFragment";
    /**
     * Key of the serialized Param in the arguments bundle.
     */
    protected static final String ARG_PARAM = "argCmtParam";

    /** What the comments are of and how the page shows. */
    public static class Param implements Serializable {
        private static final long serialVersionUID = -3195468712011287352L;

        public int chnlSeq;
        public String contsRefValue;
        /**
         * transient, so sharable is left out when Param is serialized. A Param read back from
         * saved arguments therefore has no sharable.
         */
        public transient Sharable sharable;
        /**
         * true by default, so the mini player shows unless the opener turns it off.
         */
        public boolean showMiniPlayer = true;
        public boolean isReadOnly;
        public boolean showTitle;
        public String headerTitle;
        public PlayModes.Mode theme;

        @Override
        public String toString() {
            // Used in the log line of onCreateView, so only the channel, the reference and the
            // theme are printed.
            return "Param{chnlSeq=" + chnlSeq + ", contsRefValue=" + contsRefValue + ", theme=" + theme + "}";
        }
    }

    protected Param mParam;

    public static CmtListFragment newInstance(Param param) {
        return init(new CmtListFragment(), param);
    }

    /**
     * Sets mParam directly as well as in the arguments, so the new instance has its Param before
     * onCreate runs.
     */
    protected static <T extends CmtListFragment> T init(T fragment, Param param) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, param);
        fragment.setArguments(args);
        fragment.mParam = param;
        return fragment;
    }

    /** Opens the page on the current activity's back stack. */
    public void open() {
        Navigator.open(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParam is null here when the system recreated the fragment from its arguments; in that
        // case it is read back from the bundle.
        if (mParam == null && getArguments() != null) {
            mParam = (Param) getArguments().getSerializable(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_related_list, container, false);
        LogU.w(TAG, "comments of " + mParam + ": the comment list is not in this build yet");
        TextView empty = (TextView) view.findViewById(R.id.empty_text);
        empty.setText(R.string.video_no_comments);
        empty.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        // With no Param at all, the mini player shows.
        return mParam == null || mParam.showMiniPlayer;
    }
}
