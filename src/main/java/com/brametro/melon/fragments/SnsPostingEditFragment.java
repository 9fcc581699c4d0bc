/*
 * Lets the user write a text about a shared item and post it to one SNS target. newInstance stores
 * the target's SnsType ordinal and the shared Parcelable in the arguments, under the same keys
 * used for saved state, so onViewCreated can load either bundle through onRestoreInstanceState
 * before it fills the views. The post button checks the target and the text, then calls
 * SnsPostServer.post. A successful post and the close button both end the hosting activity through
 * close, with RESULT_OK or RESULT_CANCELED.
 */
package com.brametro.melon.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.sns.model.SharableBase;
import com.brametro.melon.sns.target.SnsManager;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import standin.sns.SnsPostServer;

/**
 * The posting editor of SnsPostingEditActivity: the user writes a text about the shared content
 * and posts it to the chosen target (SnsManager.SnsType ordinal). A posted text closes the editor
 * with RESULT_OK.
 */
public class SnsPostingEditFragment extends MelonBaseFragment {
    private static final String TAG = "SnsPostingEditFragment";

    private static final String ARG_TARGET_TYPE = "argTargetType";
    private static final String ARG_SHARABLE = "argSharable";

    /**
     * -1 marks no target; getTargetType turns it, and any out-of-range value, into null.
     */
    private int mTargetType = -1;
    private Parcelable mSharable;
    private EditText mEditText;

    public static SnsPostingEditFragment newInstance(int targetType, Parcelable sharable) {
        SnsPostingEditFragment fragment = new SnsPostingEditFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TARGET_TYPE, targetType);
        args.putParcelable(ARG_SHARABLE, sharable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Serves both saved state and arguments, since their keys match; a missing target falls
        // back to -1.
        mTargetType = savedInstanceState.getInt(ARG_TARGET_TYPE, -1);
        mSharable = savedInstanceState.getParcelable(ARG_SHARABLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_TARGET_TYPE, mTargetType);
        outState.putParcelable(ARG_SHARABLE, mSharable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sns_posting_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base restores the arguments only once the activity is created; the views below
        // need them now.
        onRestoreInstanceState(savedInstanceState != null ? savedInstanceState : getArguments());
        mEditText = (EditText) view.findViewById(R.id.et_posting_text);
        TextView target = (TextView) view.findViewById(R.id.tv_posting_target);
        SnsManager.SnsType type = getTargetType();
        target.setText(type != null ? type.name() : "");
        // Pre-fills the share title only for a SharableBase and only while the field is still
        // empty, so existing text is not overwritten.
        if (mSharable instanceof SharableBase && TextUtils.isEmpty(mEditText.getText())) {
            mEditText.setText(((SharableBase) mSharable).getShareTitle(null));
        }
        ViewUtils.setOnClickListener(view.findViewById(R.id.btn_post), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        ViewUtils.setOnClickListener(view.findViewById(R.id.btn_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(Activity.RESULT_CANCELED);
            }
        });
    }

    private SnsManager.SnsType getTargetType() {
        SnsManager.SnsType[] types = SnsManager.SnsType.values();
        // Treats the int as an SnsType ordinal: with three types, 0 to 2 map to a type, while 3 or
        // -1 give null.
        return mTargetType >= 0 && mTargetType < types.length ? types[mTargetType] : null;
    }

    /**
     * Hands the text to the target; an empty text or an unknown target is refused with a toast.
     */
    private void post() {
        SnsManager.SnsType type = getTargetType();
        // Trimmed so that a text of only spaces counts as empty and is refused.
        String text = mEditText.getText().toString().trim();
        if (type == null) {
            LogU.w(TAG, "post() no target: " + mTargetType);
            ToastManager.showShort(R.string.sns_posting_no_target);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastManager.showShort(R.string.sns_posting_empty);
            return;
        }
        // Content that is not a SharableBase is posted with a null content id.
        String contentId = mSharable instanceof SharableBase ? ((SharableBase) mSharable).getContentId() : null;
        // The target is sent by its enum name. On false the editor stays open, so the user can try
        // again.
        if (SnsPostServer.post(type.name(), text, contentId)) {
            ToastManager.showShort(R.string.sns_posting_done);
            close(Activity.RESULT_OK);
        } else {
            ToastManager.showShort(R.string.sns_posting_failed);
        }
    }

    private void close(int resultCode) {
        Activity activity = getActivity();
        // A fragment already detached from its activity has nothing to finish.
        if (activity == null) {
            return;
        }
        // An activity embedded in a parent sets the result on the parent activity instead of on
        // itself.
        if (activity.getParent() != null) {
            activity.getParent().setResult(resultCode);
        } else {
            activity.setResult(resultCode);
        }
        activity.finish();
    }
}
