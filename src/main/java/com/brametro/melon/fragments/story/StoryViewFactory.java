package com.brametro.melon.fragments.story;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.net.v4x.common.StoryTypeCode;
import com.brametro.melon.net.v4x.response.StoryMainRes;
import com.brametro.melon.net.v4x.response.StoryPageRes;
import com.brametro.melon.utils.ViewUtils;

/**
 * Makes the page of a story for its page type code: the poster (MAIN) from the story's own info,
 * a song page (SONG) that plays its song, an MV page (MV) that plays its video inline, and a page
 * of title, text and image for every other type.
 */
public class StoryViewFactory {

    private StoryViewFactory() {
    }

    public static AbsStory createStory(ViewGroup parent, StoryDetailFragment fragment, AbsStory.Param param) {
        if (param == null) {
            return null;
        }
        if (StoryTypeCode.PageTypeCode.MAIN.equals(param.pageTypeCode)) {
            return new MainStory(parent, fragment, param);
        } else if (StoryTypeCode.PageTypeCode.SONG.equals(param.pageTypeCode)) {
            return new SongStory(parent, fragment, param);
        } else if (StoryTypeCode.PageTypeCode.MV.equals(param.pageTypeCode)) {
            return new MvStory(parent, fragment, param);
        }
        return new ContentsStory(parent, fragment, param);
    }

    /** Binds the page's first image, if any, into R.id.iv_page_image. */
    static void bindFirstImage(View mainView, StoryPageRes.RESPONSE response) {
        ImageView image = (ImageView) mainView.findViewById(R.id.iv_page_image);
        String path = null;
        if (response.pageatachlist != null && !response.pageatachlist.isEmpty()) {
            path = response.pageatachlist.get(0).imagepath;
        }
        boolean show = image != null && path != null && !path.isEmpty();
        ViewUtils.showWhen(image, show);
        if (show) {
            Glide.with(image.getContext()).load(path).into(image);
        }
    }

    /** The story's poster page: its title, description and image, with no request of its own. */
    static class MainStory extends AbsStory<StoryPageRes.RESPONSE> {
        MainStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.story_page_main;
        }

        @Override
        public void executeRequestAndBindView(View parent) {
            StoryMainRes.RESPONSE.STORYINFO info = getParam().storyInfo;
            if (info == null) {
                showError(true);
                return;
            }
            ((TextView) parent.findViewById(R.id.tv_page_title)).setText(info.storytitle);
            ((TextView) parent.findViewById(R.id.tv_page_text)).setText(info.storydesc);
            ImageView image = (ImageView) parent.findViewById(R.id.iv_page_image);
            Glide.with(image.getContext()).load(info.imagepath).into(image);
            showContents(true);
        }

        @Override
        public void bindView(View mainView, StoryPageRes.RESPONSE response) {
        }

        @Override
        public void onUpdateView(int dispIdx) {
        }
    }

    /** A page with a song to play. */
    static class SongStory extends BasePlayerSongStory {
        SongStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.story_page_song;
        }

        @Override
        public void bindView(View mainView, StoryPageRes.RESPONSE response) {
            super.bindView(mainView, response);
            bindPlayerView(mainView, response);
        }
    }

    /** A page with an MV played inline. */
    static class MvStory extends BasePlayerMvStory {
        MvStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.story_page_mv;
        }

        @Override
        public void bindView(View mainView, StoryPageRes.RESPONSE response) {
            super.bindView(mainView, response);
            bindPlayerView(mainView, response);
        }
    }

    /** Any other page: its title, text and first image. */
    static class ContentsStory extends BaseDetailStory {
        ContentsStory(ViewGroup parent, StoryDetailFragment fragment, Param param) {
            super(parent, fragment, param);
        }

        @Override
        public int getLayoutRsId() {
            return R.layout.story_page_contents;
        }

        @Override
        public void bindView(View mainView, StoryPageRes.RESPONSE response) {
            super.bindView(mainView, response);
            bindFirstImage(mainView, response);
        }
    }
}
