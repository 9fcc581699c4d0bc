package com.brametro.melon.fragments.theme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.net.v4x.common.ThemeTypeCode;
import com.brametro.melon.net.v4x.response.ThemeContentInfoRes;
import com.brametro.melon.net.v4x.response.ThemeMainRes;

/**
 * Makes the page of a theme for its content type code: the poster (THEME_MAIN) from the theme's
 * own info, a video page (Melon MV, Aztalk MV, MelonTV or YouTube) that plays inline, and a page of
 * title, text and image for every other content.
 */
public class ThemeViewFactory {

    private ThemeViewFactory() {
    }

    public static AbsTheme createTheme(ViewGroup parent, ThemeDetailFragment fragment, AbsTheme.Param param) {
        if (param == null) {
            return null;
        }
        String code = param.contsTypeCode;
        if (ThemeTypeCode.PageTypeCode.THEME_MAIN.code().equals(code)) {
            return new MainTheme(parent, fragment, param);
        } else if (ThemeTypeCode.PageTypeCode.MV.code().equals(code)
                || ThemeTypeCode.PageTypeCode.AZTALK_MV.code().equals(code)
                || ThemeTypeCode.PageTypeCode.AZTALK_MV_MELONTV.code().equals(code)
                || ThemeTypeCode.PageTypeCode.AZTALK_MV_YOUTUBE.code().equals(code)) {
            return new MvTheme(parent, fragment, param);
        }
        return new ContentsTheme(parent, fragment, param);
    }

    /** The theme's poster page: its title, description and image, with no request of its own. */
    static class MainTheme extends BaseDetailTheme {
        MainTheme(ViewGroup parent, ThemeDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.theme_page_main;
        }

        @Override
        public void executeRequestAndBindView(View mainView) {
            ThemeMainRes.RESPONSE.THEMEINFO info = getParam().themeInfo;
            if (info == null) {
                showError(true);
                return;
            }
            ((TextView) mainView.findViewById(R.id.tv_page_title)).setText(info.themetitle);
            ((TextView) mainView.findViewById(R.id.tv_page_text)).setText(info.themedesc);
            ImageView image = (ImageView) mainView.findViewById(R.id.iv_page_image);
            Glide.with(image.getContext()).load(info.imagepath).into(image);
            showContents(true);
        }
    }

    /** A video played inline. */
    static class MvTheme extends BasePlayerMvTheme {
        MvTheme(ViewGroup parent, ThemeDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.theme_page_mv;
        }

        @Override
        public void bindView(View mainView, ThemeContentInfoRes.RESPONSE res) {
            super.bindView(mainView, res);
            bindPlayerView(mainView, res);
        }
    }

    /** Any other content: its title, text and first image. */
    static class ContentsTheme extends BaseDetailTheme {
        ContentsTheme(ViewGroup parent, ThemeDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.theme_page_contents;
        }
    }
}
