/*
 * Lets a user sign in with an ID and password, optionally saving the account as a simple-login
 * account. onViewCreated binds the views, wires the listeners and prefills the fields from the
 * session account. login() validates the typed values, refuses a new simple-login ID once three
 * accounts are saved, encrypts the password and starts a LoginRequest. Results arrive over the
 * event bus, which the fragment joins in onStart and leaves in onStop: a logged-in event opens the
 * return URI given to newInstance, and error events clear the rejected fields. The same return URI
 * is opened at start when a session is already logged in.
 */
package com.brametro.melon.fragments.settings;

import android.accounts.Account;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.custom.MelonEditText;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventLoginErrorDialog;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.LoginRequest;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.popup.OnPopupResultListener;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.InputMethodUtils;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.cipher.CryptoUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.MonitoringLog;
import com.brametro.melon.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingIdPwdLoginFragment extends SettingBaseFragment implements TextView.OnEditorActionListener {
    private static final String TAG = "SettingIdPwdLoginFragment";
    /**
     * Key under which newInstance stores the return URI; onStart and the login event handler read
     * it back from the arguments.
     */
    private static final String RETURN_URI = "returnUri";

    /**
     * mID and mPW hold the session account's values after initPreferenceValue, are replaced by the
     * typed text in login(), and are set to null by the error-event handler.
     */
    private String mID;
    private String mPW;
    private TextView mSearchIDButton;
    private TextView mSearchPWButton;
    private TextView mBtnSignIn;
    private CheckBox mSimpleLogin;
    private View mTipButton;
    private TextView mBtnKeyboardHint;
    private TextView mBtnCharacterHint;
    private MelonEditText mEditTextId;
    private MelonEditText mEditTextPW;

    private TextView mBtnLogin;
    private View mBtnKakaoLogin;

    private ImageView mImgHint;
    /**
     * Copied from the account manager's logged-in flag by initPreferenceValue and set from the
     * event status by the login handler; while it is false the form is prefilled and its controls
     * are enabled and shown.
     */
    private boolean isMelonLoginOk;
    private View mBtnIdClear;
    private View mBtnPwClear;

    /**
     * The URI goes into the arguments bundle, which the framework keeps across fragment
     * recreation; passing Uri.EMPTY makes onStart skip the redirect.
     */
    public static SettingIdPwdLoginFragment newInstance(final Uri returnUri) {
        SettingIdPwdLoginFragment fragment = new SettingIdPwdLoginFragment();

        Bundle args = new Bundle();
        args.putParcelable(RETURN_URI, returnUri);
        fragment.setArguments(args);

        LogU.d(TAG, "instantiate - returnUri: " + returnUri);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969487, container, false);
    }

    @Override
    protected int getTitleResId() {
        return 2131299783;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        return new PvLogDummyReq(getContext(), "generalLogin");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The keyboard is closed for both fields whenever the options menu is built, before the
        // base class adds its items.
        hideKeyboard(mEditTextId);
        hideKeyboard(mEditTextPW);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initUIClass must bind the views before setClickEventListener attaches to
        // them, and initPreferenceValue then calls setText, which fires the already added watchers
        // so the clear buttons match the prefilled text.
        initUIClass();
        setClickEventListener();
        initPreferenceValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The watchers are held in fields, so the very instances added in setClickEventListener
        // are the ones detached here.
        mEditTextId.removeTextChangedListener(mIdTextWatcher);
        mEditTextPW.removeTextChangedListener(mPwTextWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // While resumed the window resizes for the keyboard; on pause it is set back to
                // pan mode, and both fields give up the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        InputMethodUtils.hideInputMethod(getContext(), mEditTextId);
        InputMethodUtils.hideInputMethod(getContext(), mEditTextPW);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this screen refills the fields from the session
        // account and resets isMelonLoginOk before the base class resumes.
        initPreferenceValue();
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        if (isLoginUser()) {
            // Posted to the main looper instead of shown inline, so the toast appears after the
            // current resume pass has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.showShort(R.string.popup_you_can_logout);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When a session is already logged in as the screen starts, the stored return URI is
        // opened at once; Uri.EMPTY means no redirect.
        if (AccountManager.getInstance().isLoggedIn()) {
            Uri successUri = getArguments().getParcelable(RETURN_URI);
            if (!Uri.EMPTY.equals(successUri)) {
                MelonUrls.openUri(successUri);
            }
        }

        // Registration here, matched by unregistration in onStop, means login and error events
        // reach this fragment only between start and stop.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before the base class stops, so no login event is handled once the fragment
        // is stopped.
        EventBusHelper.unregister(this);
        super.onStop();
    }

    private void initPreferenceValue(){
        // Both values are read from the session account on each call, then the UI update runs,
        // which acts only when no one is logged in.
        mID = AccountManager.getSessionAccount().userId;
        // mPW is taken from the session account's password field, not from anything typed.
        mPW = AccountManager.getSessionAccount().password;

        LogU.d(TAG, "initPreferenceValue - id: " + mID);

        isMelonLoginOk = AccountManager.getInstance().isLoggedIn();

        melonMelonLoginUIChange(mID);
    }

    /*
     * UI 설정
     */
    private void melonMelonLoginUIChange(String id){
        // When not logged in, nonblank session values are copied into the fields, while a null,
        // empty or whitespace-only value leaves that field as it was; the ID field and
        // simple-login box are enabled and the password row, login, sign-up and search buttons
        // shown. When logged in, nothing here changes the views.
        if(!isMelonLoginOk){
        	
        	if(mID != null && !mID.trim().equals("")){
        		mEditTextId.setText(mID);	
        	}
        	
        	if(mPW != null && !mPW.trim().equals("")){
        		mEditTextPW.setText(mPW);	
        	}
        	
            boolean enable = true;
            mEditTextId.setEnabled(enable);
            mEditTextPW.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.VISIBLE);
            mBtnSignIn.setVisibility(View.VISIBLE);
            mSimpleLogin.setEnabled(enable);
            mSearchIDButton.setVisibility(View.VISIBLE);
            mSearchPWButton.setVisibility(View.VISIBLE);
        }
    }

    // UI 클래스선언 부분인데
    private void initUIClass() {
        LogU.d(TAG, "initUIClass()");

        // Views are only looked up here; the edit texts and mSimpleLogin are later called without
        // null checks, so the layout must contain them.
        mBtnKeyboardHint = (TextView) findViewById(R.id.btn_keyboard_hint);
        mBtnCharacterHint = (TextView) findViewById(R.id.btn_character_hint);
        mImgHint = (ImageView) findViewById(R.id.img_hint);

        mEditTextId = (MelonEditText) findViewById(R.id.edit_username);
        mEditTextPW = (MelonEditText) findViewById(R.id.edit_username_password);

        // 텍스트 삭제 버튼
        mBtnIdClear = findViewById(R.id.btn_id_clear);
        mBtnPwClear = findViewById(R.id.btn_pw_clear);

        // 영어입력창이 기본동작으로 설정
        mEditTextId.setPrivateImeOptions("defaultInputmode=english;");
        mEditTextPW.setPrivateImeOptions("defaultInputmode=english;");

        mSimpleLogin = (CheckBox) findViewById(R.id.info_simple_login_checkbox);
        mTipButton = findViewById(R.id.info_simple_login_desc_layout);

        mBtnLogin = (TextView) findViewById(R.id.btn_login);
        mBtnSignIn = (TextView) findViewById(R.id.btn_signin);
        mSearchIDButton = (TextView) findViewById(R.id.btn_searchid);
        mSearchPWButton = (TextView) findViewById(R.id.btn_searchpw);

        mBtnKakaoLogin = findViewById(R.id.btn_kakao_login);
    }

    /**
     * Only afterTextChanged acts: the ID clear button is shown while the field holds at least one
     * character and hidden when it is empty, including right after the clear button sets it to "".
     */
    private TextWatcher mIdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            final boolean hasText = editable != null && !TextUtils.isEmpty(editable.toString());
            if(hasText) {
                ViewUtils.showWhen(mBtnIdClear, true);
            } else {
                ViewUtils.showWhen(mBtnIdClear, false);
            }
        }
    };

    /**
     * Same rule for the password field and its clear button.
     */
    private TextWatcher mPwTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            final boolean hasText = editable != null && !TextUtils.isEmpty(editable.toString());
            if(hasText) {
                ViewUtils.showWhen(mBtnPwClear, true);
            } else {
                ViewUtils.showWhen(mBtnPwClear, false);
            }
        }
    };

    private void setClickEventListener() {
        ViewUtils.setOnClickListener(mBtnKeyboardHint, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // opened is read from the view's selected state, which updateHintArrow hands to
                // ViewUtils.setOn; every helper here gets the inverse, so each click flips the
                // arrow, text color, image and visibility of mImgHint.
                boolean opened = v.isSelected();

                updateHintArrow(mBtnKeyboardHint, !opened);
                updateHintColor(mBtnKeyboardHint, !opened);
                updateHintImage(mImgHint, !opened);

                ViewUtils.showWhen(mImgHint, !opened);
            }
        });

        ViewUtils.setOnClickListener(mBtnCharacterHint, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the same shared mImgHint as the keyboard hint, but leaves its image as
                // last set by the keyboard hint.
                boolean opened = v.isSelected();

                updateHintArrow(mBtnCharacterHint, !opened);
                updateHintColor(mBtnCharacterHint, !opened);

                ViewUtils.showWhen(mImgHint, !opened);
            }
        });

        ViewUtils.setOnClickListener(mEditTextId, new OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard(mEditTextId);
            }
        });

        ViewUtils.setOnClickListener(mEditTextPW, new OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard(mEditTextPW);
            }
        });

        mEditTextId.setBackgroundResource(android.R.color.transparent);
        mEditTextPW.setBackgroundResource(android.R.color.transparent);

        mEditTextId.addTextChangedListener(mIdTextWatcher);
        mEditTextPW.addTextChangedListener(mPwTextWatcher);

        ViewUtils.setOnClickListener(mBtnIdClear, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" fires the ID watcher, which then hides this clear button; the
                // password clear button below works the same way.
                mEditTextId.setText("");
            }
        });
        ViewUtils.setOnClickListener(mBtnPwClear, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTextPW.setText("");
            }
        });

        // Done or Enter on the password field submits through onEditorAction below.
        mEditTextPW.setOnEditorActionListener(this);

        ViewUtils.setOnClickListener(mBtnLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mSimpleLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the box's look follows its state here; login() reads isChecked directly
                // when submitting.
                ViewUtils.setOn(buttonView, isChecked);
            }
        });

        ViewUtils.setOnClickListener(mTipButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This and the following buttons (tip, sign-up, ID search, password search, the
                // other login button) only close the keyboard for both fields in these handlers.
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);
            }
        });

        ViewUtils.setOnClickListener(mBtnSignIn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 회원가입
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);
            }
        });

        ViewUtils.setOnClickListener(mSearchIDButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 아이디 찾기
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);
            }
        });

        ViewUtils.setOnClickListener(mSearchPWButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 비밀번호 찾기
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);
            }
        });

        ViewUtils.setOnClickListener(mBtnKakaoLogin, new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);
            }
        });
    }

    // 로그인 성공 체크
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin.MelOn eventMelonLogin) {

        // 멜론 로그인 완료 이벤트가 발생했다면
        if (LoginStatus.LoggedIn.equals(eventMelonLogin.status)) {
            // The flag is set and the toast shown even when the fragment is no longer valid; only
            // the navigation below needs a valid fragment.
            isMelonLoginOk = true;
            ToastManager.showShort(2131297964);
            if (!isFragmentValid()) {
                return;
            }

            // A return URI with an empty or missing scheme opens nothing; for the rest the scheme
            // is compared ignoring case, so upper-case forms of the app scheme also keep this
            // screen open.
            Uri successUri = getArguments().getParcelable(RETURN_URI);
            String scheme = successUri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                // 앱 스킴이 아니면 현재 화면을 닫은 뒤 이동
                if (!"melonapp".equalsIgnoreCase(scheme)) {
                    performBackPress();
                }
                MelonUrls.openUri(successUri);
            }
        } else {
            // Any other status clears the flag.
            isMelonLoginOk = false;
        }
    }

    private void login() {
        LogU.d(TAG, "login()");
        // Monitoring begins before any check, so it starts even when login stops at the network
        // check or a validation popup.
        MonitoringLog.begin(MonitoringLog.TEST_SERVICE.LOGIN_ID_PWD);
        // The rest runs only when the network check returns true.
        if (NetUtils.showNetworkPopupOrToast(getContext(), false)) {
            // Typed text replaces the session values in mID and mPW; an empty ID is reported
            // before an empty password, and TextUtils.isEmpty checks length only, so whitespace
            // alone passes both checks.
            mID = mEditTextId.getText().toString();
            mPW = mEditTextPW.getText().toString();
            if (TextUtils.isEmpty(mID)) {
                MelonPopupUtils.showNetworkAlertPopup(getActivity(), getResources().getString(2131296626),
                        getResources().getString(2131297962), null);
            } else if (TextUtils.isEmpty(mPW)) {
                MelonPopupUtils.showNetworkAlertPopup(getActivity(), getResources().getString(2131296626),
                        getResources().getString(2131297963), null);
            } else {
                boolean simpleLogin = mSimpleLogin.isChecked();
                if (simpleLogin) {
                    // 새 계정이면서 간편로그인 계정이 이미 3개 이상이면 추가할 수 없음
                    int havingCount = 0;
                    Account[] accounts = AccountManager.getSystemAccount().getAccounts();
                    if (accounts != null && accounts.length > 0) {
                        for (Account account : accounts) {
                            if (mID.equals(account.name)) {
                                havingCount = 1;
                            }
                        }
                    }
                    int currentCount = AccountManager.getSystemAccount().getAccountCount();

                    if ((havingCount == 0) && (currentCount >= 3)) {
                        MelonPopupUtils.showAlertPopup(getActivity(), 2131296626, 2131299032,
                                new OnPopupResultListener() {
                                    @Override
                                    public void onPopupResult(int result) {
                                        // 닫기만 한다.
                                    }
                                });
                        return;
                    }
                }
                // The keyboard is closed only once the request is about to start, so it stays open
                // while a validation popup is shown.
                hideKeyboard(mEditTextId);
                hideKeyboard(mEditTextPW);

                // 로그인 처리부분
                int loginType = 1;
                if (simpleLogin) {
                    loginType = 2;
                }
                // Only the encrypted password goes into the request; the plain text stays in mPW
                // until a password or ID error event clears it.
                LoginRequest loginReq = new LoginRequest(mID, CryptoUtils.encrypt(mPW), null, loginType);
                loginReq.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLoginErrorDialog errorEvent) {
        // Password errors, including the exceeded case, clear only the password; an ID error
        // clears both fields and both values; other error types change nothing. The null checks
        // cover events arriving while the views are not bound.
        if ((errorEvent instanceof EventLoginErrorDialog.PwdError)
                || (errorEvent instanceof EventLoginErrorDialog.PwdErrorExceed)) {
            if (mEditTextPW != null) {
                mEditTextPW.setText("");
            }
            mPW = null;
        } else if (errorEvent instanceof EventLoginErrorDialog.IdError) {
            if (mEditTextId != null) {
                mEditTextId.setText("");
            }
            if (mEditTextPW != null) {
                mEditTextPW.setText("");
            }
            mID = null;
            mPW = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done from the keyboard or an Enter key event submits; false is returned either way,
        // which leaves the default editor handling to the framework.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            login();
            return false;
        }
        return false;
    }

    private void updateHintColor(TextView targetView, boolean useSelected) {
        int resId;
        // One of two color resources is chosen by state and the resolved color applied to the hint
        // text.
        if (useSelected) {
            resId = 2131689851;
        } else {
            resId = 2131689529;
        }
        int colorId = ColorUtils.getColor(getContext(), resId);
        targetView.setTextColor(colorId);
    }

    private void updateHintArrow(TextView targetView, boolean useSelected) {
        if (targetView != null) {
            ViewUtils.setOn(targetView, useSelected);
            int resid;
            if (useSelected) {
                resid = 2130837916;
            } else {
                resid = 2130837911;
            }

            // setCompoundDrawables draws at the drawable's current bounds, so they are set to its
            // intrinsic size first; without that the arrow would have zero size. It is placed in
            // the right-hand slot.
            Drawable infoArrowDrawable = ContextCompat.getDrawable(getContext(), resid);
            if (infoArrowDrawable != null) {
                infoArrowDrawable
                        .setBounds(0, 0, infoArrowDrawable.getIntrinsicWidth(), infoArrowDrawable.getIntrinsicHeight());
            }
            targetView.setCompoundDrawables(null, null, infoArrowDrawable, null);
        }
    }

    private void updateHintImage(ImageView v, boolean show) {
        // Swaps between two images by state; a null view is ignored.
        if (v != null) {
            int resid;
            if (show) {
                resid = 2130839663;
            } else {
                resid = 2130839664;
            }

            v.setImageResource(resid);
        }
    }

    private void hideKeyboard(EditText et) {
        InputMethodUtils.hideInputMethod(getActivity(), et);
    }

    private void showKeyboard(EditText et) {
        InputMethodUtils.showInputMethod(getActivity(), et);
    }
}
