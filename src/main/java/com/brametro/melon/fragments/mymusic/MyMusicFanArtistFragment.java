/*
 * Shows a logged-in user's artists in two tabs: artists the user is a fan of, ordered by a chosen
 * filter, and a second list from ListMyFriendlyArtistReq. The sorting bar chooses the tab and the
 * drop-down chooses the order. Each change updates mCurrentSortIndex or mCurrentFilterIndex,
 * resizes the parallax header and calls startFetch. onFetchStart then sends the tab's request, and
 * its reply goes to performFetchComplete to fill FanArtistAdapter. As rows come into range,
 * onReadyToFetchPartially asks UserActionsReq for each artist's temperature (fan tab) or fan flag
 * (other tab) and writes it into the row data that bindViewImpl draws. Without a login no request
 * is sent and the list shows a login message until a login event starts a fresh fetch.
 */
package com.brametro.melon.fragments.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.ArtistTemperatureView;
import com.brametro.melon.custom.DetailLinearLayoutManager;
import com.brametro.melon.custom.FilterDropDownView;
import com.brametro.melon.custom.FilterLayout;
import com.brametro.melon.custom.SortingBarView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.DetailMetaContentBaseFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.request.ListArtistMyFanReq;
import com.brametro.melon.net.v4x.request.ListMyFriendlyArtistReq;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.ListArtistMyFanRes;
import com.brametro.melon.net.v4x.response.ListMyFriendlyArtistRes;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.brametro.melon.popup.SingleFilterListPopup;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.FilterItem;
import com.brametro.melon.utils.HtmlUtils;
import com.brametro.melon.utils.ImageUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicFanArtistFragment extends DetailMetaContentBaseFragment {
    private static final String TAG = "MyMusicFanArtistFragment";
    private static final String TAG_FAN = "MyMusicFanArtistFragment_FAN";

    /**
     * Bundle key for the filter position, used by newInstance, onSaveInstanceState and
     * onRestoreInstanceState alike.
     */
    private static final String ARG_FILTER_INDEX = "argFilterIndex";

    /**
     * Marker written into a fan-tab row when its relation carries no temperature; bindViewImpl
     * leaves the temperature view unanimated for such rows.
     */
    private static final int CPLAN_TEMPERATURE = -1000;

    /**
     * Values of mCurrentSortIndex, matching the sorting bar's selection index; every branch
     * between the two tabs compares against SORT_FAN only.
     */
    private static final int SORT_FAN = 0;
    private static final int SORT_FRIEND = 1;

    /**
     * Positions in mFilterList: onViewCreated adds NEW, ACT and ALPHABET in this order, so these
     * values line up with the list.
     */
    public static final int FILTER_ACT = 1;
    private static final int FILTER_NEW = 0;
    private static final int FILTER_ALPHABET = 2;

    private SortingBarView mSortingBarView;
    private FilterDropDownView mFilterLayout;
    private View mUnderline;

    private int mCurrentSortIndex = 0;
    private int mCurrentFilterIndex = 0;
    private ArrayList<FilterItem> mFilterList;

    /**
     * Returns the server order code for the current filter, falling back to "NEW" before
     * mFilterList is built or when the index is out of range. For example, index 5 throws
     * IndexOutOfBoundsException, which is caught and gives "NEW".
     */
    private String getFilterCode() {
        String result = "";
        try {
            if (mFilterList != null && mFilterList.size() > 0) {
                result = mFilterList.get(mCurrentFilterIndex).code;
            } else {
                result = "NEW";
            }
        } catch (Exception e) {
            result = "NEW";
        }
        return result;
    }

    /**
     * Same lookup as getFilterCode but for the label, returning an empty string instead of a
     * default when the list is missing or the index is out of range.
     */
    private String getFilterName() {
        String result = "";
        try {
            if (mFilterList != null && mFilterList.size() > 0) {
                result = mFilterList.get(mCurrentFilterIndex).name;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The given value is stored under ARG_FILTER_INDEX, the same key that onRestoreInstanceState
     * reads into mCurrentFilterIndex; the flag marks the page as holding personalized content.
     */
    public static MyMusicFanArtistFragment newInstance(final int sortIndex) {
        MyMusicFanArtistFragment f = new MyMusicFanArtistFragment();
        Bundle args = new Bundle();
        args.putBoolean("argHasPersonalizedContent", true);
        args.putInt(ARG_FILTER_INDEX, sortIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    protected View buildParallaxHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.mymusic_filter_height_placeholder_view, null, false);
    }

    /**
     * Header space reserved above the list: 97dp on the fan tab, where the filter drop-down and
     * underline sit under the sorting bar, and 57dp on the other tab. It is 0 when logged out, so
     * the header takes no room over the login message.
     */
    @Override
    protected int getParallaxHeaderHeight() {
        if (!isLoginUser()) {
            return 0;
        } else {
            return mCurrentSortIndex == SORT_FAN ? ScreenUtils.dipToPixel(getContext(), 97)
                    : ScreenUtils.dipToPixel(getContext(), 57);
        }
    }

    @Override
    protected int getParallaxFixedHeight() {
        return 0;
    }

    /**
     * Binds mAdapter, which createRecyclerViewAdapter supplies as a FanArtistAdapter, to the list
     * view from the layout.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new DetailLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return new FanArtistAdapter(context);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle bundle) {
        mCurrentFilterIndex = bundle.getInt(ARG_FILTER_INDEX);
    }

    /**
     * The filter position is saved only when a Bundle is supplied; the sort tab is not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(ARG_FILTER_INDEX, mCurrentFilterIndex);
        }
    }

    /**
     * On login, the empty view drops its login button, the header grows back to its logged-in
     * height, and a full fetch starts for the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        if (LoginStatus.LoggedIn.equals(event.status)) {
            FanArtistAdapter adapter = (FanArtistAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setShowLoginButton(false);
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            startFetch("mymusic fan artist log-in...");
        }
    }

    /**
     * Returns false without any request when logged out, after switching the empty view to the
     * login message and collapsing the header.
     */
    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fp, String reason) {
        if (!isLoginUser()) {
            FanArtistAdapter adapter = (FanArtistAdapter) mAdapter;
            EmptyViewInfo.Builder builder = EmptyViewInfo.Builder.create();
            builder.setMessage(getString(R.string.mymusic_login_to_view_this_page));
            adapter.setEmptyViewInfo(builder.build());
            updateParallaxHeaderView();
            return false;
        }

        // 먼저 지우고 할것이 있으면..
        if (FetchType.DEFAULT_TYPE.equals(type)) {
            clearListItems();
            setEditButtonVisible(false);
        }

        FanArtistAdapter adapter = (FanArtistAdapter) mAdapter;
        if (mCurrentSortIndex == SORT_FAN) {
            requestFan(type, adapter);
        } else {
            requestFriendship(type);
        }
        return true;
    }

    /**
     * Builds a cache key from the sort tab, and from the filter only on the fan tab. Sort 0 with
     * filter 2 gives sortIndex=0&filterIndex=2, while sort 1 always has an empty filterIndex, so
     * filter changes made there share one key.
     */
    @Override
    public String getCacheKey() {
        return MelonContentUris.myMusicFanArtist.buildUpon()
                .appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex))
                .appendQueryParameter("filterIndex", (mCurrentSortIndex == SORT_FAN) ? String.valueOf(mCurrentFilterIndex) : "")
                .build().toString();
    }

    /**
     * Shows an edit button that enters select mode, or clears the sorting bar's right side. It
     * does nothing when isFragmentValid fails, which keeps async replies from touching a view that
     * is gone.
     */
    private void setEditButtonVisible(boolean visible) {
        if (isFragmentValid()) {
            if (visible) {
                mSortingBarView.setEditButton(FilterLayout.EditButtonType.EDIT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToSelectMode();
                    }
                });
            } else {
                mSortingBarView.setRightLayout(null);
            }
        }
    }

    /**
     * Shows or hides the filter drop-down and its underline together, and sets the sorting bar's
     * bottom margin to 9dp when they show and 12dp when they hide. The cast assumes the sorting
     * bar sits in a LinearLayout.
     */
    private void setFilterLayoutVisibility(boolean visibility) {
        ViewUtils.showWhen(mUnderline, visibility);
        ViewUtils.showWhen(mFilterLayout, visibility);


        LinearLayout.LayoutParams sortingParam = (LinearLayout.LayoutParams) mSortingBarView.getLayoutParams();
        if (visibility) {
            sortingParam.bottomMargin = ScreenUtils.dipToPixel(getContext(),9 );
        } else {
            sortingParam.bottomMargin = ScreenUtils.dipToPixel(getContext(), 12);
        }

        mSortingBarView.setLayoutParams(sortingParam);
    }

    /**
     * Requests one page of up to 100 fan artists in the current filter order. startIndex is
     * 1-based: a DEFAULT_TYPE fetch starts at 1, and a later page starts after the loaded rows, so
     * 100 loaded rows give 101.
     */
    private void requestFan(final FetchType type, final FanArtistAdapter adapter) {
        ListArtistMyFanReq.Params params = new ListArtistMyFanReq.Params();
        params.startIndex = FetchType.DEFAULT_TYPE.equals(type) ? 1 : 1 + adapter.getCount();
        params.pageSize = 100;
        params.orderBy = getFilterCode();
        params.targetMemberKey = MelonAppBase.getMemberKey();

        RequestBuilder.newInstance(new ListArtistMyFanReq(getContext(), params)).tag(TAG).listener(new Response.Listener<ListArtistMyFanRes>() {
            @Override
            public void onResponse(ListArtistMyFanRes response) {
                if (prepareFetchComplete(response)) {
                    performFetchComplete(type, response);

                    // 일단 더보기 여부와 관계없이, 데이터가 하나라도 있다면 수정가능하게..
                    setEditButtonVisible(adapter.getCount() > 0);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Requests the second tab's list without paging parameters. Its reply does not touch the edit
     * button, so the button stays hidden after the DEFAULT_TYPE clear.
     */
    private void requestFriendship(final FetchType type) {
        RequestBuilder.newInstance(new ListMyFriendlyArtistReq(getContext())).tag(TAG).listener(new Response.Listener<ListMyFriendlyArtistRes>() {
            @Override
            public void onResponse(ListMyFriendlyArtistRes response) {
                if (prepareFetchComplete(response)) {
                    performFetchComplete(type, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    /**
     * Called with the adapter positions now in range. Their artist ids are joined into one
     * comma-separated list for a single UserActionsReq, and the reply is written back into the
     * same row objects. The request type, fields value and row class all depend on the current
     * tab.
     */
    @Override
    public void onReadyToFetchPartially(@NonNull RecyclerView recyclerView, @NonNull final int[] ranges) {
        if (!isLoginUser())
            return;

        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();

        if (mCurrentSortIndex == SORT_FAN) {
            if (adapter instanceof FanArtistAdapter) {
                final FanArtistAdapter fanArtistAdapter = (FanArtistAdapter) adapter;

                StringBuilder idbuilder = new StringBuilder();
                // Rows whose item cannot be read or cast as a fan-tab row are left out of the id
                // list, since the exception is swallowed.
                for (int position : ranges) {
                    try {
                        final ListArtistMyFanRes.RESPONSE.ARTISTLIST data = (ListArtistMyFanRes.RESPONSE.ARTISTLIST) fanArtistAdapter
                                .getItem(position);
                        idbuilder.append(data.artistId).append(",");
                    } catch (Exception e) {
                    }
                }

                int len = idbuilder.length();
                // No usable row means there is nothing to ask for, so no request is sent.
                if (len == 0) {
                    return;
                }
                // Ids 10 and 20 build "10,20,", which is trimmed here to "10,20".
                idbuilder.setLength(len - 1); // delete last comma(,)

                UserActionsReq.Params params = new UserActionsReq.Params();
                params.fields = "temperature";
                params.contsTypeCode = ContsTypeCode.ARTIST.code();
                params.contsId = idbuilder.toString();

                RequestBuilder.newInstance(new UserActionsReq(getContext(), params)).tag(TAG)
                        .listener(new Response.Listener<HttpResponse>() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                if (ranges != null) {
                                    // The answer lists one relation per requested artist, in the
                                    // order of the id list.
                                    int relation = 0;
                                    for (int position : ranges) {
                                        try {
                                            final ListArtistMyFanRes.RESPONSE.ARTISTLIST data = (ListArtistMyFanRes.RESPONSE.ARTISTLIST) fanArtistAdapter
                                                    .getItem(position);
                                            // A row whose relation has no temperature gets
                                            // CPLAN_TEMPERATURE, and bindViewImpl then skips the
                                            // temperature animation for it. Nothing here notifies
                                            // the adapter, so rows change only when they are next
                                            // bound.
                                            String temperature = ((UserActionsRes) response).response.relationList.get(relation++).fields.temperature;
                                            // A non-numeric temperature makes parseInt throw,
                                            // which the catch swallows, so that row keeps its old
                                            // value.
                                            data.temperature = temperature != null ? Integer.parseInt(temperature) : CPLAN_TEMPERATURE;
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // a failed partial update leaves the list as it is
                    }
                }).request();
            }
        } else {

            // Same flow as the fan tab, but it asks for the fan field and writes it into fanYn,
            // which drives the owned label in bindViewImpl.
            if (adapter instanceof FanArtistAdapter) {
                final FanArtistAdapter fanArtistAdapter = (FanArtistAdapter) adapter;

                StringBuilder idbuilder = new StringBuilder();
                // As above, unreadable rows are skipped and add nothing to the id list.
                for (int position : ranges) {
                    try {
                        final ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST data = (ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST) fanArtistAdapter
                                .getItem(position);
                        idbuilder.append(data.artistId).append(",");
                    } catch (Exception e) {
                    }
                }

                int len = idbuilder.length();
                // Nothing to ask for when no row gave an id.
                if (len == 0) {
                    return;
                }
                // Drops the trailing comma, as in the fan-tab branch.
                idbuilder.setLength(len - 1); // delete last comma(,)

                UserActionsReq.Params params = new UserActionsReq.Params();
                params.fields = "fan";
                params.contsTypeCode = ContsTypeCode.ARTIST.code();
                params.contsId = idbuilder.toString();

                RequestBuilder.newInstance(new UserActionsReq(getContext(), params)).tag(TAG)
                        .listener(new Response.Listener<HttpResponse>() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                if (ranges != null) {
                                    int relation = 0;
                                    for (int position : ranges) {
                                        try {
                                            final ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST data = (ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST) fanArtistAdapter
                                                    .getItem(position);
                                            // As with the temperature request, each row takes its
                                            // own relation of the answer.
                                            data.fanYn = ((UserActionsRes) response).response.relationList.get(relation++).fields.fan;
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // a failed partial update leaves the list as it is
                    }
                }).request();
            }

        }

    }

    /**
     * Wires the sorting bar, filter list and drop-down, then shows the controls to match the
     * current tab. mSortingBarView and mUnderline are looked up before setEditButtonVisible and
     * setFilterLayoutVisibility run, since both use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSortingBarView = (SortingBarView) findViewById(R.id.v_list_sorting_bar);
        mSortingBarView.setSelection(mCurrentSortIndex);
        mSortingBarView.setOnSortSelectionListener(new SortingBarView.OnSortSelectionListener() {
            @Override
            public void onSortSelected(int index) {
                // Reselecting the current tab does nothing; a new tab switches the filter
                // controls, header height and list contents.
                if (index != mCurrentSortIndex) {
                    mCurrentSortIndex = index;
                    setFilterLayoutVisibility(mCurrentSortIndex == SORT_FAN);
                    updateParallaxHeaderView();
                    startFetch("new sort tab");
                }
            }
        });

        // Built here, so getFilterCode and getFilterName fall back to "NEW" and the empty label
        // until the view exists.
        mFilterList = new ArrayList<>();

        FilterItem item = new FilterItem();
        item.name = getString(R.string.mymusic_sort_new);
        item.code = "NEW";
        mFilterList.add(item);

        item = new FilterItem();
        item.name = getString(R.string.mymusic_sort_activity);
        item.code = "ACT";
        mFilterList.add(item);

        item = new FilterItem();
        item.name = getString(R.string.mymusic_sort_alphabet);
        item.code = "ALPHABET";
        mFilterList.add(item);

        mFilterLayout = (FilterDropDownView) view.findViewById(R.id.filter);
        // Each tap opens a fresh single-choice popup starting at the current filter; choosing an
        // entry updates the label and refetches the list in the new order.
        mFilterLayout.setOnDropDownListener(new FilterDropDownView.OnDropDownListener() {
            @Override
            public void onClick(FilterDropDownView dropDownView) {
                SingleFilterListPopup popup = new SingleFilterListPopup(getActivity());
                popup.setFilterItem(mFilterList);
                popup.setSelection(mCurrentFilterIndex);
                popup.setFilterListener(new SingleFilterListPopup.FilterListener() {
                    @Override
                    public void onFilterChanged(int index) {
                mCurrentFilterIndex = index;
                mFilterLayout.setText(getFilterName());
                startFetch("new filter tab");
                    }
                });
                popup.setOnDismissListener(mDialogDismissListener);
                // The popup is kept in mRetainDialog, and mDialogDismissListener is notified when
                // it closes.
                mRetainDialog = popup;
                popup.show();
            }
        });

        mUnderline = view.findViewById(R.id.v_underline);

        // 0 is SORT_FAN: the fan tab shows the filter controls and enables editing only when rows
        // are already loaded, while the other tab hides the filter.
        if (mCurrentSortIndex == 0) {
            setEditButtonVisible((getItemCount() > 0));
            setFilterLayoutVisibility(true);
        } else {
            setFilterLayoutVisibility(false);
        }

        // Shows the label for the current filter, which may come from the restored
        // ARG_FILTER_INDEX value.
        mFilterLayout.setText(getFilterName());
    }

    /**
     * One row layout serves both tabs; each bind reads the fragment's current tab to decide which
     * response class the item is and which parts of the layout to show.
     */
    private class FanArtistAdapter extends LoadMoreAdapter<FanArtistAdapter.BaseViewHolder> {
        private FanArtistAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindHeaderItemViewImpl(BaseViewHolder holder, int position) {

        }

        @Override
        protected void bindFooterItemViewImpl(BaseViewHolder holder, int position) {

        }

        /**
         * Scrolling near the end is passed to the fragment, whose fetchMoreIfNeeded may start the
         * next page request.
         */
        @Override
        protected void prepareFetchIfNeededImpl() {
            MyMusicFanArtistFragment.this.fetchMoreIfNeeded();
        }

        @Override
        protected BaseViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mymusic_artist_list_item, null));
        }

        /**
         * The cast to a tab's row class assumes the list holds that tab's rows; a tab change
         * starts a DEFAULT_TYPE fetch, which clears the old rows first.
         */
        @Override
        protected void bindViewImpl(BaseViewHolder holder, int position) {
            FanArtistAdapter adapter = (FanArtistAdapter) mAdapter;
            View root = holder.itemView;

            if (mCurrentSortIndex == SORT_FAN) {
                ListArtistMyFanRes.RESPONSE.ARTISTLIST data = (ListArtistMyFanRes.RESPONSE.ARTISTLIST) adapter
                        .getItem(position);

                ImageView ivExtSizeImg = (ImageView) root.findViewById(R.id.iv_ext_size_img);
                // The view's hash code is set as its tag and the same value is passed to
                // displayArtistYouthCircle.
                int tag = ivExtSizeImg.hashCode();
                ivExtSizeImg.setTag(tag);

                ivExtSizeImg.setVisibility(View.VISIBLE);
                // A recycled row can still hold the previous artist's picture, so the placeholder
                // is set before the new image loads.
                ivExtSizeImg.setImageResource(R.drawable.noimg_artist);
                ImageUtils.displayArtistYouthCircle(getContext(), ivExtSizeImg, data.representImg, true, tag);

                HtmlUtils.setTextWithHtml((TextView) root.findViewById(R.id.tv_metatag1), data.metaTag1);
                HtmlUtils.setTextWithHtml((TextView) root.findViewById(R.id.tv_metatag2), data.metaTag2);

                // The certification badge follows the row's isCertification flag directly.
                ViewUtils.showWhen(root.findViewById(R.id.tv_certification), data.isCertification);

                CheckBox checkBox = (CheckBox) root.findViewById(R.id.cb_check);
                checkBox.setVisibility(View.GONE);

                root.findViewById(R.id.layout_fan).setVisibility(View.GONE);

                ArtistTemperatureView temp = (ArtistTemperatureView) root.findViewById(R.id.artist_temperature);
                temp.setVisibility(View.VISIBLE);
                // a temperature marked with CPLAN_TEMPERATURE is not shown
                if (data.temperature != CPLAN_TEMPERATURE) {
                    temp.setArtistTemperatureAndAnimate(data.temperature);
                }
            } else {
                // Second-tab rows use other field names: title and metaTag1 fill the two text
                // lines, and the image path sits under imgPath.
                ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST data = (ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST) adapter
                        .getItem(position);

                ImageView ivExtSizeImg = (ImageView) root.findViewById(R.id.iv_ext_size_img);
                int tag = ivExtSizeImg.hashCode();
                ivExtSizeImg.setTag(tag);

                ivExtSizeImg.setVisibility(View.VISIBLE);
                ivExtSizeImg.setImageResource(R.drawable.noimg_artist);

                ImageUtils.displayArtistYouthCircle(getContext(), ivExtSizeImg, data.imgPath.img, true, tag);

                HtmlUtils.setTextWithHtml((TextView) root.findViewById(R.id.tv_metatag1), data.title);

                HtmlUtils.setTextWithHtml((TextView) root.findViewById(R.id.tv_metatag2), data.metaTag1);

                // The certification badge shows only when optSvc contains "R"; a null optSvc hides
                // it.
                ViewUtils.showWhen(root.findViewById(R.id.tv_certification), (data.optSvc != null && data.optSvc.contains("R")));

                CheckBox checkBox = (CheckBox) root.findViewById(R.id.cb_check);
                checkBox.setVisibility(View.GONE);

                // 소유,비소유 처리
                TextView tv = (TextView) root.findViewById(R.id.tv_owned);
                // Only "Y" counts as owned, in dim gray; null, which is what a row has before the
                // partial update fills fanYn, shows not owned in red.
                if ("Y".equals(data.fanYn)) {
                    tv.setTextColor(getContext().getResources().getColor(R.color.dimgray));
                    tv.setText(R.string.metatext_owned);
                } else {
                    tv.setText(R.string.metatext_not_owned);
                    tv.setTextColor(getContext().getResources().getColor(R.color.red_ed2746));
                }

                // Neither the fan layout nor the temperature view belongs to this tab, so both are
                // hidden on rows recycled from the fan tab.
                root.findViewById(R.id.layout_fan).setVisibility(View.GONE);
                root.findViewById(R.id.artist_temperature).setVisibility(View.GONE);

            }
        }

        /**
         * Both tabs use the one view type, so holders are reused across a tab switch and
         * bindViewImpl must reset every part it hides or shows.
         */
        @Override
        protected int getContentItemViewType(int position) {
            return 0;
        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
