/*
 * Shows a radio screen whose channel list is loaded from a response cache or from a network
 * request, and shows it in two linked views: a looping pager with one child fragment per channel,
 * and a Gallery carousel of channel titles. onFetchStart either uses a fresh cache entry or sends
 * the request. ChannelListListener saves the response, and both paths reach updateUi, which sorts
 * the channels, rebuilds both adapters and calls selectChannelbyIndex. Selection state is shared
 * between the views: a gallery selection moves the pager through setSelection, and a drag on the
 * pager moves the gallery through PageListener, with mIsPageDragging stopping them from driving
 * each other in a loop. A login change seen in onResume, or any MelOn event, clears the cache and
 * refetches; both also request the layer popup.
 */
package com.brametro.melon.fragments.melonradio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.TabPagerAdapter;
import com.brametro.melon.cache.ResponseCacheHelper;
import com.brametro.melon.callback.FragmentCallback;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.custom.tablayout.TabInfo.TabInfoBuilder;
import com.brametro.melon.eventbus.EventLogin.MelOn;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.RadioListChannelLReq;
import com.brametro.melon.net.v4x.response.RadioLayerPopupRes;
import com.brametro.melon.net.v4x.response.RadioListChannelLRes;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.popup.PopupHelper;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskRadioLayerPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.EmptyOrErrorViewHelper;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;
import com.imbryk.viewPager.LoopViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelonRadioMainFragment extends MetaContentBaseFragment implements FragmentCallback {
   public static final String TAG = "MelonRadioMainFragment";
   /**
    * Login state the shown list was fetched under. onResume compares it with isLoginUser to decide
    * whether to refetch, and it is also saved with the instance state.
    */
   private boolean mLoginState;
   /**
    * chnlSeq of the channel to land on. selectChannelbyIndex sets it to "" once it matches, so it
    * takes effect only once and later selections go by index.
    */
   private String mLandingSeq;
   private static final String ARG_LOGIN_STATE = "argLoginState";
   public static final String ARG_OFFSCREEN = "argOffscreen";
   /**
    * Menu item ids for showMorePopup. MoreMenuListener acts on HELP and LISTEN_RECOMMEND_CHANNEL;
    * every other id reaches its logging default.
    */
   private static final int ID_MELONRADIO_MAKE_MY_CHANNEL = 0;
   private static final int ID_MELONRADIO_GO_MY_CHANNEL = 1;
   private static final int ID_MELONRADIO_LISTEN_RECOMMEND_CHANNEL = 2;
   private static final int ID_MELONRADIO_HISTORY = 3;
   private static final int ID_MELONRADIO_BANNED_LIST = 4;
   private static final int ID_MELONRADIO_HELP = 5;
   private TabPagerAdapter mPagerAdapter;
   private LoopViewPager mPager;
   private ViewPager.OnPageChangeListener pageChangeListener;
   /**
    * Sorted by dpOrder in updateUi. Channel i is pager page i and every gallery position equal to
    * i modulo the list size.
    */
   private ArrayList<RadioListChannelLRes.RESPONSE.CONTENTSLIST> mContentslist;
   /**
    * Gallery positions are built as count * 100000 + channel index, so the carousel starts far
    * from both 0 and Integer.MAX_VALUE. With 5 channels, channel 2 sits at 500002.
    */
   private static final int SIZE_MUTILFIER = 100000;
   private Gallery mGallery;
   private GalleryAdapter mGalleryAdapter;
   private OnItemSelectedListener onItemSelectedListener;
   /**
    * Last gallery position passed through setSelection. A value of -1 makes selectChannelbyIndex
    * fall back to the default channel, and login changes reset it to -1.
    */
   private int mCurrentPos;
   /**
    * True from the pager's DRAGGING state until IDLE, or until setSelection consumes it. While it
    * is set, PageListener mirrors pages into the gallery and setSelection does not move the pager.
    */
   private boolean mIsPageDragging;
   private FixedSpeedScroller mScroller;
   private GestureDetector gestureDetector;
   /**
    * Read from ARG_OFFSCREEN in onRestoreInstanceState with a default of 1, and written back in
    * onSaveInstanceState.
    */
   private int mOffscreenLimit;
   private boolean mIsClickScrolling;
   /** The layer popup this screen has shown (its title and text). */
   private String mShownLayerPopup;


   /**
    * Sets up an empty selection: position -1, no landing channel, offscreen limit 1. The listeners
    * are created once here and attached again each time updateUi or selectChannelbyIndex runs.
    */
   public MelonRadioMainFragment() {
      this.mOffscreenLimit = 1;
      this.mLandingSeq = "";
      this.mCurrentPos = -1;
      this.mIsPageDragging = false;
      this.mIsClickScrolling = false;
      this.gestureDetector = new GestureDetector(this.getActivity(), new FlingGesture());
      this.onItemSelectedListener = new ItemSelectListener(this);
      this.pageChangeListener = new PageListener(this);
   }

   public static MelonRadioMainFragment newInstance(String landingChannelSeq) {
      LogU.d("MelonRadioMainFragment", "newInstance:" + landingChannelSeq);
      MelonRadioMainFragment fragment = new MelonRadioMainFragment();
      Bundle args = new Bundle();
      // An empty or null sequence is not stored. onRestoreInstanceState then reads null, and
      // selection falls back to the default channel.
      if(!TextUtils.isEmpty(landingChannelSeq)) {
         args.putString("argLandingChnlL", landingChannelSeq);
      }

      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onNewArguments(Bundle arguments) {
      super.onNewArguments(arguments);
      // Reads the landing channel from the new arguments, then selects with index -1, so the
      // landing channel decides if it matches a channel and the default fallback applies
      // otherwise.
      this.onRestoreInstanceState(arguments);
      this.selectChannelbyIndex(-1, true);
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(2130968917, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.mEmptyView = this.findViewById(2131755896);
      TitleBar titleBar = this.getTitleBar();
      if(titleBar != null) {
         titleBar.setTitleType(20, new TitleClickListener(this));
         titleBar.setTitle(this.getString(2131298180));
      }

      this.mGallery = (Gallery)this.findViewById(2131756265);
      // With callbacks off during a fling, the gallery reports only the item it settles on, so
      // setSelection moves the pager once per fling and not once per item passed.
      this.mGallery.setCallbackDuringFling(false);
      // The listener forwards touches to gestureDetector and returns false, so the gallery still
      // scrolls on them.
      this.mGallery.setOnTouchListener(new GalleryTouchListener(this));
      this.mPager = (LoopViewPager)this.findViewById(2131755742);

      // Swap the pager's private scroller for one with a fixed scroll speed.
      try {
         // Replaces ViewPager's private mScroller field on this pager by reflection. If the field
         // cannot be found or set, the exception is only logged and the pager keeps its usual
         // scroll timing.
         Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
         scrollerField.setAccessible(true);
         this.mScroller = new FixedSpeedScroller(this, this.mPager.getContext(), new AccelerateDecelerateInterpolator());
         scrollerField.set(this.mPager, this.mScroller);
      } catch (Exception e) {
         LogU.w("MelonRadioMainFragment", e.toString());
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      // Paired with releasePlayStatus in onStop, so the play status views are refreshed only while
      // the screen is started.
      RadioHelper.refreshPlayStatus(this.mRootView);
   }

   @Override
   public void onStop() {
      super.onStop();
      RadioHelper.releasePlayStatus(this.mRootView);
      RadioHelper.setMyCustomChannel(null);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Refetches only when the login state differs from the one the list was loaded under. The
      // reset position then makes the new list open on the default channel.
      if(this.mLoginState != this.isLoginUser()) {
         this.mLoginState = this.isLoginUser();
         this.mCurrentPos = -1;
         // Clearing the entry makes onFetchStart find the cache expired and go to the network,
         // instead of showing the list fetched under the old login state.
         ResponseCacheHelper.clear(this.getContext(), this.getCacheKey());
         this.startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, "Login State Changed");
      }

      // Runs on every resume. LayerPopupCallback keeps the same notice from being shown twice.
      this.fetchAndShowRadioLayerPopup();
   }

   @Override
   protected RecyclerView onCreateRecyclerView() {
      // No RecyclerView is used; channels are shown through the pager and the gallery instead.
      return null;
   }

   @Override
   protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context argContext) {
      return null;
   }

   @Override
   protected boolean onFetchStart(FetchType type, FetchParam param, String reason) {
      // A fresh cache entry is shown synchronously and the method returns without any request.
      // Otherwise the channel list is requested with the member key, and the answer arrives in
      // ChannelListListener or in mResponseErrorListener.
      if(ResponseCacheHelper.isExpired(this.getContext(), this.getCacheKey(), this.getExpiredTime())) {
         LogU.d("MelonRadioMainFragment", "onFetchStart() >> Cache Data Not Exist!");
      } else {
         LogU.d("MelonRadioMainFragment", "onFetchStart() >> Cache Data Exist!");
         // If the cache cannot be read, fetchData returns null and updateUi shows the network
         // error view instead of the channels.
         this.updateUi(this.fetchData());
         return true;
      }

      RadioListChannelLReq reqBuilder = new RadioListChannelLReq(this.getContext(), MelonAppBase.getMemberKey());
      RequestBuilder.newInstance(reqBuilder).tag("MelonRadioMainFragment").listener(new ChannelListListener(this)).errorListener(this.mResponseErrorListener).request();
      return true;
   }

   private RadioListChannelLRes.RESPONSE fetchData() {
      RadioListChannelLRes.RESPONSE contents = null;
      // Reads the cached RadioListChannelLRes and returns its response part. It returns null when
      // there is no cursor or nothing can be parsed, and it closes the cursor after reading.
      Cursor resCursor = ResponseCacheHelper.getCursor(this.getContext(), this.getCacheKey());
      if(resCursor == null) {
         LogU.w("MelonRadioMainFragment", "fetchData() invalid cursor");
         return null;
      } else {
         RadioListChannelLRes res = ResponseCacheHelper.readResponse(resCursor, RadioListChannelLRes.class);
         if(!resCursor.isClosed()) {
            resCursor.close();
         }

         if(res == null) {
            LogU.w("MelonRadioMainFragment", "fetchData() failed to extract contents");
            return null;
         } else {
            contents = res.response;
            return contents;
         }
      }
   }

   private void updateUi(RadioListChannelLRes.RESPONSE contents) {
      // A null list hides both the pager and the gallery and shows the network error view. This
      // covers fetch errors and unreadable cache data.
      if(contents == null) {
         EmptyOrErrorViewHelper.hideEmptyView(this.mEmptyView);
         EmptyOrErrorViewHelper.showNetworkErrorView(this.mEmptyView);
         ViewUtils.hideWhen(this.mPager, true);
         ViewUtils.hideWhen(this.mGallery, true);
      } else {
         EmptyOrErrorViewHelper.hideEmptyView(this.mEmptyView);
         EmptyOrErrorViewHelper.hideNetworkErrorView(this.mEmptyView);
         ViewUtils.showWhen(this.mPager, true);
         ViewUtils.showWhen(this.mGallery, true);
         // A missing contentsList becomes an empty list. Both adapters are then built empty, and
         // selectChannelbyIndex does nothing.
         this.mContentslist = contents.contentsList != null ? contents.contentsList : new ArrayList<RadioListChannelLRes.RESPONSE.CONTENTSLIST>();
         // Sorted in place before tabs, fragments and the gallery adapter are built, so all three
         // use the same order.
         Collections.sort(this.mContentslist, new DpOrderAscCompare());
         if(this.mPagerAdapter != null) {
            // The pager is detached from the old adapter before that adapter's fragments are
            // cleared, so the pager stops using the old pages before the new adapter replaces
            // them.
            this.mPager.setAdapter(null);
            this.mPagerAdapter.clearFragments();
         }

         this.mPagerAdapter = new TabPagerAdapter(this.getChildFragmentManager(), this.makeFragments(this.makeTabInfo()));
         this.mPager.setAdapter(this.mPagerAdapter);
         this.mGalleryAdapter = new GalleryAdapter(this, this.getContext(), this.mContentslist);
         this.mGallery.setAdapter(this.mGalleryAdapter);
         this.mGallery.setOnItemSelectedListener(this.onItemSelectedListener);
         // Reuses mCurrentPos, so reloading the list keeps the channel that was selected. After a
         // login change it is -1 and the default channel is chosen.
         this.selectChannelbyIndex(this.mCurrentPos, true);
      }

   }

   @Override
   public boolean isTopLevelFragment() {
      return true;
   }

   protected ArrayList<TabInfo> makeTabInfo() {
      ArrayList result = new ArrayList();
      if(this.mContentslist != null) {
         int index = 0;
         Iterator<RadioListChannelLRes.RESPONSE.CONTENTSLIST> iterator = this.mContentslist.iterator();

         while(iterator.hasNext()) {
            RadioListChannelLRes.RESPONSE.CONTENTSLIST entry = iterator.next();
            // One tab per channel, indexed by its list position, with its title at text size 22 in
            // opaque white (-1 is 0xFFFFFFFF).
            result.add(new TabInfoBuilder().setTitle(entry.title).setIndex(index++).setTitleTextSize(22.0F).setTextColor(ColorStateList.valueOf(-1)).setBackgroundResId(2130840296).build());
         }
      }

      return result;
   }

   protected List<MelonBaseFragment> makeFragments(List<TabInfo> tabInfoList) {
      List fragments = new ArrayList();

      for(int i = 0; i < tabInfoList.size(); ++i) {
         TabInfo tabInfo = tabInfoList.get(i);
         // The loop index is the channel's position in mContentslist, so page i gets channel i's
         // fragment.
         MelonBaseFragment fragment = this.makeTabFragment(tabInfo, i);
         fragment.setTabInfo(tabInfo);
         fragments.add(fragment);
      }

      return fragments;
   }

   protected MelonBaseFragment makeTabFragment(TabInfo tabInfo, int position) {
      if(this.mContentslist != null) {
         RadioListChannelLRes.RESPONSE.CONTENTSLIST frag = this.mContentslist.get(position);
         if(frag != null) {
            String chnlSeq = frag.chnlSeq;
            String chnlType = frag.chnlType;
            // Channels of type "M" get MelonRadioMyChannelFragment; every other type gets
            // MelonRadioChnlSFragment. Both receive the channel's sequence and type.
            return "M".equals(chnlType)?MelonRadioMyChannelFragment.newInstance(chnlSeq, chnlType):MelonRadioChnlSFragment.newInstance(chnlSeq, chnlType);
         }
      }

      return null;
   }

   @Override
   public String getCacheKey() {
      // The melonRadio content URI with a "main" path segment. onFetchStart, fetchData,
      // ChannelListListener and both clear calls use this same key.
      return MelonContentUris.melonRadio.buildUpon().appendPath("main").build().toString();
   }

   @Override
   protected void onRestoreInstanceState(@NonNull Bundle bundle) {
      this.mLandingSeq = bundle.getString("argLandingChnlL", null);
      // When the key is missing, the default is the current login state, so onResume sees no
      // change and does not refetch.
      this.mLoginState = bundle.getBoolean("argLoginState", this.isLoginUser());
      this.mOffscreenLimit = bundle.getInt("argOffscreen", 1);
   }

   @Override
   public void onSaveInstanceState(Bundle outstate) {
      super.onSaveInstanceState(outstate);
      if(outstate != null) {
         // Uses the same keys that onRestoreInstanceState reads back.
         outstate.putBoolean("argLoginState", this.mLoginState);
         outstate.putInt("argOffscreen", this.mOffscreenLimit);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEventMainThread(EventPlayStatus event) {
      // Only CHANGED refreshes the play status views; other play status events are ignored.
      if(event.equals(EventPlayStatus.CHANGED)) {
         RadioHelper.refreshPlayStatus(this.mRootView);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEventMainThread(MelOn event) {
      LogU.d("MelonRadioMainFragment", "onEventMainThread() event" + event);
      // Unlike onResume, this refetches on every MelOn event without comparing login states, and
      // it also requests the layer popup again.
      this.mCurrentPos = -1;
      ResponseCacheHelper.clear(this.getContext(), this.getCacheKey());
      this.startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, "Login State Changed");
      this.fetchAndShowRadioLayerPopup();
   }

   private void fetchAndShowRadioLayerPopup() {
      // The stored popup sequence, or null if none is stored, is sent with the task. The result is
      // handled on completion by LayerPopupCallback.
      String popupSeq = MelonPrefs.getInstance().getString("MELONRADIO_LAYERED_POPUP_SEQ", (String)null);
      TaskRadioLayerPopup task = new TaskRadioLayerPopup(popupSeq);
      AsyncMelonTask.execute(task, null, new LayerPopupCallback(this));
   }

   private void selectChannelbyIndex(int index, boolean immediately) {
      int pagerIndex = -1;
      // With no channels nothing is selected and the progress indicator is left as it is.
      if(this.mContentslist != null && !this.mContentslist.isEmpty()) {
         int count = this.mContentslist.size();
         int realIndex;
         if(!TextUtils.isEmpty(this.mLandingSeq)) {
            for(int sequence = 0; sequence < count; ++sequence) {
               RadioListChannelLRes.RESPONSE.CONTENTSLIST myChannel = this.mContentslist.get(sequence);
               // Only the first channel with a matching sequence is used. If none matches,
               // mLandingSeq stays set and the fallback below picks the channel.
               if(this.mLandingSeq.equals(myChannel.chnlSeq)) {
                  this.mLandingSeq = "";
                  pagerIndex = sequence;
                  break;
               }
            }

            // A match at list index 3 of 5 channels gives gallery position 3 + 5 * 100000 =
            // 500003. With no match, -1 is kept so the fallback runs.
            realIndex = pagerIndex < 0 ? pagerIndex : pagerIndex + count * 100000;
         } else {
            // Without a landing channel, the index is taken as a gallery position as given, for
            // example the saved mCurrentPos.
            realIndex = index;
         }

         // Fall back to the first "R" channel, or the first channel if there is none.
         if(pagerIndex < 0 && (realIndex <= 0 || realIndex >= Integer.MAX_VALUE)) {
            int radioIndex = 0;
            for(int sequence = 0; sequence < count; ++sequence) {
               if("R".equals(this.mContentslist.get(sequence).chnlType)) {
                  radioIndex = sequence;
                  break;
               }
            }

            // With 5 channels where the first "R" channel is at index 1, index -1 gives gallery
            // position 500001. If no channel has type "R", index 0 gives 500000.
            realIndex = radioIndex + count * 100000;
         }

         LogU.d("MelonRadioMainFragment", "selectChannelbyIndex:" + realIndex);
         // The page-change listener is attached here, each time a selection is made, and not when
         // the pager is first set up.
         this.mPager.setOnPageChangeListener(this.pageChangeListener);
         if(immediately) {
            // The gallery listener is taken off while the position is set, so setSelection is not
            // triggered, and the pager is moved directly: 500003 % 5 puts it on page 3.
            // mCurrentPos is left unchanged on this path.
            this.mGallery.setOnItemSelectedListener(null);
            this.mGallery.setSelection(realIndex);
            this.mPager.setCurrentItem(realIndex % count);
            this.mGallery.setOnItemSelectedListener(this.onItemSelectedListener);
         } else {
            // Here the gallery's own selection callback reaches setSelection, which moves the
            // pager.
            this.mGallery.setSelection(realIndex);
         }

         this.showProgress(false);
      }

   }

   /**
    * Called from the gallery's selection callback. It marks the item selected, moves the pager to
    * position modulo the list size unless the selection came from a pager drag, and records the
    * position. For example, 500007 with 5 channels moves the pager to page 2.
    */
   private void setSelection(int position) {
      LogU.d("MelonRadioMainFragment", "setSelection: " + position);
      if(this.mGalleryAdapter == null) {
         LogU.w("MelonRadioMainFragment", "mMainAdapter is null");
      } else {
         this.mGalleryAdapter.setSelected(position);
         int pagerIndex;
         if(!this.mIsPageDragging) {
            pagerIndex = position % this.mContentslist.size();
            LogU.d("MelonRadioMainFragment", "setSelection: realPosition: " + pagerIndex);
            this.mPager.setCurrentItem(pagerIndex);
         } else {
            // A selection that came from a drag has already been shown by the pager. Clearing the
            // flag here lets the next gallery selection move the pager again.
            this.mIsPageDragging = false;
         }

         this.mCurrentPos = position;
      }
   }

   private void callSearchFragment(boolean isVoice, boolean isStartRec) {
      // Opens the radio search with the given voice and recording flags and a third flag set to
      // true.
      MelonRadioSearchFragment fragment = MelonRadioSearchFragment.newInstance(isVoice, isStartRec, true);
      Navigator.open(fragment);
   }

   private void showMorePopup() {
      // Items are listed in a different order from their ids; MoreMenuListener acts on the id of
      // the clicked item.
      ContextListItemBuilder cib = ContextListItemBuilder.newInstance();
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_GO_MY_CHANNEL, this.getString(2131298157))));
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_MAKE_MY_CHANNEL, this.getString(2131298161))));
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_LISTEN_RECOMMEND_CHANNEL, this.getString(2131298160))));
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_HISTORY, this.getString(2131298159))));
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_BANNED_LIST, this.getString(2131298156))));
      cib.add(ContextItemInfo.of(new ContextItemTitle(ID_MELONRADIO_HELP, this.getString(2131298158))));
      ContextListPopup popup = new ContextListPopup(this.getActivity());
      popup.setTitle(this.getString(2131298267));
      popup.setListItems(cib.build());
      popup.setOnMenuItemClickListener(new MoreMenuListener(this));
      popup.show();
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx) {
      // Only logs the scroll; onScrollStateChanged below does nothing.
      LogU.v("MelonRadioMainFragment", "onScrolled " + dx);
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
   }

   @Override
   public void performFetchError(VolleyError error) {
      super.performFetchError(error);
      // After the base class handles the error, a null list shows the network error view.
      this.updateUi(null);
   }

   /** How long the channel list stays cached: ten minutes. */
   protected long getExpiredTime() {
      // In milliseconds (600000), passed to ResponseCacheHelper.isExpired in onFetchStart.
      return 10 * 60 * 1000L;
   }

   /** Back from a page opened over the radio (its help): the activity goes back one screen. */
   public void performBackClick() {
      // Nothing happens when the fragment has no activity.
      if(this.getActivity() != null) {
         this.getActivity().onBackPressed();
      }
   }

   /** Back from the help to the radio's stations, on the default channel. */
   public void gotoBroadStation() {
      // Both resets make the selectChannelbyIndex(-1) call below choose the first "R" channel. The
      // back step runs before the selection.
      this.mLandingSeq = "";
      this.mCurrentPos = -1;
      this.performBackClick();
      this.selectChannelbyIndex(-1, true);
   }

   /** Shows the fetched channel list, keeps it in the cache and ends the fetch. */
   private static class ChannelListListener implements Response.Listener<RadioListChannelLRes> {
      private final MelonRadioMainFragment f;

      ChannelListListener(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public void onResponse(RadioListChannelLRes response) {
         // When prepareFetchComplete rejects the response, nothing is cached and the views keep
         // their current state.
         if(!f.prepareFetchComplete(response)) {
            return;
         }
         // The response is saved before it is shown, so a later onFetchStart within the expiry
         // time shows this same list from the cache.
         ResponseCacheHelper.saveResponse(f.getContext(), f.getCacheKey(), response, false, false);
         f.updateUi(response.response);
         f.performFetchCompleteOnlyViews();
      }
   }

   /** Channels in display order (dpOrder ascending; a missing order goes last). */
   private static class DpOrderAscCompare implements Comparator<RadioListChannelLRes.RESPONSE.CONTENTSLIST> {
      @Override
      public int compare(RadioListChannelLRes.RESPONSE.CONTENTSLIST a, RadioListChannelLRes.RESPONSE.CONTENTSLIST b) {
         return Integer.compare(order(a), order(b));
      }

      private static int order(RadioListChannelLRes.RESPONSE.CONTENTSLIST c) {
         try {
            // A null dpOrder throws NullPointerException and a non-numeric one throws
            // NumberFormatException; both become Integer.MAX_VALUE. Collections.sort is stable, so
            // channels with the same order keep their server order.
            return Integer.parseInt(c.dpOrder.trim());
         } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
         }
      }
   }

   /**
    * The carousel of channel names: a position far beyond the list maps to the channel at
    * position % count, so the gallery runs round in both directions.
    */
   private static class GalleryAdapter extends BaseAdapter {
      private final MelonRadioMainFragment f;
      private final Context context;
      private final List<RadioListChannelLRes.RESPONSE.CONTENTSLIST> list;
      private int selected = -1;

      GalleryAdapter(MelonRadioMainFragment fragment, Context context, List<RadioListChannelLRes.RESPONSE.CONTENTSLIST> list) {
         this.f = fragment;
         this.context = context;
         this.list = list;
      }

      void setSelected(int position) {
         this.selected = position;
         this.notifyDataSetChanged();
      }

      @Override
      public int getCount() {
         // A non-empty list reports Integer.MAX_VALUE items, so the carousel can scroll
         // practically without limit; an empty or null list reports none.
         return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
      }

      @Override
      public RadioListChannelLRes.RESPONSE.CONTENTSLIST getItem(int position) {
         return list.get(position % list.size());
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // A recycled TextView is reused; otherwise a new gallery item is inflated.
         TextView view = convertView instanceof TextView ? (TextView)convertView
               : (TextView)LayoutInflater.from(context).inflate(R.layout.melonradio_gallery_item, parent, false);
         view.setText(getItem(position).title);
         // Items are compared modulo the list size, so every copy of the selected channel is shown
         // as selected. Before the first setSelected, selected is -1 and -1 % n is -1 in Java, so
         // no item matches.
         view.setSelected(position % list.size() == selected % list.size());
         return view;
      }
   }

   /** A channel picked in the gallery moves the pager to it. */
   private static class ItemSelectListener implements OnItemSelectedListener {
      private final MelonRadioMainFragment f;

      ItemSelectListener(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
         f.setSelection(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
   }

   /** A page the user swiped to moves the gallery to its channel, near where it stands. */
   private static class PageListener implements ViewPager.OnPageChangeListener {
      private final MelonRadioMainFragment f;

      PageListener(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
         // Pages are mirrored only during a user drag. The pager moves from setSelection and
         // selectChannelbyIndex therefore do not echo back into the gallery.
         if(!f.mIsPageDragging || f.mContentslist == null || f.mContentslist.isEmpty()) {
            return;
         }
         int count = f.mContentslist.size();
         int current = f.mGallery.getSelectedItemPosition();
         // Stays in the gallery's current cycle of positions. With 5 channels, current 500007
         // gives base 500005, and page 3 then selects 500008. With no selection (-1), the base is
         // 500000.
         int base = current >= 0 ? current - current % count : count * SIZE_MUTILFIER;
         // This selection reaches setSelection through the gallery listener, where the drag flag
         // stops the pager from being moved a second time.
         f.mGallery.setSelection(base + position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
         // SETTLING leaves the flag as it is, so onPageSelected still mirrors a page reached after
         // the finger lifts.
         if(state == ViewPager.SCROLL_STATE_DRAGGING) {
            f.mIsPageDragging = true;
         } else if(state == ViewPager.SCROLL_STATE_IDLE) {
            f.mIsPageDragging = false;
         }
      }
   }

   /** Title bar: search opens the radio search, the right button the more menu. */
   private class TitleClickListener extends TitleBarClickListener {
      /**
       * The fragment argument is ignored; the overrides call the enclosing instance's methods.
       */
      TitleClickListener(MelonRadioMainFragment fragment) {
      }

      @Override
      public void onRadioSearchButtonClick() {
         callSearchFragment(false, false);
      }

      @Override
      public void onRightImageButtonClick() {
         showMorePopup();
      }
   }

   /** A fling on the gallery. */
   private class FlingGesture extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
         // Returning false leaves the fling to the gallery's own handling.
         mIsClickScrolling = false;
         return false;
      }
   }

   /** Hands the gallery's touches to the gesture detector. */
   private static class GalleryTouchListener implements View.OnTouchListener {
      private final MelonRadioMainFragment f;

      GalleryTouchListener(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public boolean onTouch(View v, MotionEvent event) {
         f.gestureDetector.onTouchEvent(event);
         // The touch is never consumed, so the gallery keeps its own scrolling and flinging.
         return false;
      }
   }

   /** The pager's scroller, sliding a page in a fixed time. */
   private static class FixedSpeedScroller extends Scroller {
      /**
       * Duration in milliseconds used for every pager scroll.
       */
      private static final int DURATION = 400;

      FixedSpeedScroller(MelonRadioMainFragment fragment, Context context, Interpolator interpolator) {
         super(context, interpolator);
      }

      @Override
      public void startScroll(int startX, int startY, int dx, int dy, int duration) {
         // The duration argument is ignored, so every scroll takes DURATION whatever its distance
         // or the duration requested.
         super.startScroll(startX, startY, dx, dy, DURATION);
      }

      @Override
      public void startScroll(int startX, int startY, int dx, int dy) {
         super.startScroll(startX, startY, dx, dy, DURATION);
      }
   }

   /** Shows the radio's layer popup when the server has one. */
   private static class LayerPopupCallback implements AsyncMelonTask.ResultListener {
      private final MelonRadioMainFragment f;

      LayerPopupCallback(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public void onStartExecute(MelonTask task, Object object) {
      }

      @Override
      public void onFinishExecute(MelonTask task, Object object, Exception error) {
         Object result = AsyncMelonTask.getResult(task);
         // Nothing is shown on error, on a result of another type, or when the fragment is no
         // longer valid.
         if(error != null || !(result instanceof RadioLayerPopupRes.RESPONSE.LAYERPOPUP) || !f.isFragmentValid()) {
            return;
         }
         RadioLayerPopupRes.RESPONSE.LAYERPOPUP popup = (RadioLayerPopupRes.RESPONSE.LAYERPOPUP)result;
         // The screen asks on resume and on login events: a notice it has shown is not shown again.
         String notice = popup.msgTitle + "\n" + popup.desc;
         if(notice.equals(f.mShownLayerPopup)) {
            return;
         }
         f.mShownLayerPopup = notice;
         // Shows the title and description in an alert popup; no listener is passed.
         PopupHelper.showAlertPopup(f.getActivity(), popup.msgTitle, popup.desc, null);
      }
   }

   /** The more menu's items (ID_MELONRADIO_*). */
   private static class MoreMenuListener implements ContextListPopup.OnMenuItemClickListener {
      private final MelonRadioMainFragment f;

      MoreMenuListener(MelonRadioMainFragment fragment) {
         this.f = fragment;
      }

      @Override
      public void onMenuItemClick(int type) {
         switch(type) {
            case ID_MELONRADIO_HELP:
               Navigator.open(MelonRadioHelpFragment.newInstance());
               break;
            case ID_MELONRADIO_LISTEN_RECOMMEND_CHANNEL:
               // Clearing the landing channel makes index -1 fall back to the first "R" channel.
               f.mLandingSeq = "";
               f.selectChannelbyIndex(-1, true);
               break;
            default:
               LogU.w(TAG, "onMenuItemClick() not in this build yet: " + type);
               break;
         }
      }
   }
}
