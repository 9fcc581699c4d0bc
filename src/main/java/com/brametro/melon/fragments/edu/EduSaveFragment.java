/*
 * Shows the logged-in user's saved language lectures in a RecyclerView and lets them delete marked
 * rows. It does this by overriding hooks of its base fragment. A fetch is sent only for a
 * logged-in user; it sends a list request in the current sort order and hands the response to
 * performFetchComplete. In edit mode the adapter marks rows. The delete toolbar item asks for
 * confirmation, then sends the marked rows' lecture ids in one request. On success those rows are
 * removed from the adapter's list. A login view covers the screen while logged out, and login
 * events show or hide it.
 */
package com.brametro.melon.fragments.edu;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MarkableItems;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.LanguageLecCartManageMyListReq;
import com.brametro.melon.net.v4x.request.LanguageLecCartMyListReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.LanguageLecCartManageMyListRes;
import com.brametro.melon.net.v4x.response.LanguageLecCartMyListRes;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.ItemSelection;
import com.brametro.melon.utils.CDNLoginUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EduSaveFragment extends MetaContentBaseFragment {
    private static final String TAG = "EduSaveFragment";

    /**
     * Sort indices for mCurrentSortIndex; onFetchStart maps them to a request code and getCacheKey
     * appends them to the cache URI.
     */
    private static final int SORT_NEW = 0;
    private static final int SORT_NAME = 1;

    private static final int MAX_SELECTABLE_COUNT = 20;

    /**
     * Adapter positions of the rows marked when deleteRequest ran; the success callback reads it
     * later to find which rows to remove, so it holds the last request's positions.
     */
    private ArrayList<Integer> mDeleteItemList;
    private boolean mIsEditMode = false;
    private int mCurrentSortIndex = SORT_NEW;
    /**
     * Overlay asking the user to log in; visible while logged out.
     */
    private View mNoLoginView;

    /**
     * The argument bundle is set but left empty; no arguments are read by this fragment.
     */
    public static EduSaveFragment newInstance() {
        EduSaveFragment fragment = new EduSaveFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ToolBar buildToolBar() {
        // The layout type number is passed through to ToolBar as it stands.
        return ToolBar.initLayoutType((ToolBar) findViewById(R.id.toolbar), 507);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu_save, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNoLoginView = view.findViewById(R.id.include_no_login);

        ((TextView) view.findViewById(R.id.tv_nologin_msg)).setText(R.string.edu_message_no_login);

        ViewUtils.setOnClickListener((TextView) view.findViewById(R.id.bt_nologin_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CDNLoginUtils.gotoLoginActivity(getActivity());
            }
        });

        // Only the logged-out case is handled here; after creation, onEventMainThread toggles the
        // overlay when login status changes.
        if (!isLoginUser()) {
            mNoLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.Adapter createRecyclerViewAdapter(Context context) {
        // The adapter starts with no data and shows the no-saved-lecture message when it has no
        // rows.
        EduAdapter adapter = new EduAdapter(context, null);
        EmptyViewInfo.Builder emptyViewInfoBuilder = EmptyViewInfo.Builder.create();
        emptyViewInfoBuilder.setMessage(getString(R.string.edu_message_no_saved_lecture));
        adapter.setEmptyViewInfo(emptyViewInfoBuilder.build());
        return adapter;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The list uses a vertical LinearLayoutManager and the adapter the base class created.
        RecyclerView rv = (RecyclerView) findViewById(R.id.list);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    protected boolean onFetchStart(final FetchType type, FetchParam param, String cacheKey) {
        // Returning false means no request is sent for a logged-out user.
        if (!isLoginUser())
            return false;

        final EduAdapter adapter = (EduAdapter) mAdapter;

        // Only a DEFAULT_TYPE fetch clears the adapter before the request; other fetch types leave
        // the current rows in place.
        if (FetchType.DEFAULT_TYPE.equals(type)) {
            adapter.clear(false);
        }

        // SORT_NEW (0) sends "D"; any other index, e.g. SORT_NAME (1), sends "N".
        final String orderHistSortType = (mCurrentSortIndex == SORT_NEW) ? "D" : "N";
        RequestBuilder.newInstance(new LanguageLecCartMyListReq(getContext(), orderHistSortType))
                        .tag(TAG)
                        .listener(new Response.Listener<LanguageLecCartMyListRes>() {
                            @Override
                            public void onResponse(LanguageLecCartMyListRes response) {
                                // The response reaches performFetchComplete only when
                                // prepareFetchComplete accepts it, and it carries the original
                                // fetch type through.
                                if (prepareFetchComplete(response)) {
                                    performFetchComplete(type, response);
                                }
                            }
                        })
                        .errorListener(mResponseErrorListener)
                        .request();
        return true;
    }

    @Override
    protected void onEditButtonClick(boolean currentEditMode, boolean newEditMode) {
        LogU.d(TAG, "onEditButtonClick() isEditMode: " + currentEditMode);

        EduAdapter adapter = (EduAdapter) mAdapter;

        // The page-view log runs before the marked mode changes, so getPvDummyLogRequest checks
        // the adapter's edit state as it was before the switch.
        if (currentEditMode) {
            // Pv.EduMyLectureEdt
            performPvDummyLog(getPvDummyLogRequest());
        } else {
            // When edit mode was off, the adapter's last list response is logged instead.
            performLogging(adapter.getResponse());
        }

        // The marked mode follows newEditMode, and a full redraw shows or hides the selection
        // marks on every row.
        if (adapter instanceof MarkableItems) {
            adapter.setMarkedMode(newEditMode);
            adapter.notifyDataSetChanged();
        }

        // 수강신청된 모든 항목이 삭제되었다면 목록을 리로드하여 빈화면을 그려준다.
        if (getItemCount() <= 0) {
            startFetch("all delete");
        }
    }

    @Override
    protected void onToolBarClick(ToolBar.ToolBarItem clickedItem, int position) {
        switch (position) {
            case 16 : {
                // 선택삭제
                if (!isLoginUser()) {
                    ToastManager.showShort(R.string.edu_message_favorite_delete_without_login);
                } else {
                    EduAdapter adapter = (EduAdapter) mAdapter;
                    if (adapter != null) {
                        // The count comes from the current marked selection: zero shows an info
                        // alert, and otherwise the count is formatted into the confirmation text.
                        int count = getMarkedList(false).selectedItems.size();
                        if (count <= 0) {
                            String errorMessage = getString(R.string.favorite_error_not_selected);
                            MelonPopupUtils.showAlertPopup(getActivity(), getString(R.string.alert_dlg_title_info), errorMessage, null);
                        } else {
                            String message = String.format(getString(R.string.favorite_delete_query), count);
                            MelonPopupUtils.showConfirmPopup(getActivity(), getString(R.string.common_delete), message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button starts the deletion; any other
                                    // button just closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        deleteRequest();
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn event) {
        // Any status other than LoggedIn shows the overlay, including states that are neither
        // logged in nor plainly logged out.
        if (!LoginStatus.LoggedIn.equals(event.status)) {
            ViewUtils.showWhen(mNoLoginView, true);
        } else {
            ViewUtils.showWhen(mNoLoginView, false);
        }
    }

    private void deleteRequest() {
        // The list is created once and cleared on each call, so positions from an earlier deletion
        // never carry over.
        if (mDeleteItemList == null)
            mDeleteItemList = new ArrayList<>();
        else
            mDeleteItemList.clear();

        ItemSelection itemSelection = getMarkedList(false);

        // A null selection or one flagged defaultSelected returns before any request is built.
        if (itemSelection == null || itemSelection.defaultSelected) {
            return;
        }

        final EduAdapter adapter = (EduAdapter) mAdapter;
        String lecIds = "";

        if (itemSelection.selectedItems != null && itemSelection.selectedItems.size() > 0) {
            // The marked positions are copied into the field so the response callback can still
            // use them after the selection changes.
            mDeleteItemList.addAll(itemSelection.selectedItems);
            for (int i = 0; i < mDeleteItemList.size(); i++) {
                LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST list = adapter.getItem(mDeleteItemList.get(i));
                // Ids are joined with commas and no trailing comma. For example, marked positions
                // 0 and 2 holding ids "a" and "c" give "a,c".
                if (i == mDeleteItemList.size() - 1) {
                    lecIds += list.myLecId;
                } else {
                    lecIds += (list.myLecId + ",");
                }
            }
        }
        LanguageLecCartManageMyListReq.Params params = new LanguageLecCartManageMyListReq.Params();
        params.actType = "D";
        params.lecId = lecIds;

        RequestBuilder.newInstance(new LanguageLecCartManageMyListReq(getContext(), params))
                .tag(TAG)
                .listener(new Response.Listener<LanguageLecCartManageMyListRes>() {
                    @Override
                    public void onResponse(LanguageLecCartManageMyListRes response) {
                        if (response == null) {
                            return;
                        }
                        // Only a successful response edits the local list; the server removal is
                        // not mirrored otherwise.
                        if (response.isSuccessful()) { // Success

                            // From the last marked position down, so removing a row does not move
                            // the rows still to remove.
                            for (int i = mDeleteItemList.size() - 1; i >= 0; i--) {
                                // The item is looked up by its marked position, then removed from
                                // the adapter's backing list by matching myLecId. The loop removes
                                // only the first row with that id.
                                LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST itemToRemove = adapter.getItem(mDeleteItemList.get(i));
                                List<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST> list = adapter.getList();
                                if ((list != null) && (itemToRemove != null) && (list.size() > 0)) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (TextUtils.equals(list.get(j).myLecId, itemToRemove.myLecId)) {
                                            list.remove(j);
                                            break;
                                        }
                                    }
                                }
                            }

                            if (adapter.getItemCount() <= 0) { // 마지막 한개가 삭제된 경우 서버에서 정보를 다시 가져와 세팅 = 화면 리프레시하는 역할(Empty 화면 그려주기 위해서)
                                startFetch("all delete");
                            } else {
                                // Rows remain, so the screen leaves edit mode instead of
                                // reloading.
                                setEditMode(false, "delete");
                            }
                        } else {
                            // On a failed result, the server's notification message is shown when
                            // the response has one.
                            ToastManager.show(response.notification != null ? response.notification.message : null);
                        }
                    }
                }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list and edit mode stay as they are, so the user can retry the deletion.
                ToastManager.show(error.getMessage() != null ? error.getMessage() : error.toString());
            }
        }).request();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Saved state is intentionally not restored.
    }

    @Override
    public String getCacheKey() {
        // Each sort order gets its own key; for example, index 1 adds the query parameter
        // sortIndex=1 to the education-save URI.
        Uri uri = MelonContentUris.educationSave.buildUpon().appendQueryParameter("sortIndex", String.valueOf(mCurrentSortIndex)).build();
        return uri.toString();
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        EduAdapter adapter = (EduAdapter) mAdapter;
        // The edit page-view request is built only while the adapter is in edit mode; otherwise
        // null is returned.
        if (adapter.isInEditMode()) {
            // Pv.EduMyLectureEdt
            return new PvLogDummyReq(getContext(), "eduMyLectureEdt");
        }
        return null;
    }
}
