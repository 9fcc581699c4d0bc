package com.brametro.melon.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brametro.melon.fragments.story.StoryShowAllFragment;

public class StoryShowAllActivity extends PopupFragmentActivity {

    /**
     * 팝업 액티비티는 팝업 fragment를 반환하면 된다.
     * super를 호출하지말고 대신 intent에서 data를 얻어와 fragment를 new
     */
    @Override
    protected Fragment getAddFragment() {

        Intent intent = getIntent();
        Fragment fragment = null;
        // Returns null when there is no intent. A missing "argStoryParam" extra yields a null
        // param, and a value of another type throws ClassCastException.
        if( intent != null ) {
            StoryShowAllFragment.Param param = (StoryShowAllFragment.Param)intent.getSerializableExtra("argStoryParam");
            fragment = StoryShowAllFragment.newInstance(param);
        }
        return fragment;
    }

}
