package com.brametro.melon.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;

/**
 * A search field over a list: a back button, the keyword input and a clear button. Typing
 * searches as the keyword changes, the keyboard's search action submits it, and the listener hears
 * each of these.
 */
public class SearchBarView extends LinearLayout {

    /** What the bar reports; a listener overrides the events it handles. */
    public interface OnSearchBarListener {
        /** The keyword changed to a non-empty one while typing. */
        default void onSearchStarted(String keyword) {
        }

        /** The keyword was submitted with the keyboard's search action. */
        default void onSearch(String keyword) {
        }

        /** The keyword was emptied while typing. */
        default void onKeywordEmpty(String keyword) {
        }

        /** The clear button emptied the keyword. */
        default void onClear() {
        }

        default void onBackButtonClicked() {
        }

        default void onEditButtonClicked() {
        }

        default void onDeleteButtonClicked() {
        }
    }

    private final EditText mInput;
    private OnSearchBarListener mListener;
    private boolean mClearing = false;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TextView back = new TextView(context);
        back.setText(R.string.search_bar_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackButtonClicked();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setHint(R.string.search_bar_hint);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mListener != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mListener.onSearch(getText());
                    return true;
                }
                return false;
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null || mClearing) {
                    return;
                }
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    mListener.onKeywordEmpty(keyword);
                } else {
                    mListener.onSearchStarted(keyword);
                }
            }
        });
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView clear = new TextView(context);
        clear.setText(R.string.search_bar_clear);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                if (mListener != null) {
                    mListener.onClear();
                }
            }
        });
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSearchBarListener(OnSearchBarListener listener) {
        mListener = listener;
    }

    public EditText getInputTextView() {
        return mInput;
    }

    public String getText() {
        return mInput.getText().toString();
    }

    /** Empties the keyword without reporting it as typing. */
    public void clear() {
        mClearing = true;
        mInput.setText("");
        mClearing = false;
    }
}
