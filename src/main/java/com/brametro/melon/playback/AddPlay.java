/*
 * Collects a single source of media and then enqueues or plays it. The source can be a content,
 * file or service-scheme Uri, a file path, an audio or video cursor, a Playable list, a radio
 * channel, or server menu and content ids, given through the static with factories and the
 * RequestBuilder setters. Calling doAdd or doAddAndPlay picks the AddPlayOption and runs execute,
 * which reads all builder state, so those calls must come last. execute turns a Uri or path into a
 * MediaStore cursor and a cursor into Playables, which go to Player.requestAdd or
 * Player.requestPlay. Without playables it starts TaskAddPlayServerContent instead. When the
 * current playlist has section repeat on, each dispatch first releases it, either directly or
 * after the user confirms in the activity.
 */
package com.brametro.melon.playback;

import static com.brametro.melon.playback.AddPlayOption.ADD;
import static com.brametro.melon.playback.AddPlayOption.ADD_CHANGE_POSITION;
import static com.brametro.melon.playback.AddPlayOption.ADD_RADIO;
import static com.brametro.melon.playback.AddPlayOption.PLAY;
import static com.brametro.melon.playback.AddPlayOption.PLAY_IN_PLAYER;
import static com.brametro.melon.playback.AddPlayOption.PLAY_IN_RADIO;
import static com.brametro.melon.playback.AddPlayOption.PLAY_RADIO;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.CType;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.popup.PopupOrientationInterface;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.utils.FileUtils;
import com.brametro.melon.utils.FilenameUtils;
import com.brametro.melon.utils.MusicUtils;
import com.brametro.melon.utils.PlayModeHelper;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Class for adding/appending {@link Playable} into the playlist.
 *
 * There can be various parameters, Playable, Playable[], AudioCursor, FilePath
 * so we need a builder pattern
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public class AddPlay {
    // Gates the full cursor dumps in setAudioCursor and setVideoCursor and the extra logging in
    // the CType factories.
    private static final boolean LOGV = true;
    private static final String TAG = "AddPlay";

    // Not instantiable: requests are built only through the static with factories and
    // RequestBuilder.
    private AddPlay() {
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Builder

    public static class RequestBuilder {
        /**
         * Comes from the first playable when a list is set, from the channel for radio, or
         * directly from the server-content factories; execute uses ctype to accept service-scheme
         * Uris and to fill the server request.
         */
        private CType ctype;
        private String menuId;
        private String contsId;
        private String mvId;
        private String memberKey;

        private Activity activity;

        /**
         * execute reads these sources in this order: mediaUri, then filePath, then audioCursor,
         * then videoCursor. A cursor that execute opens from a Uri or path replaces the matching
         * cursor field.
         */
        private Cursor audioCursor;
        private Cursor videoCursor;
        private Uri mediaUri;
        private String filePath;
        private ArrayList<Playable> playables;
        /**
         * Set only by radioChannelInfo; it switches doAdd and doAddAndPlay to the radio options.
         */
        private boolean isRadio;

        private PopupOrientationInterface orientationIface;
        private boolean showKakaoLoginPopup;
        private boolean showSnsPopup;
        private boolean withActivity;

        /**
         * Starts as PLAY, but doAdd and doAddAndPlay always overwrite it just before execute.
         */
        private AddPlayOption addPlayOption = AddPlayOption.PLAY;

        private RadioChannelInfo radioChannelInfo;

        RequestBuilder() {
        }

        RequestBuilder(ArrayList<Playable> playables) {
            // Any ctype and menuId set earlier are replaced from the first element when the list
            // is non-empty.
            this.setPlayable(playables);    // updates cType, menuId also
        }

        /**
         * constructor for server content
         * @param cType
         * @param menuId
         * @param activity
         * @param orientationIface
         */
        RequestBuilder(CType cType, String menuId, Activity activity, PopupOrientationInterface orientationIface) {
            this.ctype = cType;
            this.menuId = menuId;
            this.activity = activity;
            this.orientationIface = orientationIface;
        }

        public RequestBuilder setPlayable(Playable p) {
            // Wraps the item in a new mutable ArrayList so it goes through the same path as the
            // list overload.
            ArrayList<Playable> items = new ArrayList<>(Collections.singletonList(p));
            return this.setPlayable(items);
        }

        /**
         * Stores the caller's list itself rather than a copy. A null or empty list leaves ctype
         * and menuId untouched; otherwise the first element decides both, even if a constructor
         * set server ids before.
         */
        public RequestBuilder setPlayable(ArrayList<Playable> playables) {
            this.playables = playables;
            if (playables != null && !playables.isEmpty()) {
                this.ctype = playables.get(0).getCtype();
                this.menuId = playables.get(0).getMenuid();

                for (Playable playable : playables) {
                    LogU.d(TAG, " added: " + playable.toShortString());
                }
            }
            return this;
        }

        /**
         * The path is checked for existence only later, in execute.
         */
        public RequestBuilder setFile(String filepath) {
            LogU.d(TAG, "setFile - filePath:" + filepath);
            this.filePath = filepath;
            return this;
        }

        public RequestBuilder setContentUri(Uri mediaUri) {
            LogU.d(TAG, "setContentUri: " + mediaUri);
            this.mediaUri = mediaUri;
            return this;
        }

        /**
         * Kept as given; execute never closes a cursor set here by the caller, only ones it opened
         * itself.
         */
        public RequestBuilder setAudioCursor(Cursor cursor) {
            if (LOGV) {
                StringBuilder sb = new StringBuilder();
                LogU.d(TAG, "setAudioCursor - cursor:\n");
                DatabaseUtils.dumpCursor(cursor, sb);
                LogU.d(TAG, sb.toString());
            }

            this.audioCursor = cursor;
            return this;
        }

        public RequestBuilder setVideoCursor(Cursor cursor) {
            if (LOGV) {
                StringBuilder sb = new StringBuilder();
                LogU.d(TAG, "setVideoCursor - cursor:\n");
                DatabaseUtils.dumpCursor(cursor, sb);
                LogU.d(TAG, sb.toString());
            }

            this.videoCursor = cursor;
            return this;
        }

        /**
         * set activity
         * @param activity
         * @return
         */
        public RequestBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RequestBuilder popupOrientationInterface(PopupOrientationInterface orientationIface) {
            this.orientationIface = orientationIface;
            return this;
        }

        public RequestBuilder contsId(String contsId) {
            this.contsId = contsId;
            return this;
        }

        public RequestBuilder mvId(String mvId) {
            this.mvId = mvId;
            return this;
        }

        public RequestBuilder memberKey(String memberKey) {
            this.memberKey = memberKey;
            return this;
        }

        public RequestBuilder showKakaoLoginPopup(boolean showKakaoLoginPopup) {
            this.showKakaoLoginPopup = showKakaoLoginPopup;
            return this;
        }

        public RequestBuilder showSnsPopup(boolean showSnsPopup) {
            this.showSnsPopup = showSnsPopup;
            return this;
        }

        public RequestBuilder withActivity(boolean withActivity) {
            this.withActivity = withActivity;
            return this;
        }

        /**
         * Only doAdd and doAddAndPlay set the option, each right before execute.
         */
        private RequestBuilder option(AddPlayOption addPlayOption) {
            this.addPlayOption = addPlayOption;
            return this;
        }

        /**
         * Append @playables to the playlist
         */
        public void doAdd() {
            this.doAdd(false);
        }

        /**
         * Append @playables to the playlist
         * @param changePosition true if changing playables' position
         */
        public void doAdd(boolean changePosition) {
            // Radio takes priority over changePosition: a radio builder calling doAdd(true) still
            // gets ADD_RADIO.
            option(isRadio ? ADD_RADIO : (changePosition ? ADD_CHANGE_POSITION : ADD));
            execute();
        }

        /**
         * Add given playables to the playlist and play
         */
        public void doAddAndPlay() {
            this.doAddAndPlay(false);
        }


        /**
         * add and play now
         */
        public void doAddAndPlay(boolean isIntentServiceContext) {
            // Two flags give four outcomes: the service context picks the IN variants, and isRadio
            // picks radio or player within each pair.
            if (isIntentServiceContext) {
                if (isRadio) {
                    option(PLAY_IN_RADIO);
                } else {
                    option(PLAY_IN_PLAYER);
                }
            } else {
                if (isRadio) {
                    option(PLAY_RADIO);
                } else {
                    option(PLAY);
                }
            }

            execute();
        }

        /**
         * Forces ctype to RADIO and takes menuId from the channel's type code, falling back to a
         * fixed default when that code is empty.
         */
        RequestBuilder radioChannelInfo(RadioChannelInfo radioChannelInfo) {
            this.ctype = CType.RADIO;

            String menuId = radioChannelInfo.channelTypeCode;
            if (TextUtils.isEmpty(menuId)) {
                // set temporary default menu id
                menuId = "0000000000";
            }

            this.menuId = menuId;

            this.radioChannelInfo = radioChannelInfo;
            this.isRadio = true;

            return this;
        }

        /**
         * A null cursor and a cursor with zero rows both count as empty.
         */
        private boolean isCursorEmpty(Cursor c) {
            return c == null || c.getCount() == 0;
        }

        /**
         * Runs three stages: resolve a Uri or file path into cursors, turn cursors or a path into
         * playables, then dispatch locally or to the server. A service-scheme Uri, an unsupported
         * Uri or a missing media file ends it early.
         */
        private void execute() {
            LogU.d(TAG, "execute - " + this);

            // The application context runs the content resolver and MediaStore queries, so they
            // work even when activity is null.
            final Context application = MelonAppBase.getContext();

            // Prefers the dedicated section-repeat playlist and otherwise checks the music
            // playlist. It is read once here and reused by every later confirmation callback.
            Playlist sectionRepeatPlaylist;
            if (Playlist.getSectionRepeatPlaylist() != null) {
                sectionRepeatPlaylist = Playlist.getSectionRepeatPlaylist();
            } else {
                sectionRepeatPlaylist = Playlist.getMusics();
            }

            // Tracks only cursors that execute opened itself, so it can close them once playables
            // are built.
            Cursor ownedCursor = null;
            if (mediaUri != null) {
                String scheme = mediaUri.getScheme();
                if ("content".equals(scheme)) {
                    Cursor newCursor = null;
                    try {
                        // A failed query is logged and leaves newCursor null; isCursorEmpty then
                        // treats it as empty and later stages fall through.
                        newCursor = application.getContentResolver().query(mediaUri, null, null, null, null);
                    } catch (Exception e) {
                        LogU.w(TAG, "execute() content: " + e.toString());
                    }

                    if (newCursor != null) {
                        newCursor.moveToFirst();
                    }

                    // check whether the selected media is a video or an audio
                    if (mediaUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                        setVideoCursor(newCursor);
                    } else {
                        setAudioCursor(newCursor);
                    }
                    ownedCursor = newCursor;

                } else if ("file".equals(scheme)) {
                    // The path then goes through the file-path stage below, like a path given with
                    // setFile.
                    setFile(mediaUri.getPath());

                } else {
                    // Any other scheme is accepted only for PLAY_SERVICE_SCHEME. The whole Uri
                    // string and menuId go to TaskPlayServiceScheme, and no playables are built.
                    if (CType.PLAY_SERVICE_SCHEME.equals(ctype)) {
                        if (sectionRepeatPlaylist != null && sectionRepeatPlaylist.isSectionRepeatOn()) {
                            // Without an activity, in drive mode and for ADD_CHANGE_POSITION,
                            // section repeat is released without asking; otherwise the user must
                            // confirm in the activity.
                            if (activity == null || MelonAppBase.isDriveMode() || AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
                                LogU.d(TAG, "Section Repeat On / Drive Mode / playables == null");

                                // Uses the activity when there is one, otherwise the application
                                // context, for releasing section repeat.
                                Context ctx = null;
                                if (activity != null) {
                                    ctx = activity;
                                } else {
                                    ctx = MelonAppBase.getContext();
                                }


                                PlayModeHelper.releaseSectionRepeatMode(ctx, sectionRepeatPlaylist);
                                new TaskPlayServiceScheme(mediaUri.toString(), menuId).start();
                            } else {
                                // The confirmation helper is created on the UI thread. Only
                                // onConfirm starts the task; onCancel does nothing, so the request
                                // is dropped.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new SectionRepeatPlayReleaseHelperFromActivity(sectionRepeatPlaylist, activity, new SectionRepeatPlayReleaseHelperFromActivity.SectionRepeatPlayReleaseHelperFromActivityListener() {
                                            @Override
                                            public void onConfirm() {
                                                new TaskPlayServiceScheme(mediaUri.toString(), menuId).start();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            new TaskPlayServiceScheme(mediaUri.toString(), menuId).start();
                        }
                        // Stops here so the local and server stages never run for a service-scheme
                        // Uri.
                        return;

                    } else {
                        // For example, an http Uri on a builder whose ctype is not
                        // PLAY_SERVICE_SCHEME ends in this exception.
                        throw new IllegalStateException("unsupported uri scheme:" + mediaUri);
                    }
                }
            }

            Cursor newCursor = null;
            // True only for an existing regular file; a directory or a missing path stays false.
            boolean fileExists = false;

            if (!TextUtils.isEmpty(filePath)) {
                File newFile = new File(filePath);
                if (newFile != null && newFile.exists() && newFile.isFile()) {
                    fileExists = true;
                }

                if (fileExists) {

                    // Video is looked up by an exact match on the DATA column. sqlEscapeString
                    // quotes the path, so a name containing an apostrophe stays one literal.
                    if (FilenameUtils.isVideo(filePath)) {
                        String path = ""
                                + MediaStore.Video.Media.DATA
                                + "="
                                + DatabaseUtils.sqlEscapeString(filePath);
                        // The conversion is applied to the whole selection string, not to filePath
                        // itself.
                        path = FileUtils.convertPhysicalToEmulatedPath(path);

                        try {
                            // Rows are ordered by title. A thrown query is logged and leaves the
                            // cursor null.
                            newCursor = MusicUtils.query(application, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, path, null, MediaStore.Video.Media.TITLE);
                        } catch (Exception e) {
                            LogU.w(TAG, "execute() video filepath: " + e.toString());
                        }

                        if (newCursor != null) {
                            newCursor.moveToFirst();
                        }
                        setVideoCursor(newCursor);
                    } else {
                        // filePath itself is converted and stays converted, so the
                        // fromLocalFilePath fallback below gets the converted path.
                        filePath = FileUtils.convertPhysicalToEmulatedPath(filePath);

                        newCursor = MusicUtils.fetchMediaStoreAudioCursor(application, new String[] {
                                filePath
                        });
                        if (newCursor != null) {
                            newCursor.moveToFirst();
                        }

                        setAudioCursor(newCursor);
                    }
                    if (newCursor != null) {
                        ownedCursor = newCursor;
                    }

                    // the file is not in the media store
                    if (isCursorEmpty(videoCursor) && isCursorEmpty(audioCursor) && newCursor == null) {
                        // Stops only when no cursor came back at all. A cursor that came back
                        // empty passes this check, and the request then falls back to
                        // fromLocalFilePath below.
                        ToastManager.show(R.string.file_not_exists_on_mediastore);
                        return;
                    }
                }
            }

            // Priority is audio rows, then video rows, then a bare path; whatever is built
            // replaces any list set earlier.
            if (!isCursorEmpty(audioCursor)) {
                setPlayable(Playable.getListFromLocalCursor(application, audioCursor));

                // A null result passes this check; only an empty list throws.
                if (playables != null && playables.isEmpty()) {
                    throw new IllegalStateException("failed to make playables from empty audioCursor");
                }

            } else if (!isCursorEmpty(videoCursor)) {
                setPlayable(Playable.fromLocalVideoCursor(videoCursor));

                if (playables != null && playables.isEmpty()) {
                    throw new IllegalStateException("failed to make playables from empty audioCursor");
                }

            } else if (!TextUtils.isEmpty(filePath)) {
                // Reached with a missing or non-regular file, because the cursor stage above ran
                // only for existing files.
                if (!fileExists) {
                    ToastManager.show(R.string.file_not_exists_on_mediastore);
                    return;
                }

                setPlayable(Playable.fromLocalFilePath(filePath));
            }

            // Playables are already built at this point, so closing the cursor here ends its use
            // in this request.
            if (ownedCursor != null) {
                ownedCursor.close();
            }

            // With playables the request is handled locally; without them it becomes a server
            // request keyed by menuId.
            if (playables != null) {

                // An empty list is only logged, except in mock-server builds, where it throws.
                if (playables.isEmpty()) {
                    LogU.e(TAG, "input playables are empty");
                    if (AppBuildConfig.isMockServer()) {
                        throw new IllegalStateException("playables are empty");
                    }

                } else {

                    Playable playItem = playables.get(0);

                    // for SectionRepeat
                    if (sectionRepeatPlaylist != null && sectionRepeatPlaylist.isSectionRepeatOn()) {
                        // Section repeat is released without asking when there is no activity, in
                        // drive mode, or for ADD_CHANGE_POSITION, the same rule as on the
                        // service-scheme path.
                        if (activity == null || MelonAppBase.isDriveMode() || AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
                            LogU.d(TAG, "Section Repeat On / Drive Mode / playables != null");

                            Context ctx = null;
                            if (activity != null) {
                                ctx = activity;
                            } else {
                                ctx = MelonAppBase.getContext();
                            }

                            PlayModeHelper.releaseSectionRepeatMode(ctx, sectionRepeatPlaylist);

                            // Only ADD and ADD_CHANGE_POSITION enqueue. Every other option,
                            // including ADD_RADIO and all PLAY variants, goes to requestPlay with
                            // the popup and activity flags.
                            if (ADD.equals(addPlayOption) || ADD_CHANGE_POSITION.equals(addPlayOption)) {
                                Player.requestAdd(playables, false, false, addPlayOption);
                            } else {
                                Player.requestPlay(playables, false, showSnsPopup, withActivity, addPlayOption);
                            }

                        } else {
                            // The confirmation runs on the UI thread. The list is sent only from
                            // onConfirm; onCancel does nothing here.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SectionRepeatPlayReleaseHelperFromActivity(sectionRepeatPlaylist, activity, new SectionRepeatPlayReleaseHelperFromActivity.SectionRepeatPlayReleaseHelperFromActivityListener() {
                                        @Override
                                        public void onConfirm() {
                                            if (ADD.equals(addPlayOption) || ADD_CHANGE_POSITION.equals(addPlayOption)) {
                                                Player.requestAdd(playables, false, false, addPlayOption);
                                            } else {
                                                Player.requestPlay(playables, false, showSnsPopup, withActivity, addPlayOption);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            });
                        }
                    } else {

                        if (ADD.equals(addPlayOption) || ADD_CHANGE_POSITION.equals(addPlayOption)) {
                            Player.requestAdd(playables, false, false, addPlayOption);
                        } else {
                            Player.requestPlay(playables, false, showSnsPopup, withActivity, addPlayOption);
                        }
                    }
                }

            } else if (TextUtils.isEmpty(menuId)) {
                // Without playables, an empty menuId ends the request with a log, and throws only
                // in mock-server builds.
                LogU.e(TAG, "execute() invalid menuId");
                if (AppBuildConfig.isMockServer()) {
                    throw new IllegalArgumentException("Invalid menuId");
                }

            } else {
                // Unlike the checks above, an INVALID ctype throws in every build.
                if (CType.INVALID.equals(ctype)) {
                    // check server parameters
                    throw new IllegalArgumentException("Invalid CType");
                }

                // Filled once here with the server ids, flags and radio channel; the confirm
                // callback below starts the task with this same object.
                TaskAddPlayServerContent.ParamInfo paramInfo = new TaskAddPlayServerContent.ParamInfo();
                paramInfo.menuId = menuId;
                paramInfo.contsId = contsId;
                paramInfo.mvId = mvId;
                paramInfo.cType = ctype;
                paramInfo.memberKey = memberKey;
                paramInfo.addPlayOption = addPlayOption;
                paramInfo.showSnsPopup = showSnsPopup;
                paramInfo.showKakaoLoginPopup = showKakaoLoginPopup;
                paramInfo.withActivity = withActivity;

                paramInfo.radioChannelInfo = radioChannelInfo;

                // Same release-or-confirm rule as for local playables, applied before the server
                // task starts.
                if (sectionRepeatPlaylist != null && sectionRepeatPlaylist.isSectionRepeatOn()) {
                    if (activity == null || MelonAppBase.isDriveMode() || AddPlayOption.ADD_CHANGE_POSITION.equals(addPlayOption)) {
                        LogU.d(TAG, "Section Repeat On / Drive Mode / playables == null");

                        Context ctx = null;
                        if (activity != null) {
                            ctx = activity;
                        } else {
                            ctx = MelonAppBase.getContext();
                        }

                        PlayModeHelper.releaseSectionRepeatMode(ctx, sectionRepeatPlaylist);

                        new TaskAddPlayServerContent(paramInfo).start();
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SectionRepeatPlayReleaseHelperFromActivity(sectionRepeatPlaylist, activity, new SectionRepeatPlayReleaseHelperFromActivity.SectionRepeatPlayReleaseHelperFromActivityListener() {
                                    @Override
                                    public void onConfirm() {
                                        new TaskAddPlayServerContent(paramInfo).start();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        });
                    }
                } else {
                    new TaskAddPlayServerContent(paramInfo).start();
                }
            }
        }


        /**
         * Shows the playable list when one is set, otherwise the server ids; execute logs it on
         * entry.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestBuilder {");
            sb.append("ctype=" + ctype);
            if (playables != null) {
                sb.append(",playables=" + playables);

            } else {
                sb.append(",contsId=" + contsId);
                sb.append(",mvId=" + mvId);
                sb.append(",menuid=" + menuId);
                sb.append(",memberKey=" + memberKey);
                sb.append(",withActivity=" + withActivity);
            }
            sb.append(",option=" + addPlayOption);
            sb.append("}");

            return sb.toString();
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Initiate Playable list from {@link Uri}, then enqueue or play the list.
     * @param uri
     * @param activity
     * @param orientationIface
     * @return
     */

    public static RequestBuilder with(Uri uri, Activity activity, PopupOrientationInterface orientationIface) {
        // The Uri scheme decides in execute whether this becomes a cursor, a file path or a
        // service-scheme task.
        return new RequestBuilder().setContentUri(uri)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * For server content
     * @param cType
     * @param menuId
     * @return
     */
    public static RequestBuilder with(CType cType, String menuId) {
        if (LOGV) {
            LogU.d(TAG, "with cType:" + cType);
            LogU.d(TAG, "with menuId:" + menuId);
        }
        // Leaves activity null; section repeat is then released without asking, through the
        // application context.
        RequestBuilder builder = new RequestBuilder();
        // Sets the fields directly; no playables are given, so execute takes the server branch
        // unless a source is added later.
        builder.ctype = cType;
        builder.menuId = menuId;
        return builder;
    }

    /**
     * for server content
     * @param cType
     * @param menuId
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder with(CType cType, String menuId, Activity activity, PopupOrientationInterface orientationIface) {
        // Unlike the other factories, this one throws at once when either argument is null, before
        // any builder exists.
        if (activity == null || orientationIface == null) {
            throw new IllegalStateException("Invalid Activity or PopupOrientationInterface");
        }

        if (LOGV) {
            LogU.d(TAG, "with cType:" + cType);
            LogU.d(TAG, "with menuId:" + menuId);
        }
        return new RequestBuilder(cType, menuId, activity, orientationIface);
    }

    /**
     * for local content
     * @param p
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder with(Playable p, Activity activity, PopupOrientationInterface orientationIface) {
        // ctype and menuId come from p through setPlayable.
        return new RequestBuilder().setPlayable(p)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * for local or server content
     * @param playables
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder with(ArrayList<Playable> playables, Activity activity, PopupOrientationInterface orientationIface) {
        return new RequestBuilder().setPlayable(playables)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * for local content
     * @param filepath
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder with(String filepath, Activity activity, PopupOrientationInterface orientationIface) {
        return new RequestBuilder().setFile(filepath)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * for local audio content
     * @param audioCursor may be MediaStore.AUDIO.MEDIA
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder withAudioCursor(Cursor audioCursor, Activity activity, PopupOrientationInterface orientationIface) {
        return new RequestBuilder().setAudioCursor(audioCursor)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * for local video content
     * @param videoCursor may be MediaStore.VIDEO.MEDIA
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder withVideoCursor(Cursor videoCursor, Activity activity, PopupOrientationInterface orientationIface) {
        return new RequestBuilder().setVideoCursor(videoCursor)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }

    /**
     * for radio content
     * @param channelInfo
     * @param activity
     * @param orientationIface
     * @return
     */
    public static RequestBuilder with(RadioChannelInfo channelInfo, Activity activity, PopupOrientationInterface orientationIface) {
        // The builder gets ctype RADIO and isRadio set, so doAdd yields ADD_RADIO and doAddAndPlay
        // yields PLAY_RADIO or PLAY_IN_RADIO.
        return new RequestBuilder().radioChannelInfo(channelInfo)
                .activity(activity)
                .popupOrientationInterface(orientationIface);
    }
}
