/*
 * Builds one flat list of videos from a single recommended video followed by the regular video
 * list. getItems builds a new collection on every call, while the paging flag and menu id are read
 * straight from the response.
 */
package com.brametro.melon.net.v4x.response;

import android.text.TextUtils;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MelonTvTodayListRes extends ResponseV4Res implements ResponseAdapter<MvInfoBase> {
    private static final long serialVersionUID = 4483144270394699843L;

    public RESPONSE response;

    @Override
    public Collection<MvInfoBase> getItems() {
        if (response == null) {
            return null;
        }
        // For a recommendation with an mvId plus three list entries, this returns four items, with
        // the recommendation first.
        ArrayList<MvInfoBase> items = new ArrayList<MvInfoBase>();
        // 추천mv
        MvInfoBase recommendation = response.recommendation;
        // Leaves out a recommendation whose mvId is null or empty, since TextUtils.isEmpty treats
        // both as empty.
        if (recommendation != null && !TextUtils.isEmpty(recommendation.mvId)) {
            items.add(response.recommendation);
        }

        // mv 목록
        if (response.mvList != null) {
            items.addAll(response.mvList);
        }
        // Returns an empty list, not null, when the response exists but has neither a usable
        // recommendation nor any videos.
        return items;
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6965484339192487053L;

        public boolean hasMore = false;
        public RECOMMENDATION recommendation = null;
        public ArrayList<MVLIST> mvList = null;

        public static class RECOMMENDATION extends MvInfoBase {
            private static final long serialVersionUID = 3523707921058724145L;
        }

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = 6002160329381018102L;
        }
    }
}
