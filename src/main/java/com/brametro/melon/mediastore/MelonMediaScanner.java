/*
 * Scans directory trees for files whose name ends in a given extension and reads each one's title,
 * artist, album, genre, track, disc and length through a DrmClient into one shared ScanInfo before
 * handing it on. A scan must call setVolume, then loadEntries, then walk the directories with
 * scanDirectory, and can finish with removeStaleEntries. loadEntries fills a path-keyed map of
 * rows already held by the provider's files table, scanDirectory marks the ones it meets as seen,
 * and removeStaleEntries deletes rows whose files are gone from disk. The static methods only pass
 * paths to the platform MediaScannerConnection.
 */
package com.brametro.melon.mediastore;

import DaldaVo.SKT.DRM.DrmInitException;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.MediaStore.Files;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.drm.downloadable.DrmClient;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MelonMediaScanner
{
	private static final String TAG = "MelonMediaScanner";

	private Context context;
	
	/**
	 * One instance serves every file in a scan: processFile writes the extracted fields into it
	 * just before scanInfo.scanFile or doScanFile is called with it.
	 */
	private ScanInfo scanInfo = new ScanInfo();

	private static final String[] FILE_PROJECTION = new String[] {
		Files.FileColumns._ID,
		Files.FileColumns.DATA,
		Files.FileColumns.DATE_MODIFIED,
	};
	/**
	 * These indices follow the order of FILE_PROJECTION, so reordering that array means changing
	 * them too.
	 */
	private static final int FILES_PRESCAN_ID_COLUMN_INDEX = 0;
	private static final int FILES_PRESCAN_PATH_COLUMN_INDEX = 1;
	private static final int FILES_PRESCAN_DATE_MODIFIED_COLUMN_INDEX = 2;
	
	private static final String[] PLAYLIST_PROJECTION = new String[] {
		MediaStore.Audio.Playlists._ID,
		MediaStore.Audio.Playlists.NAME,
	};

	private Uri filesUri;
	private Uri artUri;
	private boolean external;
    
	private HashMap<String, Uri> uriMap;
	/**
	 * Keyed by path, lowercased when caseInsensitive is set; loadEntries and scanDirectory must
	 * build the key the same way or seen flags are never set.
	 */
	private HashMap<String, ScanEntry> entries;
	private boolean caseInsensitive;

	public MelonMediaScanner(Context ctx) {
		context = ctx;
    }

    /**
     * Wraps the single path in an array and passes no MIME types and no completion listener.
     */
    public static void scanFile2(Context ctx, String path)
    {
        if (ctx == null || TextUtils.isEmpty(path)) {
            LogU.w(TAG, "scanFile() invalid parameter");
            return;
        }

        List<String> paths = new ArrayList<String>();
        paths.add(path);
        MediaScannerConnection.scanFile(ctx, paths.toArray(new String[0]), null, null);
    }

    public static void scanFiles(Context ctx, Collection<String> paths) {
        if (ctx == null || paths == null || paths.isEmpty()) {
            LogU.w(TAG, "scanFile() invalid parameter");
            return;
        }

        MediaScannerConnection.scanFile(ctx, paths.toArray(new String[0]), null, null);
    }

    public static void scanFilesWithListener(Context ctx, Collection<String> paths, OnScanCompletedListener listener) {
        if (ctx == null || paths == null || paths.isEmpty()) {
            LogU.w(TAG, "scanFile() invalid parameter");
            return;
        }

        MediaScannerConnection.scanFile(ctx, paths.toArray(new String[0]), null, listener);
    }
	
	/**
	 * Recurses into subdirectories depth first; listFiles returns null for unreadable or
	 * non-directory paths, which ends this branch quietly.
	 */
	private void scanDirectory(File file, String mimeType, boolean external, ScanInfo scanInfo) throws RemoteException {
		File[] fileArray = file.listFiles();
		if (fileArray == null) {
			return;
		}

		for (int i=0, ilen=fileArray.length; i<ilen; i++) {
            File f = fileArray[i];

			if (f.isDirectory()) {
				scanDirectory(f, mimeType, external, scanInfo);
			} else if (matchesExtension(f.toString(), mimeType)
					&& processFile(f.toString(), mimeType, scanInfo, f.lastModified(), f.length())) {
				// A file that passes processFile but has no row yet gets no entry here and is
				// still passed to scanFile.
				ScanEntry entry = entries.get(caseInsensitive ? f.toString().toLowerCase() : f.toString());
				if (entry != null) {
					entry.seen = true;
				}
				scanInfo.scanFile(f.toString(), f.lastModified(), f.length(), external);
			}
		}
	}

	/**
	 * For "internal" only filesUri changes; any other volume name also sets external, a fresh
	 * uriMap and artUri, and case-insensitive keys when the platform supports processes.
	 */
	private void setVolume(String volume) {
		filesUri = MediaStoreUris.SortKeys.MediaFiles.getContentUri(volume);
		if (!volume.equals("internal")) {
			external = true;
			uriMap = new HashMap<String, Uri>();
			artUri = MediaStoreUris.SortKeys.AlbumArt.getContentUri(volume);
			if (android.os.Process.supportsProcesses()) {
				caseInsensitive = true;
			}
		}
	}
	
	/**
	 * Entries marked seen are kept, and every other entry is deleted from its table by row id only
	 * when its file no longer exists, wherever the path lies. Both maps are nulled at the end, so
	 * loadEntries must run again before another scan.
	 */
	private void removeStaleEntries(String[] directories) {
		for (Iterator<ScanEntry> iterator = entries.values().iterator(); iterator.hasNext(); ) {
			ScanEntry entry = iterator.next();
			String path = entry.path;
			boolean keepSingle = entry.seen;

			boolean fileMissing = false;
			if (!keepSingle) {
				if (startsWithAny(path, directories)) {
					// we only remove stale database entries for files we knew about during the directory scan.
					// so if the file is in one of the directories we scanned, but did not get scanned
					// then check whether it is still on disk
					fileMissing = !new File(path).exists();
				} else {
					// check to see if the file still exists on disk
					File testFile = new File(path);
					if (!testFile.exists()) {
						fileMissing = true;
					}
				}
			}

			if (fileMissing) {
				context.getContentResolver().delete(ContentUris.withAppendedId(entry.tableUri, entry.rowId), null, null);
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the map.
				iterator.remove();
			}
		}
		uriMap = null;
		entries = null;
	}
	
	/**
	 * Case-insensitive suffix test with the dot added, so path "/a/B.XYZ" with extension "xyz"
	 * matches; an empty path or extension always gives false.
	 */
	private boolean matchesExtension(String path, String extension) {
		boolean ret = false;

		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(extension)) {
			ret = path.toLowerCase().endsWith("." + extension.toLowerCase());
		}

		return ret;
	}

	/**
	 * Fills the passed ScanInfo from DRM metadata and returns true only if the content opened, a
	 * title was read and no exception was thrown.
	 */
	private boolean processFile(String path, String extension, ScanInfo map, long lastModified, long fileLength) {
        DrmClient drmClient = null;
    	try {
			drmClient = DrmClient.getInstance("scanner");
	    	long ret = drmClient.setClientId(MelonAppBase.getVirtualMin(context));
	    	if (ret < 0) {
	    		LogU.w(TAG, "Failure, setClientId, result = " + ret);
	    		drmClient.release();
	    		return false;
	    	}
    	} catch (DrmInitException e) {
    		e.printStackTrace();
    		return false;
    	}

    	// Zero means nothing is open yet, so the finally block skips closeContent when opening
    	// failed or was never reached.
    	short fd = 0;
    	try {
			LogU.d(TAG, "processFile " + path);

			byte[] pathBytes;
			try {
				pathBytes = path.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				LogU.d(TAG, e.toString());
				return false;
			}
			
    		// load content
			fd = drmClient.openContent(pathBytes, 3, (short) 1);
            if (fd <= 0) {
                LogU.d(TAG, "Failure, load content, fd = " + fd);
                return false;
            }

			// Title is the one required field; missing artist, album, genre, track or TPOS values
			// are only logged and leave those fields as they were.
			byte[] buf = drmClient.getMetadata(fd, "Title");
			if (buf == null) {
				LogU.d(TAG, "Failure, get title.");
				return false;
			}
			map.title = new String(buf, "euc-kr");

			buf = drmClient.getMetadata(fd, "X-Artist");
			if (buf == null) {
				LogU.d(TAG, "Failure, get artist.");
			} else {
				map.artist = new String(buf, "euc-kr");
			}

			buf = drmClient.getMetadata(fd, "X-Album");
			if (buf == null) {
				LogU.d(TAG, "Failure, get album.");
			} else {
				map.album = new String(buf, "euc-kr");
			}

			buf = drmClient.getMetadata(fd, "X-Genre");
			if (buf == null) {
				LogU.d(TAG, "Failure, get genre.");
			} else {
				map.genre = new String(buf, "euc-kr");
			}

			buf = drmClient.getMetadata(fd, "X-TrackNum");
			if (buf == null) {
				LogU.d(TAG, "Failure, get tracknum.");
			} else {
				String tracknum = new String(buf, "euc-kr");
				if (!TextUtils.isEmpty(tracknum)) {
					// A non-numeric track string throws NumberFormatException, which the outer
					// catch turns into a false return.
					map.track = Integer.parseInt(tracknum);
				} else {
					map.track = 0;
				}
			}

			int discNum = 0;
			buf = drmClient.getExtendedMetadata(fd, "TPOS");
			if (buf == null) {
				LogU.d(TAG, "Failure, get TPOS.");
			} else {
				String disc = new String(buf, "euc-kr");
				if (!TextUtils.isEmpty(disc)) {
					LogU.e(TAG, "TPOS = " + disc);
					discNum = Integer.parseInt(disc);
				}
			}

			// The disc number is folded into the track as disc*1000 + track, so disc 2 track 7
			// gives 2007; with no disc the track is left alone.
			int trackNumber = map.track;
			if (discNum > 0) {
				trackNumber += discNum*1000;
				map.track = trackNumber;
			}

			int duration = 0;
			// Length is read as "H:M:S": "0:03:25" gives 0*3600 + 3*60 + 25 = 205 seconds, stored
			// as 205000 ms. A value with fewer than two colons stores 0.
			buf = drmClient.getMetadata(fd, "Length");
			if (buf == null) {
				LogU.d(TAG, "Failure, get Length.");
			} else {
				String timeStr = new String(buf, "euc-kr");
				int idx = timeStr.indexOf(":");
				if (idx > 0) {
					int idx2 = timeStr.indexOf(":", idx+1);
					if (idx2 > 0) {
						String hourStr = timeStr.substring(0, idx);
						String minStr = timeStr.substring(idx+1, idx2);
						String secStr = timeStr.substring(idx2+1);
						duration = Integer.parseInt(hourStr)*60*60 + Integer.parseInt(minStr)*60 + Integer.parseInt(secStr);
					}
				}
				map.duration = duration * 1000;
			}
			map.path = path;
			map.lastModified = lastModified;
			map.fileSize = fileLength;

			LogU.i(TAG, "extracted: " + map.toString());
    	} catch (Exception e) {
			LogU.d(TAG, "ee = " + e.toString());
    		return false;
    	} finally {
    		if (fd > 0) {
    			try {
    				drmClient.closeContent(fd);
    			} catch (Exception e) {
    				LogU.d(TAG, "closeContent " + e.toString());
    			}
    		}
    		drmClient.release();
    	}
		
		return true;
	}

	/**
	 * A plain string prefix test, so "/sdcard/music" also matches "/sdcard/music2/x".
	 */
	private boolean startsWithAny(String path, String[] prefixes) {
		for (int i = 0; i < prefixes.length; i++) {
			if (path.startsWith(prefixes[i])) return true;
		}
		return false;
	}

	/**
	 * With a null file every row of filesUri is loaded; otherwise only rows whose data column
	 * equals that path. Rows whose path is not absolute are skipped.
	 */
	private void loadEntries(String file) {
		if (entries == null) {
			entries = new HashMap<String, ScanEntry>();
		} else {
			entries.clear();
		}
		
		String where;
		String[] selectionArgs;
		if (file != null) {
			where = REMOTE_FILES_PRESCAN__DATA_IS_FILE;
			selectionArgs = new String[] { file };
		} else {
			where = null;
			selectionArgs = null;
		}

		Cursor c = null;
		try {
			c = context.getContentResolver().query(filesUri, FILE_PROJECTION, where, selectionArgs, null);
			if (c != null) {
				while (c.moveToNext()) {
					long rowId = c.getLong(FILES_PRESCAN_ID_COLUMN_INDEX);
					String path = c.getString(FILES_PRESCAN_PATH_COLUMN_INDEX);
					long lastModified = c.getLong(FILES_PRESCAN_DATE_MODIFIED_COLUMN_INDEX);

					if (path.startsWith("/")) {
						entries.put(caseInsensitive ? path.toLowerCase() : path,
							new ScanEntry(filesUri, rowId, path, lastModified));
					}
				}
			}
		} finally {
			// Closing in finally frees the cursor even when reading a row throws.
			if (c != null) {
				c.close();
			}
		}
	}

    /**
     * Returns null if setup or the scan throws. The file's modification time is converted from
     * milliseconds to whole seconds, so 1500 ms becomes 1.
     */
    public Uri scanSingleFile2(String path, String volume, String mimeType) {
    	Uri result = null;
        try {
        	setVolume(volume);
        	loadEntries(path);
        
        	File file = new File(path);

            long lastModifiedSeconds = file.lastModified() / 1000;
            result = scanInfo.doScanFile(path, mimeType, lastModifiedSeconds, file.length(), true);
        } catch (RemoteException e) {
            LogU.e(TAG, "RemoteException in MediaScanner.scanFile()", e);
        } catch (Exception e) {
            LogU.e(TAG, "scanSingleFile() - Exception :" + e.toString());
        }
        return result;
    }
    
    public void release() {
    }
    
	/**
	 * Directory names that do not exist or are not directories are skipped without error. The
	 * timing lines are logged only when the build uses the mock server.
	 */
	public void scanDirectories(String[] directories, String volume, boolean removeDeleted) {
		try {
			long start = System.currentTimeMillis();
			setVolume(volume);
			loadEntries(null);
			long prescan = System.currentTimeMillis();
			
			for (int i = 0; i < directories.length; i++) {
                File scanDir = new File(directories[i]);
                if (scanDir.exists() && scanDir.isDirectory()) {
                    scanDirectory(scanDir, MediaFileTypes.EXTENSION, external, scanInfo);
                }
            }  
			long scan = System.currentTimeMillis();
			
			if (removeDeleted) {
				removeStaleEntries(directories);
			}
			long end = System.currentTimeMillis();
			if (AppBuildConfig.isMockServer()) {
				LogU.d(TAG, " prescan time: " + (prescan - start) + "ms\n");
				LogU.d(TAG, "    scan time: " + (scan - prescan) + "ms\n");
				LogU.d(TAG, "postscan time: " + (end - scan) + "ms\n");
				LogU.d(TAG, "   total time: " + (end - start) + "ms\n");
			}
		} catch (SQLException e) {
			LogU.e(TAG, "SQLException in MediaScanner.scan()", e);
		} catch (UnsupportedOperationException e) {
			LogU.e(TAG, "UnsupportedOperationException in MediaScanner.scan()", e);
		} catch (RemoteException e) {
			LogU.e(TAG, "RemoteException in MediaScanner.scan()", e);
		}
	}
	
	/**
	 * Selection used by loadEntries for one path, with the path bound as its only argument.
	 */
	private static final String REMOTE_FILES_PRESCAN__DATA_IS_FILE = Files.FileColumns.DATA + "=?";
}
