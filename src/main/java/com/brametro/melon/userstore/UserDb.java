/*
 * Keeps one SQLite database per member key, holding that member's followings, followers, invited
 * users, a news feed and DCF extension logs, and applies paged server sync results to them. The
 * constructor opens the database at once, so onCreate or onUpgrade runs before any query, and most
 * accessors check isAvailable first and return null, 0, false or -1 once the database is closed.
 * Followings and followers each keep one row in the sync table (_id 1 and 2) with the last sync
 * key, a dirty flag and a has-more flag. applyFollowingSync and applyFollowerSync rewrite that row
 * and the user rows in one transaction, notify FriendContract URIs, and start another refresh task
 * while more pages are reported. The volatile closing flag, set by close, lets those loops and the
 * DCF log insert abandon their transaction from another thread.
 */
package com.brametro.melon.userstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.drm.DcfError;
import com.brametro.melon.drm.DcfExtendResult;
import com.brametro.melon.drm.DcfFile;
import com.brametro.melon.friend.FriendContract;
import com.brametro.melon.friend.FriendCountRefreshTask;
import com.brametro.melon.friend.FriendListRefreshTask;
import com.brametro.melon.net.v4x.response.ListFollowerRes;
import com.brametro.melon.net.v4x.response.ListFollowingRes;
import com.brametro.melon.utils.FileUtils;
import com.brametro.melon.utils.SoundSearcher;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.cipher.RijndaelAlgorithmUtils;
import com.brametro.melon.utils.image.ImageUtils;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 각 회원별 사용자 데이타를 저장하기위한 db
 * 
 */
public class UserDb extends SQLiteOpenHelper implements BaseColumns {
    private static final String TAG = "UserDb";
    /**
     * Turns on verbose logging of each synced row's ContentValues; it follows
     * AppBuildConfig.isMockServer and is read once when the class loads.
     */
    private static final boolean DEBUG = AppBuildConfig.isMockServer();

    /**
     * Any change makes SQLiteOpenHelper call onUpgrade on existing files, which drops and
     * recreates every table, so all stored rows are lost and must come back through sync; lowering
     * it makes the default onDowngrade throw.
     */
    private static final int DB_VERSION = 31;

    // * User tables
    public static final String TABLE_FRIENDS = "friends";   // : includes followings, sync with Server.
    public static final String TABLE_USERS_ADDED_ME = "users_added_me"; // : includes followers, sync with Server.
    public static final String TABLE_LOCAL_USERS_INVITED = "local_users_invited"; // : includes contacts which can be invited by followings-search or friends add.
    public static final String TABLE_USERS_INVITED = "users_invited"; // : includes previously invited users
    /**
     * Read-only join that is never written to directly; it is dropped and recreated together with
     * the two tables it reads.
     */
    public static final String VIEW_USERS_INVITED= "view_users_invited";    // : TABLE_USERS_INVITED left outer join TABLE_LOCAL_USERS_INVITED
    /**
     * Holds exactly two rows, inserted by createAllTables: _id 1 for followings and _id 2 for
     * followers; the sync methods only update them by those ids.
     */
    public static final String TABLE_SYNC = "sync"; // : includes last sync-key
    public static final String TABLE_NEWSFEEDS = "newsfeeds"; // : sync with
                                                              // Server.
    public static final String TABLE_DCF_EXTENSION_LOGS = "dcf_extension_logs";  // : dcf파일 기간연장 정보가 저장되는 db테이블

    /**
     * Prepended by makeDbName so every member database file shares this prefix.
     */
    public static final String USER_PREFIX = "user_";


    /**
     * 친구(팔로잉) 정보 형태
     * 
     * _id:row id
     * 
     * memberkey:회원번호
     * 
     * origin:추가된경로
     
     * displayname:친구의보여질이름
     * 
     * nickname:무브닉네임
     * 
     * thumbnail:사용자썸네일url
     * 
     * phone_number:전화번호
     * 
     * nickname2:fb닉네임 또는 주소록닉네임
     * 
     * thumbnail2:fb썸네일url
     * 
     * profile_songid
     * 
     * profile_songname
     * 
     * profile_song_artistname
     * 
     * recently_flag:최근활동친구N,Y
     * 
     * delete_yn:탈퇴여부 N,Y
     * 
     * is_dj:Y,N
     * 
     * is_artist:Y,N
     * 
     * artist_id:아티스트아이디값
     *
     * chosung:한글명의 초성값
     * 
     * is_my_friend:내친구 1,0값
     * 
     * withdraw_yn:휴면회원
     * 
     * is_power_dj:파워디제이
     * 
     * is_label: 음반사
     * 
     * is_essential: 별이되는 곡 선물함
     */
    private static final String CREATE_FRIENDS_TABLE = "CREATE TABLE " + TABLE_FRIENDS + " ("
            + _ID + " INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,memberkey TEXT NOT NULL UNIQUE,origin TEXT NOT NULL,displayname TEXT NULL,nickname TEXT NULL,thumbnail TEXT NULL, phone_number TEXT NULL, nickname2 TEXT NULL, thumbnail2 TEXT NULL, playlist_count INTEGER DEFAULT 0, "
            + "chosung_group_index INT, chosung_group TEXT NULL, chosung TEXT NULL, genrename TEXT NULL, profile_songid TEXT NULL, profile_songname TEXT NULL, profile_song_artistname TEXT NULL, recently_flag TEXT NULL, "
            + "delete_yn TEXT NULL, is_dj TEXT NULL, is_artist TEXT NULL, artist_id TEXT NULL, is_my_friend INTEGER NOT NULL DEFAULT 0, withdraw_yn TEXT NULL, is_power_dj TEXT NULL, is_label TEXT NULL, is_essential TEXT NULL"
            + ");";


    /**
     * 친구추가시 사용자들이 친구추가한 이력
     * 
     * userid: 실제 부여될 회원번호
     * 
     * display_name: 표시될 이름(닉네임)
     * 
     * thumbnail: 표시될 사진
     * 
     * phone_number: 전화번호
     */
    private static final String CREATE_LOCAL_USERS_INVITED_TABLE = "CREATE TABLE " + TABLE_LOCAL_USERS_INVITED + " ("
            + "userid TEXT NOT NULL"
            + ",display_name TEXT NOT NULL"
            + ",thumbnail TEXT NULL"
            + ",phone_number TEXT NOT NULL"
            + ");";


    /**
     * 나를 친구추가한 회원들
     * 
     * _id: row id
     * 
     * memberkey: 회원번호
     * 
     * origin: 추가된 경로(전화번호로 추가되었는지 여부)
     * 
     * displayname: 표시될 이름(닉네임)
     * 
     * nickname: 무브의 닉네임
     * 
     * phone_number: 추가된경로가 전화번호일경우 전화번호가 들어감
     * 
     * nickname2: 페북이나 주소록의 닉네임
     * 
     * thumbnail2: 페북이나 주소록의 이미지
     * 
     * profile_songid: 프로파일곡id값
     * 
     * profile_songname: 프로파일곡명
     * 
     * profile_song_artistname: 프로파일곡아티스트명
     * 
     * recently_flag: 최근활동친구Y,N
     * 
     * delete_yn: 탈퇴여부 N,Y
     * 
     * is_dj: Y,N
     * 
     * is_artist: Y,N
     * 
     * artist_id: 아티스트아이디값
     * 
     * chosung: 한글명의 초성값
     * 
     * is_my_friend: 내친구 1,0값
     * 
     * withdraw_yn: 휴면회원
     * 
     * is_power_dj: 파워디제이
     * 
     * is_label: 음반사
     * 
     * is_essential: 별이되는 곡 선물함
     */
    private static final String CREATE_USERS_ADDED_ME_TABLE = "CREATE TABLE " + TABLE_USERS_ADDED_ME + " ("
            + _ID + " INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
            + ",memberkey TEXT NOT NULL UNIQUE"
            + ",origin TEXT NOT NULL"
            + ",displayname TEXT NULL"
            + ",nickname TEXT NULL"
            + ",thumbnail TEXT NULL, "
            + "phone_number TEXT NULL, "
            + "nickname2 TEXT NULL, "
            + "thumbnail2 TEXT NULL, "
            + "playlist_count INTEGER DEFAULT 0, "
            + "chosung_group_index INT, "
            + "chosung_group TEXT NULL, "
            + "chosung TEXT NULL, "
            + "genrename TEXT NULL, "
            + "profile_songid TEXT NULL, "
            + "profile_songname TEXT NULL, "
            + "profile_song_artistname TEXT NULL, "
            + "recently_flag TEXT NULL, "
            + "delete_yn TEXT NULL, "
            + "is_dj TEXT NULL, "
            + "is_artist TEXT NULL, "
            + "artist_id TEXT NULL, "
            + "is_my_friend INTEGER NOT NULL DEFAULT 0, "
            + "withdraw_yn TEXT NULL, "
            + "is_power_dj TEXT NULL, "
            + "is_label TEXT NULL, "
            + "is_essential TEXT NULL"
            + ");";


    /**
     * 초대한 사용자 정보 저장
     * 
     * _id: row id
     * 
     * userid: 사용자 회원번호 또는 회원키 값
     * 
     * display_name: 표시될 이름
     * 
     * thumbnail: 표시될 사진
     * 
     * origin: 전화번호로 추가되었는지 여부
     */
    private static final String CREATE_USERS_INVITED_TABLE = "CREATE TABLE " + TABLE_USERS_INVITED + " ("
            + _ID + " INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL"
            + ",userid TEXT NOT NULL UNIQUE"
            + ",display_name TEXT NOT NULL"
            + ",thumbnail TEXT NULL"
            + ",origin TEXT NOT NULL"
            + ");";


    /**
     * 초대한 사용자를 뷰로 구성(하나의 뷰!!!)
     * 친구찾기 할때 결과를 뷰로 사용하는 이유: 사용자 주소록의 수만큼 쿼리를 하지 않기 위해~!
     * 
     * _id: row id
     * 
     * userid: 사용자 회원번호 또는 전화번호
     * 
     * display_name: 표시될 이름
     * 
     * thumbnail: 표시될 사진
     * 
     * origin: 전화번호로 추가되었는지 여부(P:전화번호)
     */
    private static final String CREATE_VIEW_USERS_INVITED = "CREATE VIEW " + VIEW_USERS_INVITED + " AS "
            + " SELECT a._id AS _id, a.userid AS userid, a.origin AS origin, a.origin AS origin, case when b.display_name is not null then b.display_name else a.display_name end AS display_name, case when b.thumbnail is not null then b.thumbnail else a.thumbnail end AS thumbnail, case when b.phone_number is not null then b.phone_number else null end AS phone_number FROM "
            + TABLE_USERS_INVITED + " a LEFT JOIN " + TABLE_LOCAL_USERS_INVITED + " b "
            + " ON a.userid= b.userid AND a.origin='P';";


    /**
     * 마이피드
     * 
     * actseq: 액션순번(시퀀스값)
     * 
     * memberkey: 이용자회원번호(로그인유저의회원번호)
     * 
     * membernickname: 이용자회원명(로그인유저의회원명)
     * 
     * mypageimg: 이용자회원이미지
     * 
     * acttype: 소식구분코드
     * 
     * acttargtid: 액션대상ID
     * 
     * acttargtname: 액션대상명
     * 
     * acttargtimg: 액션대상으로 보여줘야하는 이미지값
     * 
     * actsndtargtid: 팔로잉사용자회원번호
     * 
     * actsndtargtname: 팔로잉사용자회원명
     * 
     * actsndtargtimg: 팔로잉사용자회원이미지
     * 
     * artistid: 아티스트ID
     * 
     * artistname: 아티스트명
     * 
     * repntsongid: 대표곡ID
     * 
     * repntsongname: 대표곡명
     * 
     * pkageid: 패키지ID
     * 
     * pkagename: 패키지명
     * 
     * regdate: 소식등록시간
     * 
     * recmseq: 추천순번
     */
    private static final String CREATE_NEWSFEEDS_TABLE = "CREATE TABLE " + TABLE_NEWSFEEDS + " ("
            + "actseq INTEGER NOT NULL PRIMARY KEY "
            + ", memberkey TEXT "
            + ", membernickname TEXT "
            + ", mypageimg TEXT "
            + ", acttype TEXT "
            + ", acttargtid TEXT "
            + ", acttargtname TEXT "
            + ", acttargtimg TEXT "
            + ", actsndtargtid TEXT "
            + ", actsndtargtname TEXT "
            + ", actsndtargtimg TEXT "
            + ", min30likecnt TEXT "
            + ", artistid TEXT "
            + ", artistname TEXT "
            + ", repntsongid TEXT "
            + ", repntsongname TEXT "
            + ", pkageid TEXT "
            + ", pkagename TEXT "
            + ",regdate INTEGER "
            + ", recmseq TEXT "
            + ");";


    /**
     * dcf파일 갱신정보 저장테이블
     * ctype : 컨텐츠 타입
     * _id: row id
     * cid: 컨텐츠 id
     * mcode:uuid   
     * lcode: license code
     * extend_time:dcf파일 기간연장 시간을 저장 (DB기본값 인 CURRENT_TIMESTAMP 로 지정)
     * 
     */
    private static final String CREATE_DCF_EXTENSION_LOGS_TABLE = "CREATE TABLE " + TABLE_DCF_EXTENSION_LOGS + " ("
            + _ID + " INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + " ctype TEXT NOT NULL,"
            + "cid TEXT NOT NULL,"
            + "mcode TEXT NOT NULL,"
            + "lcode TEXT NOT NULL,"
            + "extend_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            + ");";


    /**
     * 싱크기능에서 로컬의 마지막 싱크기록을 저장. _id:row id(1:팔로잉, 2:팔로워)
     * sync_has_more: 0:false1:true
     * db_created_time:db가 최초 생성된 날짜+시간 (DB기본값 인 CURRENT_TIMESTAMP 로 지정)
     */
    private static final String CREATE_SYNC_TABLE = "CREATE TABLE " + TABLE_SYNC + " ("
            + _ID + " INTEGER  PRIMARY KEY NOT NULL DEFAULT 1,"
            + "sync_dirty INTEGER NOT NULL DEFAULT 0,"
            + "sync_key TEXT NULL,"
            + "sync_has_more INTEGER NOT NULL,"
            + "db_created_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
            + ");";

    /**
     * Writable handle obtained once in the constructor and shared by every method; after close it
     * is no longer open, which isAvailable detects.
     */
    private SQLiteDatabase database;
    /**
     * Supplies the ContentResolver used both for change notifications and for the contact lookups
     * in putContactInfo.
     */
    private Context mContext;
    /**
     * Stored only after getWritableDatabase returns in the constructor, so getDatabaseName yields
     * null while onCreate or onUpgrade runs.
     */
    private String databaseName;

    /**
     * Assigned by the public constructor after the private one finishes, so it is still null
     * during table creation and the first creation-time read.
     */
    private String userKey;

    /**
     * Declared volatile so that a write from the thread calling close is seen by loops on other
     * threads without locking.
     */
    private volatile boolean closing;

    /**
     * Per-instance scratch map behind getInstanceProperty and putInstanceProperty; it is a plain
     * HashMap with no locking and is never persisted, so its entries vanish when a new UserDb is
     * built for the same key.
     */
    private HashMap<String, Object> instanceProperties = new HashMap<>();


    /**
     * Opens the member's file on the application context from MelonAppBase; the call blocks while
     * onCreate or onUpgrade runs inside the private constructor.
     */
    public UserDb(String userKey) {
        this(MelonAppBase.getContext(), makeDbName(userKey));
        this.userKey = userKey;
    }


    /**
     * Builds the per-member file name from the prefix and the name FileUtils derives from the key;
     * databaseExists can take this name to check for the file without opening it.
     */
    public static String makeDbName(String userKey) {
        return USER_PREFIX + FileUtils.makeSafeFileNameByMD5(userKey);
    }


    /**
     * Opening the database here means table creation and upgrades happen at construction rather
     * than on first query. The creation time is read only for the log line; a missing sync row or
     * an unparsable timestamp logs 0, which prints as the epoch.
     */
    private UserDb(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        LogU.d(TAG, "new UserDb - " + dbName);
        mContext = context;
        // Runs onCreate or onUpgrade before databaseName is assigned below.
        database = this.getWritableDatabase();
        databaseName = dbName;

        long dbCreationTime = getFollowingCreatedTime();
        LogU.i(TAG, "dbCreationTime:" + new Date(dbCreationTime));
    }


    /**
     * Every drop uses IF EXISTS, so it also works on a partial or older schema; onUpgrade and
     * resetDatabase call it just before createAllTables.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_SYNC);
        db.execSQL("drop table if exists " + TABLE_FRIENDS);
        db.execSQL("drop table if exists " + TABLE_USERS_ADDED_ME);
        db.execSQL("drop table if exists " + TABLE_LOCAL_USERS_INVITED);
        db.execSQL("drop table if exists " + TABLE_USERS_INVITED);
        db.execSQL("drop table if exists " + TABLE_NEWSFEEDS);
        db.execSQL("drop view if exists " + VIEW_USERS_INVITED);
        db.execSQL("drop table if exists " + TABLE_DCF_EXTENSION_LOGS);
    }

    
    /**
     * Checks only for the file at the platform's database path, without opening or creating it, so
     * a present file may still hold an older schema.
     */
    public static boolean databaseExists(Context context, String dbName) {
    	File databaseFile = context.getDatabasePath(dbName);
        return databaseFile.exists();
    }


    /**
     * Creates the view after the two tables it joins. The two sync rows inserted at the end are
     * required by the rest of the class, because the sync methods only update by _id and treat
     * zero updated rows as nothing to do.
     */
    private void createAllTables(SQLiteDatabase db) {
        db.execSQL(CREATE_SYNC_TABLE);
        db.execSQL(CREATE_FRIENDS_TABLE);
        db.execSQL(CREATE_USERS_ADDED_ME_TABLE);
        db.execSQL(CREATE_LOCAL_USERS_INVITED_TABLE);
        db.execSQL(CREATE_USERS_INVITED_TABLE);

        db.execSQL(CREATE_VIEW_USERS_INVITED);

        db.execSQL(CREATE_NEWSFEEDS_TABLE);
        db.execSQL(CREATE_DCF_EXTENSION_LOGS_TABLE);

        /* 초기 레코드(base) 생성 */
        ContentValues builder;
        // following sync-state
        builder = new ContentValues();
        // Row 1 is the following sync state read by getFollowingSyncState and reset by
        // startFullSync.
        builder.put(_ID, 1);
        builder.put("sync_dirty", 0);
        builder.put("sync_key", "");
        builder.put("sync_has_more", 0);
        db.insert(TABLE_SYNC, null, builder);

        // follower sync-state
        builder = new ContentValues();
        // Row 2 is the follower state; its db_created_time takes CURRENT_TIMESTAMP on insert,
        // which SQLite writes as UTC text in yyyy-MM-dd HH:mm:ss form.
        builder.put(_ID, 2);
        builder.put("sync_dirty", 0);
        builder.put("sync_key", "");
        builder.put("sync_has_more", 0);
        db.insert(TABLE_SYNC, null, builder);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside getWritableDatabase the first time a member's file is opened.
        LogU.v(TAG, "onCreate");
        createAllTables(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Migration is a full rebuild whatever oldVersion is: all follow data, invited users, news
        // feed rows and any DCF logs not yet deleted are dropped, and the sync rows come back with
        // empty keys.
        LogU.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        dropAllTables(db);
        createAllTables(db);
    }


    @Override
    public String getDatabaseName() {
        // Returns the name chosen in the constructor, which the isAvailable warning prints.
        return databaseName;
    }


    /**
     * 이 DB의 회원키를 반환한다.
     */
    public String getUserKey() {
        return userKey;
    }


    private boolean isAvailable() {
        // A null handle or a closed one, as after close, logs a warning and makes the caller
        // return its empty result instead of throwing.
        if (database != null && database.isOpen()) {
            return true;
        } else {
            LogU.w(TAG, "database isn't available - dbName: " + getDatabaseName());
            return false;
        }
    }


    /**
     * 테이블의 행 수를 반환한다.
     * 
     * @return number of records
     */
    public int countRows(String tablename) {
        // With the database closed this returns 0 just as an empty table does, so callers cannot
        // tell the two apart.
        if (!isAvailable())
            return 0;

        int count = 0;
        // tablename is concatenated into the SQL, so it must be a table or view name such as the
        // constants above; count(*) yields one row, read at column 0.
        Cursor cursor = database.rawQuery("select count(*) from " + tablename, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }


    /**
     * 임의의 sql쿼리의 결과를 반환한다. WARNING : 사용자 입력값이 포함되는 경우 공격취약점 발생
     * 
     * @param sql
     * @return Cursor
     */
    public Cursor queryRaw(String sql) {
        // Passes the SQL through unchanged with no bind arguments; the caller owns the returned
        // cursor, must close it, and must handle null when the database is closed.
        if (isAvailable()) {
            return database.rawQuery(sql, null);
        }
        return null;
    }


    /**
     * ID값으로 친구관계 여부를 반환
     * 
     * @return true:친구임.
     */
    public boolean isFriend(String memberkey) {
        boolean bExsist = false;
        if (isAvailable()) {
            // select 1 gives one row per match and memberkey is UNIQUE, so the count is 0 or 1.
            // String.valueOf turns a null key into the text "null", which is looked up like any
            // other key.
            Cursor cursor = database.rawQuery("select 1 from " + TABLE_FRIENDS + " where memberkey=?", new String[] {
                    String.valueOf(memberkey)
            });
            int nCount = cursor.getCount();

            if (nCount > 0) {
                bExsist = true;
            }
            cursor.close();
        }
        return bExsist;
    }


    /**
     * DB에서 임의의 문자열을 WHERE 절로 삼아 해당하는 친구(팔로잉) 리스트를 커서형태로 반환한다.
     * 
     * @param strWhere
     *            : WHERE 뒤에 붙을 쿼리 파라미터
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryFriendsWhere(String strWhere) {
        if (!isAvailable()) {
            return null;
        }
        // strWhere is inserted verbatim and followed by AND withdraw_yn='N'. AND binds tighter
        // than OR, so with a condition like a OR b only b is filtered; wrap OR clauses in
        // parentheses to filter both. Rows with a NULL withdraw_yn are left out as well, because
        // NULL='N' is not true. Sorting is by chosung_group_index, then chosung_group, then
        // nickname ignoring case.
        Cursor retCursor = queryRaw(String.format("SELECT * FROM %1$s WHERE %2$s ORDER BY %3$s ASC, %4$s ASC, %5$s COLLATE NOCASE ASC",
                TABLE_FRIENDS,
                strWhere + " AND " + String.format("%s='N'", "withdraw_yn"),
                "chosung_group_index", "chosung_group", "nickname"
        ));
        return retCursor;
    }


    /**
     * DB에 저장된 모든 친구(팔로잉) 리스트를 커서로 반환한다.
     * 
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryFriends() {
        if (!isAvailable()) {
            return null;
        }
        // Same filter and ordering as queryFriendsWhere without an extra condition; rows hidden
        // here still count in isFriend and countRows, which do not look at withdraw_yn.
        Cursor retCursor = queryRaw(String.format("SELECT * FROM %1$s WHERE %2$s ORDER BY %3$s ASC, %4$s ASC, %5$s COLLATE NOCASE ASC",
                TABLE_FRIENDS,
                String.format("%s='N'", "withdraw_yn"),
                "chosung_group_index", "chosung_group", "nickname"
        ));
        return retCursor;
    }


    /**
     * DB에 저장된 모든 newsfeed 리스트를 커서로 반환한다.
     * 
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */    
    public Cursor queryNewsfeeds() {
        
        if (isAvailable()) {
            // Newest first by actseq, the primary key; the caller closes the cursor.
            Cursor retCursor = database.query(TABLE_NEWSFEEDS, null, null, null, null, null,
                    "actseq desc");
            return retCursor;
        }
        return null;
    }


    /**
     * DB에서 임의의 문자열을 WHERE 절로 삼아 해당하는 나를 추가한 회원들(팔로워)의 리스트를 커서로 반환한다.
     * 
     * @param strWhere
     *            : WHERE 뒤에 붙을 쿼리 파라미터
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryUsersAddedMeWhere(String strWhere) {
        if (!isAvailable()) {
            return null;
        }
        // Followers are filtered on delete_yn='N' rather than withdraw_yn; applyFollowerSync
        // stores delete_yn as the server sent it, so a NULL value hides the row here. strWhere
        // follows the same AND/OR precedence as in queryFriendsWhere.
        Cursor retCursor = queryRaw(String.format("SELECT * FROM %1$s WHERE %2$s ORDER BY %3$s ASC, %4$s ASC, %5$s COLLATE NOCASE ASC",
                TABLE_USERS_ADDED_ME,
                strWhere + " AND " + String.format("%s='N'", "delete_yn"),
                "chosung_group_index", "chosung_group", "nickname"
        ));
        return retCursor;
    }


    /**
     * DB에 저장된 나를 추가한 회원들(팔로워)의 리스트를 커서로 반환한다.
     * 
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryUsersAddedMe() {
        if (!isAvailable()) {
            return null;
        }
        // Returns every follower whose delete_yn is exactly 'N', in the same chosung-then-nickname
        // order as the following list.
        Cursor retCursor = queryRaw(String.format("SELECT * FROM %1$s WHERE %2$s ORDER BY %3$s ASC, %4$s ASC, %5$s COLLATE NOCASE ASC",
                TABLE_USERS_ADDED_ME,
                String.format("%s='N'", "delete_yn"),
                "chosung_group_index", "chosung_group", "nickname"
        ));
        return retCursor;
    }


    /**
     * DB에 저장된 친구추가한 유저 리스트를 커서로 반환한다.
     * 
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryViewUsersInvited() {
        if (isAvailable()) {
            // The view takes display_name and thumbnail from the local row when one matches and is
            // non-null, and phone_number only from it; rows whose chosen display_name is null or
            // empty are dropped, and order follows the invited row's _id. Example: invited row u1
            // with origin P and name A, plus a local row u1 with name B, yields B; with any other
            // origin the local row is ignored and A is shown.
            return database.query(VIEW_USERS_INVITED, null, "display_name IS NOT NULL AND display_name <> ''", null, null, null, "_id ASC");
        }
        return null;
    }


    /**
     * DB에서 친구추가한 전화번호를 반환한다.
     * 
     * @return Cursor objects(SELECT 쿼리의 실행결과)
     */
    public Cursor queryLocalUsersInvited() {
        if (isAvailable()) {
            // The local table has no _id column, so rows are ordered by SQLite's implicit rowid.
            return database.query(TABLE_LOCAL_USERS_INVITED, null, null, null, null, null, "rowid ASC");
        }
        return null;
    }


    /**
     * 팔로잉 싱크 상태를 리턴 (DB 생성시각 확인용)
     * 
     * @return the following creation time: db생성시간을 리턴 (이상한 에러시 0을 리턴)
     */
    public long getFollowingCreatedTime() 
    {
        // Reads row 1 as text and parses it in GMT, because CURRENT_TIMESTAMP stores UTC; with the
        // device zone the result would shift by the zone offset. Returns 0 when the database is
        // closed, the row is missing, or the text fails to parse.
        Cursor cursor = queryRaw("select db_created_time from " + TABLE_SYNC + " where _id = 1");
        try 
        {
            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date;
                    try {
                        date = dateFormat.parse(cursor.getString(0));
                        return date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }       
            
            return 0;
        } 
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 팔로워 싱크 상태를 리턴 (DB 생성시각 확인용)
     * 
     * @return the follower creation time: db생성시간을 리턴 (이상한 에러시 0을 리턴)
     */
    public long getFollowerCreatedTime() 
    {
        // Reads row 2; rows 1 and 2 are inserted in the same createAllTables call, so the two
        // times match or differ only by the gap between those inserts.
        Cursor cursor = queryRaw("select db_created_time from " + TABLE_SYNC + " where _id = 2");
        try 
        {
            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date;
                    try {
                        date = dateFormat.parse(cursor.getString(0));
                        return date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return 0;
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 
     * 팔로잉 싱크 상태를 리턴
     * 
     * @return the following sync state
     */
    public SyncState getFollowingSyncState() {
        String sync_key = null;
        Boolean sync_dirty = false;
        Boolean sync_hasmore = false;
        // Defaults are returned when no row is found or the database is closed, so a missing row
        // looks like a clean state with a null key. Only the stored value 1 counts as true for
        // either flag.
        Cursor cursor = queryRaw("select sync_key,sync_dirty, sync_has_more from " + TABLE_SYNC + " where _id = 1");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    sync_key = cursor.getString(0);
                    sync_dirty = cursor.getInt(1) == 1;
                    sync_hasmore = cursor.getInt(2) == 1;
                }
            } finally {
                cursor.close();
            }
        }
        return new SyncState(sync_key, sync_dirty, sync_hasmore);
    }


    /**
     * 팔로워 싱크 상태를 리턴
     * 
     * @return the follower sync state
     */
    public SyncState getFollowerSyncState() {
        String sync_key = null;
        Boolean sync_dirty = false;
        Boolean sync_hasmore = false;
        // Same read as getFollowingSyncState but for row 2, the follower state.
        Cursor cursor = queryRaw("select sync_key,sync_dirty, sync_has_more from " + TABLE_SYNC + " where _id = 2");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    sync_key = cursor.getString(0);
                    sync_dirty = cursor.getInt(1) == 1;
                    sync_hasmore = cursor.getInt(2) == 1;
                }
            } finally {
                cursor.close();
            }
        }
        return new SyncState(sync_key, sync_dirty, sync_hasmore);
    }


    /**
     * 저장되어 있는 친구(팔로잉) 데이터를 초기화하고 전체 동기화를 시작한다.
     * 
     * @param strLog
     *            초기화하는 이유
     */
    public void startFullSync(String strLog) {
        ContentValues values = new ContentValues();
        LogU.w(TAG, "** startFullSync - reason: " + strLog);

        // Clears row 1 and every following in one transaction so state and data are wiped
        // together. An exception is swallowed and rolls both back, yet the change notification and
        // the refresh task below still run.
        if (isAvailable()) {
            database.beginTransaction();
            try {
                values.put("sync_dirty", 0);
                values.put("sync_key", "");
                values.put("sync_has_more", 0);
                database.update(TABLE_SYNC, values, "_id = 1", null);
                database.delete(TABLE_FRIENDS, null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception ignore) {
                }
            }

            // Friend-list observers are told here, so they can reload and show the emptied list
            // before new pages arrive.
            mContext.getContentResolver().notifyChange(FriendContract.Friends.CONTENT_URI, null);

            /**
             * Full Sync Load
             */
            FriendListRefreshTask task = new FriendListRefreshTask(2);
            // Started with argument 2, the same task and argument applyFollowingSync uses to
            // request the next page.
            task.start();
        }
    }


    /**
     * 저장되어 있는 나를 친구추가 한 회원들의 Full Sync Load
     * 
     * @param strLog
     *            초기화하는 이유
     */
    public void doFullSyncUsersAddedMe(String strLog) {
        ContentValues values = new ContentValues();
        LogU.w(TAG, "** DO FULL SYNC User Added Me - reason: " + strLog);

        // Same reset for row 2 and the follower table; an exception is swallowed and rolls both
        // back while the notification and task still run.
        if (isAvailable()) {
            database.beginTransaction();
            try {
                values.put("sync_dirty", 0);
                values.put("sync_key", "");
                values.put("sync_has_more", 0);
                database.update(TABLE_SYNC, values, "_id = 2", null);
                database.delete(TABLE_USERS_ADDED_ME, null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception ignore) {
                }
            }

            mContext.getContentResolver().notifyChange(FriendContract.UsersAddedMe.CONTENT_URI, null);

            /**
             * Full Sync Load
             */
            FriendCountRefreshTask task = new FriendCountRefreshTask(2);
            // The follower reload goes through FriendCountRefreshTask with argument 2, the same
            // task applyFollowerSync starts for the next page.
            task.start();
        }
    }


    /**
     * 로컬에 저장되어 있는 친구들(팔로잉한 사람들) 안에서 입력한 회원 번호로 삭제를 진행한다.
     * 
     * @param memberkeylist
     *            멤버키값 리스트
     */
    public void deleteFollowings(ArrayList<String> memberkeylist) {
        // Null or empty input returns before any query or notification.
        if (memberkeylist == null || memberkeylist.isEmpty()) {
            LogU.w(TAG, "deleteFollowing - no data for the deletion");
            return;
        }

        if (isAvailable()) {
            int nAffected = 0;
            try {
                // Each key is deleted on its own, outside a transaction, so a failure part way
                // keeps the deletes already done. A key repeated in the list deletes 0 rows the
                // second time and is counted once.
                for (String memberkey : memberkeylist) {
                    if (database.delete(TABLE_FRIENDS, "memberkey=?", new String[] {
                            String.valueOf(memberkey)
                    }) > 0) {
                        nAffected++;
                    }
                }
                LogU.i(TAG, "delete count : " + nAffected);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Sent from finally, so observers are told even when nothing matched or an
                // exception stopped the loop.
                mContext.getContentResolver().notifyChange(FriendContract.Friends.CONTENT_URI, null);
            }
        }
    }


    /**
     * 친구 리스트를 수정
     * 
     * @param contents
     *            the contents
     * @param syncKey
     *            the sync key
     * @param hasMore
     *            the has more
     */
    public void applyFollowingSync(ArrayList<ListFollowingRes.RESPONSE.USERLIST> contents, String syncKey, boolean hasMore) {        
        // A null list is ignored without touching sync state; an empty list is still a valid page
        // and records the new key.
        if (contents == null) {
            LogU.w(TAG, "applySyncData - contents is null");
            return;
        }

        if (isAvailable()) {
            ContentValues values = new ContentValues();
            int nSize = contents.size();
            String fullSyncCause = null;

            // Example: syncKey "k2", hasMore true and 0 users goes to startFullSync; syncKey "k2",
            // hasMore false and 0 users proceeds and stores k2; a null or empty key always
            // triggers the full sync whatever the list holds.
            if (TextUtils.isEmpty(syncKey)) {
                fullSyncCause = "Empty sync-key has come from server - do fullSync!";
            } else if (hasMore && nSize == 0) {
                fullSyncCause = "hasMore set but content size is zero!! - do fullSync!";
            }

            if (!TextUtils.isEmpty(fullSyncCause)) {
                startFullSync(fullSyncCause);
                return;
            }

            // The first update inside the transaction marks row 1 dirty and clears its key;
            // because it shares the transaction with the row changes, a rollback restores the
            // previous key and flags. sync_has_more is written here and kept by the final update,
            // since values is reused.
            values.put("sync_dirty", 1);
            values.put("sync_key", "");
            values.put("sync_has_more", hasMore ? 1 : 0);

            int nAffected = 0;
            boolean committed = false;

            database.beginTransaction();
            try {
                // dirty flag setting
                if (database.update(TABLE_SYNC, values, "_id = 1", null) > 0) {
                    ContentValues contentValues = new ContentValues();
                    String tmpMemberKey, memberNickName, fbNickName, invtFrendName, displayName, fbImgURL, myPageImg, phoneNumber, frendAddOrigin;

                    String playListCnt, gnrName, profileSongId, profileSongName;
                    String profileSongArtistName, recentActFlg, artistId, withDrawYN, isDjYN, isArtist;
                    int isMyFriend;

                    for (ListFollowingRes.RESPONSE.USERLIST user : contents) {
                        // contentValues is reused across users, so it is cleared each time;
                        // otherwise a column this user leaves out, such as nickname2, would keep
                        // the previous user's value.
                        contentValues.clear();
                        tmpMemberKey = user.memberKey;
                        memberNickName = user.memberNickName;
                        // displayName comes from StringUtils using member key and nickname, and
                        // feeds both the displayname column and the three chosung columns used for
                        // sorting.
                        displayName = StringUtils.getFriendDisplayName(tmpMemberKey, memberNickName);
                        myPageImg = user.myPageImg;

                        playListCnt = user.playListCnt;
                        gnrName = user.gnrName;
                        profileSongId = user.profileSongId;
                        profileSongName = user.profileSongName;
                        profileSongArtistName = user.profileSongArtistName;
                        recentActFlg = user.recentActFlg;

                        artistId = user.artistId;

                        phoneNumber = user.phoneNumber;
                        fbNickName = user.fbNickName;
                        fbImgURL = user.fbImageUrl;
                        invtFrendName = user.invtFrendName;
                        frendAddOrigin = user.frendAddOrigin;

                        isDjYN = user.isDj ? "Y" : "N";
                        isArtist = user.isArtist ? "Y" : "N";

                        if(user.isMyFriend) {
                            isMyFriend = 1;
                        } else {
                            isMyFriend = 0;
                        }

                        withDrawYN = user.withDrawYn;
                        String isPowerDJ = user.isPowerDj ? "Y" : "N";
                        String isLabel = user.isLabel ? "Y" : "N";

                        String isEssential = user.isEssential ? "Y" : "N";

                        contentValues.put("memberkey", tmpMemberKey);
                        contentValues.put("origin", frendAddOrigin);
                        contentValues.put("displayname", displayName);
                        contentValues.put("nickname", memberNickName);
                        contentValues.put("thumbnail", myPageImg);

                        // nickname2 starts as the invited-friend name when present; for origins
                        // other than P it is overwritten by fbNickName below even when that is
                        // null, and for P only a matching contact replaces it.
                        if (!TextUtils.isEmpty(invtFrendName))
                            contentValues.put("nickname2", invtFrendName);

                        // Origin P is compared ignoring case. For it, phone_number, nickname2 and
                        // thumbnail2 come from the device contacts through putContactInfo and stay
                        // unset when no contact matches or the number fails to decode; an unset
                        // column keeps its old value on update.
                        if ("P".equalsIgnoreCase(frendAddOrigin)) {
                            putContactInfo(phoneNumber, contentValues);
                        } else {
                            contentValues.put("phone_number", phoneNumber);
                            contentValues.put("nickname2", fbNickName);
                            contentValues.put("thumbnail2", fbImgURL);
                        }

                        contentValues.put("playlist_count", playListCnt);
                        contentValues.put("chosung_group_index", SoundSearcher.getPrefixIndex(displayName));
                        contentValues.put("chosung_group", SoundSearcher.getPrefixToUpperCase(displayName));
                        contentValues.put("chosung",SoundSearcher.getChosung(displayName));

                        contentValues.put("genrename", gnrName);
                        contentValues.put("profile_songid", profileSongId);
                        contentValues.put("profile_songname", profileSongName);
                        contentValues.put("profile_song_artistname", profileSongArtistName);
                        contentValues.put("recently_flag", recentActFlg);
                        // delete_yn mirrors is_my_friend and is N for every stored row, since
                        // users with isMyFriend false are deleted below instead of stored.
                        contentValues.put("delete_yn", user.isMyFriend ? "N" : "Y");

                        contentValues.put("is_dj", isDjYN);
                        contentValues.put("is_artist", isArtist);
                        contentValues.put("artist_id", artistId);
                        contentValues.put("is_my_friend", isMyFriend); 
                        contentValues.put("withdraw_yn", withDrawYN);
                        contentValues.put("is_power_dj", isPowerDJ);
                        contentValues.put("is_label", isLabel);
                        contentValues.put("is_essential", isEssential);

                        // String.valueOf turns a null member key into the text "null", so such a
                        // user matches no stored row and goes on to the insert path.
                        String[] memberKeyArgs = {
                                String.valueOf(tmpMemberKey)
                        };
                        // Users no longer followed are removed rather than flagged. Others are
                        // updated by memberkey and inserted only when the update matched nothing,
                        // so a key repeated within one page is inserted once and then updated.
                        if (!user.isMyFriend) {
                            if (DEBUG) {
                                LogU.v(TAG, "--DELETE: " + contentValues);
                            }

                            int delCount = database.delete(TABLE_FRIENDS, "memberkey=?", memberKeyArgs);
                            if(delCount > 0)
                                nAffected += delCount;
                        } else {
                            int updCount = database.update(TABLE_FRIENDS, contentValues, "memberkey=?", memberKeyArgs);
                            if (updCount > 0) {
                                nAffected += updCount;
                                if (DEBUG) {
                                    LogU.v(TAG, "--UPDATE : " + contentValues);
                                }
                            } else {
                                if (DEBUG) {
                                    LogU.v(TAG, "--INSERT : " + contentValues);
                                }
                                
                                // insertRow returns -1 on a constraint failure, for example a null
                                // origin against its NOT NULL column; that user is skipped and the
                                // loop goes on.
                                long insertRow = insertRow(TABLE_FRIENDS, contentValues);
                                if (insertRow != -1) {
                                    nAffected++;
                                }
                            }
                        }

                        if (closing) {
                            // 트랜잭션은 성공 처리 없이 종료되고 알림 없이 반환한다.
                            LogU.w(TAG, "db is closing. stop transaction!");
                            return;
                        }
                    }

                    // info sync(complete data receiving)
                    values.put("sync_dirty", 0);
                    // Reaching here means every user in the page was applied: the row becomes
                    // clean and gets the new key, while sync_has_more keeps the value written
                    // before the loop.
                    values.put("sync_key", syncKey);
                    database.update(TABLE_SYNC, values, "_id = 1", null);

                    database.setTransactionSuccessful();
                    committed = true;
                }
            } catch (Exception e) {
                // Any exception in the loop or the updates skips setTransactionSuccessful, so
                // endTransaction rolls back the dirty flag and all row changes, and committed
                // stays false.
                LogU.e(TAG, e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception ignore) {
                    // A failing endTransaction leaves the outcome unknown, so it counts as not
                    // committed and no next page is requested.
                    committed = false;
                }
            }

            // nAffected sums deletes, updates and successful inserts; it keeps its value even when
            // the transaction rolled back.
            LogU.i(TAG, "** SYNC RESULT - nAffected: " + nAffected + ", syncTime:" + syncKey + ", hasMore:" + hasMore);

            // Sync-status observers are told after every attempt that got this far, rolled back or
            // not.
            mContext.getContentResolver().notifyChange(FriendContract.SyncStatus.CONTENT_URI, null);

            // Flag changed notification
            if (nAffected > 0) {
                // nAffected includes changes made before a rollback, so this notification can fire
                // even though those changes were undone.
                mContext.getContentResolver().notifyChange(FriendContract.Friends.CONTENT_URI, null);                
            }

            // The next page is requested only when this batch committed and the hasMore argument
            // is set.
            if (hasMore && committed) {
                LogU.i(TAG, "HasMore is set, do sync again...");
                new FriendListRefreshTask(2).start();
            }
        }
    }


    /**
     * 나를 추가한 사용자 리스트를 수정
     * 
     * @param contents
     *            the contents
     * @param syncKey
     *            the sync key
     * @param hasMore
     *            the has more
     */
    public void applyFollowerSync(ArrayList<com.brametro.melon.net.v4x.response.ListFollowerRes.RESPONSE.USERLIST> contents, String syncKey, boolean hasMore) {
        
        // A null list is ignored; the checks below match applyFollowingSync but reset the follower
        // row 2 through doFullSyncUsersAddedMe.
        if (contents == null) {
            LogU.w(TAG, "applySyncDataForAddedMe - contents is null");
            return;
        }

        if (isAvailable()) {
            ContentValues values = new ContentValues();
            int nSize = contents.size();
            String fullSyncCause = null;

            if (TextUtils.isEmpty(syncKey)) {
                fullSyncCause = "Empty sync-key has come from server - do fullSync!";
            } else if (hasMore && nSize == 0) {
                fullSyncCause = "hasMore set but content size is zero!! - do fullSync!";
            }

            if (!TextUtils.isEmpty(fullSyncCause)) {
                doFullSyncUsersAddedMe(fullSyncCause);
                return;
            }

            values.put("sync_dirty", 1);
            values.put("sync_key", "");
            values.put("sync_has_more", hasMore ? 1 : 0);

            int nAffected = 0;
            boolean committed = false;

            database.beginTransaction();
            try {
                // dirty flag setting
                if (database.update(TABLE_SYNC, values, "_id = 2", null) > 0) {

                    ContentValues contentValues = new ContentValues();
                    String tmpMemberKey, memberNickName, fbNickName, displayName, fbImgURL, myPageImg, phoneNumber, frendAddOrigin;

                    String playListCnt, gnrName, profileSongId, profileSongName;
                    String profileSongArtistName, recentActFlg, artistId, deleteYN, withDrawYN, isDjYN, isArtist;
                    int isMyFriend;

                    for (com.brametro.melon.net.v4x.response.ListFollowerRes.RESPONSE.USERLIST user : contents) {
                        // Cleared per user for the same reason as in applyFollowingSync, since not
                        // every column is put on every path.
                        contentValues.clear();
                        tmpMemberKey = user.memberKey;
                        memberNickName = user.memberNickName;
                        displayName = StringUtils.getFriendDisplayName(tmpMemberKey, memberNickName);
                        myPageImg = user.myPageImg;

                        playListCnt = user.playListCnt;
                        gnrName = user.gnrName;
                        profileSongId = user.profileSongId;
                        profileSongName = user.profileSongName;
                        profileSongArtistName = user.profileSongArtistName;
                        recentActFlg = user.recentActFlg;

                        artistId = user.artistId;

                        phoneNumber = user.phoneNumber;
                        fbNickName = user.fbNickName;
                        fbImgURL = user.fbImageUrl;
                        frendAddOrigin = user.frendAddOrigin;

                        // Unlike the following sync, delete_yn is copied from the server instead
                        // of derived from isMyFriend, and nickname2 has no invited-name fallback.
                        deleteYN = user.deleteYn;
                        isDjYN = user.isDj ? "Y" : "N";
                        isArtist = user.isArtist ? "Y" : "N";
                        isMyFriend = user.isMyFriend ? 1 : 0; // 내 친구 여부                          

                        withDrawYN = user.withDrawYn;
                        String isPowerDJ = user.isPowerDj ? "Y" : "N";
                        String isLabel = user.isLabel ? "Y" : "N";

                        String isEssential = user.isEssential ? "Y" : "N";

                        contentValues.put("memberkey", tmpMemberKey);
                        contentValues.put("origin", frendAddOrigin);
                        contentValues.put("displayname", displayName);
                        contentValues.put("nickname", memberNickName);
                        contentValues.put("thumbnail", myPageImg);

                        // Origin P again fills phone_number, nickname2 and thumbnail2 from a
                        // matching device contact; other origins take the server's values, nulls
                        // included.
                        if ("P".equalsIgnoreCase(frendAddOrigin)) {
                            putContactInfo(phoneNumber, contentValues);
                        } else {
                            contentValues.put("phone_number", phoneNumber);
                            contentValues.put("nickname2", fbNickName);
                            contentValues.put("thumbnail2", fbImgURL);
                        }

                        contentValues.put("playlist_count", playListCnt);
                        contentValues.put("chosung_group_index", SoundSearcher.getPrefixIndex(displayName));
                        contentValues.put("chosung_group", SoundSearcher.getPrefixToUpperCase(displayName));
                        contentValues.put("chosung",SoundSearcher.getChosung(displayName));

                        contentValues.put("genrename", gnrName);
                        contentValues.put("profile_songid", profileSongId);
                        contentValues.put("profile_songname", profileSongName);
                        contentValues.put("profile_song_artistname", profileSongArtistName);
                        contentValues.put("recently_flag", recentActFlg);
                        contentValues.put("delete_yn", deleteYN);

                        contentValues.put("is_dj", isDjYN);
                        contentValues.put("is_artist", isArtist);
                        contentValues.put("artist_id", artistId);
                        contentValues.put("is_my_friend", isMyFriend);
                        contentValues.put("withdraw_yn", withDrawYN);
                        contentValues.put("is_power_dj", isPowerDJ);
                        contentValues.put("is_label", isLabel);
                        contentValues.put("is_essential", isEssential);

                        String[] memberKeyArgs = {
                                String.valueOf(tmpMemberKey)
                        };
                        // Removal depends on withdraw_yn being exactly "Y", case-sensitive; any
                        // other value, including null, updates or inserts the row, and
                        // queryUsersAddedMe then decides visibility by delete_yn.
                        if ("Y".equals(withDrawYN)) {
                            if (DEBUG) {
                                LogU.v(TAG, "--DELETE: " + contentValues);
                            }

                            int delCount = database.delete(TABLE_USERS_ADDED_ME, "memberkey=?", memberKeyArgs);
                            if(delCount > 0)
                                nAffected += delCount;
                        } else {
                            int updCount = database.update(TABLE_USERS_ADDED_ME, contentValues, "memberkey=?", memberKeyArgs);
                            if (updCount > 0) {
                                nAffected += updCount;
                                if (DEBUG) {
                                    LogU.v(TAG, "--UPDATE : " + contentValues);
                                }
                            } else {
                                if (DEBUG) {
                                    LogU.v(TAG, "--INSERT : " + contentValues);
                                }
                                // A constraint failure yields -1 and skips this follower without
                                // ending the loop or the transaction.
                                long nId = insertRow(TABLE_USERS_ADDED_ME, contentValues);
                                if (nId != -1) {
                                    nAffected++;
                                }
                            }
                        }

                        if (closing) {
                            // 트랜잭션은 성공 처리 없이 종료되고 알림 없이 반환한다.
                            LogU.w(TAG, "db is closing. stop transaction!");
                            return;
                        }
                    }

                    // info sync(complete data receiving)
                    values.put("sync_dirty", 0);
                    // The key is stored only after every follower in the page was applied,
                    // together with clearing the dirty flag, in the same transaction.
                    values.put("sync_key", syncKey);
                    database.update(TABLE_SYNC, values, "_id = 2", null);

                    database.setTransactionSuccessful();
                    committed = true;
                }
            } catch (Exception e) {
                LogU.e(TAG, e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception ignore) {
                    committed = false;
                }
            }

            LogU.i(TAG, "** SYNC RESULT - nAffected: " + nAffected + ", syncTime:" + syncKey + ", hasMore:" + hasMore);

            // Sent whether or not the transaction committed, so observers reread row 2 through
            // getFollowerSyncState.
            mContext.getContentResolver().notifyChange(FriendContract.SyncStatus.CONTENT_URI, null);

            // Flag changed notification
            if (nAffected > 0) {
                mContext.getContentResolver().notifyChange(FriendContract.UsersAddedMe.CONTENT_URI, null);                
            }

            // A new page is requested only when this batch committed and hasMore is set, so a
            // rolled-back page does not chain further requests.
            if (hasMore && committed) {
                LogU.i(TAG, "HasMore is set, do sync again...");
                new FriendCountRefreshTask(2).start();
            }
        }
    }


    /**
     * Update 요청시 사용되는 함수
     * 
     * @param tableName
     * @param keyColumn
     *            : update할 값을 찾기 위한 컬럼명
     * @param values
     *            : update할 값들
     */
    public void upsert(String tableName, String keyColumn, ContentValues values) {
        if (isAvailable()) {
            // values.get returns an Object and concatenating "" turns it into text: a numeric key
            // 7 becomes "7", and a missing key becomes "null", which normally matches nothing and
            // falls through to the insert.
            String where = keyColumn + "=?";
            int updatedRows = database.update(tableName, values, where, new String[] {
                    values.get(keyColumn) + "",
            });
            if (updatedRows > 0) {
                LogU.d(TAG, "--UPDATE : ");                
            } else {
                // Inserts the same values when no row matched; a constraint failure is only logged
                // inside insertRow and the -1 is discarded here.
                insertRow(tableName, values);
                LogU.d(TAG, "--INSERT : ");
            }
        }
    }


    /**
     * Sync 취소
     */
    @Override
    public void close() {
        LogU.d(TAG, "close");
        // closing is set before super.close() runs and stays set, since this instance does not
        // reopen the database. Sync and dcf-log loops on other threads
        // check it after each row. If they see it, they leave their transaction without marking it
        // successful, and it rolls back.
        closing = true;
        super.close();
        LogU.d(TAG, "close returned");
    }


    /**
     * 
     * 임의의 테이블에 데이터를 추가한다.
     * 
     * @param tableName
     *            테이블 명
     * @param values
     *            테이블의 열 이름과 데이터 값의 집합을 저장한 ContentValues 객체
     * @return 추가된 row id, 실패시 -1
     */
    public long insertRow(String tableName, ContentValues values) {
        if (isAvailable()) {
            try {
                // insertOrThrow makes constraint failures, such as a duplicate memberkey or a null
                // in a NOT NULL column, surface as SQLiteConstraintException and become -1 here;
                // other SQLite exceptions still reach the caller.
                return database.insertOrThrow(tableName, null, values);

            } catch (SQLiteConstraintException e) {
                LogU.e(TAG, e.toString());
            }
        }
        // Also returned when the database is closed, so -1 does not tell a closed database from a
        // rejected row.
        return -1;
    }


    /**
     * 친구추가한 전화번호 정보를 추가한다.
     * 
     * @param values
     *            추가할 데이터
     * @return 추가된 row id, 실패시 -1
     */
    public long insertLocalUsersInvited(ContentValues values) {
        if (!isAvailable()) {
            return -1;
        }
        // Uses insert, which returns -1 on failure instead of throwing. The table has no UNIQUE
        // column, so the same userid can be stored more than once, and the view then yields one
        // row per copy.
        return database.insert(TABLE_LOCAL_USERS_INVITED, null, values);
    }


    /**
     * dcf 기간연장 로그를 extend_time 순으로 limit 개까지 조회한다.
     * 
     * @param limit
     */
    public Cursor queryDcfExtensionLogs(int limit) {
        if (isAvailable()) {
            // Oldest extensions come first. limit goes straight into the LIMIT clause; SQLite
            // treats a negative limit as no limit and 0 as no rows.
            return queryRaw(String.format("SELECT * FROM %1$s ORDER BY %2$s limit %3$d",
                    TABLE_DCF_EXTENSION_LOGS, "extend_time", limit));                                                                
        }
        return null;
    }

    
    /**
     * 삭제 리스트를 삭제한다
     * @param strLcodes 삭제할 _id 목록(콤마로 구분)
     */
    public void deleteDcfExtensionLogs(String strLcodes) {
        if (isAvailable()) {
            if (TextUtils.isEmpty(strLcodes)) {
                // 비어 있으면 쿼리 실행 안 함
                LogU.w(TAG, "listLcode is null ");
            } else  {
                // strLcodes is placed inside IN ( ) as written, so it must be a comma-separated
                // list of _id values: "3,5,9" becomes DELETE FROM dcf_extension_logs WHERE _id IN
                // ( 3,5,9 ). These are row ids, not lcode values.
                String deleteQuery = String.format("DELETE FROM %1$s WHERE %2$s IN ( %3$s ) ",TABLE_DCF_EXTENSION_LOGS,"_id",strLcodes);
                execSqlCommand(deleteQuery);
            }
        }
    }
    
    /**
     * 등록된 dcf 기간연장 로그가 있는지 확인한다.
     * @return 로그가 있으면 true
     */
    public boolean hasDcfExtensionLogs() {
        if (isAvailable()) {
            // Reuses countRows, which returns 0 when the database is closed, so this is false then
            // too.
            int nCount = countRows(TABLE_DCF_EXTENSION_LOGS);
            return nCount > 0;
        }
        return false;
    }

    
    /**
     * 
     * Dcf 기간 연장요청 후 ,기간연장 성공한 DcfExtendResult 객체 리스트만 걸러내서 DB에 insert 
     * @param listResult Dcf 기간연장 결과 객체 리스트
     */
    public void insertDcfExtendLogs(List<DcfExtendResult> listResult) {
        // A null list does nothing. Only results whose error is present with code 0 and whose
        // DcfFile is present are stored, and a result code of -2020 is skipped; extend_time is
        // filled by the column default. All inserts share one transaction, so an exception from an
        // insert leaves the table unchanged and propagates after the rollback.
        if (listResult != null && isAvailable()) {
            final String TABLE = TABLE_DCF_EXTENSION_LOGS;
            ContentValues values = new ContentValues();
            database.beginTransaction();
            try {                
                for (DcfExtendResult result :listResult) {
                    DcfError err = result.getError();
                    if(err != null &&  err.getCode() == 0) {
                        DcfFile  dcf =  result.getDcfFile();
                        if (dcf == null || dcf.getResultCode() == -2020L) {  // -2020 결과의 경우 DB에 insert 안함 
                            continue;
                        }
                        values.clear();
                        // ctype is stored as text through String.valueOf, matching the TEXT
                        // column.
                        values.put("ctype", String.valueOf(dcf.getCtype()));
                        values.put("lcode", dcf.getLcode());
                        values.put("mcode", dcf.getMcode());                            
                        values.put("cid", dcf.getCid());
                        long nId = insertRow(TABLE, values);                        
                        if (nId != -1) {}                             
                    }
                    // Returning here skips setTransactionSuccessful, so the finally block rolls
                    // back every insert made in this call.
                    if (closing) {
                        LogU.w(TAG, "db is closing. stop transaction!");
                        return;
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }            
        }
    }
    
    /**
     * 임의의 SQL 명령어를 DB에 적용한다.
     * 
     * @param sqlCommand
     *            임의의 SQL 명령
     */
    public void execSqlStatement(String sqlCommand) {
        // Runs one statement with no bind arguments and returns nothing; it is skipped silently
        // when the database is closed, and SQL errors propagate as SQLException.
        if (isAvailable()) {
            database.execSQL(sqlCommand);
        }
    }


    /**
     * 임의의 SQL 명령어를 DB에 적용한다.
     * WARNING : 사용자 입력값이 포함되는 경우 공격취약점 발생
     * 
     * @param sqlCommand
     *            임의의 SQL 명령
     */
    public void execSqlCommand(String sqlCommand) {
        if (isAvailable()) {
            // Behaves the same as execSqlStatement; deleteDcfExtensionLogs runs its DELETE through
            // here.
            database.execSQL(sqlCommand);
        }
    }


    /**
     * 전화번호로부터 정보를 얻어온다.
     * 
     * @param strPhoneEncriptedd
     *            암호화된 전화번호
     * @param contentValues
     *            데이터를 저장할 ContentValues 객체
     * 
     * @return 전화번호가 유효하면 true
     */
    private boolean putContactInfo(String strPhoneEncriptedd, ContentValues contentValues) {
        // Returns false without touching contentValues when the number is empty, cannot be decoded
        // or is not a phone number. true only means the lookup ran: a number with no matching
        // contact also returns true with contentValues unchanged.
        if (TextUtils.isEmpty(strPhoneEncriptedd)) {
            LogU.w(TAG, "setContactUsersData - key is null");
            return false;
        }
        if (contentValues == null) {
            LogU.w(TAG, "setContactUsersData - values is null");
            return false;
        }
        if (!isAvailable())
            return false;

        // The argument arrives encrypted; RijndaelAlgorithmUtils.decode gives the plain text, and
        // an empty result stops the lookup.
        String ret = RijndaelAlgorithmUtils.decode(strPhoneEncriptedd);

        if ( TextUtils.isEmpty(ret)) {
            LogU.d(TAG,"phoneNumber is null");
            return false;
        }
        
        if(!StringUtils.isPhoneNumber(ret)){
            LogU.d(TAG,"phoneNumber is wrong");
            return false;
        }
        
        // Keeps only digits, so the comparison below does not depend on how the decoded number was
        // formatted.
        String strPhoneNumber = StringUtils.getOnlyNumberForPhoneNumber(ret);

        StringBuilder selection = new StringBuilder();
        // Hyphens are stripped from Phone.NUMBER in SQL before comparing, and %1s formats the
        // column name with a minimum width of one, which leaves it unchanged. Example: a stored
        // 010-1234-5678 matches the digits 01012345678, while a stored number with spaces or
        // parentheses does not match.
        String strWhere = String.format(" replace( %1s , '-' , '') = ?", Phone.NUMBER);
        selection.append(strWhere);
        LogU.d(TAG, "select = " + strWhere);

        String[] selectionArgs = {
            strPhoneNumber
        };//연락처 매칭 여부 

        // Queries the device contacts through the ContentResolver with the digits bound as the
        // single argument.
        Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI, null, selection.toString(), selectionArgs, null);

        // Only the first matching contact is used, and phone_number is written as the digits, not
        // the encrypted input.
        if (cursor.moveToNext()) {
            contentValues.put("phone_number", strPhoneNumber);

            contentValues.put("nickname2", cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME)));
            // Any failure getting the thumbnail, including a null Uri, is ignored so the name and
            // number already put are kept.
            try {
                Uri thumbUri = ImageUtils.getContactThumbnailUri(mContext.getContentResolver(), cursor);
                contentValues.put("thumbnail2", thumbUri.toString());
            } catch (Exception e) {
            }

        }

        cursor.close();
        return true;
    }
    
    
    public Object getInstanceProperty(String key) {
        // Returns null for a key never put; entries live only in this instance's memory.
        return this.instanceProperties.get(key);
    }


    public void putInstanceProperty(String key, Object obj) {
        // Replaces any earlier value for the key; obj is written to the debug log through its
        // toString.
        LogU.d(TAG, "putInstanceProperty - key:" + key + ", object:" + obj);
        this.instanceProperties.put(key, obj);
    }
    
    
    /**
     * 모든 테이블을 삭제하고 다시 생성 한다.
     */
    public void resetDatabase() {
        // Locks on this instance, though no other method here synchronizes on it, so it only keeps
        // two resets from overlapping. It checks for a non-null handle but not isAvailable, so
        // calling it after close fails in beginTransaction. A failure in drop or create rolls the
        // whole reset back and the exception propagates.
        synchronized (this) {
            if(database != null){
                database.beginTransaction();

                try
                {       
                    dropAllTables(database);
                    // createAllTables inserts fresh sync rows, so db_created_time and both sync
                    // keys restart as after onCreate, and every stored friend, follower, invite,
                    // feed and DCF log row is gone.
                    createAllTables(database);
                    database.setTransactionSuccessful();
                }
                finally 
                {
                    database.endTransaction();
                }
            }
        }
    }
    
}
