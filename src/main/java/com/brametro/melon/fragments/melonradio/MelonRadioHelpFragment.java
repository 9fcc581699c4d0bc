/*
 * Shows the Melon Radio help page and passes its actions to the radio main screen through
 * getParent. The title bar's right button runs that screen's back handling, and tapping the
 * broadcast item opens its broadcast station. No list is loaded, because no recycler view or
 * adapter is created and onFetchStart starts nothing. The now-playing view in the root is
 * refreshed on start and on each CHANGED play status, and released on stop.
 */
package com.brametro.melon.fragments.melonradio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 멜론라디오 > 멜론라디오(SNB)_도움말
 * 
 */
public class MelonRadioHelpFragment extends MetaContentBaseFragment {
	public static final String TAG = "MelonRadioHelpFragment";

    public static MelonRadioHelpFragment newInstance() {
    	MelonRadioHelpFragment fragment = new MelonRadioHelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_melonradio_help,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		TitleBar titleBar = getTitleBar();
		if (titleBar != null) {
			// Close in the title bar is routed to the radio main screen this help was opened over.
			titleBar.setTitleType(22, new TitleBarClickListener() {
				@Override
				public void onRightImageButtonClick() {
					// Passing null is harmless here because onBackClickListener's onClick never
					// reads its view argument.
					onBackClickListener.onClick(null);
				}
			});
			titleBar.setTitle(getString(R.string.common_helppage_title));
		}
        
        View itemBroadContainer = findViewById(R.id.itemBroadContainer);
		// This fragment is opened over MelonRadioMainFragment (its more menu), which both click
		// handlers reach through getParent().
		ViewUtils.setOnClickListener(itemBroadContainer, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParent().gotoBroadStation();
			}
		});
	}

	@Override
	public int getBackgroundColorResId() {
		return R.color.transparent;
	}
	
	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getParent().performBackClick();
		}
	};
    
    @Override
	public void onStop() {
		super.onStop();
		RadioHelper.releasePlayingView(mRootView);
	}
    
    /**
     * Returns false and starts no request, since the page has no list content.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
    	return false;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

	@Override
	protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
		return null;
	}
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayStatus event) {
        // Only the CHANGED status refreshes the now-playing view; onStart refreshes it as well.
        if(event.equals(EventPlayStatus.CHANGED)){
            RadioHelper.updatePlayingView(mRootView);
        }
    }
	
	@Override
	public void onStart() {
		super.onStart();
		RadioHelper.updatePlayingView(mRootView);
	}
	
	/**
	 * Nothing is saved for this page, so there is nothing to restore.
	 */
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle outState) {
		
	}

	/** The radio main screen this help was opened over (the one below it on the back stack). */
	private MelonRadioMainFragment getParent() {
		// Looks up the main screen by its simple class name as the fragment tag. Returns null when
		// there is no fragment manager or no fragment with that tag.
		android.support.v4.app.Fragment parent = getFragmentManager() != null
				? getFragmentManager().findFragmentByTag(MelonRadioMainFragment.class.getSimpleName()) : null;
		return (MelonRadioMainFragment) parent;
	}
}
