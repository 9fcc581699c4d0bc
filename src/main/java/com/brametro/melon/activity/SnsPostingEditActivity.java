package com.brametro.melon.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brametro.melon.fragments.SnsPostingEditFragment;

public class SnsPostingEditActivity extends PopupFragmentActivity {

    /**
     * 팝업 액티비티는 팝업 fragment를 반환하면 된다.
     * super를 호출하지말고 대신 intent에서 data를 얻어와 fragment를 new
     */
    @Override
    protected Fragment getAddFragment() {

        Intent intent = getIntent();

        // A missing target type arrives as -1 and a missing parcelable as null. Both are passed on
        // unchanged.
        return SnsPostingEditFragment.newInstance(
                intent.getIntExtra("sns_posting_target_type", -1),
                intent.getParcelableExtra("parcelable_extra_key")
                );
    }
}
