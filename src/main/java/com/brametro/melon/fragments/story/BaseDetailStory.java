package com.brametro.melon.fragments.story;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.StoryPageReq;
import com.brametro.melon.net.v4x.response.StoryPageRes;
import com.brametro.melon.utils.log.LogU;

/**
 * A story page drawn from its own page request (StoryPageReq, by story and page seq): its title
 * and text, and whatever a subclass binds from the attachments. The menu id of the answer is kept
 * in menuid for what the page plays.
 */
public abstract class BaseDetailStory extends AbsStory<StoryPageRes.RESPONSE> {
    protected String menuid;

    public BaseDetailStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
        super(parent, fragment, param);
    }

    @Override
    public void executeRequestAndBindView(final View parent) {
        StoryDetailFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        showProgress(true);
        StoryPageReq.Params params = new StoryPageReq.Params();
        params.storySeq = getParam().storySeq;
        params.pageSeq = getParam().pageSeq;
        RequestBuilder.newInstance(new StoryPageReq(getContext(), params)).tag(StoryDetailFragment.TAG)
                .listener(new Response.Listener<StoryPageRes>() {
                    @Override
                    public void onResponse(StoryPageRes response) {
                        showProgress(false);
                        if (!isFragmentValid(getFragment())) {
                            return;
                        }
                        mHttpResponse = response;
                        if (!response.isSuccessful() || response.response == null) {
                            showError(true);
                            return;
                        }
                        menuid = response.getMenuId();
                        bindView(parent, response.response);
                        showContents(true);
                    }
                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.w(TAG, "page " + getParam().pageSeq + ": " + error);
                        showProgress(false);
                        showError(true);
                    }
                }).request();
    }

    /**
     * Sets the page's title and text; subclasses bind their attachments after it.
     */
    @Override
    public void bindView(View mainView, StoryPageRes.RESPONSE response) {
        TextView title = (TextView) mainView.findViewById(R.id.tv_page_title);
        TextView text = (TextView) mainView.findViewById(R.id.tv_page_text);
        if (title != null) {
            title.setText(response.pagetitle);
        }
        if (text != null) {
            text.setText(response.pagecont);
            text.setVisibility(TextUtils.isEmpty(response.pagecont) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Paging and life-cycle messages (StoryDetailFragment.UPDATE_MESSAGE_PAGE_*, 11 to 16) go to
     * updatePlayerView; a page with a player acts on them there.
     */
    @Override
    public void onUpdateView(int dispIdx) {
        if (dispIdx >= StoryDetailFragment.UPDATE_MESSAGE_PAGE_SELECTED
                && dispIdx <= StoryDetailFragment.UPDATE_MESSAGE_PAGE_PAUSE) {
            updatePlayerView(dispIdx);
        }
    }

    public void updatePlayerView(int evType) {
    }
}
