package com.brametro.melon.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brametro.melon.fragments.theme.ThemeShowAllFragment;

public class ThemeShowAllActivity extends PopupFragmentActivity {

    /**
     * 팝업 액티비티는 팝업 fragment를 반환하면 된다.
     * super를 호출하지말고 대신 intent에서 data를 얻어와 fragment를 new
     */
    @Override
    protected Fragment getAddFragment() {

        Intent intent = getIntent();
        Fragment fragment = null;
        // Returns null when there is no intent. A missing "argThemeParam" extra yields a null
        // param, and a value of another type throws ClassCastException.
        if( intent != null ) {
            ThemeShowAllFragment.Param param = (ThemeShowAllFragment.Param)intent.getSerializableExtra("argThemeParam");
            fragment = ThemeShowAllFragment.newInstance(param);
        }
        return fragment;
    }

}
