/*
 * Models the genre main data as two independent lists. music365List holds content entries, and
 * gnrmenuList is a three-level menu tree of menu, then genre, then sub-menu. Each MUSIC365LIST
 * entry has typed slots for song, mv, artist, album, djplylst and radio, with contsTypeCode and
 * guiType kept alongside them. The class has no accessor logic beyond toString, so callers must
 * null-check every level themselves.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.RadioInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GenreMainListRes extends ResponseV4Res {
    private static final long serialVersionUID = 4978890827062013859L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1103416438181578317L;

        /**
         * Starts null; no ResponseAdapter is implemented, so nothing here guards reads of it.
         */
        public ArrayList<MUSIC365LIST> music365List = null;

        /**
         * Each entry holds text fields plus one slot per content kind. All fields are public and
         * default to null or false when unset.
         */
        public static class MUSIC365LIST implements Serializable {
            public String music365Seq;
            public String music365Title;
            public String music365Desc;
            public String music365Headcopy;
            public String contsTypeCode;
            public String guiType;
            /**
             * isFirstItem and isDtlGnr are primitive booleans, so they read false unless set.
             */
            public boolean isFirstItem;

            public boolean isDtlGnr;
            public String gnrCode;
            /**
             * Lowercase gnrname here, while GNRLIST uses gnrName; they are separate fields on
             * separate classes.
             */
            public String gnrname;// 장르명

            /**
             * Adds songId, contsTypeCode and chnlType to RadioInfoBase. It is the only content
             * subclass here that declares fields of its own.
             */
            public static class RADIO extends RadioInfoBase {
                private static final long serialVersionUID = -2799929700924764203L;
                public String songId;
                public String contsTypeCode;
                public String chnlType;
            }

            /**
             * SONG, MV, ARTIST, ALBUM and DJPLAYLIST are empty subclasses that give each content
             * slot its own nested type.
             */
            public static class SONG extends SongInfoBase {
                private static final long serialVersionUID = 600831011199601046L;
            }

            public static class MV extends MvInfoBase {
                private static final long serialVersionUID = -144221819130676880L;
            }

            public static class ARTIST extends ArtistInfoBase {
                private static final long serialVersionUID = 3912397739384729138L;
            }

            public static class ALBUM extends AlbumInfoBase {
                private static final long serialVersionUID = -1401294098110897696L;
            }

            public static class DJPLAYLIST extends DjPlayListInfoBase {
                private static final long serialVersionUID = 3239401194836990319L;
            }

            // 컨텐츠 정보
            public GenreMainListRes.RESPONSE.MUSIC365LIST.SONG song;
            /**
             * The slots are independent fields. Nothing in this class ties a slot to
             * contsTypeCode, or stops more than one slot from being non-null at the same time.
             */
            public GenreMainListRes.RESPONSE.MUSIC365LIST.MV mv;
            public GenreMainListRes.RESPONSE.MUSIC365LIST.ARTIST artist;
            public GenreMainListRes.RESPONSE.MUSIC365LIST.ALBUM album;
            public GenreMainListRes.RESPONSE.MUSIC365LIST.DJPLAYLIST djplylst;
            public RADIO radio;
            
        }

        /**
         * The top of the menu tree: GNRMENULIST holds GNRLIST entries, which in turn hold
         * SUBMENULIST entries. Every level's list starts null.
         */
        public ArrayList<GNRMENULIST> gnrmenuList = null;

        public static class GNRMENULIST implements Serializable {
            private static final long serialVersionUID = 8869679714116157489L;

            public String menuCode;
            public String menuName;
            /**
             * Null until assigned, so check it before iterating a menu's genres.
             */
            public ArrayList<GNRLIST> gnrList = null;
            
            public static class GNRLIST implements Serializable {
                private static final long serialVersionUID = 5542615210326354584L;

                public String gnrCode;
                public String gnrName;
                public String gnrSimpleName;
                public String gnrImg;
                public String guiType;
                /**
                 * menuCode also appears on the parent GNRMENULIST. The two are separate fields,
                 * and nothing here keeps them equal.
                 */
                public String menuCode;
                public boolean isDtlGnr;
                
                /**
                 * Starts null, so a genre without sub-menus may carry null rather than an empty
                 * list.
                 */
                public ArrayList<SUBMENULIST> subMenuList = null;
                
                public static class SUBMENULIST implements Serializable {
                    private static final long serialVersionUID = -7804866044862395235L;
                    
                    /**
                     * Pairs a detail genre code with a sub-menu name.
                     */
                    public String dtlGnrCode;
                    public String subMenuName;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Delegates to ToStringUtil.toStringFields, as the other response classes here do.
        return ToStringUtil.toStringFields(this);
    }

}
