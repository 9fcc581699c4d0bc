/*
 * Runs as a background task service that matches local audio to server song IDs in two ways. File
 * matching looks each item up in the local media store and extracts acoustic DNA from unmatched
 * MP3 files with a shared, reference-counted MediaPlusManager. It then sends the DNA in batches of
 * 20 to a DNA search request and refreshes song metadata for the matches. PCM matching records 500
 * ms microphone chunks on a RecordingThread and streams them to a PianoforteClient; a response
 * carrying an artist name is broadcast as the result and ends the stream. Start and stop requests
 * arrive as intents in processIntent, while recording start, search start and search stop travel
 * as handler messages through processMessage. A PlaylistHelper registers local songs with the
 * server and adds songs to playlists using synchronous Volley requests.
 */
package com.brametro.melon.mediaplus;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.constants.CType;
import com.brametro.melon.mediastore.LocalMediaStore;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistInsertLocalSongReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistInsertReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistSearchSongWithDNAReq;
import com.brametro.melon.net.v4x.request.MyMusicPlaylistUpdateLocalSongToServerReq;
import com.brametro.melon.net.v4x.request.PlaylistAddSongBaseReq;
import com.brametro.melon.net.v4x.request.PlaylistInsertBaseReq;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistInsertLocalSongRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistInsertRes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistSearchSongWithDNARes;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistUpdateLocalSongToServerRes;
import com.brametro.melon.net.v4x.response.ResponseV4Res;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.R;
import com.brametro.melon.task.ProgressRateListener;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.task.request.TaskGetSongInfo;
import com.brametro.melon.types.Song;
import com.brametro.melon.types.StringIds;
import com.brametro.melon.utils.ClassUtils;
import com.brametro.melon.utils.FilenameUtils;
import com.brametro.melon.utils.log.DcfLog;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.playlist.PlaylistDetailFactoryBase;
import com.markany.acr.mediaplus.AudioPCMInfo;
import com.markany.acr.mediaplus.MediaPlusException;
import com.markany.acr.mediaplus.MediaPlusManager;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;

/**
 * 로컬미디어 검색/매칭 Background Service
 */
public class ScanAndMatchService extends TaskService {
	/**
	 * Broadcast actions sent to listeners during PCM matching: progress and amplitude once per
	 * recorded chunk, result when the server answers with an artist, and start and stop from
	 * processMessage.
	 */
	public static final String ACTION_DNA_SEARCH_PROGRESS        = "com.brametro.melon.action.DNA_SEARCH_PROGRESS";
	public static final String ACTION_DNA_SEARCH_AMPLITUDE       = "com.brametro.melon.action.DNA_SEARCH_AMPLITUDE";	
	public static final String ACTION_DNA_SEARCH_RESULT          = "com.brametro.melon.action.DNA_SEARCH_RESULT";
	public static final String ACTION_DNA_SEARCH_START           = "com.brametro.melon.action.DNA_SEARCH_START";
	public static final String ACTION_DNA_SEARCH_STOP            = "com.brametro.melon.action.DNA_SEARCH_STOP";
	
	/**
	 * Extra keys used on the broadcasts above; the result broadcast carries the response text, an
	 * HTTP status of 200 and a result code of 0.
	 */
	public static final String EXTRA_LAP_TIME        = "lapTime";
	public static final String EXTRA_AMPLITUDE       = "amplitude";
	public static final String EXTRA_SONGINFO        = "songinfo";
	public static final String EXTRA_USER_STOP       = "userStop";
	public static final String EXTRA_TIME_LIMIT      = "timeLimit";
	public static final String EXTRA_HTTP_STATUS     = "httpStatus";
	public static final String EXTRA_SEARCH_RESULT_CODE  = "searchResultCode";

	private static final String TAG = "ScanAndMatchService"; 
	/**
	 * The literal false on the left of & makes this false whatever the build config returns, so
	 * lookupOrExtractDna passes true as the lookup flag for every path.
	 */
	private static boolean DCF_CHECK_ENABLED = false & AppBuildConfig.isMockServer();
    
    /**
     * Task values placed in INTENT_EXTRA_TASK by the static start and stop helpers and dispatched
     * in processIntent.
     */
    public static final String ACTION_START_PCM_SCAN_MATCH = "com.brametro.melon.action.START_PCM_SCAN_MATCH";
    public static final String ACTION_START_FILE_MATCH = "com.brametro.melon.action.START_FILE_SCAN_MATCH";
    
    public static final String ACTION_STOP_PCM_SCAN_MATCH = "com.brametro.melon.action.STOP_PCM_SCAN_MATCH";
    
	/**
	 * Number of items handled per lookup-and-search round in doScanAndMatch, which also bounds the
	 * length of the comma-joined DNA request.
	 */
	private static final int BATCH_SIZE = 20;
	
	/**
	 * Handler message codes: MSG_START_RECORDING is handled on the service handler, and
	 * MSG_DNA_SEARCH_STOP is also posted from the recording thread's main-looper handler; both
	 * routes end in processMessage.
	 */
	private static final int MSG_START_RECORDING   = 1001;
	private static final int MSG_DNA_SEARCH_START  = 1002;
	private static final int MSG_DNA_SEARCH_STOP   = 1003;
	
	
	/**
	 * Pause between stopping an old recording thread and starting a new one, and between thread
	 * start and the start broadcast.
	 */
	private static final int MESSAGE_DELAY_MS = 200;    // delay (millisec)
	/**
	 * Recording stops once this many milliseconds have passed; startPcmMatch overwrites it as
	 * limitCount times 10 seconds, and the value is shared by every service instance.
	 */
	public  static       int TIME_LIMIT = 10 * 1000;
	/**
	 * Upper bound on chunks per recording; at 500 ms per chunk this caps a session at 50 seconds
	 * even if TIME_LIMIT is larger.
	 */
	public  static final int MAX_RECORD_COUNT = 100;
	/**
	 * Set from startPcmMatch's limitCount and only logged here.
	 */
	private static       int tryCount = 1;
	
	/**
	 * Length in milliseconds of each recorded PCM chunk; it also sets the read buffer size in
	 * RecordingThread.run.
	 */
	public static final int PROGRESS_INCREMENT = 500;
	
	/**
	 * Server address given to startPcmMatch and read when the first chunk (sequence 0) creates
	 * pianoforteClient; both are static so a stop intent can reach the client of the running
	 * session.
	 */
	private static URL                  pianoforteUrl;
	private static PianoforteClient     pianoforteClient;
    private static MediaPlusHolder      mediaPlusHolder = new MediaPlusHolder();
    
	/**
	 * Lazily created by acquireManager and shared among callers; refCount counts the holders, and
	 * releaseManager uninitializes it and clears this field when the count returns to zero.
	 */
	private MediaPlusManager mediaPlusManager;
	private PlaylistHelper   playlistHelper   = new PlaylistHelper();
	/**
	 * Guarded by synchronized (this) together with mediaPlusManager.
	 */
	private int refCount;
	
	/**
	 * Current microphone thread; null when idle. The thread itself exits its loop once this field
	 * no longer points to a live thread.
	 */
	private RecordingThread recordingThread; 
    
    /**
     * Recording format: 8 kHz, mono, 16-bit PCM, so each second is 16000 bytes. createManager
     * configures the DNA engine with the same sample rate and channel count.
     */
    private static final int SAMPLE_RATE     = 8000;
    private static final int CHANNEL_CONFIG  = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT    = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Computed once when the class loads and used as the AudioRecord buffer size.
     */
    private static int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
    /**
     * Bounds of the amplitude level sent in broadcasts; computeLevel returns LEVEL_LOW for silence
     * or anything under the noise floor and never returns more than LEVEL_HIGH.
     */
    private static final float LEVEL_LOW = 0.12f;
    private static final float LEVEL_HIGH = 28f;
    
    /**
     * Decibels per level unit above NOISE_FLOOR_DB; for example -10 dB gives 0.12 + 46 / 4.6 =
     * 10.12.
     */
    private static final float LEVEL_STEP = 4.6f;    
    private static final int   NOISE_FLOOR_DB = -56;
    
	public ScanAndMatchService() {
		super(true, -2);
	}
	
    @SneakyThrows
    private List<PcmSearchUnit> lookupOrExtractDna(List<PcmSearchUnit> items, boolean throwOnFailure) {
        LogU.d(TAG, "lookupOrExtractDna started - throwOnFailure:" + throwOnFailure + ", count:" + ClassUtils.size(items));

        MediaPlusManager mediaPlusManager = null;
        try {
            // Takes one reference on the shared manager; the finally block gives it back only when
            // one was obtained, so the count stays balanced.
            mediaPlusManager = acquireManager();

            // Songs that matched by lookup but have no stored title, keyed by song ID and mapped
            // to file path, for a metadata refresh after the loop.
            Map<String, String> songIdPathMap = new HashMap<String, String>();

            for (PcmSearchUnit item : items) {
                // Items already matched need no lookup or extraction.
                if (!item.isMatched()) {
                    String filePath = item.getFilePath();

                    boolean lookupReady = true;
                    if (DCF_CHECK_ENABLED) {
                        lookupReady = FilenameUtils.isDcf(filePath);
                    }

                    // Looks up the local media store by path; a stored record can supply the song
                    // ID and match state without any DNA work.
                    Song song = Song.findByPath(filePath, null, lookupReady);
                    if (song != null) {
                        item.setSongId(song.songId, song.matchState);
                        if (item.isMatched()) {
                            LogU.v(TAG, " >>> recognized via lookup - f:" + filePath + ", songId:" + item.songId);
                            if (TextUtils.isEmpty(song.title)) {
                                if (StringIds.isValid(song.contentId)) {
                                    // 곡 정보가 비어 있고 유효한 ID인 경우 곡 정보 갱신 대상으로 표시
                                    songIdPathMap.put(item.songId, item.getFilePath());
                                }
                            }
                            // A lookup match skips DNA extraction for this item.
                            continue;
                        } else
                            LogU.v(TAG, " >> match failed via lookup.. " + item);
                    }

                    // Only MP3 files reach DNA extraction here; other unmatched formats keep no
                    // DNA and are skipped later by searchAndFillMatchInfo.
                    if (FilenameUtils.isMp3(filePath)) {
                        // MP3 파일인 경우 DB에 값이 있을 경우, 값을 쓴다.
                        // 값이 틀리거나 없는 경우는 DNA 추출하여 온라인 매칭을 시킨다. (ex: 녹음파일)
                        if (song != null && song.isVerified()) {
                            // A verified database record is kept as it is, even though it did not
                            // count as matched above.
                            continue;
                        }

                        // File Extraction
                        try {
                            // A positive result means DNA was produced, and getDNA then returns
                            // it; zero or less leaves the item without DNA.
                            int result = mediaPlusManager.extractDNAFromFile(new File(filePath));
                            if (result > 0) {
                            	item.setDna(mediaPlusManager.getDNA());
                            	LogU.v(TAG, " >>> dna-extraced f:" + filePath);
                            }

                        } catch (Exception ex) {
                            LogU.e(TAG, "Extracting Error - item:" + item + ", error:" + ex);

                            // A failure aborts the whole batch only when the file has no database
                            // record and the caller asked to throw; otherwise the item just stays
                            // without DNA.
                            if (song == null && throwOnFailure) {
                                String errmsg = getString(R.string.error_dna_extraction_file_arg1_reason_arg2, filePath, ex.getMessage());
                                DcfLog.e(TAG, errmsg);
                                throw MelonError.fromClientMessage(errmsg);
                            }
                        }
                    }
                }
            }

            // HTTP 전송 Service 호출
            fetchAndUpdateSongInfo(songIdPathMap);

            return items;
        } finally {
            if (mediaPlusManager != null) {
                releaseManager();
            }
            LogU.d(TAG, "lookupOrExtractDna finished");
        }
    }
	
	/**
	 * Fetches song info for every key in one synchronous task and writes each returned entry into
	 * the local store under its file path; IDs with no returned info are skipped. A null or empty
	 * map makes no request.
	 */
	private void fetchAndUpdateSongInfo(Map<String, String> songIdPathMap) {
		if (songIdPathMap != null && !songIdPathMap.isEmpty()) {
			String[] songIds = songIdPathMap.keySet().toArray(new String[0]);
			TaskGetSongInfo task = new TaskGetSongInfo(songIds, CType.SONG);
			task.executeSync();	// 동기 방식

			int nUpdated = 0;
			List<SongInfoBase> songInfos = task.getSongInfoList();
			if (songInfos != null) {
				for (String songId : songIdPathMap.keySet()) {
					String filePath = songIdPathMap.get(songId);
					for (SongInfoBase si : songInfos) {
						// Pairs by song ID rather than by position, so the order of the returned
						// list does not matter; the inner break stops at the first entry with that
						// ID.
						if (songId.equals(si.songId)) {
							// 곡정보 업데이트
							// => 성공한 경우만
							LogU.v(TAG, " >>> song-info ok - path:" + filePath + ", songId:" + si.songId);
							Song song = LocalMediaStore.Songs.updateFromSongInfo(si, filePath, TAG + ":fetchAndUpdateSongInfo");
							// Tells the music playlist that this song's metadata changed so it can
							// refresh.
							Playlist.getMusics().onMetaUpdated(Collections.singletonList(song));
							++nUpdated;
							break;
						}
					}
				}
			}
			
			LogU.d(TAG, "fetchAndUpdateSongInfo done - nUpdated:" + nUpdated);
		} else {
			LogU.d(TAG, "fetchAndUpdateSongInfo ignored - songIdPathMap is empty");
		}		
	}
	
    /**
     * Streams one PCM chunk to the recognition client; the class lock serializes calls. Sequence 0
     * starts a new session by building a fresh client from pianoforteUrl and attaching a listener;
     * later sequences reuse that client.
     */
    private static void searchSongWithPianoforte(final Context context, PcmSearchUnit item, int sequence, final Handler handler) {
        synchronized (ScanAndMatchService.class) {
            if (sequence == 0) {
                try {
                    String path = pianoforteUrl.getFile();
                    // The URL's file part (path plus any query) becomes the request path; a null
                    // URL or constructor failure is caught and only logged, and the send below is
                    // then skipped while the client is null.
                    pianoforteClient = new PianoforteClient(pianoforteUrl.getHost(), path, pianoforteUrl.getPort());
                    pianoforteClient.setListener(
                            new PianoforteClientListener() {
                                
                                @Override
                                public void onSendBytes(byte[] pcm, int sequence) {
                                    // nothing
                                }
                
                                @Override
                                public void onReceiveResponse(PianoforteClientResponse response) {
                                    LogU.d("ScanAndMatchService", "searchSongWithPianoforte() >> onReceiveResponse. response: " + response);
                                    
                                    // A response with no artist name is treated as not yet
                                    // recognized and the stream continues.
                                    if (response != null) {
                                        String artistName = response.getArtist();
                                        if (artistName != null) {
                                            Intent broadcast = new Intent(ACTION_DNA_SEARCH_RESULT);
                                            broadcast.putExtra(EXTRA_SONGINFO, response.toString());
                                            broadcast.putExtra(EXTRA_HTTP_STATUS, 200);
                            				broadcast.putExtra(EXTRA_SEARCH_RESULT_CODE, 0);
                                            context.sendBroadcast(broadcast);
                                            
                                            // Stops streaming and posts MSG_DNA_SEARCH_STOP to the
                                            // recording thread's main-looper handler, which
                                            // reaches processMessage and broadcasts
                                            // ACTION_DNA_SEARCH_STOP.
                                            pianoforteClient.stop();                        
                                            handler.sendEmptyMessage(MSG_DNA_SEARCH_STOP);
                                        }
                                    }
                                }
                
                                @Override
                                public void onEndPlayback() {
                                    // nothing                        
                                }
                            }
                        );
                } catch (Exception e) {
                    LogU.e("ScanAndMatchService", "searchSongWithPianoforte() >> Setting Err: " + e.toString());
                }
            }
            
            try {
                // Send failures are logged and the recording loop carries on with the next chunk.
                if (pianoforteClient != null) {
                    pianoforteClient.send(item.pcm, sequence);
                }
            } catch (Exception e) {
                LogU.e("ScanAndMatchService", "searchSongWithPianoforte() >> Send Err: " + e.toString());
            }
        }
    }
    
    private static void uninitializeManager(MediaPlusManager mediaPlusManager) throws MediaPlusException {
        if (mediaPlusManager != null) {
            LogU.i(TAG, "MediaPlusManager UnInitialized");
            mediaPlusManager.unInitialize();
        }
    }

    /** 
     * @return : DNA 검색 요청이 정상적으로 처리된 경우 true
     */
    @SneakyThrows
    private boolean searchAndFillMatchInfo(List<PcmSearchUnit> items, boolean throwOnFailure) {
        LogU.d(TAG, "searchAndFillMatchInfo started - stopOnFailure:" + throwOnFailure + ", count:" + ClassUtils.size(items));

        boolean ret = false;

        List<PcmSearchUnit> searchItems = new ArrayList<PcmSearchUnit>();

        for (PcmSearchUnit item : items) {
            boolean hasSongId = !TextUtils.isEmpty(item.getSongId());
            // Selects items with no song ID, or with an ID that is not a confirmed match.
            if (!hasSongId || !item.isMatched()) {
                if (item.getDna() == null) {
                    LogU.w(TAG, " >>> skipping.. dna is empty: " + item);
                    // Missing DNA aborts only when throwOnFailure is set and the item has no song
                    // ID; an unmatched item that already has an ID is skipped without error.
                    if (throwOnFailure && !hasSongId) {
                        LogU.e(TAG, "ABORTED - DNA empty: " + item);
                        throw MelonError.fromClientMessage("DNA 데이터가 없습니다 - " + item);
                    }
                } else {
                    LogU.d(TAG, " >>> marked for search: " + item.filePath);
                    searchItems.add(item);
                }
            }
        }

        // Nothing to send, so no request is made and the result counts as not found.
        if (searchItems.isEmpty()) {
            LogU.w(TAG, "searchAndFillMatchInfo - No markted items for searchAndFillMatchInfo");
            return false;
        }

        // Builds two parallel comma-joined lists in item order, with a missing song ID sent as
        // "0"; for example, items with IDs "" and "123" give "0,123" alongside "dnaA,dnaB".
        StringBuilder songIds = new StringBuilder();
        StringBuilder dnas = new StringBuilder();
        for (PcmSearchUnit item : searchItems) {
            songIds.append(TextUtils.isEmpty(item.songId) ?  "0" : item.songId).append(",");
            dnas.append(item.getEncodedDna()).append(",");
        }

        // Removes the trailing comma left by the loop.
        if (songIds.length() > 0) {
            songIds.setLength(songIds.length()-1);
        }
        if (dnas.length() > 0) {
            dnas.setLength(dnas.length()-1);
        }

        RequestFuture<MyMusicPlaylistSearchSongWithDNARes> future = RequestFuture.newFuture();
        MyMusicPlaylistSearchSongWithDNAReq request = MyMusicPlaylistSearchSongWithDNAReq.newBuilder()
                .songIdList(songIds.toString())
                .dnaList(dnas.toString())
                .build(this);
        try {
            LogU.d(TAG, " >>> searching by DNAs... nItems:" + searchItems.size());

            // requestSync blocks until the future completes; a Volley failure surfaces as the
            // VolleyError caught below, which leaves the result false.
            MyMusicPlaylistSearchSongWithDNARes response = (MyMusicPlaylistSearchSongWithDNARes) RequestBuilder.newInstance(request)
                    .tag(TAG)
                    .listener(future)
                    .errorListener(future)
                    .requestSync(future);

            if (response.isSuccessful() && response.response != null) {
                if (response.response.songList != null) {
                    // Results are paired with requests by position, so a count mismatch aborts the
                    // batch rather than assigning IDs to the wrong files.
                    if (searchItems.size() != response.response.songList.size()) {
                        LogU.e(TAG, "search with DNA - req/res size mismatch!");
                        throw MelonError.fromClientMessage("contents size mismatch!");
                    }

                    Map<String, String> songIdPathMap = new HashMap<String, String>();
                    for (int i = 0; i < response.response.songList.size(); ++i) {
                        MyMusicPlaylistSearchSongWithDNARes.RESPONSE.SONGLIST s = response.response.songList.get(i);
                        PcmSearchUnit item = searchItems.get(i);
                        // The returned match flag decides whether the item counts as matched.
                        item.setSongId(s.songid, ProtocolUtils.parseBoolean(s.melonmatchyn));
                        if (item.isMatched()) {
                            songIdPathMap.put(s.songid, item.getFilePath());
                            LogU.v(TAG, " >> dna-matched - songId:" + s.songid + ", file:" + item.getFilePath());
                        } else {
                            LogU.v(TAG, " >> dna-mismatched - songId:" + s.songid + ", file:" + item.getFilePath());
                            // Records the mismatch in the local store under this file path with
                            // the returned song ID.
                            LocalMediaStore.Songs.update(Song.createDnaMismatched(item.getFilePath(), item.getSongId()), TAG + ":MyMusicPlaylistSearchSongWithDNARes");	// 결과값 DB 반영
                        }
                    }

                    // 매칭된 곡의 곡 정보 갱신
                    fetchAndUpdateSongInfo(songIdPathMap);
                    // Set only on this path; an unsuccessful response or a missing song list
                    // leaves false.
                    ret = true;
                } else {
                    LogU.e(TAG, "search with DNA - res.contents is null");
                }
            }

        } catch (VolleyError e) {
            LogU.e(TAG, " >>> search with DNA error: " + e);
        }

        if (ret) 
            LogU.d(TAG, "searchAndFillMatchInfo finished without error");
        else 
            LogU.w(TAG, "searchAndFillMatchInfo finished");

        return ret;
    }	

    /**
     * Creates the manager on first use and counts each caller that gets a non-null manager. When
     * creation fails or returns null, nothing is counted and null is returned.
     */
    private MediaPlusManager acquireManager() {
        synchronized (this) {
            if (mediaPlusManager == null) {
                try {
                    mediaPlusManager = createManager();
                } catch (MediaPlusException ex) {
                    LogU.e(TAG, "MediaPlusManager InitException:" + ex);
                }
            }

            if (mediaPlusManager != null) {
                ++refCount;
                LogU.v(TAG, "refCnt increased:" + refCount);
            }

            return mediaPlusManager;
        }
    }

    /**
     * Returns null without creating anything when the app package name is empty; otherwise
     * configures the engine for PCM input matching SAMPLE_RATE and mono recording.
     */
    private static MediaPlusManager createManager() throws MediaPlusException {
        long start = System.currentTimeMillis();
        MediaPlusManager mgr = null;
        if (!TextUtils.isEmpty(MelonAppBase.getAppPackageName())) {
            mgr = new MediaPlusManager(MelonAppBase.getAppPackageName());
            AudioPCMInfo inputAudioInfo = new AudioPCMInfo();
            inputAudioInfo.setSampleRate(SAMPLE_RATE);							// 샘플링레이트
            inputAudioInfo.setChannel(1);   									// 채널수
            inputAudioInfo.setBitsSample(2);									// 채널당 비트
            inputAudioInfo.setFloating(false);        							// 코덱 설정값
            mgr.setPropertiesForPCMBuffer(inputAudioInfo, true);
            LogU.i(TAG, "MediaPlusManager Initialized - elapsed:" + (System.currentTimeMillis()-start));
        }
        return mgr;
    }

    /**
     * Drops one reference and uninitializes the engine when the count reaches zero. The finally
     * block clears the field even if uninitialize fails, so the next acquireManager builds a new
     * one.
     */
    private void releaseManager() {
        synchronized (this) {
            if (mediaPlusManager != null) {
                --refCount;
                LogU.v(TAG, "refCnt decreased:" + refCount);

                if (refCount == 0) {
                    try {
                        uninitializeManager(mediaPlusManager);
                    } catch (MediaPlusException ex) {
                        LogU.e(TAG, "MediaPlusManager UnInitException:" + ex);
                    } finally {
                    	mediaPlusManager = null;
                    }
                }
            }
        }
    }	
    
    /**
     * Pauses playback so it is not captured by the microphone. If a thread already exists it is
     * stopped first and the start is delayed by MESSAGE_DELAY_MS; processMessage then keeps
     * waiting until the old thread has ended.
     */
    private void startRecording() {
    	if (Player.getInstance().isPlaying(true)) {
    		Player.getInstance().pause("startRecording");
    	}
    	
		if (recordingThread != null) {
			recordingThread.forceStop();
			sendEmptyMessageDelayed(MSG_START_RECORDING, MESSAGE_DELAY_MS);
		} else {
			sendEmptyMessage(MSG_START_RECORDING);
		}
    }

    /**
     * Clearing the field also makes a running thread leave its loop at the next check.
     */
    private void stopRecording() {
    	if (recordingThread != null) {
    		recordingThread.forceStop();
    		recordingThread = null;
    	}
    }
    
    /**
     * The file match task is carried out only in alpha builds; see processIntent.
     */
    public static void startFileMatch(Context context, String path) {
        if (context != null) {
            context.startService(new Intent(context, ScanAndMatchService.class)
            				.putExtra(INTENT_EXTRA_TASK, ACTION_START_FILE_MATCH)
            				.putExtra("file", path));
        }
    }
    
    /**
     * Stores the server URL and limits in static fields before starting the service; for example,
     * limitCount 3 gives a 30000 ms time limit.
     */
    public static void startPcmMatch(Context context, URL serverUrl, int limitCount) {
    	pianoforteUrl = serverUrl;
        tryCount = limitCount;
        TIME_LIMIT = limitCount * 10 * 1000;
        
        LogU.i(TAG, "startPcmMatch() >> tryCnt: " + tryCount + ", TIME_LIMIT: " + TIME_LIMIT);
        
        if (context != null) {
            Intent i = new Intent(context, ScanAndMatchService.class);
            i.putExtra(INTENT_EXTRA_TASK, ACTION_START_PCM_SCAN_MATCH);
            context.startService(i);
        }  
    }
    
    public static void stopPcmMatch(Context context) {
    	if (context != null) {
			context.startService(new Intent(context, ScanAndMatchService.class)
							.putExtra(INTENT_EXTRA_TASK, ACTION_STOP_PCM_SCAN_MATCH));
		}
    }
  
    /**
     * Wraps each song's file in a search unit that carries a copy of its metadata and current
     * match state, then adds all of them to the playlist. The units are returned so callers can
     * read the IDs set during registration.
     */
    public List<PcmSearchUnit> addToPlaylist(List<Song> songs, String plType, String plId) {
		LogU.d(TAG, "addToPlaylist - plType:" + plType + ", plId:" + plId + ", songCount:" + ClassUtils.size(songs));

		List<PcmSearchUnit> items = new ArrayList<PcmSearchUnit>();
		for (Song song : songs) {
			PcmSearchUnit item = PcmSearchUnit.fromFile(song.file);
			
			SongInfoBase songInfo = new SongInfoBase();
			songInfo.songId   = song.getSongId();
			songInfo.songName = song.getSongName();
			songInfo.artistName = song.getArtistName();
			songInfo.albumName = song.getAlbumName();
			songInfo.playTime = String.valueOf(song.getPlayTime());
			item.setSongInfo(songInfo);
			
			item.setSongId(song.songId, song.matchState);
			
			items.add(item);
		}

		playlistHelper.addSongsToPlaylist(plType, plId, items);
		return items;
    }
    
    @Deprecated
    public String createPlaylistFromLocalMedia(String playlistName, List<PcmSearchUnit> items) {
	    return playlistHelper.createPlaylist(playlistName, items);
    }

    /**
     * Processes items in batches of BATCH_SIZE: lookup and DNA extraction, then the DNA search,
     * and each phase reports half of the batch's share of progress. Returns true if any batch's
     * search request succeeded.
     */
    public boolean doScanAndMatch(List<PcmSearchUnit> items, boolean throwOnFailure, ProgressRateListener listener) {
    	LogU.d(TAG, "doScanAndMatch - size:" + ClassUtils.size(items) + ", throwOnFailure:" + throwOnFailure);
		long start = System.currentTimeMillis();
		boolean founded = false;
		int total = items.size();
		int from = 0;
		// An empty list gives to = 0, so the loop never runs and false is returned.
		int to = Math.min(BATCH_SIZE, total);
		float progress = 0;
		
		while (from < to && to <= total) {
			List<PcmSearchUnit> item_chunck = items.subList(from, to);

			lookupOrExtractDna(item_chunck, throwOnFailure);
			if (listener != null) {
				// Each phase adds half the batch's share; with 45 items the first batch adds 20 /
				// 2 / 45, about 0.22, twice, so progress ends at 1.0 after the last batch.
				progress += (to-from) / 2.f / total;
				listener.onProgress(progress);
			}

			founded |= searchAndFillMatchInfo(item_chunck, throwOnFailure);
			if (listener != null) {
				progress += (to-from) / 2.f / total;
				listener.onProgress(progress);
			}

			from = to;
			// Walks 45 items as 0-20, 20-40 and 40-45; after that the increment is zero, from
			// equals to, and the loop ends.
			to += Math.min(BATCH_SIZE, total-to);
		}

		LogU.d(TAG, "doScanAndMatch elapsed time:" + (System.currentTimeMillis() - start));
		return founded;
    }

    /**
     * update playlist and return number of matched items.
     * @param items
     * @param plType
     * @param plId
     * @return matched성공한건수
     */
    @SneakyThrows
    public int doScanAndMatchUpdatePlaylist(List<PcmSearchUnit> items, String plType, String plId, ProgressRateListener listener) {
        LogU.d(TAG, "doScanAndMatchUpdatePlaylist - items:" + items + ", plId:" + plId + ", plType:" + plType);
        int ret = 0;
        Map<PcmSearchUnit, String> matchItems = new HashMap<PcmSearchUnit, String>();
        for (PcmSearchUnit s : items) {
            // Items that are already matched, or that have no ID, give nothing to remap.
            String oldSongId = (!s.isMatched()) ? s.songId : null;
            if (!TextUtils.isEmpty(oldSongId)) {
                matchItems.put(s, oldSongId);
                LogU.d(TAG, " >> ++ match needed item: " + s);
            }
        }

		if (listener != null) {
			listener.onProgress(0.05f);
		}
		
        // dna-extract
        // dna-based-search
        // song-info
        doScanAndMatch(items, true, new ProgressRateListener() {
			@Override
			public void onProgress(float progressRate) {
				if (listener != null) {
					listener.onProgress(0.05f + (0.95f * progressRate));
				}
			}
		});
        
        MyMusicPlaylistUpdateLocalSongToServerReq.Builder builder = MyMusicPlaylistUpdateLocalSongToServerReq.newBuilder();
        builder.memberKey(MelonAppBase.getMemberKey()).plylstSeq(plId);
        
        for (PcmSearchUnit s : items) {
            // Only items recorded before the match and now matched produce a pair.
            if (s.isMatched() && matchItems.get(s) != null) {
                String oldSongId = matchItems.get(s);
                if (!TextUtils.isEmpty(oldSongId)) {
                    builder.addSongIdMap(oldSongId, s.songId);
                    LogU.d(TAG, " >> matched - oldId:" + oldSongId + ", newId:" + s.songId);
                }
            }
        }
                
        if (listener != null) {
        	listener.onProgress(1.0f);
        }
        
        // No request is made when nothing changed; a failed response throws instead of returning a
        // count.
        if (builder.getSongIdMapSize() > 0) {
            RequestFuture<MyMusicPlaylistUpdateLocalSongToServerRes> future = RequestFuture.newFuture();
            MyMusicPlaylistUpdateLocalSongToServerReq req = builder.build(this);
            MyMusicPlaylistUpdateLocalSongToServerRes res = (MyMusicPlaylistUpdateLocalSongToServerRes) RequestBuilder.newInstance(req)
                  .tag(TAG)
                  .listener(future)
                  .errorListener(future)
                  .requestSync(future);
            if (!res.isSuccessful()) {
                throw MelonError.from(res);
            }
            ret = builder.getSongIdMapSize();
        } else {
            LogU.d(TAG, "there is no matched items");
        }
        
        // return number of matched items.
        return ret;
    }
    
    /**
     * 매칭이 되지않은 곡이 있는경우 true
     * @param items
     * @return 매칭되지 않은 곡이 있는지 여부
     */
    public boolean hasNotMatchedItems(List<PcmSearchUnit> items) {
        for (PcmSearchUnit s : items) {
            if (!s.isMatched()) return true;
        }
        return false;
    }
    
    /**
     * Reports whether the thread is still running, which can be true before and after the
     * AudioRecord itself is recording.
     */
    public boolean isRecordAndSearchInProgress() {
    	return recordingThread != null ? recordingThread.isAlive() : false;
    }
    
    /**
     * True only while the thread's AudioRecord is actually capturing.
     */
    public boolean isRecording() {
    	return recordingThread != null ? recordingThread.isRecording() : false;
	}
    
    @Override
	protected boolean isServiceInUse() {
    	// Keeps the service counted as in use while the recording thread runs.
    	return (recordingThread != null && recordingThread.isAlive()) || super.isServiceInUse();
	}
    
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
    	// Stops the microphone thread before the base class tears down.
    	stopRecording();
        super.onDestroy();
    }
    
    @Override
    protected void onFinishBackgroundThread() {
        super.onFinishBackgroundThread();
        // Gives back one manager reference when the base class's background thread ends.
        releaseManager();
    }

    @Override
    protected void onStartBackgroundThread() {
        super.onStartBackgroundThread();
    }

    /**
     * Returns true for the three actions handled here and defers every other action to the base
     * class.
     */
    @Override
    protected boolean processIntent(String action, Intent i) {
    	boolean result = true;
    	
        if (ACTION_START_PCM_SCAN_MATCH.equals(action)) {
        	startRecording();
        } else if (ACTION_STOP_PCM_SCAN_MATCH.equals(action)) {
        	// Stops streaming first so no further chunk is sent, then ends recording and returns
        	// the service to idle.
        	if (pianoforteClient != null) {
        		pianoforteClient.stop();
        	}
        	stopRecording();
        	gotoIdleState(false);
        } else if (ACTION_START_FILE_MATCH.equals(action) && AppBuildConfig.isAlpha()) {		// ALPHA ONLY
        	String path = i.getStringExtra("file");
        	if (path != null) {
        		File file = new File(path);
        		// A path that does not exist leaves this empty list, so doScanAndMatch does
        		// nothing.
        		List<PcmSearchUnit> items = Collections.emptyList();
        		if (file.exists()) {
        			if (file.isDirectory()) {
        				// A directory is scanned one level deep for MP3 and FLAC names; listFiles
        				// can return null, which yields an empty list.
        				File[] files = file.listFiles(new FileFilter() {		// filtering
    						@Override
    						public boolean accept(File file) {
    							return 
    									FilenameUtils.isMp3(file.getName()) || 
    									FilenameUtils.isFlac(file.getName());
    						}
    					});
        				items = new LinkedList<PcmSearchUnit>();
        				if (files != null) {
        					for (File f : files) {
        						items.add(PcmSearchUnit.fromFile(f));
        					}
        				}
        			} else {
        				items = Collections.singletonList(PcmSearchUnit.fromFile(file));
        			}
        		}
        		
        		try {
        			if (false) throw new VolleyError();
        			// throwOnFailure is false, so extraction and missing-DNA problems are logged
        			// per item instead of aborting.
        			doScanAndMatch(items, false, null);
        		} catch (VolleyError e) {
        			LogU.e(TAG, e.toString() );
        		}
			}
        } else {
            result = super.processIntent(action, i);
        }
    	
    	return result;
    }

	@Override
	protected boolean processMessage(Message msg) {
		boolean result = true;
		
		if (msg.what == MSG_START_RECORDING) {
			// A previous thread that is still ending is re-checked every 100 ms until it is gone.
			if (recordingThread != null && recordingThread.isAlive()) {
				// still running
				sendEmptyMessageDelayed(MSG_START_RECORDING, 100);
			} else {
				recordingThread = null;	// for safe
				recordingThread = new RecordingThread(this);
				recordingThread.start();
				// The start broadcast is delayed by MESSAGE_DELAY_MS after the thread starts.
				sendEmptyMessageDelayed(MSG_DNA_SEARCH_START, MESSAGE_DELAY_MS); // for safe broadcast sending
				result = super.processMessage(msg);
			}
 		} else if (msg.what == MSG_DNA_SEARCH_START) {
			sendBroadcast(new Intent(ACTION_DNA_SEARCH_START));
		} else if (msg.what == MSG_DNA_SEARCH_STOP) {
			sendBroadcast(new Intent(ACTION_DNA_SEARCH_STOP));
		} else {
			result = super.processMessage(msg);
		}
		return result;
	}
	
    /**
     * Synchronous server operations for local songs; the inner class uses the service as the
     * request context.
     */
    private class PlaylistHelper {

        /**
         *  로컬 미디어를 서버에 등록한 뒤, 해당 songId들로 플레이 리스트를 생성한다.
         * @param playlistName
         * @param items
         * @return 생성된 플레이 리스트 번호
         */
        @Deprecated
        @SneakyThrows
        private String createPlaylist(String playlistName, List<PcmSearchUnit> items) {
            registerLocalMedia(items, "M20001");

            StringBuilder songIds = new StringBuilder();
        	StringBuilder dnas = new StringBuilder();
        	for (PcmSearchUnit item : items) {
        		// Every item must have a song ID after registration, or the whole call fails
        		// before any request.
        		if(TextUtils.isEmpty(item.getSongId())) {
        			throw MelonError.fromClientMessage("Empty SongId: " + item);
        		}

        		songIds.append(item.getSongId()).append(",");
        		dnas.append(item.isMatched() ? "Y," : "N,");
        	}

        	if (songIds.length() > 0) {
        	    songIds.setLength(songIds.length()-1);
        	}
        	if (dnas.length() > 0) {
        	    dnas.setLength(dnas.length()-1);
        	}

            RequestFuture<MyMusicPlaylistInsertRes> future = RequestFuture.newFuture();
            PlaylistInsertBaseReq request = MyMusicPlaylistInsertReq.newBuilder()
                    .plylstTitle(playlistName)
                    .songIds(songIds.toString())
                    .build(ScanAndMatchService.this);
            try {
                MyMusicPlaylistInsertRes response = (MyMusicPlaylistInsertRes) RequestBuilder.newInstance(request)
                        .tag(TAG)
                        .listener(future)
                        .errorListener(future)
                        .requestSync(future);
                if (response.isSuccessful()) {
                    String r = response.response.plylstSeq;
                    LogU.i(TAG, "createPlaylist - Success, playlistSeq:" + r);
                    return r;

                } else {
                    throw MelonError.from(response);
                }
            } catch (VolleyError e) {
                throw e;
            }
        }
        
        @SneakyThrows
        private void addSongsToPlaylist(String plType, String plId, List<PcmSearchUnit> items) {
        	LogU.d(TAG, "addToPlaylist - plType:" + plType + ", plId:" + plId + ", itemCount:" + ClassUtils.size(items));
        	
        	if (AppBuildConfig.isAlpha()) {
        		registerLocalMedia(items, plType);
        	}
        	
        	StringBuilder songIds = new StringBuilder();
        	StringBuilder dnas = new StringBuilder();
        	for (PcmSearchUnit item : items) {
        		if(TextUtils.isEmpty(item.getSongId())) {
        			throw MelonError.fromClientMessage("Empty SongId: " + item);
        		}
        		songIds.append(item.getSongId()).append(",");
        		dnas.append(item.isMatched() ? "Y," : "N,");
        	}
        	
        	if(songIds.length() == 0) {
        		LogU.w(TAG, "addToPlaylist - not songs to be added");
        		return;
        	}
        	
        	if (songIds.length() > 0) {
        	    songIds.setLength(songIds.length()-1);
        	}
            if (dnas.length() > 0) {
                dnas.setLength(dnas.length()-1);
            }
        		
            RequestFuture<ResponseV4Res> future = RequestFuture.newFuture();
            PlaylistAddSongBaseReq.Params params = new PlaylistAddSongBaseReq.Params();
            params.plylstSeq = plId;
            params.plylstTypeCode = plType.toString();
            params.songIds = songIds.toString();
            
            // The request is built by the factory for this playlist type, so each type can use its
            // own add-song request.
            RequestBuilder<ResponseV4Res> request = RequestBuilder.newInstance(PlaylistDetailFactoryBase.create(plType)
                    .addSongList(MelonAppBase.getContext(), params))
                    .tag(TAG)
                    .listener(future)
                    .errorListener(future);
            try {
                ResponseV4Res response = request.requestSync(future);
                if (response.isSuccessful()) {
                	LogU.i(TAG, "addToPlaylist - Success");
                } else {
                    throw MelonError.from(response);
                }
            } catch (VolleyError e) {
                throw e;
            }        	
        }
        
        @SneakyThrows
        private void registerLocalMedia(List<PcmSearchUnit> items, String type) {
            LogU.i(TAG, "registerLocalMediaIfNeeded...");

            List<PcmSearchUnit> registerItems = new ArrayList<PcmSearchUnit>();
            MyMusicPlaylistInsertLocalSongReq.Builder builder = MyMusicPlaylistInsertLocalSongReq.newBuilder();

            for (PcmSearchUnit item : items) {
                if (!item.isMatched()) {
                    // Re-reads the stored record with filter value 2 first, since a matching
                    // record can set the ID and state so the item needs no registration.
                    Song song = Song.findByPath(item.getFilePath(), 
                            new int[] { 2 }, true);
                    if (song != null) {
                        item.setSongId(song.songId, song.matchState);
                    }

                    if (!item.isRegistered()) {		
                        LogU.d(TAG, " >>> to-be-registered: " + item);

                        // A missing song ID is sent as "0", as in the DNA search.
                        String songIdString = TextUtils.isEmpty(item.getSongId())
                                ? "0" : item.getSongId();
                        SongInfoBase songInfo = item.getSongInfo();

                        try {
                            builder.addSong(songIdString,
                                    songInfo.songName,
                                    songInfo.artistName,
                                    songInfo.albumName, 
                                    songInfo.albumImg, 
                                    item.getFilePath(), 
                                    songInfo.playTime);
                        } catch (JSONException e) {
                            throw MelonError.from(e);
                        }

                        registerItems.add(item);
                        
                    } else {
                        LogU.w(TAG, " >>> skip already registered item: " + item);
                    }
                }
            }

            // Returns without a request when every item is matched or already registered.
            if (registerItems.isEmpty()) {
                LogU.d(TAG, "registerLocalMediaIfNeeded - No items need to be registered");
                return;
            }

            RequestFuture<MyMusicPlaylistInsertLocalSongRes> future = RequestFuture.newFuture();
            MyMusicPlaylistInsertLocalSongReq req = builder
                    .memberKey(MelonAppBase.getMemberKey())
                    .build(ScanAndMatchService.this);

            MyMusicPlaylistInsertLocalSongRes res = (MyMusicPlaylistInsertLocalSongRes) RequestBuilder.newInstance(req)
                    .tag(TAG)
                    .listener(future)
                    .errorListener(future)
                    .requestSync(future);

            // A missing body or song list is reported as a server response error before the
            // success flag is checked.
            if (res.response == null || res.response.songList == null) {
                LogU.e(TAG, "registerLocalMediaIfNeeded - No response error");
                throw MelonError.SERVER_RESPONSE_ERROR;
            }

            if (!res.isSuccessful()) {
                LogU.e(TAG, "registerLocalMediaIfNeeded - Error: " + res);
                throw MelonError.from(res);
            }

            List<MyMusicPlaylistInsertLocalSongRes.RESPONSE.SONGLIST> resList = res.response.songList;

            // req /res 크기가 동일하지 않으면 에러로 처리 한다.
            if (registerItems.size() != resList.size()) {
                throw MelonError.fromClientMessage("req/res size is not equal");
            }

        	// 처리 순서는 req 들어간 순서와 동일하다.	
            for (int i = 0; i < registerItems.size(); i++) {
                PcmSearchUnit item = registerItems.get(i);
                MyMusicPlaylistInsertLocalSongRes.RESPONSE.SONGLIST serverItem = resList.get(i);

                // The server's match flag selects the state value stored (2 when true, 1 when
                // false) and the kind of local record written.
                if (ProtocolUtils.parseBoolean(serverItem.melonmatchyn)) {
                    item.setSongId(serverItem.songid, 2);
                    LocalMediaStore.Songs.update(Song.createMelonMatched(item.getFilePath(), item.getSongId()), "MyMusicPlaylistInsertLocalSongRes");  	// 결과값 DB 반영 
                } else {
                	item.setSongId(serverItem.songid, 1);
                	LocalMediaStore.Songs.update(Song.createNotMatched(item.getFilePath(), item.getSongId()), "MyMusicPlaylistInsertLocalSongRes");  	// 결과값 DB 반영
                }
            }

            LogU.d(TAG, "registerLocalMediaIfNeeded - Successful!!");
        }
    }

    private static class MediaPlusHolder {
    }
    
    /**
     * Captures microphone audio in PROGRESS_INCREMENT chunks and sends each one to the recognizer
     * until stopped, until the time or chunk limit, or until a read fails. stopped and audioRecord
     * are volatile because forceStop runs on another thread.
     */
    private class RecordingThread extends Thread {

		private final Context context;
		private volatile boolean stopped;
		private volatile AudioRecord audioRecord;
	    /**
	     * Runs on the main looper and forwards messages to the service's processMessage, so the
	     * stop broadcast is sent from the main thread.
	     */
	    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
	        @Override
	        public boolean handleMessage(Message msg) {
	            return processMessage(msg);
	        }
	    });
	    
		public RecordingThread(Context context) {
			this.context = context;
		}
	
    	/**
    	 * Idempotent. Stops streaming, marks the loop to exit, and stops the AudioRecord so a
    	 * blocked read returns; releasing the recorder is left to run.
    	 */
    	public void forceStop() {
    		if (stopped) return;
    		
    		LogU.i(TAG, "RecordingThread >> force stop()");
    		
    		if (pianoforteClient != null) {
        		pianoforteClient.stop();
        	}
    		
    		stopped = true;

    		stopAudioRecord();
    	}
    	
    	public boolean isRecording() {
    		AudioRecord record = audioRecord;
    		return record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    	}
    	
    	/**
    	 * Also sets stopped, so an interrupt ends the loop and skips the idle transition.
    	 */
    	@Override
    	public void interrupt() {
    		stopped = true;
    		super.interrupt();
    	}
    		
    	@Override
    	public void run() {	
    		try {
    			// Creation or start failures, for example without microphone permission, release
    			// the recorder and put the service back to idle.
    			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
    			audioRecord.startRecording();
    		} catch (Exception e) {
    			LogU.e(TAG, "cannot create audio-record: " + e.toString());
    			releaseAudioRecord();
    			gotoIdleState(false);
    			return;
    		}

    		long start = System.currentTimeMillis();
    		int index = 0;
    		// 16bit mono PCM, PROGRESS_INCREMENT(ms) 단위로 읽는다.
    		byte[] buffer = new byte[SAMPLE_RATE * 2 * PROGRESS_INCREMENT / 1000];
    		
    		// Main loop
    		while (!stopped) {

    			// The service clears recordingThread in stopRecording; this check ends the loop
    			// even when forceStop was not called.
    			if (ScanAndMatchService.this.recordingThread == null) {
        			break;
        		}

    			long lapTime = System.currentTimeMillis() - start;
    			// Only a time or count limit sends MSG_DNA_SEARCH_STOP here; for example, with
    			// TIME_LIMIT 30000 about 60 chunks are sent before the limit.
    			if (lapTime >= TIME_LIMIT || index >= MAX_RECORD_COUNT) {
    				LogU.i(TAG, "RunThread >> request time out. Finished main loop.");
    				handler.sendEmptyMessage(MSG_DNA_SEARCH_STOP);
    				break;
    			}

    			int readCount = readPcm(buffer);
    			// A partial chunk is still processed; only an empty read, or a stop during
    			// reading, ends the loop.
    			if (readCount <= 0 || stopped) {
    				break;
    			}

    			Intent amplitude = new Intent(ACTION_DNA_SEARCH_AMPLITUDE);
    			amplitude.putExtra(EXTRA_LAP_TIME, lapTime);
    			amplitude.putExtra(EXTRA_AMPLITUDE, computeLevel(buffer, readCount));
    			context.sendBroadcast(amplitude);

    			Intent progress = new Intent(ACTION_DNA_SEARCH_PROGRESS);
    			progress.putExtra(EXTRA_LAP_TIME, lapTime);
    			context.sendBroadcast(progress);

    			PcmSearchUnit currentRecordItem = PcmSearchUnit.fromRecord();
    			if (currentRecordItem == null) {
    				break;
    			}
    			// Copies the bytes read because the buffer is reused for the next chunk.
    			currentRecordItem.pcm = Arrays.copyOf(buffer, readCount);

    			// index is the sequence number, so the first chunk (0) builds a new client.
    			searchSongWithPianoforte(context, currentRecordItem, index, handler);
    			index++;
    		}

    		LogU.i(TAG, ">>> RunThread is ended <<<");

    		stopAudioRecord();
    		releaseAudioRecord();

    		// After forceStop or interrupt the caller manages the state, so only a natural end of
    		// the loop returns the service to idle here.
    		if (!stopped) {
    			gotoIdleState(false);
    		}
		}

    	/**
    	 * Reads until the buffer is full, stopped is set, or read returns zero or less; returns
    	 * the byte count, which may be below buffer.length.
    	 */
    	private int readPcm(byte[] buffer) {
    		int total = 0;
    		while (total < buffer.length && !stopped) {
    			int readCount = audioRecord.read(buffer, total, buffer.length - total);
    			if (readCount <= 0) {
    				if (readCount < 0) {
    					LogU.e(TAG, "invalid readCount:" + readCount);
    				}
    				break;
    			}
    			total += readCount;
    		}
    		return total;
    	}

    	/**
    	 * Converts a chunk into a display level: RMS of the 16-bit samples, then dBFS relative to
    	 * Short.MAX_VALUE, mapped linearly above NOISE_FLOOR_DB and capped at LEVEL_HIGH. An odd
    	 * trailing byte is ignored.
    	 */
    	private float computeLevel(byte[] pcm, int length) {
    		int count = length / 2;
    		if (count == 0) {
    			return LEVEL_LOW;
    		}

    		double squareSum = 0;
    		for (int j = 0; j < count; j++) {
    			// 16bit little-endian sample
    			short sample = (short) ((pcm[2 * j] & 0xff) | (pcm[2 * j + 1] << 8));
    			squareSum += (double) sample * sample;
    		}

    		double rms = Math.sqrt(squareSum / count);	// Root mean square
    		// Silence gives rms 0 and a log of negative infinity, which falls under the noise
    		// floor and returns LEVEL_LOW.
    		double db = 20 * Math.log10(rms / Short.MAX_VALUE);
    		if (db < NOISE_FLOOR_DB) {
    			return LEVEL_LOW;
    		}

    		float level = LEVEL_LOW + (float) (db - NOISE_FLOOR_DB) / LEVEL_STEP;
    		return Math.min(level, LEVEL_HIGH);
    	}

    	private void stopAudioRecord() {
    		// Reads the volatile field once so a concurrent release cannot null it between the
    		// check and stop().
    		AudioRecord record = audioRecord;
    		try {
    			// stop() is called only while recording; an IllegalStateException from a recorder
    			// in a bad state is logged and ignored.
    			if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
    				record.stop();
    			}
    		} catch (IllegalStateException e) {
    			LogU.e(TAG, "stopAudioRecord >> ERROR: " + e.toString());
    		}
    	}

    	private void releaseAudioRecord() {
    		AudioRecord record = audioRecord;
    		// Clears the field before release so isRecording and stopAudioRecord stop using a
    		// released recorder.
    		audioRecord = null;
    		if (record != null) {
    			record.release();
    		}
    	}
    }
}
