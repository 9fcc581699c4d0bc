/*
 * Shows one playlist, chosen by mPlaylistId and looked up through Playlist.getPlaylist on every
 * use, as a list. Taps on rows go from the nested adapter to clickPositionWithSection. Depending
 * on the mode, a tap plays the item through the Player singleton, toggles a mark in edit mode, or
 * picks the start or end of a section repeat; sectionRepeat then plays the start and turns the
 * range on in the Playlist. Work that must run later or be coalesced (focusing the playing row,
 * switching playlists, updating the section button) is posted to a UiHandler as message codes.
 * Deletes pass through a confirm popup and then DeletePlaylistTask, which releases the section
 * repeat, removes the items and refetches. One pair of position fields holds the repeat range
 * outside edit mode; the other holds the range picked inside edit mode.
 */
package com.brametro.melon.player.playlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.adapters.common.RecyclerViewCursorAdapter;
import com.brametro.melon.adapters.common.EditModeAware;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.adapters.common.ClearableAdapter;
import com.brametro.melon.adapters.common.ContentAdapter;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.ToolBar;
import com.brametro.melon.drm.DrmManager;
import com.brametro.melon.eventbus.EventPlayMode;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.fragments.OnTabInfoChangedListener;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.popup.InfoMenuPopup;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.Song;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.ItemSelection;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.FilenameUtils;
import com.brametro.melon.utils.InputMethodUtils;
import com.brametro.melon.utils.MetaParser;
import com.brametro.melon.utils.PlayModeHelper;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.MonitoringLog;
import com.brametro.melon.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply getToolbarLayoutType and may override buildHeaderView, clearSearch and
 * updateSectionSelectBtn, which do nothing here.
 */
public abstract class PlaylistBaseFragment extends MetaContentBaseFragment {
    private static final String TAG = "PlaylistBaseFragment";

    /**
     * Bundle key under which onSaveInstanceState stores mPlaylistId and onRestoreInstanceState
     * reads it back.
     */
    protected static final String ARG_PLAYLIST_ID = "argPlaylistId";

    /**
     * The what codes that UiHandler switches on; POSITION_NONE sits in this block but is not one
     * of the handled cases.
     */
    protected static final int CHANGE_PLAYLIST = 0;
    protected static final int REQUEST_FOCUS = 1;
    protected static final int POSITION_NONE  = -1;
    protected static final int UPDATE_ITEM_COUNT = 2;
    protected static final int UPDATE_PLAYABLE = 3;
    protected static final int REFRESH_PLAYLIST = 4;
    protected static final int UPDATE_SECTION_REPEAT = 5;
    protected FrameLayout mHeaderContainer;
    /**
     * The section repeat range as content positions, -1 when unset; setSectionStartPos and
     * setSectionEndPos write it only outside edit mode.
     */
    protected int mSectionEndPos = -1;
    protected int mSectionStartPos = -1;
    /**
     * The range being picked while in edit mode, -1 when unset; setSectionItemsMark resets both
     * after marking, so the next tap begins a new range.
     */
    protected int mSelectStartPos = -1;
    protected int mSelectEndPos = -1;
    /**
     * Row whose context menu item was tapped; onAddSongsToPlaylist and onAddToNowPlayingList act
     * on it outside edit mode and then reset it to -1.
     */
    protected int mSelectedPosition = -1;
    /**
     * Last scroll state reported by mScrollListener; a change of playing item only triggers an
     * automatic scroll while this is idle, so a scroll the user is making is not interrupted.
     */
    protected int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Last playing item seen by the play status handler, kept so that only a real change of item
     * moves the list.
     */
    protected Playable mCurrentPlayable = null;
    protected Dialog mPopup = null;
    protected String mKeyword = "";
    protected Boolean mIsSearchMode = false;
    /**
     * 1 deletes the selected items and 2 deletes everything; showDeleteConfirmPopup sets it before
     * the popup opens and deleteSelectedItems reads it after the user confirms.
     */
    protected int mDelType = 0;
    /**
     * Id of the playlist this tab shows; -1 until restored or set by a subclass.
     */
    protected int mPlaylistId = -1;

    protected OnPlaylistChangeListener mPlaylistChangeListener;
    protected OnTabInfoChangedListener mTabInfoChangedListener;
    /**
     * Every deferred UI step goes through this handler, so pending messages can be replaced or
     * dropped by code.
     */
    private PlaylistBaseFragment.UiHandler mUiHandler = new PlaylistBaseFragment.UiHandler(this);

    // 스크롤 상태를 기억해 두었다가 현재 곡 위치 이동 여부 판단에 사용
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Stored so onEventMainThread can tell whether the list is at rest before it scrolls
            // to the playing item.
            mScrollState = newState;
        }
    };

    /**
     * Holds the fragment through a WeakReference, so a delayed message does not keep a destroyed
     * fragment alive; a message that arrives after the fragment was collected is ignored.
     */
    protected static class UiHandler extends Handler {
        private final WeakReference<PlaylistBaseFragment> mFragment;

        protected UiHandler(PlaylistBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaylistBaseFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch(msg.what) {
                case CHANGE_PLAYLIST:
                    fragment.changePlaylist();
                    break;
                case REQUEST_FOCUS:
                    fragment.updateCurrentPosition();
                    break;
                case UPDATE_ITEM_COUNT:
                    fragment.performFetchCompleteOnlyViews();
                    break;
                case UPDATE_PLAYABLE:
                    fragment.mAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_PLAYLIST:
                    fragment.refreshPlaylist("REFRESH_PLAYLIST");
                    break;
                case UPDATE_SECTION_REPEAT:
                    // msg.obj is the Boolean boxed by requestUpdateSectionSelectBtn and is unboxed
                    // here.
                    fragment.updateSectionSelectBtn((boolean)msg.obj);
                default:
                    break;
            }
        }
    }


    /**
     * Runs on onStart and when the tab is hidden. Any search is cleared. The section repeat state
     * is cleared when the playlist has no repeat on or the adapter is still picking a range, so
     * only a finished, active repeat keeps its marks. getPlaylist is assumed to return a non-null
     * playlist here.
     */
    private void resetSearchAndRepeat() {
        if (mIsSearchMode) {
            clearSearch();
        }

        if (mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter) {
            if (!getPlaylist().isSectionRepeatOn() ||
                    ((PlaylistBaseFragment.PlaylistBaseAdapter) mAdapter).isRepeatModeSetting()) {
                clearSectionRepeat();
            }
        }

    }

    /**
     * Routes a row tap. In edit mode it either picks a range in mSelectStartPos and mSelectEndPos
     * or toggles the row's mark. Outside edit mode with a repeat on and no range being picked, a
     * tap inside the range plays the row and a tap outside asks first. With no repeat on it simply
     * plays. Otherwise the tap picks a range in mSectionStartPos and mSectionEndPos. For example,
     * start 7 then tap 3: setSectionEndPos swaps them, and rows 3 to 7 are marked.
     */
    protected void clickPositionWithSection(final PlaylistBaseFragment.PlaylistBaseAdapter adapter, int position, String reason) {
        if (isEditMode()) {
            if (adapter.isRepeatModeSetting()) {
                // First tap of an edit-mode range: mark only this row and enable the section
                // button.
                if (mSelectStartPos == -1) {
                    setSectionStartPos(position);
                    setItemMarkWithBars(position, true);
                    requestUpdateSectionSelectBtn(true);
                } else {
                    // Tapping the start row again before an end exists cancels the pick; a tap
                    // once both ends are set does nothing.
                    if ((mSelectEndPos == -1) && (mSelectStartPos == position)) {
                        setSectionStartPos(-1);
                        clearSectionRepeat();
                    } else if (mSelectStartPos > -1 && mSelectEndPos == -1) {
                        setSectionEndPos(position);
                        setSectionItemsMark();
                        requestUpdateSectionSelectBtn(true);
                    }
                }
            } else {
                setItemMarkWithBars(position);
            }
        } else {
            // The repeat may be running on a different playlist than this tab's, so the section
            // repeat playlist is checked first, with this tab's playlist as the fallback.
            Playlist playlist = Playlist.getSectionRepeatPlaylist();
            if (playlist == null) {
                playlist = getPlaylist();
            }

            if (playlist != null && playlist.isSectionRepeatOn() &&
                    !adapter.isRepeatModeSetting()) {
                if (position >= mSectionStartPos && position <= mSectionEndPos) {
                    if (position >= mSectionStartPos && position <= mSectionEndPos) {
                        playByPosition(position, reason);
                    }
                } else {
                    // 구간 반복 해제 팝업
                    mPopup = PlayModeHelper.showSectionRepeatInterruptPopup(getActivity(), null, new PlayModeHelper.SectionRepeatInterruptListener() {
                        @Override
                        public void onConfirm() {
                            playByPosition(position, "");
                        }
                    });
                }
            }

            else if (playlist != null && !playlist.isSectionRepeatOn() &&
                    !adapter.isRepeatModeSetting()) {
                playByPosition(position, reason);
            }
            else {
                // Reached while the adapter is picking a range, or when no playlist could be
                // found.
                if (mSectionStartPos == -1) {
                    // 시작 지점 선택
                    setSectionStartPos(position);
                    setItemMarkWithBars(position, true);
                    requestUpdateSectionSelectBtn(true);
                } else {
                    if ((mSectionEndPos == -1) && (mSectionStartPos == position)) {
                        // 시작 지점 취소
                        setSectionStartPos(-1);
                        clearSectionRepeat();
                    } else if (mSectionStartPos > -1 && mSectionEndPos == -1) {
                        // 종료 지점
                        setSectionEndPos(position);
                        setSectionItemsMark();
                        requestUpdateSectionSelectBtn(true);
                    }
                }
            }
        }
    }

    /**
     * Resets only the range pair that belongs to the current mode, leaves range picking, unmarks
     * every row and disables the section button. Does nothing when the fragment is not valid. The
     * repeat stored in the Playlist itself is left on; releaseSectionRepeat turns that off.
     */
    protected void clearSectionRepeat(){
        if(isFragmentValid()){
            if(!isEditMode()){
                mSectionStartPos = -1;
                mSectionEndPos = -1;
            } else {
                mSelectStartPos = -1;
                mSelectEndPos = -1;

            }

            if (mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter) {
                ((PlaylistBaseFragment.PlaylistBaseAdapter) mAdapter).setIsRepeatModeSetting(false);
            }
            if(!isEditMode()){
                setSelectAllWithToolbar(false);
            }else{
                setSelectAllWithoutToolbar(false);
            }
            requestUpdateSectionSelectBtn(false);
        }
    }

    /**
     * Hook that runs on the handler with the desired enabled state of the section button.
     */
    protected void updateSectionSelectBtn(boolean isEnable){
    }

    /**
     * Drops any pending update first, so only the latest state is delivered; the message has no
     * delay but still runs after the current call returns.
     */
    protected void requestUpdateSectionSelectBtn(boolean isSelected){
        if(mUiHandler.hasMessages(UPDATE_SECTION_REPEAT)){
            mUiHandler.removeMessages(UPDATE_SECTION_REPEAT);
        }
        mUiHandler.sendMessage(mUiHandler.obtainMessage(UPDATE_SECTION_REPEAT, isSelected));
    }

    /**
     * Enters range picking only when the adapter holds at least two items, because a range needs
     * two ends. Existing marks are cleared first; in edit mode the toolbar is also shown.
     */
    protected void startSectionRepeat(){
        if(mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter){
            PlaylistBaseFragment.PlaylistBaseAdapter adapter =
                    (PlaylistBaseFragment.PlaylistBaseAdapter)mAdapter;
            if(adapter.getCount() >= 2){
                if(!isEditMode()){
                    setSelectAllWithToolbar(false);
                }else{
                    setSelectAllWithoutToolbar(false);
                    updateToolBar(true);
                }
                adapter.setIsRepeatModeSetting(true);
                requestUpdateSectionSelectBtn(true);
            }
        }
    }

    /**
     * Turns the marked range into a running repeat, but only when checkSelectedSection accepts the
     * marks. A missing end is filled from the first or last marked position. The start row is
     * played before the range is set on the playlist. The adapter then leaves picking and redraws.
     */
    protected void sectionRepeat(){
        if(checkSelectedSection()){
            if(mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter) {
                PlaylistBaseFragment.PlaylistBaseAdapter adapter = (PlaylistBaseFragment.PlaylistBaseAdapter) mAdapter;
                final Playlist playlist = getPlaylist();
                if(adapter != null && playlist != null){
                    List<Integer> positions = adapter.getMarkedItems();
                    if(mSectionStartPos == -1){
                        mSectionStartPos = positions.get(0);
                    }
                    if(mSectionEndPos == -1){
                        mSectionEndPos = positions.get(positions.size() - 1);
                    }
                    setSelectAllWithToolbar(false);
                    playByPosition(mSectionStartPos, "SectionRepeat Start");
                    playlist.setSectionRepeatOn(mSectionStartPos, mSectionEndPos);
                    adapter.setIsRepeatModeSetting(false);
                    adapter.notifyDataSetChanged();
                    requestUpdateSectionSelectBtn(true);

                    // Sends an intent with the play mode action, then tells the user that the
                    // section is set.
                    Intent intent = new Intent("com.brametro.melon.intent.action.playback.playmode");
                    getActivity().sendBroadcast(intent);
                    String setSectionMsg = getResources().getString(R.string.repeat_toast_set_section);
                    ToastManager.showShort(setSectionMsg);
                }
            }
        }
    }

    /**
     * Accepts only two or more marked positions where each step from the previous entry is at most
     * 1. For example, [4, 5, 6] passes, while [4, 6] fails at 6 - 4 = 2. Only a forward gap is
     * rejected, so a repeated or smaller position is accepted. Fewer than two marks, or another
     * adapter type, returns false.
     */
    protected boolean checkSelectedSection(){
        if(mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter){
            List<Integer> positions =
                    ((PlaylistBaseFragment.PlaylistBaseAdapter)mAdapter).getMarkedItems();
            if(positions != null && positions.size() >= 2){
                int old = -1;
                for(int position : positions){
                    LogU.d(TAG, "checkSelectedSection() old:" + old + ", position:" + position);
                    if(old == -1){
                        old = position;
                    }else if(position - old > 1){
                        // 연속되지 않은 구간은 허용하지 않음
                        return false;
                    }else{
                        old = position;
                    }
                }
                return true;

            }
        }
        return false;
    }

    protected abstract int getToolbarLayoutType();

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fp, String reason) {
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass uses this same list layout; onViewCreated looks in it for the header
        // container.
        return inflater.inflate(R.layout.fragment_simple_list, container, false);
    }

    @Override
    protected boolean ignoreUpdateVideoScreen() {
        return true;
    }

    @Override
    public int getBackgroundColorResId() {
        return R.color.transparent;
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Coming back to the screen drops any search and any half-picked range.
        resetSearchAndRepeat();
    }


    // Fragment 의 파라미터 등을 저장하는 콜백
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Only the playlist id is saved; the lists and ranges are rebuilt by a fresh fetch.
            outState.putInt(ARG_PLAYLIST_ID, mPlaylistId);
        }
    }

    // onSaveInstanceState와 반대로 Fragment 의 파라미터 등을 복원하는 콜백
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle state) {
        // This override does not call super, so it restores mPreventDefaultFetcher itself from its
        // own key.
        if (state.containsKey("argPreventDefaultFetcher")) {
            mPreventDefaultFetcher = state.getBoolean("argPreventDefaultFetcher");
        }

        if (state.containsKey(ARG_PLAYLIST_ID)) {
            mPlaylistId = state.getInt(ARG_PLAYLIST_ID, -1);
        }
    }

    /**
     * Clears leftover picking state when no repeat is running, refetches the list, asks for the
     * playing row after 100 ms, and attaches the scroll listener. onPause detaches the listener,
     * so the two calls stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        Playlist playlist = getPlaylist();
        if(!playlist.isSectionRepeatOn()){
            clearSectionRepeat();
        }

        refreshPlaylist("onResume()");
        requestFocusCurrentPostion(100);
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
        }
    }

    /**
     * Empties the adapter before the fetch starts, so stale rows are not shown while the new ones
     * load. Nothing happens when the fragment is not valid.
     */
    public void refreshPlaylist(String reason) {
        if (isFragmentValid()) {
            clearListItems();
            startFetch(reason);
        }
    }

    /**
     * Scrolls to the new playing row only for CHANGED, only when this tab shows the player's
     * current playlist, only when the playing item actually differs from the last one seen, and
     * only while the list is idle. A pending focus request is replaced, and the new one is sent
     * with no delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus e) {
        if (e.equals(EventPlayStatus.CHANGED)) {
            Playlist playlist = getPlaylist();
            Playlist currentPlaylist = Player.getCurrentPlaylist();
            if (playlist.equals(currentPlaylist)) {
                Playable current = playlist.getCurrent();
                if (!ClassUtils.equals(mCurrentPlayable, current)) {
                    mCurrentPlayable = current;
                    if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (mUiHandler.hasMessages(REQUEST_FOCUS)) {
                            mUiHandler.removeMessages(REQUEST_FOCUS);
                        }
                        mUiHandler.sendEmptyMessage(REQUEST_FOCUS);
                    }
                }
            }
        }
    }

    /**
     * On MODE_RELEASE the adapter leaves range picking, all range state and marks are cleared, and
     * the section button is updated both directly and through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayMode e) {
        if (e.equals(EventPlayMode.MODE_RELEASE)) {
            if (mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter) {
                PlaylistBaseFragment.PlaylistBaseAdapter adapter = (PlaylistBaseFragment.PlaylistBaseAdapter) mAdapter;
                if (adapter != null) {
                    adapter.setIsRepeatModeSetting(false);
                    adapter.notifyDataSetChanged();
                }
            }
            clearSectionRepeat();
            setSelectAllWithToolbar(false);
            updateSectionSelectBtn(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over another screen.
        InputMethodUtils.hideInputMethod(getContext(), mRootView);
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = getTitleBar();
        if(titleBar != null){
            // The parent screen supplies its own title, so this one is hidden.
            ViewUtils.hideWhen(titleBar, true);
        }
        mHeaderContainer = (FrameLayout)findViewById(R.id.add_main_layout);
        View headerView = buildHeaderView();
        if (headerView != null && mHeaderContainer != null) {
            // The header, if a subclass builds one, fills the width at getHeaderHeight pixels.
            mHeaderContainer.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderHeight()));
        }
    }


    /**
     * When the toolbar starts to appear, the parent's player controller is hidden so the two do
     * not overlap, and the list's bottom margin is set. Nothing happens here for the hide
     * animation.
     */
    @Override
    protected void toolBarAnimationStart(boolean visibility){
        LogU.d(TAG, "toolBarAnimationStart() " + visibility);

        if (visibility) {
            Fragment parent = getParentFragment();
            if(parent instanceof MelonPlaylistFragment){
                ((MelonPlaylistFragment)parent).showController(false);
            }
            setScrollBottomMargin(visibility);
        }
    }

    @Override
    protected void toolBarAnimationEnd(boolean visibility){
        LogU.d(TAG, "toolBarAnimationEnd() " + visibility);
        // After the toolbar has hidden, the parent's controller comes back, the margin is
        // restored, and the playing row is refocused because the visible area changed.
        if(visibility == false){
            Fragment parent = getParentFragment();
            if(parent instanceof MelonPlaylistFragment){
                ((MelonPlaylistFragment)parent).showController(true);
            }
            setScrollBottomMargin(visibility);
            requestFocusCurrentPostion(100);
        }
    }

    @Override
    protected void setScrollBottomMargin(boolean isShow) {
        // The bottom margin is only changed while the toolbar is showing.
        if (isToolBarShowing()) {
            super.setScrollBottomMargin(isShow);
        }
    }

    @Override
    protected void updateToolBar(boolean isShow) {
        // The subclass's layout type is applied before the base class shows or hides the toolbar.
        ToolBar.initLayoutType(getToolBar(), getToolbarLayoutType());
        super.updateToolBar(isShow);
    }

    /**
     * Moves the toolbar vertically by y pixels, relative to its laid-out place.
     */
    protected void setToolbarPosition(int y) {

        ToolBar toolbar = getToolBar();
       if(toolbar != null){
               toolbar.setTranslationY(y);
       }
    }

    /**
     * Cursor adapters lose their cursor, and adapters that implement ClearableAdapter are emptied.
     * Any scroll in progress is then stopped, so it does not continue over the emptied list. Other
     * adapter types are left as they are.
     */
    protected final void clearListItems() {
        if (mRecyclerView != null) {
            if(mAdapter instanceof RecyclerViewCursorAdapter){
                ((RecyclerViewCursorAdapter)mAdapter).changeCursor(null);
            }else if(mAdapter instanceof ClearableAdapter){
                ((ClearableAdapter)mAdapter).clear();
            }
            mRecyclerView.stopScroll();
        }
    }

    /**
     * The player's current playlist is cleared through Player, so playback state follows the
     * change; any other playlist is cleared directly. The adapter is emptied in either case.
     */
    protected void clearPlaylist() {
        Playlist playlist = getPlaylist();
        if (playlist != null) {
            LogU.d(TAG, "clearNowPlaylist() playlistID:" + playlist.getId());
            if(playlist.equals(Player.getInstance().getCurrentPlaylist())){
                //now Playlist 인 경우에만 clear
                Player.getInstance().clearNowPlaylist();
            } else {
                playlist.clear();
            }
        }

        clearListItems();
    }

    protected void clearSearch(){
    }


    /**
     * Skipped while the adapter is in edit mode, so the list does not jump under the user's marks.
     * Any pending request is replaced, so several calls within the delay lead to one scroll.
     */
    public void requestFocusCurrentPostion(int delay) {
        if(mAdapter instanceof EditModeAware &&
                ((EditModeAware)mAdapter).isInEditMode()) {
            //skip update
        } else {
            if (mUiHandler.hasMessages(REQUEST_FOCUS)) {
                mUiHandler.removeMessages(REQUEST_FOCUS);
            }
            mUiHandler.sendEmptyMessageDelayed(REQUEST_FOCUS, delay);
        }
    }

    /**
     * Scrolls only when the fragment is valid and visible, the list exists, edit mode is off and
     * the playlist has items. The playlist position is shifted by the header count of a
     * MelonArrayAdapter to get an adapter position. A row counts as shown only when it lies from
     * the first visible row up to, but not including, the last.
     */
    private void updateCurrentPosition() {
        if (isFragmentValid() && mUserVisibleHint && mRecyclerView != null && !isEditMode()) {
            Playlist playlist = getPlaylist();
            if (playlist != null && !playlist.isEmpty()) {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    LogU.w(TAG, "RecyclerView.LayoutManager is invalid");
                    return;
                }
                int currentPosition = playlist.getCurrentPosition();
                int position = currentPosition;
                if (mAdapter instanceof MelonArrayAdapter) {
                    position += ((MelonArrayAdapter) mAdapter).getHeaderCount();
                }
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;

                    int firstPos = lm.findFirstVisibleItemPosition();
                    int lastPos = lm.findLastVisibleItemPosition();

                    // 60 dp is subtracted from half the list height so the playing row lands a
                    // little above the middle. For example, a 1200 px list at 3 px per dp gives
                    // 600 - 180 = 420 px.
                    int headerHeight = ScreenUtils.dipToPixel(getContext(), 60);
                    int visibleItemSize = lastPos - firstPos;
                    if (firstPos <= position && lastPos > position) {
                    } else {

                        int offset = (mRecyclerView.getHeight() / 2) - headerHeight;
                        LogU.d(TAG, "updateCurrentPosition() recyclerView height: " + mRecyclerView.getHeight() + ", offset: " + offset);
                        try {
                            // An IndexOutOfBoundsException from the scroll is logged and ignored.
                            lm.scrollToPositionWithOffset(position, offset);
                        } catch(IndexOutOfBoundsException e) {
                            LogU.d(TAG, e.toString());
                        }
                    }

                    LogU.d(TAG, "updateCurrentPosition() recyclerView position: " + currentPosition + "/ size:" + getItemCount() + "/ visible item size:" + visibleItemSize);
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof MelonPlaylistFragment) {
                        // The parent's title bar collapses when the playing item is the last one
                        // and its index is at least the visible count. For example, with 20 items,
                        // current 19 and 8 visible, it collapses.
                        if (currentPosition + 1 == getItemCount() &&
                                currentPosition >= visibleItemSize) {
                            ((MelonPlaylistFragment) fragment).collapseTitlebar();
                        }
                    }
                }
            }
        }
    }


    /**
     * The playlist is compared by id with mPlaylistId. If the player holds another playlist, or
     * none, it is stopped and switched to this one, and CHANGE_PLAYLIST is posted to tell the
     * listener. The player's position is read after any switch. The same position resumes only if
     * paused; any other position starts there and redraws the list so the selected row moves.
     */
    protected void playByPosition(int position, final String reason) {
        LogU.d(TAG, "playByPosition::position:" + position + "/reason:" + reason);
        Playlist currPlayList = Player.getCurrentPlaylist();
        Playlist playlist = getPlaylist();
        if (currPlayList == null || currPlayList.getId() != mPlaylistId) {
            Player.getInstance().stop();
            Player.getInstance().setPlaylist(playlist);
            mUiHandler.sendEmptyMessage(CHANGE_PLAYLIST);
        }

        int preposition = Player.getInstance().getPlayPosition();
        if (position == preposition) {
            if (!Player.getInstance().isPlaying(true)) {
                Player.getInstance().play(false);
            }
        } else {
            Player.getInstance().playByPosition(true, position);
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public OnPlaylistChangeListener getOnPlaylistChangeListener() {
        return mPlaylistChangeListener;
    }

    public void setOnPlaylistChangeListener(OnPlaylistChangeListener listener) {
        mPlaylistChangeListener = listener;
    }

    public OnTabInfoChangedListener getOnTabInfoChangedListener() {
        return mTabInfoChangedListener;
    }

    public void setOnTabInfoChangedListener(OnTabInfoChangedListener listener) {
        mTabInfoChangedListener = listener;
    }

    /**
     * Runs from the handler after playByPosition has switched the player to this tab's playlist.
     */
    protected void changePlaylist() {
        if (mPlaylistChangeListener != null) {
            mPlaylistChangeListener.OnPlaylistChanged(mPlaylistId);
        }
    }

    /**
     * Looked up anew on each call rather than cached, so the result always matches the current
     * mPlaylistId.
     */
    protected Playlist getPlaylist() {
        return Playlist.getPlaylist(mPlaylistId);
    }

    protected View buildHeaderView() {
        return null;
    }

    /**
     * Uses 48 dp when the fragment is not valid, since resources may not be reachable then.
     */
    protected int getHeaderHeight() {
        if ( !isFragmentValid() ) {
            return ScreenUtils.dipToPixel(getContext(), 48);
        }
        return getResources().getDimensionPixelSize(R.dimen.remove_all_header_height);
    }


    /**
     * The list (null for a delete-all) and the type are passed as the task's Object params and
     * read back by index in doInBackground.
     */
    protected void deletePlayList(final ArrayList<Integer> delList, int deleteType) {
        PlaylistBaseFragment.DeletePlaylistTask task = new PlaylistBaseFragment.DeletePlaylistTask();
        task.execute(delList, deleteType);
    }

    protected void releaseEditMode() {
        // The parent leaves edit mode first, then the picked range is dropped and the rows redraw
        // without their marks.
        Fragment parent = getParentFragment();
        if(parent instanceof MelonPlaylistFragment){
            ((MelonPlaylistFragment)parent).releaseEditMode();
        }
        mSelectStartPos = -1;
        mSelectEndPos = -1;

        setEditMode(false, "");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the local range and turns the repeat off in the Playlist through PlayModeHelper,
     * preferring the playlist that holds the repeat and falling back to this tab's.
     */
    protected void releaseSectionRepeat(){
        mSectionStartPos = -1;
        mSectionEndPos = -1;
        Playlist playlist = Playlist.getSectionRepeatPlaylist();
        if (playlist == null) {
            playlist = getPlaylist();
        }
        if(playlist != null){
            PlayModeHelper.releaseSectionRepeatMode(getContext(), playlist, true);
        }
    }

    /**
     * 선택된 아이템을 삭제한다.
     */
    private void deleteSelectedItems() {
        // Acts on the mDelType set when the popup was opened; any value other than 1 or 2 does
        // nothing.
        if (mDelType == 2) {
            // 전체 삭제
            deletePlayList(null, mDelType);
        } else if (mDelType == 1) {
            // 선택 삭제
            List<Integer> selection = new ArrayList<>();
            ItemSelection markedItems = getMarkedList(false);

            // When the selection is the default one, the weakly marked list is used instead of the
            // explicit marks.
            if (markedItems.defaultSelected) {
                selection.addAll(getWeakMarkedList());
            } else {
                selection.addAll(markedItems.selectedItems);
            }
            // The cast holds because selection was created as an ArrayList.
            deletePlayList((ArrayList<Integer>) selection, mDelType);
        }
    }

    /**
     * Confirms the delete of a single row, so the count in the message is fixed at 1. On the
     * positive button that one position is deleted with type 1.
     */
    protected void showDeleteConfirmPopup(final int position, final boolean isDownload) {
        // The message is the item kind, a space, the count and a removal phrase; video playlists
        // are checked first, then the playlist of playlists, and songs otherwise.
        String body = new StringBuilder()
                .append(getResources().getString(isVideoPlaylist()? R.string.video : isPlaylistPlaylist()? R.string.playlist : R.string.song))
                .append(" ").append(1)
                .append(getResources().getString(isVideoPlaylist()? R.string.playlist_remove_from_video_playlist_body : isPlaylistPlaylist()? R.string.playlist_remove_from_playlist_body : R.string.playlist_remove_from_playlist_song_body))
                .toString();

        mPopup = MelonPopupUtils.showConfirmPopup(getActivity(),
                getResources().getString(R.string.alert_dlg_title_info),
                body,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ArrayList<Integer> delList = new ArrayList<>();
                            delList.add(position);
                            deletePlayList(delList, 1);
                        }
                    }
                });
    }

    protected void showDeleteConfirmPopup(boolean isSectionType) {
        showDeleteConfirmPopup(isSectionType, 0);
    }

    protected void showDeleteConfirmPopup(boolean isSectionType, int itemId) {
        showDeleteConfirmPopup(isSectionType, itemId, false);
    }

    /**
     * With isSectionType the whole list is removed (type 2) with a kind-specific message.
     * Otherwise the current selection is removed (type 1) and its size appears in the message.
     * mDelType is set before the popup opens because the confirm handler reads it.
     */
    protected void showDeleteConfirmPopup(boolean isSectionType, int itemId, final boolean isDownload) {

        String body = "";

        if (isSectionType) {
            mDelType = 2;
            if(isVideoPlaylist()){
                body = getResources().getString(R.string.playlist_video_cancel_all_body);
            }else if(isPlaylistPlaylist()){
                body = getResources().getString(R.string.playlist_playlist_cancel_all_body);
            } else {
                body = getResources().getString(R.string.playlist_song_cancel_all_body);
            }
        } else {
            mDelType = 1;
            List<Integer> selection = new ArrayList<>();
            ItemSelection markedItems = getMarkedList(false);

            if(markedItems.defaultSelected) {
                selection.addAll(getWeakMarkedList());
            }else {
                selection.addAll(markedItems.selectedItems);
            }


            body = new StringBuilder()
                    .append(getResources().getString(isVideoPlaylist()? R.string.video : isPlaylistPlaylist()? R.string.playlist : R.string.song))
                    .append(" ").append(selection.size())
                    .append(getResources().getString(isVideoPlaylist()? R.string.playlist_remove_from_video_playlist_body : isPlaylistPlaylist()? R.string.playlist_remove_from_playlist_body : R.string.playlist_remove_from_playlist_song_body))
                    .toString();
        }

        mPopup = MelonPopupUtils.showConfirmPopup(getActivity(),
                getResources().getString(R.string.alert_dlg_title_info),
                body,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            deleteSelectedItems();
                        }
                    }
                });
    }

    protected void deleteItem(final int itemId) {
        // The position is tested against the repeat range; with no range set (both -1), only
        // position -1 would fall inside.
        boolean isContain = false;
        if(itemId >= mSectionStartPos && itemId <= mSectionEndPos){
            isContain = true;
        }

        if(getPlaylist().isSectionRepeatOn() && isContain){
            mPopup = PlayModeHelper.showSectionRepeatInterruptPopup(getActivity(), null, new PlayModeHelper.SectionRepeatInterruptListener() {
                @Override
                public void onConfirm() {
                    // itemId is an int, so this resolves to the single-row popup overload, not the
                    // boolean one.
                    showDeleteConfirmPopup(itemId, false);
                }
            });
        } else {
            showDeleteConfirmPopup(itemId, false);
        }
    }

    protected void downloadItem(int itemId) {
        // Downloads only the playlist item at itemId, wrapped in a one-element list.
        downloadSongs("1000000558", java.util.Collections.singletonList(getPlaylist().get(itemId)));
    }

    /**
     * Before a delete, counts the selected positions that lie before the range start and flags any
     * that lie inside the range. The count is passed on as itemId. For example, range 5 to 8 with
     * selection [2, 6, 10] gives count 1 and a hit, so while the repeat is on the user is first
     * asked to leave it.
     */
    protected void checkOnSectionRepeatPosition(final boolean isSectionType) {

        ItemSelection markedData = getMarkedList(false);

        List<Integer> selection = new ArrayList<>();

        if(markedData.defaultSelected) {
            List<Integer> weakMarkedList = getWeakMarkedList();
            selection.addAll(weakMarkedList);
        }else {
            selection.addAll(markedData.selectedItems);
        }


        boolean isContain = false;
        int count = 0;
        for(Integer nowPosition : selection){

            if(nowPosition < mSectionStartPos){
                count++;
            } else if(nowPosition >= mSectionStartPos && nowPosition <= mSectionEndPos){
                isContain = true;
            }
        }

        if(getPlaylist().isSectionRepeatOn() && isContain){
            final int finalCount = count;
            mPopup = PlayModeHelper.showSectionRepeatInterruptPopup(getActivity(), null, new PlayModeHelper.SectionRepeatInterruptListener() {
                @Override
                public void onConfirm() {
                    showDeleteConfirmPopup(isSectionType, finalCount, false);
                }
            });
        } else {
            showDeleteConfirmPopup(isSectionType, count);
        }
    }

    /**
     * Writes the repeat range outside edit mode and the selection range inside it.
     */
    protected void setSectionStartPos(int position) {
        if (!isEditMode()){
            mSectionStartPos = position;
        } else {
            mSelectStartPos = position;
        }

    }

    /**
     * Swaps the ends when the later tap is above the first, so the range is always start to end.
     * For example, start 7 and end 3 become 3 to 7.
     */
    protected void setSectionEndPos(int position){

        if (!isEditMode()){
            mSectionEndPos = position;
            if (mSectionStartPos > mSectionEndPos) {
                int temp = mSectionStartPos;
                mSectionStartPos = mSectionEndPos;
                mSectionEndPos = temp;
            }
        } else {
            mSelectEndPos = position;
            if (mSelectStartPos > mSelectEndPos) {
                int temp = mSelectStartPos;
                mSelectStartPos = mSelectEndPos;
                mSelectEndPos = temp;
            }
        }
    }

    /**
     * Marks each unmarked row from start to end inclusive. Outside edit mode it marks with the
     * repeat flag and keeps the adapter picking. In edit mode it marks plainly, resets the pair
     * and turns picking off, so edit-mode ranges only add marks.
     */
    protected void setSectionItemsMark(){
        if(mAdapter instanceof PlaylistBaseFragment.PlaylistBaseAdapter) {
            PlaylistBaseFragment.PlaylistBaseAdapter adapter =
                    (PlaylistBaseFragment.PlaylistBaseAdapter)mAdapter;

            if(!isEditMode()){
                for(int i = mSectionStartPos; i <= mSectionEndPos; i++){
                    if(!adapter.isMarked(i)){
                        setItemMarkWithBars(i, true);
                    }
                }
            } else {
                for(int i = mSelectStartPos; i <= mSelectEndPos; i++){
                    if(!adapter.isMarked(i)){
                        setItemMarkWithBars(i);
                    }
                }
                mSelectStartPos = -1;
                mSelectEndPos = -1;
            }

            adapter.setIsRepeatModeSetting(!isEditMode());
        }
    }

    /**
     * Shows an alert asking the user to choose an item when nothing is selected. Returns true only
     * in that case, since the compared count is 0.
     */
    protected boolean isEmptyCheckedItems() {
        List<Integer> selection = new ArrayList<>();
        ItemSelection markedItems = getMarkedList(false);
        if(markedItems.defaultSelected){
            List<Integer> weakMarkedList = getWeakMarkedList();
            selection.addAll(weakMarkedList);
        }else {
            selection.addAll(markedItems.selectedItems);
        }

        int nItems = selection.size();
        int nums = 0;
        String msg = "";

        if (nItems == 0) {

            if(isVideoPlaylist()){
                msg = getResources().getString(R.string.playlist_video_choice_item);
            } else {
                msg = getResources().getString(R.string.playlist_song_choice_item);
            }

            mPopup = MelonPopupUtils.showAlertPopup(getActivity(),
                    getResources().getString(R.string.alert_dlg_title_info),
                    msg,
                    null);
        }
        return (nItems == nums);
    }

    /**
     * 재생 목록 삭제 Asynctask
     */
    private class DeletePlaylistTask extends AsyncTask<Object, Integer, Integer> {
        /**
         * Type and ids are kept on the task, so onPostExecute can act on them back on the main
         * thread.
         */
        private int mDeleteType;
        private int[] mListIds;

        @Override
        protected void onPreExecute() {
            // The repeat is released on the main thread before anything is removed.
            releaseSectionRepeat();
        }

        @Override
        protected Integer doInBackground(Object... params) {
            int nRemoved = 0;
            mDeleteType = (Integer) params[1];

            // For type 2 the null list is never touched. Otherwise the boxed positions are copied
            // into an int array; the count returned stays 0, and the removal itself happens in
            // onPostExecute.
            if (mDeleteType != 2) {
                //선택 삭제
                ArrayList<Integer> delList = (ArrayList<Integer>) params[0];

                int[] listIds = new int[delList.size()];
                for (int i = 0; i < delList.size(); i++) {
                    listIds[i] = delList.get(i);
                }
                mListIds = listIds;
            }

            return nRemoved;
        }

        @Override
        protected void onPostExecute(Integer nRemoved) {
            // Removes the ids for a selection delete or clears the whole list for type 2, then
            // unmarks all, refetches and shows a toast matched to the playlist kind.
            if (mDeleteType != 2) {
                removePlaylist(mListIds);
            }
            if (mDeleteType == 2) {
                // 전체 삭제
                clearPlaylist();
            }
            setSelectAllWithToolbar(false);
            refreshPlaylist("delete Playlist");

            if(isVideoPlaylist()){
                ToastManager.showShort(getResources().getString(R.string.playlist_delete_complete_video));
            } else if(isPlaylistPlaylist()) {
                ToastManager.showShort(getResources().getString(R.string.playlist_delete_complete_playlist));
            } else {
                ToastManager.showShort(getResources().getString(R.string.playlist_delete_complete_song));
            }

        }
    }

    /**
     * 재생 목록에서 선택된 곡들을 삭제한다.
     *
     * @param listIds 재생 목록에서 삭제할 인덱스 리스트
     * @return 삭제된 곡 개수
     */
    protected int removePlaylist(int[] listIds) {
        // Locks on the fragment so removals do not overlap. Monitoring spans are opened and closed
        // only for a delete of exactly 1 or exactly 1000 items. The player's current playlist is
        // changed through Player. Returns 0 when the playlist or the ids are null.
        synchronized (this) {
            Playlist playlist = getPlaylist();
            int nRemoved = 0;
            if (playlist != null && listIds != null) {

                if (listIds.length == 1) {
                    MonitoringLog.begin(MonitoringLog.TEST_SERVICE.PLAYLIST_DELETE_SONG);
                } else if (listIds.length == 1000) {
                    MonitoringLog.begin(MonitoringLog.TEST_SERVICE.PLAYLIST_DELETE_SONG_1000);
                }

                if (playlist.equals(Player.getInstance().getCurrentPlaylist())) {
                    nRemoved = Player.getInstance().removeNowPlaylist(listIds);
                } else {
                    nRemoved = playlist.removeAll(listIds);
                }
                LogU.d(TAG, "removeNowPlaylist() nRemoved:" + nRemoved);

                if (listIds.length == 1) {
                    MonitoringLog.end(MonitoringLog.TEST_SERVICE.PLAYLIST_DELETE_SONG);
                } else if (listIds.length == 1000) {
                    MonitoringLog.end(MonitoringLog.TEST_SERVICE.PLAYLIST_DELETE_SONG_1000);
                }
            }
            return nRemoved;
        }
    }

    /**
     * Returns null when the adapter is not a ContentAdapter. Outside edit mode, after a context
     * menu tap, only that row's song is returned; otherwise the songs of the current selection are
     * returned. Items without a playable or a song are skipped.
     */
    @Override
    protected List<Song> onAddSongsToPlaylist(String type, String params_disp) {
        List<Song> songs = null;
        Object adapter = getContentAdapter();
        if (!(adapter instanceof ContentAdapter)) {
            LogU.w(TAG, "onAddSongsToPlaylist() invalid adapter");
        }else{
            if(!isEditMode() && mSelectedPosition != -1){
                songs = new ArrayList<>();
                Playable playable = ((ContentAdapter)adapter).getPlayable(mSelectedPosition);
                if (playable != null) {
                    Song song = playable.toSong();
                    if (song != null) {
                        songs.add(song);
                    }
                }
                mSelectedPosition = -1;

            }else{
                ItemSelection markedItems = getMarkedList(false);
                List<Integer> selection = new ArrayList<>();
                if(markedItems.defaultSelected){
                    List<Integer> weakMarkedList = getWeakMarkedList();
                    selection.addAll(weakMarkedList);
                }else {
                    selection.addAll(markedItems.selectedItems);
                }

                songs = new ArrayList<>();
                for (int position : selection) {
                    Playable playable = ((ContentAdapter)adapter).getPlayable(position);
                    if (playable != null) {
                        Song song = playable.toSong();
                        if (song != null) {
                            songs.add(song);
                        }
                    }
                }
            }
        }
        return songs;
    }

    @Override
    protected void onAddToNowPlayingList(Object type) {
        Object adapter = getContentAdapter();
        if (!(adapter instanceof ContentAdapter)) {
            LogU.w(TAG, "onAddSongsToPlaylist() invalid adapter");
        }else {
            // A context menu tap plays that one item through playSongs; otherwise the base class
            // handles the marked items. The range state is cleared either way.
            if(!isEditMode() && mSelectedPosition != -1){
                Playable playable = ((ContentAdapter) adapter).getPlayable(mSelectedPosition);
                if (playable != null) {
                    ArrayList<Playable> songs = new ArrayList<>();
                    songs.add(playable);
                    playSongs(songs, false);
                }
                mSelectedPosition = -1;
                clearSectionRepeat();

            }else {
                super.onAddToNowPlayingList(type);
                clearSectionRepeat();

            }
        }
    }

    @Override
    protected void onAddSongsToPlaylistComplete(String type, String dispType, String title, int resultCount, VolleyError error) {
        super.onAddSongsToPlaylistComplete(type, dispType, title, resultCount, error);
        // Once songs are added, the marks and the picked range are dropped.
        clearSectionRepeat();
    }

    protected boolean isVideoPlaylist(){
        return (Playlist.PLAYLIST_ID_VIDEO == mPlaylistId);
    }

    protected boolean isPlaylistPlaylist(){
        return (Playlist.PLAYLIST_ID_PLAYLIST == mPlaylistId);
    }
    /**
     * Enters edit mode. The parent's edit-done button (or back) leaves it, and the playing item is
     * refocused.
     */
    protected void setEditMode(String reason){

        // The adapter is redrawn to show edit controls, and the parent shows its edit-done button.
        // Leaving edit mode refocuses the playing row at once.
        setEditMode(true, "");
        mAdapter.notifyDataSetChanged();
        Fragment parent = getParentFragment();
        if(parent instanceof MelonPlaylistFragment){
            ((MelonPlaylistFragment)parent).setEditMode(reason, new TitleBar.EditDoneListener(){
                @Override
                public boolean onEditDoneClick() {
                    releaseEditMode();
                    requestFocusCurrentPostion(0);
                    return true;
                }
            });
        }
    }

    protected void move(int fromPosition, int toPosition) {

        // Adapter positions include header rows, so the header count is subtracted to get playlist
        // positions; other adapter types use 0. A target past the end is clamped to the last item.
        // For example, with 1 header and 10 items, 12 becomes 11 and then 9. Equal positions are
        // only logged, and the move and refetch still run.
        int headerCount = 0;
        int itemCount = 0;
        if(mAdapter instanceof PlaylistBaseAdapter){
            headerCount = ((PlaylistBaseAdapter)mAdapter).getHeaderCount();
            itemCount= ((PlaylistBaseAdapter)mAdapter).getCount();
        }
        fromPosition -= headerCount;
        toPosition -= headerCount;
        if( fromPosition == toPosition) {
            LogU.d(TAG, "onItemMoved nochange");
        }

        if(toPosition > itemCount -1 ) {
            toPosition = itemCount -1 ;
        }

        LogU.d(TAG, "onItemMoved " + fromPosition + " to " + toPosition);
        getPlaylist().move(fromPosition, toPosition);
        refreshPlaylist("move");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A hidden tab drops its search and half-picked range. A shown tab refocuses the playing
        // row after 100 ms, sets the section button to match the playlist's repeat, and redraws.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            resetSearchAndRepeat();
        } else {
            requestFocusCurrentPostion(100);

            Playlist playlist = getPlaylist();
            requestUpdateSectionSelectBtn(playlist.isSectionRepeatOn());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns a drawable id for a local file's type icon, or -1. Items of Melon origin keep -1.
     * The codes 258, 514 and 1026 from FilenameUtils.getFileType are mapped to the mp3, m4a and
     * flac icons, in the selected or plain variant.
     */
    public int getFileType(Playable playable, boolean isSelected) {
        int fileType = -1;
        if (playable != null &&
                playable.isOriginMelon()) {
            // Local 파일만 아래 로직 적용
        } else {
            if (playable != null && playable.hasLocalFile()) {
                fileType = FilenameUtils.getFileType(playable.getData());
            }
            switch (fileType) {
                case 258:
                    fileType = (isSelected) ? R.drawable.ic_file_type_mp3_03 : R.drawable.ic_file_type_mp3_01;
                    break;
                case 514:
                    fileType = (isSelected) ? R.drawable.ic_file_type_m4a_03 : R.drawable.ic_file_type_m4a_01;
                    break;
                case 1026:
                    fileType = (isSelected) ? R.drawable.ic_file_type_flac_03 : R.drawable.ic_file_type_flac_01;
                    break;
                default:
                    fileType = -1;
                    break;
            }
        }
        return fileType;
    }

    @Override
    public void showAlbumInfoPage(final Playable item) {
        // Works on a copy so the list's item is not changed; a local song gets its tags from the
        // file before the page opens.
        Playable playable = Playable.copyValueOf(item);
        if (item.isTypeOfSong() && item.isOriginLocal()) {
            Song song = Song.fromFile(item.getData(), true, false);
            playable.updateFrom(song);
            playable.setHasMv(true);
        }
        super.showAlbumInfoPage(playable);
    }

    @Override
    public boolean onBackPressed(){
        return false;
    }

    @Override
    public Uri getNotificationUri() {
        // The id is appended to the playlist URI, so notifications are scoped to this one list.
        return Uri.withAppendedPath(ContentUris2.PLAYLIST_URI, String.valueOf(mPlaylistId));
    }

    private boolean isShareable(Playable playable) {
        boolean isShareable = false;
        // Shareable only for an item with a local file whose ctype is not LOCAL, that is not a DCF
        // file while DRM is enabled, and only when getPhoneType is nonzero.
        if (playable != null && playable.hasLocalFile() && !CType.LOCAL.equals(playable.getCtype())) {
            if(DrmManager.getInstance().isDrmEnabled() && FilenameUtils.isDcf(playable.getData())) {
                return false;
            }
            isShareable = MelonAppBase.getPhoneType() != 0;
        }
        return isShareable;
    }

    private boolean hasLyric(Playable playable) {
        // Returns true only for an item with a local file, a ctype other than LOCAL, no lyric file
        // found by MetaParser, and a non-empty lyric code parsed from the file.
        if (playable != null && playable.hasLocalFile()) {
            if (!CType.LOCAL.equals(playable.getCtype())) {
                File lyricsFile = MetaParser.getLyricFile(playable.getData());
                if (lyricsFile != null && lyricsFile.exists()) {
                    return false;
                }
                String lyricCode = MetaParser.parseLyricCodeFromFile(playable.getData());
                if (!TextUtils.isEmpty(lyricCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds and shows the info menu for a music row. Visibility comes from a copy enriched from
     * the file for local songs. An item counts as a Melon type song when it is a Melon song with a
     * song id. Melon-origin items need an album id for like, a valid artist id for share and a
     * video for more. Local songs get extra entries depending on the tagged state, the build and
     * isShareable.
     */
    protected void showContextPopupFromMusicPlayer(final int position, final Playable playable){
        if (!isPossiblePopupShow()) {
            return;
        }
        if(playable == null || !(playable instanceof Playable)) {
            LogU.w(TAG, "showContextPopupFromSong() invalid playable");
            return;
        }

        final Playable originPlayable = Playable.copyValueOf(playable);

        if (playable.isTypeOfSong() && playable.isOriginLocal()) {
            Song song = Song.fromFile(playable.getData(), true, false);
            originPlayable.updateFrom(song);
            originPlayable.setHasMv(true);
        }

        LogU.d(TAG, "showContextPopupFromSong() playable:" + originPlayable);

        boolean menuCommonVisible = false;
        boolean menuLikeVisible = false;
        boolean menuShareVisible = false;
        boolean menuMoreAltVisible = false;
        boolean menuTaggedVisible = false;
        boolean isLocalSong = false;

        if (playable.isOriginLocal() && playable.hasLocalFile()) {
            isLocalSong = true;
        }

        if (originPlayable != null) {
            boolean isMelonTypeSong = originPlayable.isMelonSong() && originPlayable.hasSongId();
            menuCommonVisible = isMelonTypeSong && !isLocalSong;
            if (originPlayable.isOriginMelon()) {
                // Melon 곡일때
                menuLikeVisible = isMelonTypeSong && !TextUtils.isEmpty(originPlayable.getAlbumid());
            } else {
                // xDB 곡일때
                menuLikeVisible = isMelonTypeSong;
            }

            if (originPlayable.isOriginMelon()) {
                // Melon 곡일때
                String artistId = originPlayable.getArtistid();
                menuShareVisible = isMelonTypeSong && StringIds.check(artistId, StringIds.ARTIST);
            } else {
                // xDB 곡일때
                menuShareVisible = isMelonTypeSong;
            }

            if (isMelonTypeSong) {
                if (originPlayable.isOriginMelon()) {
                    // Melon 곡일때
                    menuMoreAltVisible = originPlayable.hasMv();
                } else {
                    // xDB 곡일때
                    menuMoreAltVisible = true;
                }
            }

            if (isMelonTypeSong) {
                menuTaggedVisible = true;
            }
        }

        InfoMenuPopup contextPopup = new InfoMenuPopup(getActivity());
        contextPopup.setTitle(originPlayable.getSongName(), originPlayable.getArtistNames());
        ArrayList<ContextItemInfo> infoMenuItems = new ArrayList<>();

        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuTagged).setVisible(menuTaggedVisible));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuCommon).setVisible(menuCommonVisible));
        // The radio playlist gets no search entry.
        if(mPlaylistId != Playlist.PLAYLIST_ID_MELONRADIO) {
            infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuSearch));
        }
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuBadge).setVisible(menuTaggedVisible));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuLike).setVisible(menuLikeVisible));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuShare).setVisible(menuShareVisible));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuMoreAlt).setVisible(menuMoreAltVisible));


        if (isLocalSong) {
            if (!menuTaggedVisible) {
                if (AppBuildConfig.isAlpha()) {
                    infoMenuItems.add(ContextItemInfo.of(ContextItemType.viewAlbum));
                    if(isShareable(originPlayable)) {
                        infoMenuItems.add(ContextItemInfo.of(ContextItemType.menuAdd));
                    }
                } else {
                    if(isShareable(originPlayable)) {
                        infoMenuItems.add(ContextItemInfo.of(ContextItemType.menuAdd));
                    }
                }
            } else {
                if (isShareable(originPlayable)) {
                    infoMenuItems.add(ContextItemInfo.of(ContextItemType.menuAdd));
                }
                if (hasLyric(originPlayable)) {
                    infoMenuItems.add(ContextItemInfo.of(ContextItemType.addToPlaylist));
                }
            }
        }

        contextPopup.setListItems(infoMenuItems);
        contextPopup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
            @Override
            public void onItemClick(ContextItemType type, ContextItemInfo.Params item) {
                // Stored first so onAddSongsToPlaylist and onAddToNowPlayingList act on this row
                // rather than on the marked items.
                mSelectedPosition = position;
                if (ContextItemType.menuCommon.equals(type)) {
                    addSongsToMyMusicPlaylist();
                } else if (ContextItemType.menuAdd.equals(type)) {
                    showAddPlaylist();
                } else if (ContextItemType.menuSearch.equals(type)) {
                    doSearch(originPlayable.getSongName(), true, true);
                } else if (ContextItemType.menuLike.equals(type)) {
                    receiveAppreciation();
                } else if (ContextItemType.menuShare.equals(type)) {
                    shareSong();
                } else if (ContextItemType.menuMoreAlt.equals(type)) {
                    showMoreAltSong();
                } else if (ContextItemType.viewAlbum.equals(type)) {
                    showAlbumInfoPage(playable);
                } else if (ContextItemType.addToPlaylist.equals(type)) {
                    addToMyPlaylist();
                }
            }
        });
        contextPopup.setOnDismissListener(mDialogDismissListener);
        // Kept in mRetainDialog and dismissed through mDialogDismissListener.
        mRetainDialog = contextPopup;
        contextPopup.show();
    }

    /**
     * Same popup pattern for the edu playlist, with only common, search and notify entries. Local
     * edu items are enriched from their file, and notify is shown for Melon type songs.
     */
    protected void showContextPopupFromEdu(final int position, final Playable playable){
        if (!isPossiblePopupShow()) {
            return;
        }
        if(playable == null || !(playable instanceof Playable)) {
            LogU.w(TAG, "showContextPopupFromEdu() invalid playable");
            return;
        }

        final Playable originPlayable = Playable.copyValueOf(playable);

        if (playable.isTypeOfEdu() && playable.isOriginLocal()) {
            Song song = Song.fromFile(playable.getData(), true, false);
            originPlayable.updateFrom(song);
        }

        LogU.d(TAG, "showContextPopupFromSong() playable:" + originPlayable);

        boolean menuCommonVisible = false;
        boolean menuNotifyVisible = false;
        boolean isLocalSong = false;

        if (playable.isOriginLocal() && playable.hasLocalFile()) {
            isLocalSong = true;
        }

        if (originPlayable != null) {
            boolean isMelonTypeSong = originPlayable.isMelonSong() && originPlayable.hasSongId();
            menuCommonVisible = isMelonTypeSong && !isLocalSong;
            menuNotifyVisible = isMelonTypeSong;
        }

        InfoMenuPopup contextPopup = new InfoMenuPopup(getActivity());
        contextPopup.setTitle(originPlayable.getSongName(), originPlayable.getArtistNames());
        ArrayList<ContextItemInfo> infoMenuItems = new ArrayList<>();

        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuCommon).setVisible(menuCommonVisible));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.menuSearch));
        infoMenuItems.add(new ContextItemInfo().setType(ContextItemType.notify).setVisible(menuNotifyVisible));

        contextPopup.setListItems(infoMenuItems);
        contextPopup.setOnInfoMenuItemClickListener(new InfoMenuPopup.OnInfoMenuItemClickListener() {
            @Override
            public void onItemClick(ContextItemType type, ContextItemInfo.Params item) {
                mSelectedPosition = position;
                if (ContextItemType.menuCommon.equals(type)) {
                    addSongsToMyMusicPlaylist();
                } else if (ContextItemType.menuSearch.equals(type)) {
                    doSearch(originPlayable.getSongName(), true, true);
                } else if (ContextItemType.notify.equals(type)) {
                    // Asks for notification of new songs using the copied item's song id.
                    onNotifyForNewSong(originPlayable.getSongId());
                }
            }
        });
        contextPopup.setOnDismissListener(mDialogDismissListener);
        mRetainDialog = contextPopup;
        contextPopup.show();
    }

    /**
     * The list adapter of a tab: its rows are the items of the tab's playlist as they are now. A
     * tap on a row goes to clickPositionWithSection (play it, mark it, or pick a section end), the
     * row's info button opens the item's menu, and the playing item's row is shown selected.
     */
    public static class PlaylistBaseAdapter extends ContentAdapter {

        public PlaylistBaseAdapter(PlaylistBaseFragment fragment, Context context) {
            super(fragment, context);
        }

        @Override
        protected List<?> getContentList() {
            // Returns the live Playlist as the row source, or an empty list once the fragment is
            // gone, so binding never sees null.
            PlaylistBaseFragment fragment = (PlaylistBaseFragment) getFragment();
            Playlist playlist = fragment != null ? fragment.getPlaylist() : null;
            return playlist != null ? playlist : new ArrayList<Playable>();
        }

        /** The number of items the service offers (Playable.isService). */
        public int getServiceAvailableCount() {
            // Walks the whole content list on each call; items that are not Playable are not
            // counted.
            int count = 0;
            for (Object item : getContentList()) {
                if (item instanceof Playable && ((Playable) item).isService()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Moves the item at one adapter position to another, in the playlist itself, which keeps
         * the new order.
         */
        public void moveItem(int fromPosition, int toPosition) {
            // The fragment subtracts the header count and clamps the target before moving.
            PlaylistBaseFragment fragment = (PlaylistBaseFragment) getFragment();
            if (fragment != null) {
                fragment.move(fromPosition, toPosition);
            }
        }

        @Override
        protected void onBindContentViewHolder(ContentViewHolder holder, final int contentPosition) {
            // A row is drawn selected only when this playlist is the player's current one and its
            // current position equals the row. The more button's listener is replaced on each
            // bind, so a recycled view acts on its new row; the edu playlist gets its own menu.
            super.onBindContentViewHolder(holder, contentPosition);
            final PlaylistBaseFragment fragment = (PlaylistBaseFragment) getFragment();
            Playlist playlist = fragment != null ? fragment.getPlaylist() : null;
            boolean playing = playlist != null && playlist.equals(Player.getCurrentPlaylist())
                    && playlist.getCurrentPosition() == contentPosition;
            holder.itemView.setSelected(playing);
            if (holder.moreButton != null) {
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment == null || !fragment.isFragmentValid()) {
                            return;
                        }
                        if (fragment.mPlaylistId == Playlist.PLAYLIST_ID_EDU) {
                            fragment.showContextPopupFromEdu(contentPosition, getPlayable(contentPosition));
                        } else {
                            fragment.showContextPopupFromMusicPlayer(contentPosition, getPlayable(contentPosition));
                        }
                    }
                });
            }
        }

        @Override
        protected void onContentItemClick(View view, int contentPosition) {
            // Taps are ignored once the fragment is gone or no longer valid.
            PlaylistBaseFragment fragment = (PlaylistBaseFragment) getFragment();
            if (fragment != null && fragment.isFragmentValid()) {
                fragment.clickPositionWithSection(this, contentPosition, "onItemClick");
            }
        }
    }
}
