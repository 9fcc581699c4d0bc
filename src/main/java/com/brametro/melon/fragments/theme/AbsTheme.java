/*
 * Base for one theme page view. The constructor inflates the subclass's layout, finds the shared
 * content, error, progress and bottom views and the like, comment, share and show-all controls,
 * hides the content, then calls executeRequestAndBindView, which each subclass implements to load
 * a response of type T and bind it. The owning ThemeDetailFragment is held weakly, and getFragment
 * returns it only while it is still added. Like and comment counts are drawn from that fragment's
 * sync info, and only after isSyncInfoValid confirms the fragment is usable.
 */
package com.brametro.melon.fragments.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.response.ThemeMainRes;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;

public abstract class AbsTheme<T extends ResponseBase> {
    protected static final String TAG = "AbsTheme";

    private Context mContext;
    /**
     * A weak reference lets the fragment be collected even while this page object is still
     * referenced; null when no fragment was given.
     */
    private WeakReference<ThemeDetailFragment> mFragmentRef;
    private View mMainView;
    private View mContentsContainer;
    private TextView mErrorText;
    private View mProgressBar;
    private Param mParam;

    protected HttpResponse mHttpResponse;
    public abstract class AbsPageSyncInfo {}
    protected AbsPageSyncInfo mPageSyncInfo;

    protected View mLikeContainer;
    protected ImageView mLikeYnView;
    protected TextView mLikeCount;
    protected View mCmtContainer;
    protected TextView mCmtCount;
    protected View mShareContainer;
    protected View mBtnShare;
    protected View mBtnShowAll;
    protected View mBottomContainer;

    public abstract void onUpdateView(int position);
    public abstract int getLayoutRsId();
    public abstract void executeRequestAndBindView(View mainView);
    public abstract void bindView(View mainView, T res);

    public static class Param {
        public String contsId;
        public String contsIdSub;
        public String themeSeq;
        public String contsTypeCode;
        public ThemeMainRes.RESPONSE.THEMEINFO themeInfo;

        public int position;
    }

    /**
     * getLayoutRsId and executeRequestAndBindView are overridable calls made from the constructor,
     * so they run before any subclass field initializers or subclass constructor body. mParam and
     * the fragment reference are assigned first, so executeRequestAndBindView can use getParam and
     * getFragment.
     */
    public AbsTheme(ViewGroup parent, ThemeDetailFragment fragment, final Param param) {
        mContext = parent.getContext();

        // Inflated without attaching; the caller adds getView to its parent.
        mMainView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRsId(), parent, false);

        mContentsContainer = mMainView.findViewById(R.id.contents_container);
        mErrorText = (TextView) mMainView.findViewById(R.id.error_text);
        mProgressBar = mMainView.findViewById(R.id.progress_bar);
        mBottomContainer = mMainView.findViewById(R.id.bottom_container);

        mLikeYnView = (ImageView) mMainView.findViewById(R.id.like_yn_icon);
        mLikeCount = (TextView) mMainView.findViewById(R.id.like_cnt);
        mLikeContainer = mMainView.findViewById(R.id.like_container);

        mCmtContainer = mMainView.findViewById(R.id.cmt_container);
        mCmtCount = (TextView) mMainView.findViewById(R.id.cmt_count);

        mShareContainer = mMainView.findViewById(R.id.share_container);
        mBtnShare = mMainView.findViewById(R.id.btn_share);

        mBtnShowAll = mMainView.findViewById(R.id.btn_show_all);

        if (fragment != null) {
            mFragmentRef = new WeakReference<>(fragment);
        } else {
            mFragmentRef = null;
        }

        mParam = param;

        // Content starts hidden until binding shows it; INVISIBLE keeps its layout space, so the
        // page does not resize when it appears.
        showContents(false);
        executeRequestAndBindView(mMainView);
    }

    public Context getContext() {
        return mContext;
    }

    public View getView() {
        return mMainView;
    }

    public ThemeDetailFragment getFragment() {
        // Null when no fragment was given, when it has been collected, or when it is no longer
        // added.
        ThemeDetailFragment fragemnt = (mFragmentRef != null) ? mFragmentRef.get() : null;
        return (fragemnt != null && fragemnt.isAdded()) ? fragemnt : null;
    }

    public Param getParam() {
        return mParam;
    }

    public void showContents(boolean bShow) {
        if(mContentsContainer != null) {
            mContentsContainer.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
        }
        if(mBottomContainer != null) {
            mBottomContainer.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showProgress(boolean bShow) {
        ViewUtils.showWhen(mProgressBar, bShow);
    }

    public void showError(boolean bShow) {
        ViewUtils.showWhen(mErrorText, bShow);
    }

    protected boolean isFragmentValid(Fragment fragment) {
        if(fragment == null) {
            LogU.w(TAG, "Invalid fragment!");
            return false;
        }

        // Valid only when the fragment is attached to an activity that is not finishing, is added,
        // and is a ThemeDetailFragment.
        return fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()
                && fragment.isAdded()
                && (fragment instanceof ThemeDetailFragment);
    }

    protected boolean isSyncInfoValid() {
        if(!isFragmentValid(getFragment())) {
            return false;
        }

        return getFragment().isSyncInfoValid();
    }

    /**
     * True only when contsTypeCode starts with "G"; a null param or null code gives false.
     */
    protected boolean isAztalkContent() {
        return (getParam() != null) &&
                (getParam().contsTypeCode != null) &&
                getParam().contsTypeCode.startsWith("G");
    }

    public void showNotification(ThemeDetailFragment.SLIDE_FLAG slide) {
        if(mHttpResponse != null && mHttpResponse.notification != null && mHttpResponse.isSuccessful()) {
        }
    }

    protected void updateThemeLikeView(View likeContainer, ImageView likeYnView, TextView likeCntView) {
        // The like state selects between two backgrounds, two icons and two text colors; each of
        // the three views is optional and skipped when null.
        if(isSyncInfoValid()) {
            if(likeContainer != null) {
                likeContainer.setBackgroundResource(getFragment().getSyncInfo().isLike ? 2130840342
                        : 2130840343);
            }

            if(likeYnView != null) {
                likeYnView.setImageResource(getFragment().getSyncInfo().isLike ? 2130839458
                        : 2130839457);
            }

            if(likeCntView != null) {
                ColorStateList colorStateList = getFragment().getSyncInfo().isLike ?
                        ColorUtils.getColorStateList(MelonAppBase.getContext(), 2131689479) :
                        ColorUtils.getColorStateList(MelonAppBase.getContext(), 2131689895);
                likeCntView.setTextColor(colorStateList);
                likeCntView.setText(TextUtils.isEmpty(String.valueOf(getFragment().getSyncInfo().likeCnt)) ?
                        "" : StringUtils.getCountStringTypeB(getFragment().getSyncInfo().likeCnt));
            }
        }
    }

    protected void updateThemeCmtView(View cmtContainer, TextView cmtCountView) {
        // The comment count is set only when sync info is valid and the count view exists.
        if(isSyncInfoValid() && cmtCountView != null) {
            cmtCountView.setText(StringUtils.getCountStringTypeB(getFragment().getSyncInfo().cmtCnt));
        }
    }
}
