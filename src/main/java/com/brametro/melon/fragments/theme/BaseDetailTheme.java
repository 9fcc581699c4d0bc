/*
 * Loads one theme content page from the server and binds it. The constructor wires the bottom
 * buttons to the fragment, and executeRequestAndBindView sends ThemeContentInfoReq with the page's
 * theme and content keys. On a usable answer it stores the answer, keeps its menu id, binds title,
 * text and image, and repaints the like and comment views before showing the contents. Fragment
 * messages reach onUpdateView, which forwards the paging and life-cycle range to updatePlayerView;
 * that method does nothing here and is meant for subclasses to override.
 */
package com.brametro.melon.fragments.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.ThemeContentInfoReq;
import com.brametro.melon.net.v4x.response.ThemeContentInfoRes;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

/**
 * A theme page drawn from its own request (ThemeContentInfoReq, by theme and content): its title,
 * text and image, and the like, comment, share and show-all buttons of the page, which act through
 * the fragment. The menu id of the answer is kept in menuid for what the page plays.
 */
public abstract class BaseDetailTheme extends AbsTheme<ThemeContentInfoRes.RESPONSE> {
    /**
     * Set from the answer on each successful response, just before bindView, so bindView overrides
     * can already read it; it stays null until the first usable answer.
     */
    protected String menuid;

    protected enum PLAYER_STATUS {
        INIT, PLAYING, PAUSE, PAUSE_IN_NEED_REPLAY
    }

    public BaseDetailTheme(ViewGroup parent, ThemeDetailFragment fragment, Param param) {
        super(parent, fragment, param);
        bindBottomButtons();
    }

    /**
     * Each listener checks isFragmentValid when clicked rather than when bound, so a click made
     * after the fragment stops being valid does nothing.
     */
    private void bindBottomButtons() {
        ViewUtils.setOnClickListener(mLikeContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFragmentValid(getFragment())) {
                    getFragment().updateMyLike();
                }
            }
        });
        ViewUtils.setOnClickListener(mCmtContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFragmentValid(getFragment())) {
                    getFragment().openCmtPage();
                }
            }
        });
        ViewUtils.setOnClickListener(mBtnShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFragmentValid(getFragment())) {
                    getFragment().openSNS(getFragment().getSNSSharable());
                }
            }
        });
        ViewUtils.setOnClickListener(mBtnShowAll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFragmentValid(getFragment())) {
                    getFragment().openShowAll();
                }
            }
        });
    }

    @Override
    public void executeRequestAndBindView(final View mainView) {
        // Without a fragment, no request is sent and the progress indicator is never turned on.
        if (getFragment() == null) {
            return;
        }
        showProgress(true);
        ThemeContentInfoReq.Params params = new ThemeContentInfoReq.Params();
        params.themeSeq = getParam().themeSeq;
        params.contsId = getParam().contsId;
        params.contsIdSub = getParam().contsIdSub;
        params.contsTypeCode = getParam().contsTypeCode;
        RequestBuilder.newInstance(new ThemeContentInfoReq(getContext(), params)).tag(ThemeDetailFragment.TAG)
                .listener(new Response.Listener<ThemeContentInfoRes>() {
                    @Override
                    public void onResponse(ThemeContentInfoRes response) {
                        // Progress is hidden before the validity check, so it is turned off even
                        // when the answer is dropped.
                        showProgress(false);
                        if (!isFragmentValid(getFragment())) {
                            return;
                        }
                        // The raw answer is kept even when it fails the checks below, so
                        // mHttpResponse may hold an unsuccessful response.
                        mHttpResponse = response;
                        // A failed result, a missing body or a missing contentinfo all lead to the
                        // error view; bindView dereferences contentinfo without checking it.
                        if (!response.isSuccessful() || response.response == null || response.response.contentinfo == null) {
                            showError(true);
                            return;
                        }
                        menuid = response.getMenuId();
                        bindView(mainView, response.response);
                        updateThemeLikeView(mLikeContainer, mLikeYnView, mLikeCount);
                        updateThemeCmtView(mCmtContainer, mCmtCount);
                        showContents(true);
                    }
                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the content id is logged, progress is hidden and the
                        // error view is shown, while mHttpResponse keeps whatever it held before.
                        LogU.w(TAG, "content " + getParam().contsId + ": " + error);
                        showProgress(false);
                        showError(true);
                    }
                }).request();
    }

    /**
     * Sets the content's title, text and first image; subclasses bind their player after it.
     */
    @Override
    public void bindView(View mainView, ThemeContentInfoRes.RESPONSE res) {
        ThemeContentInfoRes.RESPONSE.CONTENTINFO info = res.contentinfo;
        TextView title = (TextView) mainView.findViewById(R.id.tv_page_title);
        TextView text = (TextView) mainView.findViewById(R.id.tv_page_text);
        ImageView image = (ImageView) mainView.findViewById(R.id.iv_page_image);
        // Title and text views may be absent from a subclass layout, so each is set only when it
        // is found.
        if (title != null) {
            title.setText(info.contstitle);
        }
        if (text != null) {
            text.setText(info.contsdesc);
        }
        // The image is shown and loaded only when the view exists and the first image path is
        // non-empty; otherwise showWhen is told to hide it.
        String path = info.getFirstContsImg();
        boolean show = image != null && path != null && !path.isEmpty();
        ViewUtils.showWhen(image, show);
        if (show) {
            Glide.with(image.getContext()).load(path).into(image);
        }
    }

    /**
     * Paging and life-cycle messages (ThemeDetailFragment.UPDATE_MESSAGE_PAGE_*, 11 to 16) go to
     * updatePlayerView; the like message repaints the like button.
     */
    @Override
    public void onUpdateView(int position) {
        // The check is a numeric range from PAGE_SELECTED to PAGE_PAUSE, so any message value in
        // between goes to updatePlayerView, and the like branch is tested only for values outside
        // that range.
        if (position >= ThemeDetailFragment.UPDATE_MESSAGE_PAGE_SELECTED
                && position <= ThemeDetailFragment.UPDATE_MESSAGE_PAGE_PAUSE) {
            updatePlayerView(position);
        } else if (position == ThemeDetailFragment.UPDATE_MESSAGE_LIKE_UPDATED) {
            updateThemeLikeView(mLikeContainer, mLikeYnView, mLikeCount);
        }
    }

    /**
     * Does nothing by default; player pages override it to react to the paging and life-cycle
     * flags passed on by onUpdateView.
     */
    public void updatePlayerView(int flag) {
    }
}
