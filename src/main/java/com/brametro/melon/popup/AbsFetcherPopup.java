/*
 * Base popup that loads a list over the network and shows its loading, empty and error states.
 * startFetch hides any empty or error state, drops the cached response on a default fetch and
 * calls the subclass's onFetchStart. When that returns false the views are finalized at once;
 * otherwise the subclass later reports through performFetchComplete, usually after
 * prepareFetchComplete, or through performFetchError via mResponseErrorListener. State goes to
 * mEmptyView when present, otherwise to an adapter implementing EmptyAndErrorView, and responses
 * are kept in a ResponseCache adapter under getCacheKey. onStart attaches load-more paging and
 * starts a reset fetch; onStop detaches it, cancels tagged requests and clears the cache.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.LoadMoreScrollListener;
import com.brametro.melon.adapters.common.LoadingView;
import com.brametro.melon.adapters.common.ResponseCache;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.VolleyRequest;
import com.brametro.melon.net.v4x.common.NotificationActionTypeHelper;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.EmptyOrErrorViewHelper;
import com.brametro.melon.utils.log.LogU;

public abstract class AbsFetcherPopup extends AbsListPopup {
    private static final String TAG = "AbsFetcherPopup";
    /**
     * Page 1 asks for the previous part of the current page and any higher page asks for that
     * page, while zero or negative pages fetch nothing; these fetches use FetchType.NONE and no
     * progress, so the cache is kept.
     */
    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener()
    {
        public void onLoadMore(int currentPage)
        {
            super.onLoadMore(currentPage);

            if (currentPage == 1) {
                startFetch(FetchType.NONE, FetchParam.DEFAULT.getCurPagePrevPart(), false, "onLoadMore");
            } else if (currentPage > 1) {
                startFetch(FetchType.NONE, FetchParam.DEFAULT.getCurPage(currentPage, true), false, "onLoadMore");
            }
        }
    };;
    protected Response.ErrorListener mResponseErrorListener;
    
    public AbsFetcherPopup(Activity activity) 
    {
        super(activity);
        
        // Built once per popup so subclasses can hand it to their requests; it logs and delegates
        // to performFetchError.
        this.mResponseErrorListener = new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                LogU.v(TAG, "onErrorResponse() error:" + HttpResponse.getErrorMessage(error));
                performFetchError(error);
            }
        };
    }
    
    /**
     * Hides both the popup's progress indicator and the adapter's own loading view, if the adapter
     * has one.
     */
    private void hideLoading() 
    {
        this.showProgress(false);
        RecyclerView.Adapter adapter = this.getContentAdapter();
        if (adapter instanceof LoadingView)
        {
            ((LoadingView) adapter).hideLoading();
        }
    }
    
    /**
     * Any non-null notification counts as failure here, even though prepareFetchComplete may still
     * accept it.
     */
    private boolean isFetchSuccess(HttpResponse response)
    {
        boolean success = true;
        HttpResponse.Notification notification = response.notification;
        if (notification != null)
        {
            success = false;
            LogU.i(TAG, "isFetchSuccess() actionType:" + notification.actionType + ", message:" + notification.message);
        }
        return success;
    }
    
    protected void addResponseInAdapter(FetchType type, HttpResponse response)
    {
        LogU.d(TAG, "addResponseInAdapter() " + type);
        RecyclerView.Adapter adapter = this.getContentAdapter();
        // Adapters without ResponseCache silently drop the response.
        if (adapter instanceof ResponseCache)
        {
            ((ResponseCache) adapter).addResponse(this.getCacheKey(), type, response);
        }
    }
    
    protected void cancelRequest()
    {
        Object tag = this.getRequestTag();
        MelonAppBase.getRequestQueue().cancelAll(tag);
    }
    
    protected Object getRequestTag()
    {
        // sendRequest assigns this tag to untagged requests, which is what lets cancelRequest find
        // them.
        return this.getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogU.v(TAG, "onCreate()");
    }
    
    // startFetch에 의해 호출되며 리턴값이 false이면 AbsFetcherPopup에서 performFetchCompleteOnlyViews() 처리하고 
    // true이면 Popup 등에서 직접 performFetchComplete() 호출해야 합니다. 
    protected abstract boolean onFetchStart(FetchType type, FetchParam param, String initiator);
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogU.v(TAG, "onStart()");
        if (mList != null) {
            mList.addOnScrollListener(this.scrollListener);
        }
        this.startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, true, "onStart");
    }
    
    
    @Override
    protected void onStop() 
    {
        super.onStop();
        LogU.v(TAG, "onStop()");
        if (mList != null) {
            mList.removeOnScrollListener(this.scrollListener);
        }
        this.cancelRequest();
        RecyclerView.Adapter adapter = this.getContentAdapter();
        if (adapter instanceof ResponseCache) 
        {
            String key = this.getCacheKey();
            ((ResponseCache) adapter).clearCache(key);
        }
    }

    protected void performFetchComplete(FetchType type, HttpResponse response)
    {
        LogU.d(TAG, "performFetchComplete() " + type);

        this.addResponseInAdapter(type, response);

        this.performFetchCompleteOnlyViews();
    }
    
    protected void performFetchCompleteOnlyViews()
    {
        // Returns early when the popup is not showing, leaving views untouched.
        if(!isShowing()) {
            LogU.w(TAG, "performFetchCompleteOnlyViews() invalid fragment");
            return;
        }
        
        boolean isEmpty = (this.getItemCount() == 0);
        
        if(mEmptyView != null) {
            if(isEmpty) {
                EmptyOrErrorViewHelper.showEmptyView(mEmptyView);
            } else {
                EmptyOrErrorViewHelper.hideEmptyView(mEmptyView);
            }
        } else {
            RecyclerView.Adapter adapter = this.getContentAdapter();
            if(adapter instanceof EmptyAndErrorView) {
                ((EmptyAndErrorView)adapter).showEmptyView(isEmpty);
            }
        }
        this.hideLoading();
    }

    protected void performFetchError(VolleyError error) 
    {
        LogU.d(TAG, "performFetchError() " + HttpResponse.getErrorMessage(error));
        this.hideLoading();
        // The message is always the default error text, whatever the Volley error says.
        String message = this.getContext().getResources().getString(R.string.errorview_message_default);
        ErrorViewInfo errorViewInfo = ErrorViewInfo.ErrorViewInfoBuilder.create().setMessage(message).build();
        
        if(mEmptyView != null) {
            EmptyOrErrorViewHelper.showNetworkErrorView(mEmptyView, errorViewInfo);
        } else {
            RecyclerView.Adapter adapter = this.getContentAdapter();
            
            if(adapter instanceof EmptyAndErrorView) {
                EmptyAndErrorView emptyAndErrorView = (EmptyAndErrorView)adapter;
                emptyAndErrorView.setErrorViewInfo(errorViewInfo);
                emptyAndErrorView.showErrorView(true);
            }
        }
    }
    
    /**
     * 
     * @param response
     * @return true(request success), false(request error)
     */
    protected boolean prepareFetchComplete(HttpResponse response, boolean handleOnlyError) {
        LogU.d(TAG, "prepareFetchComplete() handleOnlyError: " + handleOnlyError);
        // Trace: no notification gives true; a notification that is not the notify-screen view
        // type also gives true; otherwise the error view shows the notification message, or the
        // default text when it is empty, and false is returned.
        if(isFetchSuccess(response)) {
            // 성공처리
            return true;
        } else {
            HttpResponse.Notification notification = response.notification;
            if(!NotificationActionTypeHelper.isViewTypeNotifyScreen(notification)) {
                // 성공처리
                return true;
            } else {
                if(!handleOnlyError) {
                    // With handleOnlyError true the loading indicator is left as is for the
                    // caller.
                    this.hideLoading();
                }
                String message = (notification != null ? notification.message : null);
                if(TextUtils.isEmpty(message)) {
                    message = this.getContext().getResources().getString(R.string.errorview_message_default);
                }
                
                ErrorViewInfo errorViewInfo = ErrorViewInfo.ErrorViewInfoBuilder.create().setMessage(message).build();
                
                if(mEmptyView != null) {
                    EmptyOrErrorViewHelper.showNetworkErrorView(mEmptyView, errorViewInfo);
                } else {
                    RecyclerView.Adapter adapter = this.getContentAdapter();
                    if(adapter instanceof EmptyAndErrorView) {
                        EmptyAndErrorView emptyAndErrorView = (EmptyAndErrorView)adapter;
                        emptyAndErrorView.setErrorViewInfo(errorViewInfo);
                        emptyAndErrorView.showErrorView(true);
                    }
                }
                return false;
            }            
        }
    }
    
    /*
     * param isReset, true (맨처음 요청), false (추가 요청)
     */
    protected void startFetch(FetchType type, FetchParam param, boolean isReset, String initiator)
    {
        // Only reset fetches show the progress indicator; paging fetches do not.
        if (isReset)
        {
            this.showProgress(true);
        }

        if(mEmptyView != null) {
            EmptyOrErrorViewHelper.hideEmptyView(mEmptyView);
            EmptyOrErrorViewHelper.hideNetworkErrorView(mEmptyView);
        } else {
            RecyclerView.Adapter adapter = this.getContentAdapter();
            if(adapter instanceof EmptyAndErrorView) {
                ((EmptyAndErrorView)adapter).showEmptyView(false);
                ((EmptyAndErrorView)adapter).showErrorView(false);
            }
        }
        
        // Only a default-type fetch removes the cached response for this popup's key.
        if (FetchType.DEFAULT_TYPE.equals(type))
        {
            RecyclerView.Adapter adapter = this.getContentAdapter();
            if (adapter instanceof ResponseCache) 
            {
                ((ResponseCache)adapter).removeResponse(this.getCacheKey());
            }
        }

        LogU.v(TAG, "startFetch() type:" + type + ", param:" + param +
                ", showProgress:" + isReset + ", reason:" + initiator);
        
        // False means the subclass finished without a pending request, so views are finalized
        // here; true makes the subclass responsible for calling performFetchComplete.
        boolean requestTransaction = this.onFetchStart(type, param, initiator);
        if(!requestTransaction) {
            this.hideLoading();
            this.performFetchCompleteOnlyViews();            
        }
    }
    
    protected void startFetch(String initiator)
    {
        // Shorthand for a full reset fetch with default parameters and progress shown.
        this.startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, true, initiator);
    }
    
    @Deprecated
    protected void sendRequest(VolleyRequest request) 
    {
        if (request == null) {
            LogU.w(TAG, "sendRequest() invalid request");
            return;
        }
        
        // A tag already set by the caller is kept, so such requests are not cancelled by
        // cancelRequest.
        if(request.getTag() == null) {
            Object tag = this.getRequestTag();
            request.setTag(tag);
        }
        
        MelonAppBase.getRequestQueue().add(request);
    }
    
}
