/*
 * Settings screen for the logged-in user panel and the stored simple-login accounts. initViews
 * shows the signed-in block when any system account exists, then initSimpleLoginView rebuilds one
 * row per account: tapping a row, while no one is logged in, starts a login for that ID, and
 * tapping its icon removes the account. Removal runs on a background task, then either logs out,
 * opens the login screen or does neither, and redraws the views. A logged-in event from the event
 * bus also triggers a redraw.
 */
package com.brametro.melon.fragments.settings;

import android.accounts.Account;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.custom.SettingItemView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.LoginRequest;
import com.brametro.melon.login.LoginStatusManager;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingLoginManagementFragment extends SettingBaseFragment {
    private static final String     TAG             = "SettingAddPositionFragment";
    private static final String     RETURN_URI      = "returnUri";

    private LinearLayout            mAccountLayout;

    /**
     * Hidden on every initViews and shown again by initSimpleLoginView only when at least one
     * account exists.
     */
    private View                    mSimpleLoginLayout;

    public SettingLoginManagementFragment() {
    }

    public static SettingLoginManagementFragment newInstance(Uri returnUri) {
        SettingLoginManagementFragment fragment = new SettingLoginManagementFragment();

        Bundle args = new Bundle();
        args.putParcelable(RETURN_URI, returnUri);
        fragment.setArguments(args);

        LogU.d(TAG, "newInstance() returnUri: " + returnUri);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969494, container, false);
    }

    @Override
    protected int getTitleResId() {
        return 2131297661;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        return new PvLogDummyReq(getContext(), "settingsLogin");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
	public void onResume() {
		super.onResume();
		// Posted to the main looper so the toast appears after resume completes.
		if(!isLoginUser()){//로그인된 사용자 아니면 팝업 띄움
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					ToastManager.showShort(R.string.popup_you_can_login);
				}
			});
		}
	}

	/**
     * Account 로그인 처리부분
     */
    private void initViews() {
    	
        // The signed-in block depends on stored system accounts, not on the session; the ID text
        // is filled only while a session is logged in, otherwise it keeps its layout text.
        boolean hasSystemAccount = AccountManager.getSystemAccount().hasAccount();
        
        // Auto Login 설정
    	final boolean isAutoLoginSet = AccountManager.getInstance().isDefaultMemberType();
        
        // 로그인 정보
        final View signedLayout = findViewById(R.id.signed_layout);
        
        ViewUtils.showWhen(signedLayout, hasSystemAccount);
        
        if (hasSystemAccount) {
	    	ImageView alldayLogo = (ImageView) signedLayout.findViewById(R.id.allday_logo);
	        TextView useridText = (TextView) signedLayout.findViewById(R.id.userid);
	        final View logoutLayout = signedLayout.findViewById(R.id.logout_layout);

            if (AccountManager.getInstance().isLoggedIn()) {
            	useridText.setText(AccountManager.getSessionAccount().userId);
            }
            
            // Logo visibility and ID text color both follow isDefaultMemberType.
            ViewUtils.showWhen(alldayLogo, isAutoLoginSet);
            
            useridText.setTextColor(ColorUtils.getColor(getContext(), 
            		isAutoLoginSet ? 2131689531 : 2131689851));
            
	        ViewUtils.setOnClickListener(logoutLayout, new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	logout();
	            }
	        });
        }
		
        // 간편 로그인
        mSimpleLoginLayout = findViewById(R.id.simple_layout);
        // Hidden first so a redraw after the last account is removed leaves the section hidden,
        // since initSimpleLoginView then returns early.
        ViewUtils.showWhen(mSimpleLoginLayout, false);  // Default to false!!!

        mAccountLayout = (LinearLayout) findViewById(R.id.account_layout);
        
        initSimpleLoginView();

    }
    
    /**
     * 간편 로그인 리스트 생성 및 설정
     */
    private void initSimpleLoginView() {
    	if (mAccountLayout == null) return;
    	
    	// Cleared first so repeated calls from initViews do not duplicate rows.
    	mAccountLayout.removeAllViews();
        
        // 계정 리스트
        String sessionId = AccountManager.getSessionAccount().userId;
        
        int sessionLoginType = AccountManager.getPrefAccount().getLoginType();
        
        Account[] accounts = AccountManager.getSystemAccount().getAccounts();
        
        if (accounts == null || accounts.length < 1) return;

        ViewUtils.showWhen(mSimpleLoginLayout, true);
        
        int index = 0;
        int accountsCount = accounts.length;
        for (Account account : accounts) {
        	String userId = account.name;
        	boolean isLoginedAccount = false;
            // A row counts as the logged-in account only when its name equals a nonempty session
            // ID and the stored login type is 4; its icon then refuses removal.
            if (!TextUtils.isEmpty(sessionId) && sessionId.equals(userId) 
            		&& sessionLoginType == 4) {
                isLoginedAccount = true;
            }
            
            final SettingItemView accountView = new SettingItemView(getContext());
            accountView.setBackgroundResource(2131689895);
            accountView.setViewHeight(getResources().getDimensionPixelSize(2131362229));
            // 마지막 항목이 아니면 구분선 표시
            accountView.setDividerVisible(accountsCount > 1 && index < accountsCount - 1);
            accountView.setTextColor(2131689529);
            accountView.setTextSingleLine(false);
            accountView.setText(userId);

            mAccountLayout.addView(accountView);
            
            // Decided when the row is built: only while nobody is logged in, a tap sends the ID
            // with a null password and login type 2, after the network check passes.
            if(!AccountManager.getInstance().isLoggedIn()) {
                final String userId2 = userId;
                ViewUtils.setOnClickListener(accountView, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtils.showNetworkPopupOrToast(getContext(), false)) {
                            new LoginRequest(userId2, null, null, 2).start();
                        }
                    }
                });
            }
            
            final ImageView imageView = (ImageView) accountView.findViewById(R.id.item_icon);
            imageView.setImageResource(2130840255);
            
            // Final copies let the anonymous listener capture this row's values.
            final boolean isLoginedAccount2 = isLoginedAccount;
            final String userId2 = userId;
            ViewUtils.setOnClickListener(imageView, new OnClickListener() {
				@Override
				public void onClick(View v) {
					//로그인중인 아이디일 경우 로그인중인 아이디입니다 출력
					if(isLoginedAccount2) {
						ToastManager.showShort(R.string.popup_please_logout_id);
					}else {
						removeAccount(userId2);
					}
				}
			});
            imageView.setContentDescription(new StringBuilder(getContext().getString(2131297231)));
            
            index++;
        }
    }

    /*
     * 로그아웃
     */
    private void logout() {
    	
    	// Logs out the session user, shows a toast, then opens the login URI.
    	String userId = AccountManager.getSessionAccount().userId;
    	
    	LoginStatusManager.getInstance().logout(TAG, userId, true, true, true);
    	ToastManager.showShort(2131297972);
    	
    	MelonUrls.openUri(MelonUrls.LOGIN_URI);
    }

    /**
     * 사용자 로그아웃 처리
     * 
     * @param userId
     *            사용자 ID
     */
    private void logout(String userId) {
        // Same logout call as above but stays on this screen; an empty ID only logs a warning.
        if (TextUtils.isEmpty(userId))
        {

            LogU.w(TAG, "logout() invalid paramter");
            return;
        }
        LogU.d(TAG, "logout() userId: " + userId);

        LoginStatusManager.getInstance().logout(TAG, userId, true, true, true);

        ToastManager.showShort(2131297972);
    }

    /**
     * 사용자 계정 삭제 처리
     * 
     * @param userId
     *            사용자 ID
     */
    private void removeAccount(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            LogU.w(TAG, "removeAccount() invalid parameter");
            return;
        }

        LogU.d(TAG, "removeAccount() userId: " + userId);

        // The dialog is shown on the UI thread before the background removal, and onPostExecute,
        // which also runs on the UI thread, dismisses it; a failed removal is only logged and the
        // follow-up still runs.
        showProgressDialog();
        
        // 작업 처리 실행
        new AsyncTask<Void, Void, Void>() {
            
            @Override
            protected Void doInBackground(Void... params) {
                // 작업 처리 - 계정 삭제
                boolean result = AccountManager.getInstance().removeAccount(userId, true);
                if (!result) {
                    LogU.w(TAG, "removeAccount() failed to remove account");
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                dismissProgressDialog();
                // 로그아웃 상태인 경우 관련 페이지로 이동
                String sessionUserId = AccountManager.getSessionAccount().userId;
                // With no session ID left, a token login is logged out; otherwise the login screen
                // is opened. With a session ID matching the removed account, that user is logged out.
                if (TextUtils.isEmpty(sessionUserId)) {
                	if(isTokenLogin()){
                		//토큰로그인 삭제시 로그아웃
                		logout();
                	}else{
	                    MelonUrls.openUri(MelonUrls.LOGIN_URI);
                	}
                }else if (sessionUserId.equals(userId)) {
            		logout(sessionUserId);
                }
                
                // 화면 다시 그리기 (unless the screen opened above has taken its view)
                if (getView() != null) {
                    initViews();
                }
            }
        }.execute((Void) null);
        
    }
    private boolean isTokenLogin(){
    	// True only while logged in with session loginType 0; when logged out it stays false.
    	boolean result = false;
    	if(AccountManager.getInstance().isLoggedIn()){
    		result = AccountManager.getSessionAccount().loginType == 0;
    	}
    	return result;
    }
    // 로그인 성공 체크
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn eventMelonLogin) {

        // 멜론 로그인 완료 이벤트가 발생했다면...
        if (isFragmentValid() && LoginStatus.LoggedIn.equals(eventMelonLogin.status)) {
            // The toast and redraw happen only while the fragment is valid; ThreadMode.MAIN
            // already delivers on the main thread, where runOnUiThread runs initViews at once.
            ToastManager.showShort(2131297964);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initViews();
                }
            });
        }
    }
}
