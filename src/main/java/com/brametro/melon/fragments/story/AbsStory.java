/*
 * Base for one page of a story detail screen, typed by the response T that a subclass binds. The
 * constructor inflates the subclass layout and finds the contents container, error text and
 * progress bar. It holds the fragment weakly, hides the contents and then calls
 * executeRequestAndBindView right away. Because that call runs inside the constructor, subclass
 * overrides of getLayoutRsId and executeRequestAndBindView run before the subclass's own field
 * initializers. getFragment and isFragmentValid return the fragment only while it is still added,
 * and subclasses use them to check it.
 */
package com.brametro.melon.fragments.story;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.response.StoryMainRes;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;

public abstract class AbsStory<T extends ResponseBase> {
    protected static final String TAG = "AbsStory";
    
    /**
     * Identifies which story page this view shows and where it sits inside the story.
     */
    public static class Param {
        public String pageTypeCode; //페이지 유형 코드
        public String pageSeq; //페이지 번호
        public String storySeq; //스토리 번호
        public int position; //스토리 내 순번
        public StoryMainRes.RESPONSE.STORYINFO storyInfo;
    }

    /**
     * Empty base for per-page sync data that subclasses extend and keep in mPageSyncInfo.
     */
    public abstract class AbsPageSyncInfo {
        
    }
    
    private Context mContext;
    private View mMainView;
    private View mContentsContainer;
    private TextView mErrorText;
    /**
     * Weak, so this page view does not keep a closed fragment in memory.
     */
    private WeakReference<StoryDetailFragment> mFragmentRef;
    private Param mParam;
    protected AbsPageSyncInfo mPageSyncInfo;
    protected HttpResponse mHttpResponse;
    private View mProgressBar;
    
    
    public AbsStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
        mContext = parent.getContext();
        // Not attached to parent; the owner adds getView() itself.
        mMainView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRsId(), parent, false);
        mContentsContainer = mMainView.findViewById(R.id.cl_story_item_contents_container);
        mErrorText = (TextView) mMainView.findViewById(R.id.main_player_error);
        mProgressBar = mMainView.findViewById(R.id.progress_bar);

        // With a null fragment, getFragment always returns null and isSyncInfoValid returns false.
        if (fragment != null) {
            mFragmentRef = new WeakReference<StoryDetailFragment>(fragment);
        } else {
            mFragmentRef = null;
        }
        mParam = param;

        // Contents stay hidden until the subclass shows them after binding.
        showContents(false);
        executeRequestAndBindView(mMainView);
    }

    protected boolean isSyncInfoValid() {
        // False when the fragment is gone, detached or its activity is finishing; otherwise the
        // fragment decides.
        if (!isFragmentValid(getFragment())) {
            return false;
        }
        return getFragment().isSyncInfoValid();
    }

    public abstract void onUpdateView(int dispIdx);

    public abstract void executeRequestAndBindView(View parent);

    public Param getParam() {
        return mParam;
    }

    /**
     * 자식은 레이아웃ID를 제공해야 함.
     * 
     */
    public abstract int getLayoutRsId();

    public View getView() {
        return mMainView;
    }

    public Context getContext()  {
        return mContext;
    }

    public StoryDetailFragment getFragment() {
        StoryDetailFragment fragement = null;
        if (mFragmentRef != null) {
            fragement = mFragmentRef.get();
        }

        // Returns null if the fragment was collected or is no longer added, so callers must check
        // for null.
        return fragement != null && fragement.isAdded() ? fragement : null;
    }

    public void showContents(boolean show) {
        if (mContentsContainer != null) {
            // INVISIBLE rather than GONE keeps the layout space, so the page does not jump when
            // contents appear.
            mContentsContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showError(boolean show) {
        ViewUtils.showWhen(mErrorText, show);
    }

    public void showProgress(boolean show) {
        ViewUtils.showWhen(mProgressBar, show);
    }

    public void showNotification(StoryDetailFragment.SLIDE_FLAG dir) {
        if (mHttpResponse == null) {
            return;
        }

        if (mHttpResponse.notification == null) {
            return;
        }

        mHttpResponse.isSuccessful();
    }

    /**
     * Bind Data at {@link HttpResponse} to view.
     * 
     * @param mainView
     *            target that will be display
     * @param response
     *            to bind
     */
    public abstract void bindView(View mainView, T response);

    /**
     * A null fragment logs a warning. A finishing or missing activity, a detached fragment or
     * another fragment type returns false without logging.
     */
    protected boolean isFragmentValid(Fragment fragment) {
        if (fragment == null) {
            LogU.w(TAG, "Invalid fragment!");
            return false;
        }

        final Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || !fragment.isAdded() || !(fragment instanceof StoryDetailFragment)) {
            return false;
        }

        return true;
    }
}
