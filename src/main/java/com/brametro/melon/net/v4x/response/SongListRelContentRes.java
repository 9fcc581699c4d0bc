/*
 * Holds the parsed reply for a song's related content. The outer object carries one RESPONSE, and
 * that RESPONSE groups four optional lists: DJ playlists, music videos, other versions and series
 * entries. Each list stays null until it is filled, and toString prints the fields through
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SongListRelContentRes extends ResponseV4Res {
    private static final long serialVersionUID = 485512123837857006L;

    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1226439926446162894L;

        /**
         * Every list starts as null, not as an empty list, so check for null before iterating.
         * seriesList holds RELATLIST entries, a type that declares no fields of its own.
         */
        public ArrayList<DJPLYLSTLIST> djPlaylist = null;
        public ArrayList<MVLIST> mvList = null;
        public ArrayList<OTHERVERLIST> otherVerList = null;
        public ArrayList<RELATLIST> seriesList = null;

        public static class DJPLYLSTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -4107900895634757732L;
            /**
             * These two fields are added on top of DjPlayListInfoBase. They default to empty
             * strings rather than null.
             */
            public String artistName = "";
            public String hashTag = "";
        }

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = 5373972664086776441L;
        }

        public static class OTHERVERLIST extends SongInfoBase {
            private static final long serialVersionUID = 8985935764997099292L;
        }

        public static class RELATLIST implements Serializable {
            private static final long serialVersionUID = 2990331240371899888L;
        }
    }
}
