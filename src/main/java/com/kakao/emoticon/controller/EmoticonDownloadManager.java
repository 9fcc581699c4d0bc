/*
 * Loads emoticon images, sounds, thumbnails, title and on/off icons, and images at arbitrary paths
 * on background pools, and hands each result to a view through KakaoEmoticon's main handler. A
 * public setter checks its view and parameter, may post a placeholder, and queues a Runnable on
 * one of three pools: a three-thread pool for emoticons and thumbnails, a one-thread pool for
 * titles, icons and paths, and a one-thread pool for the config fetch. The tasks look up a key
 * pairing a load-type key or URL with a version, in MemoryLruCache or in a per-item DiskCache, and
 * download through Api or NetworkTask only on a miss. After a download, the bytes are written back
 * to the caches before the draw is posted. Load failures are thrown as EmoticonDownloadException
 * and reach the listener as onLoadFailed.
 */
package com.kakao.emoticon.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.brametro.melon.R;
import com.kakao.emoticon.EmoticonManager;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.cache.DataCacheWriter;
import com.kakao.emoticon.cache.Key;
import com.kakao.emoticon.cache.module.DiskCache;
import com.kakao.emoticon.cache.module.EmoticonDiskCacheFactory;
import com.kakao.emoticon.cache.module.MemoryLruCache;
import com.kakao.emoticon.cache.signature.EmoticonVersionSignature;
import com.kakao.emoticon.constant.EmoticonType;
import com.kakao.emoticon.db.model.Emoticon;
import com.kakao.emoticon.interfaces.IEmoticonConfigListener;
import com.kakao.emoticon.interfaces.IEmoticonViewLoadListener;
import com.kakao.emoticon.model.EmoticonGroup;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.Api;
import com.kakao.emoticon.net.response.EmoticonInfos;
import com.kakao.emoticon.net.response.ImageGetResponse;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.util.DigitalItemSoundPlay;
import com.kakao.emoticon.util.SafetyBitmapFactory;
import com.kakao.emoticon.util.StringUtils;
import com.kakao.network.NetworkTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 이모티콘 이미지를 다운로드하여 뷰로 처리하는 과정을 전담하는 클래스.
 */
public enum EmoticonDownloadManager {
    /**
     * The only constant; it owns the pools and the cache factory, so every caller shares the same
     * threads and the same factory.
     */
    INSTANCE;

    private static final String TAG = "EmoticonDownloadManager";

    /**
     * At most three emoticon and thumbnail loads run at once; further tasks wait in this pool's
     * queue in submission order.
     */
    private final ExecutorService service = Executors.newFixedThreadPool(3);
    /**
     * One thread, so title, icon and path loads run strictly one after another and never overlap
     * each other.
     */
    private final ExecutorService iconService = Executors.newFixedThreadPool(1);
    /**
     * The config fetch gets its own thread and so does not queue behind image loads on the other
     * pools.
     */
    private final ExecutorService configService = Executors.newFixedThreadPool(1);
    /**
     * Holds a mutable item id that is set before each build, which is why every load reaches it
     * through buildDiskCache rather than directly.
     */
    private final EmoticonDiskCacheFactory diskCacheFactory;

    EmoticonDownloadManager() {
        // Created once for the enum instance and reused by every load; only its item id changes
        // between builds.
        diskCacheFactory = new EmoticonDiskCacheFactory();
    }

    /**
     * The factory is shared by the pools' threads, so its item id is set and the cache built under its
     * lock.
     */
    private DiskCache buildDiskCache(final String itemId) {
        synchronized (diskCacheFactory) {
            diskCacheFactory.setItemId(itemId);
            return diskCacheFactory.build();
        }
    }

    private void executeLoadEmoticonView(final boolean needPlay, final EmoticonLoadParam emoticonLoadParam, final EmoticonView emoticonView, final IEmoticonViewLoadListener listener) {
        service.execute(new EmoticonTask(needPlay, emoticonLoadParam, emoticonView, listener));
    }

    private void executeLoadEmotThumView(final boolean needPlay, final EmoticonLoadParam emoticonLoadParam, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        service.execute(new EmotThumbTask(needPlay, emoticonLoadParam, imageView, listener));
    }

    /**
     * Title loads go to the single-thread pool, unlike emoticon and thumbnail loads.
     */
    private void executeLoadTitleView(final boolean needPlay, final ImageView imageView, final EmoticonLoadParam loadParam, final IEmoticonViewLoadListener listener) {
        iconService.execute(new TitleTask(imageView, listener, needPlay, loadParam));
    }

    private void executeLoadIconView(boolean needPlay, final ImageView imageView, final EmoticonLoadParam loadParam, final boolean on, final IEmoticonViewLoadListener listener) {
        iconService.execute(new IconTask(imageView, listener, needPlay, on, loadParam));
    }

    /**
     * The listener is later called from the config pool thread itself, not through the main
     * handler.
     */
    private void executeEmoticonConfig(final IEmoticonConfigListener listener) {
        configService.execute(new ConfigTask(listener));
    }

    /**
     * A null view does nothing at all, not even a listener call. A null emoticon clears the view
     * on the calling thread. Otherwise the not-found drawable is posted before the task is queued,
     * so it is queued on the handler ahead of any draw the task posts.
     */
    public void setOnEmoticonIcon(final ImageView imageView, final Emoticon emoticon, final IEmoticonViewLoadListener listener) {
        if (imageView != null) {
            if (emoticon == null) {
                imageView.setImageDrawable(null);
            } else {
                drawRes(imageView, R.drawable.emoticon_not_found);
                executeLoadIconView(false, imageView, new EmoticonLoadParam(emoticon), true, listener);
            }
        }
    }

    /**
     * Same flow as setOnEmoticonIcon except on=false, so the task uses the ICON_OFF key and the
     * off URL from the config.
     */
    public void setOffEmoticonIcon(final ImageView imageView, final Emoticon emoticon, final IEmoticonViewLoadListener listener) {
        if (imageView != null) {
            if (emoticon == null) {
                imageView.setImageDrawable(null);
            } else {
                drawRes(imageView, R.drawable.emoticon_not_found);
                executeLoadIconView(false, imageView, new EmoticonLoadParam(emoticon), false, listener);
            }
        }
    }

    /**
     * needPlay is always false for titles; the placeholder is posted first and the title task runs
     * on the single-thread pool.
     */
    public void setTitleView(final ImageView imageView, final Emoticon emoticon, final IEmoticonViewLoadListener listener) {
        if (imageView != null) {
            if (emoticon == null) {
                imageView.setImageDrawable(null);
            } else {
                drawRes(imageView, R.drawable.emoticon_not_found);
                executeLoadTitleView(false, imageView, new EmoticonLoadParam(emoticon), listener);
            }
        }
    }

    /**
     * A non-blank thumbnail URL in the param selects the URL-keyed ThumbnailTask. Otherwise the
     * param is turned into an EmoticonLoadParam, and the thumbnail URL is later built by the
     * emoticon config from the id and resource id. For example, a param with an empty thumUrl
     * takes the EmotThumbTask branch.
     */
    public void setThumbnailView(final EmoticonView emoticonView, final EmoticonViewParam emoticonViewParam, final IEmoticonViewLoadListener listener) {
        if (emoticonView != null) {
            if (emoticonViewParam == null) {
                emoticonView.setImageDrawable(null);
            } else {
                // The padded not-found drawable is used here, unlike the icon and title setters.
                drawRes(emoticonView, R.drawable.emoticon_not_found_padding);
                if (StringUtils.isNotBlank(emoticonViewParam.getThumUrl())) {
                    service.execute(new ThumbnailTask(emoticonViewParam, emoticonView, listener));
                } else {
                    executeLoadEmotThumView(false, new EmoticonLoadParam(emoticonViewParam), emoticonView, listener);
                }
            }
        }
    }

    /**
     * No placeholder is posted here; the queued tasks post the loading state themselves through
     * drawLoading. As in setThumbnailView, a non-blank image URL picks the older URL-keyed path
     * and a blank one picks EmoticonTask.
     */
    public void setEmoticonView(final EmoticonView emoticonView, final EmoticonViewParam emoticonViewParam, final IEmoticonViewLoadListener listener) {
        if (emoticonView != null) {
            if (emoticonViewParam == null) {
                emoticonView.setImageDrawable(null);
            } else {
                if (StringUtils.isNotBlank(emoticonViewParam.getImageUrl())) {
                    service.execute(new EmoticonViewTask(emoticonViewParam, emoticonView, listener));
                } else {
                    executeLoadEmoticonView(false, new EmoticonLoadParam(emoticonViewParam), emoticonView, listener);
                }
            }
        }
    }

    /**
     * Three tiers keyed by thumbnail URL and version: memory bytes, then the disk file, then a
     * download. Runs on a pool thread and only posts drawing, either through drawThumb or through
     * OldThumbDrawTask.
     */
    @Deprecated
    private void loadOldEmotThumView(final EmoticonViewParam emoticonSendingFormat, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        if (emoticonSendingFormat == null) {
            throw new EmoticonDownloadException("emoticonSendingFormat is null.");
        }
        // The item id is set and the cache built in one step, so the disk cache is the one for this
        // emoticon id even while other threads load other emoticons.
        DiskCache diskCache = buildDiskCache(emoticonSendingFormat.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        int emoticonIndex = emoticonSendingFormat.getEmoticonVersion();
        String thumbnailUrl = emoticonSendingFormat.getThumUrl();
        Key key = new EmoticonVersionSignature(thumbnailUrl, emoticonIndex);
        byte[] bytes = MemoryLruCache.INSTANCE.getFromMemCache(key);
        if (bytes != null) {
            final Bitmap bm = SafetyBitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            drawThumb(imageView, bm, listener);
        } else {
            File thumbFile = diskCache.get(key);
            if (thumbFile != null) {
                Bitmap bm = SafetyBitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                drawThumb(imageView, bm, listener);
                // Copies the disk hit into memory so the next request for this key skips the file
                // read.
                MemoryLruCache.INSTANCE.addToMemoryCache(key, fileToByteArray(thumbFile));
            } else {
                ImageGetResponse response = Api.downloadItem(thumbnailUrl);
                byte[] data = response.getData();

                // The download is decoded before either cache write, so a response that is not an
                // image throws here and is stored in neither cache.
                final Bitmap bm = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);
                if (bm == null) {
                    throw new EmoticonDownloadException("bitmap is null.");
                }
                MemoryLruCache.INSTANCE.addToMemoryCache(key, data);
                InputStream is = new ByteArrayInputStream(data);
                diskCache.put(key, new DataCacheWriter(is));
                // This download branch draws through OldThumbDrawTask, while both cache-hit
                // branches above go through drawThumb.
                KakaoEmoticon.getMainHandler().post(new OldThumbDrawTask(imageView, bm, listener));
            }
        }
    }

    /**
     * Disk-only lookup keyed by image URL and version. On a miss the raw response is written to
     * disk and read back, so the view receives a file path rather than a bitmap; nothing is
     * decoded and the memory cache is not consulted.
     */
    @Deprecated
    private void loadOldEmoticonView(final EmoticonViewParam emoticonSendingFormat, final EmoticonView emoticonView, final IEmoticonViewLoadListener listener) {
        if (emoticonView == null) {
            throw new EmoticonDownloadException("emoticonView is null.");
        }
        if (emoticonSendingFormat == null) {
            throw new EmoticonDownloadException("emoticonSendingFormat is null.");
        }
        DiskCache diskCache = buildDiskCache(emoticonSendingFormat.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        int emoticonIndex = emoticonSendingFormat.getEmoticonVersion();
        String imageUrl = emoticonSendingFormat.getImageUrl();
        Key key = new EmoticonVersionSignature(imageUrl, emoticonIndex);
        File emotFile = diskCache.get(key);
        if (emotFile == null) {
            ImageGetResponse response = Api.downloadItem(imageUrl);
            // The response is stored without a gone-resource check or a decode, so whatever bytes
            // come back are cached under the key.
            InputStream is = new ByteArrayInputStream(response.getData());
            if (diskCache != null) {
                diskCache.put(key, new DataCacheWriter(is));
            }
            // The file comes from the cache after the write; null here means the write left no
            // entry, which the next check turns into an exception.
            emotFile = diskCache.get(key);
        }
        if (emotFile == null) {
            throw new EmoticonDownloadException("emotFile is null.");
        }
        String path = emotFile.getAbsolutePath();
        KakaoEmoticon.getMainHandler().post(new OldEmoticonDrawTask(emoticonView, path, listener));
    }

    /**
     * TitleTask calls this only after loadCacheView missed the Title key, so it downloads without
     * looking at the caches again.
     */
    private void loadTitleView(final EmoticonLoadParam loadParam, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        if (loadParam == null) {
            throw new EmoticonDownloadException("emoticonLoadParam is null.");
        }
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        // Built the same way loadCacheView builds its key, so the entries written below are what
        // the next TitleTask finds.
        Key emotKey = new EmoticonVersionSignature(LoadType.Title.getKey(loadParam), loadParam.getVersion());

        // The URL comes from the emoticon config for this id, not from the param.
        ImageGetResponse response = Api.downloadItem(EmoticonManager.INSTANCE.getEmoticonConfig().getTitleUrl(loadParam.getEmoticonId()));
        byte[] data = response.getData();

        final Bitmap bm = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);
        if (bm == null) {
            throw new EmoticonDownloadException("bitmap is null.");
        }
        MemoryLruCache.INSTANCE.addToMemoryCache(emotKey, data);
        InputStream is = new ByteArrayInputStream(data);
        diskCache.put(emotKey, new DataCacheWriter(is));
        KakaoEmoticon.getMainHandler().post(new TitleDrawTask(imageView, bm, listener));
    }

    /**
     * Counterpart of loadTitleView for icons, called after the cache probe misses. on selects both
     * the key type and the URL, so the two states are cached separately; for example, on=false
     * uses ICON_OFF and getOffUrl.
     */
    private void loadIconView(final EmoticonLoadParam loadParam, final boolean on, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        Key iconKey = new EmoticonVersionSignature(on ? LoadType.ICON_ON.getKey(loadParam) : LoadType.ICON_OFF.getKey(loadParam), loadParam.getVersion());
        String iconUrl = on
                ? EmoticonManager.INSTANCE.getEmoticonConfig().getOnUrl(loadParam.getEmoticonId())
                : EmoticonManager.INSTANCE.getEmoticonConfig().getOffUrl(loadParam.getEmoticonId());

        ImageGetResponse response = Api.downloadItem(iconUrl);
        byte[] data = response.getData();

        final Bitmap bm = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);
        if (bm == null) {
            throw new EmoticonDownloadException("bitmap is null.");
        }
        MemoryLruCache.INSTANCE.addToMemoryCache(iconKey, data);
        InputStream is = new ByteArrayInputStream(data);
        diskCache.put(iconKey, new DataCacheWriter(is));
        KakaoEmoticon.getMainHandler().post(new IconDrawTask(imageView, bm, listener));
    }

    /**
     * Disk-only probe that returns the cached image's absolute path, or null on a miss; it never
     * downloads. The view is checked for null but not changed.
     */
    private String loadEmoticonCache(final EmoticonLoadParam loadParam, final EmoticonView emoticonView, final IEmoticonViewLoadListener listener) {
        if (emoticonView == null) {
            throw new EmoticonDownloadException("emoticonView is null.");
        }
        if (loadParam == null) {
            throw new EmoticonDownloadException("emoticonLoadParam is null.");
        }
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        Key emotKey = new EmoticonVersionSignature(LoadType.Emoticon.getKey(loadParam), loadParam.getVersion());
        File emotFile = diskCache.get(emotKey);
        return emotFile == null ? null : emotFile.getAbsolutePath();
    }

    /**
     * EmotThumbTask calls this after loadCacheView misses the Thumb key. The URL is built by the
     * config from the emoticon id and resource id.
     */
    private void loadEmotThumView(final EmoticonLoadParam loadParam, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        if (loadParam == null) {
            throw new EmoticonDownloadException("emoticonLoadParam is null.");
        }
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        Key emotKey = new EmoticonVersionSignature(LoadType.Thumb.getKey(loadParam), loadParam.getVersion());

        ImageGetResponse response = Api.downloadItem(EmoticonManager.INSTANCE.getEmoticonConfig().getThumUrl(loadParam.getEmoticonId(), loadParam.getResourceId()));
        byte[] data = response.getData();

        final Bitmap bm = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);
        if (bm == null) {
            throw new EmoticonDownloadException("bitmap is null.");
        }
        MemoryLruCache.INSTANCE.addToMemoryCache(emotKey, data);
        InputStream is = new ByteArrayInputStream(data);
        diskCache.put(emotKey, new DataCacheWriter(is));
        KakaoEmoticon.getMainHandler().post(new ThumbDrawTask(imageView, bm, listener));
    }

    /**
     * Fills the disk cache for one emoticon: the image, downloaded on a miss, and, for the two
     * sound types, the sound file. It then sets or clears the view's sound player. EmoticonTask
     * ignores the returned path and reads it again through loadEmoticonCache.
     */
    private String loadEmoticonView(final EmoticonLoadParam loadParam, final EmoticonView emoticonView, final IEmoticonViewLoadListener listener) {
        if (emoticonView == null) {
            throw new EmoticonDownloadException("emoticonView is null.");
        }
        if (loadParam == null) {
            throw new EmoticonDownloadException("EmoticonLoadParam is null.");
        }
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        Key emotKey = new EmoticonVersionSignature(LoadType.Emoticon.getKey(loadParam), loadParam.getVersion());
        File emotFile = diskCache.get(emotKey);
        if (emotFile == null) {
            // On a miss, the URL comes from the config using the type, id and resource id.
            emotFile = downloadEmotFile(EmoticonManager.INSTANCE.getEmoticonConfig().getEmotUrl(loadParam.getEmoticonType(), loadParam.getEmoticonId(), loadParam.getResourceId()), loadParam, emotKey, diskCache);
        }
        if (emotFile == null) {
            throw new EmoticonDownloadException("emotFile is null.");
        }
        // For types other than EMOTICON_SOUND and STICKER_ANI_SOUND, soundFile stays null, so the
        // else branch below clears any player and path set on this view earlier.
        File soundFile = null;
        if (loadParam.getEmoticonType() == EmoticonType.EMOTICON_SOUND || loadParam.getEmoticonType() == EmoticonType.STICKER_ANI_SOUND) {
            Key soundKey = new EmoticonVersionSignature(LoadType.SOUND.getKey(loadParam), loadParam.getVersion());
            soundFile = diskCache.get(soundKey);
            if (soundFile == null) {
                // A null result here does not throw; the image is still returned and only the
                // sound is dropped.
                soundFile = downloadEmotFile(EmoticonManager.INSTANCE.getEmoticonConfig().getSoundUrl(loadParam.getEmoticonId(), loadParam.getResourceId()), loadParam, soundKey, diskCache);
            }
        }
        // exists() also rejects a cache entry whose file is no longer on disk, which then counts
        // as having no sound.
        if (soundFile != null && soundFile.exists()) {
            emoticonView.setPlayMethod(DigitalItemSoundPlay.INSTANCE);
            emoticonView.setSoundPath(soundFile.getPath());
        } else {
            emoticonView.setPlayMethod(null);
            emoticonView.setSoundPath(null);
        }
        return emotFile.getAbsolutePath();
    }

    /**
     * Downloads url and stores the bytes under emotKey, then returns the file read back from the
     * disk cache, or null when no disk cache is given or nothing was downloaded. When the server
     * reports an emoticon image as gone, the thumbnail image is fetched instead and stored under the
     * same key, so later cache hits for this emoticon return the thumbnail; a gone sound stays
     * uncached.
     */
    private File downloadEmotFile(final String url, final EmoticonLoadParam loadParam, final Key emotKey, final DiskCache diskCache) {
        ImageGetResponse response = Api.downloadItem(url);
        // Relies on EmoticonVersionSignature equality: the sound key rebuilt here from the same
        // param must equal the key loadEmoticonView passed, or a gone sound would be swapped for
        // the thumbnail.
        if(response.isGoneResource() && !emotKey.equals(new EmoticonVersionSignature(LoadType.SOUND.getKey(loadParam), loadParam.getVersion()))) {
            response = Api.downloadItem(EmoticonManager.INSTANCE.getEmoticonConfig().getThumUrl(loadParam.getEmoticonId(), loadParam.getResourceId()));
        }
        InputStream is = new ByteArrayInputStream(response.getData());
        // isGoneResource is checked again on the fallback response, so when the thumbnail is gone
        // too nothing is written.
        if (diskCache != null && !response.isGoneResource()) {
            diskCache.put(emotKey, new DataCacheWriter(is));
        }
        // The result comes from the cache rather than from the bytes, so when nothing was written
        // it is whatever the key already maps to, or null if it has no entry.
        return diskCache != null ? diskCache.get(emotKey) : null;
    }

    /**
     * Bad input fails at once on the calling thread, with no task queued and no placeholder drawn.
     */
    public void setPathView(final ImageView imageView, final String filePath, final IEmoticonViewLoadListener listener) {
        if (imageView == null || TextUtils.isEmpty(filePath)) {
            listener.onLoadFailed();
        } else {
            iconService.execute(new PathTask(listener, filePath, imageView));
        }
    }

    /**
     * Path images share one disk cache built under the fixed item id "setting" and use version 0,
     * so their key depends only on filePath. The lookup order matches the thumbnail loader, but
     * the download goes through NetworkTask with a PathImageRequest instead of Api.
     */
    private void loadPathView(final String filePath, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        if (filePath == null || imageView == null) {
            throw new EmoticonDownloadException("load param is null");
        }
        DiskCache diskCache = buildDiskCache("setting");
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }
        Key key = new EmoticonVersionSignature(filePath, 0);
        byte[] bytes = MemoryLruCache.INSTANCE.getFromMemCache(key);
        if (bytes != null) {
            // A memory hit is posted as raw bytes; no decode happens on this thread.
            KakaoEmoticon.getMainHandler().post(new PathBytesDrawTask(imageView, bytes, listener));
        } else {
            File file = diskCache.get(key);
            if (file != null) {
                // The file is posted for drawing before its bytes are read into memory, so the
                // draw and the cache fill run on different threads.
                KakaoEmoticon.getMainHandler().post(new PathFileDrawTask(imageView, file, listener));
                MemoryLruCache.INSTANCE.addToMemoryCache(key, fileToByteArray(file));
            } else {
                byte[] data = new NetworkTask().request(new PathImageRequest(filePath)).getData();

                // Decoding here, before either cache write, keeps non-image responses out of both
                // caches.
                final Bitmap bm = SafetyBitmapFactory.decodeByteArray(data, 0, data.length);
                if (bm == null) {
                    throw new EmoticonDownloadException("bitmap is null.");
                }
                MemoryLruCache.INSTANCE.addToMemoryCache(key, data);
                InputStream is = new ByteArrayInputStream(data);
                diskCache.put(key, new DataCacheWriter(is));
                KakaoEmoticon.getMainHandler().post(new PathBitmapDrawTask(imageView, bm, listener));
            }
        }
    }

    /**
     * Returns false only for a sound type whose sound file is not on disk; every other type
     * returns true without building a cache. Example: EMOTICON_SOUND with no cached sound clears
     * the view's sound and returns false, so EmoticonTask goes straight to loadEmoticonView, which
     * fetches the sound and downloads the image only if it is not on disk.
     */
    private boolean loadSoundCache(EmoticonLoadParam emoticonLoadParam, EmoticonView emoticonView) {
        boolean result = true;
        if (emoticonView == null) {
            throw new EmoticonDownloadException("emoticonView is null.");
        }
        if (emoticonLoadParam == null) {
            throw new EmoticonDownloadException("emoticonLoadParam is null.");
        }
        if (emoticonLoadParam.getEmoticonType() == EmoticonType.EMOTICON_SOUND || emoticonLoadParam.getEmoticonType() == EmoticonType.STICKER_ANI_SOUND) {
            DiskCache diskCache = buildDiskCache(emoticonLoadParam.getEmoticonId());
            if (diskCache == null) {
                throw new EmoticonDownloadException("diskCache is null.");
            }
            Key soundKey = new EmoticonVersionSignature(LoadType.SOUND.getKey(emoticonLoadParam), emoticonLoadParam.getVersion());
            File soundFile = diskCache.get(soundKey);
            // A cache entry whose file is gone from disk counts as a miss here and makes the
            // method return false.
            if (soundFile != null && soundFile.exists()) {
                emoticonView.setPlayMethod(DigitalItemSoundPlay.INSTANCE);
                emoticonView.setSoundPath(soundFile.getPath());
            } else {
                emoticonView.setPlayMethod(null);
                emoticonView.setSoundPath(null);
                result = false;
            }
        }
        return result;
    }

    /**
     * Cache probe shared by ThumbTask-style loads for Thumb, Title, ICON_ON and ICON_OFF: memory
     * bytes first, then the disk file. It returns false only when both miss, which tells the
     * caller to download. Any hit draws through drawThumb, even for icons and titles.
     */
    private boolean loadCacheView(final LoadType type, final EmoticonLoadParam loadParam, final ImageView imageView, final IEmoticonViewLoadListener listener) {
        boolean result = true;
        if (loadParam == null) {
            throw new EmoticonDownloadException("emoticonLoadParam is null.");
        }
        DiskCache diskCache = buildDiskCache(loadParam.getEmoticonId());
        if (diskCache == null) {
            throw new EmoticonDownloadException("diskCache is null.");
        }

        Key key = new EmoticonVersionSignature(type.getKey(loadParam), loadParam.getVersion());
        byte[] bytes = MemoryLruCache.INSTANCE.getFromMemCache(key);
        if (bytes != null) {
            final Bitmap bm = SafetyBitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            drawThumb(imageView, bm, listener);
        } else {
            File file = diskCache.get(key);
            if (file != null) {
                Bitmap bm = SafetyBitmapFactory.decodeFile(file.getAbsolutePath());
                drawThumb(imageView, bm, listener);
                // The disk hit is copied into memory after the draw is posted.
                MemoryLruCache.INSTANCE.addToMemoryCache(key, fileToByteArray(file));
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reads the whole file into an array sized by file.length() with a single read call. An
     * IOException is rethrown unchecked through sneakyThrow; it is not an
     * EmoticonDownloadException, so it passes the tasks' catch blocks.
     */
    public byte[] fileToByteArray(File file) {
        try {
            byte[] b = new byte[(int) file.length()];
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                is.read(b);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            return b;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A null view is ignored; the resource is drawn later by the posted task, not on this thread.
     */
    private void drawRes(final ImageView view, final int resId) {
        if (view != null) {
            KakaoEmoticon.getMainHandler().post(new ResDrawTask(view, resId));
        }
    }

    /**
     * The bitmap was decoded on the worker thread; only the draw is handed to the handler.
     */
    private void drawThumb(final ImageView imageView, final Bitmap bm, final IEmoticonViewLoadListener listener) {
        KakaoEmoticon.getMainHandler().post(new ThumbBitmapDrawTask(bm, imageView, listener));
    }

    /**
     * Posted before slow downloads so the view can show a loading state while the worker blocks.
     */
    private void drawLoading(final EmoticonView emoticonView) {
        if (emoticonView != null) {
            KakaoEmoticon.getMainHandler().post(new LoadingDrawTask(emoticonView));
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original exception is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), so the compiler treats the branch as ending.
        throw (T) thrown;
    }

    /**
     * Loads through the URL-keyed path. A failure is logged and reaches the listener as onLoadFailed.
     */
    private class EmoticonViewTask implements Runnable {
        private final EmoticonViewParam mEmoticonViewParam;
        private final EmoticonView mEmoticonView;
        private final IEmoticonViewLoadListener mListener;

        public EmoticonViewTask(EmoticonViewParam emoticonViewParam, EmoticonView emoticonView, IEmoticonViewLoadListener listener) {
            mEmoticonViewParam = emoticonViewParam;
            mEmoticonView = emoticonView;
            mListener = listener;
        }

        @Override
        public void run() {
            // The loading state is posted on every run, before the disk lookup, even when the file
            // is already cached.
            try {
                drawLoading(mEmoticonView);
                loadOldEmoticonView(mEmoticonViewParam, mEmoticonView, mListener);
            } catch (EmoticonDownloadException e) {
                if (mListener != null) {
                    mListener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }
    }

    /**
     * Probes memory and disk under ICON_ON or ICON_OFF through loadCacheView and downloads only
     * when both miss. An EmoticonDownloadException from either step becomes onLoadFailed plus a
     * warning log.
     */
    private class IconTask implements Runnable {

        private final ImageView mImageView;
        private boolean mNeedPlay;
        private final IEmoticonViewLoadListener mIEmoticonViewLoadListener;
        private final boolean mOn;
        private EmoticonLoadParam mLoadParam;

        public IconTask(ImageView imageView, IEmoticonViewLoadListener iEmoticonViewLoadListener, boolean needPlay, boolean on, EmoticonLoadParam loadParam) {
            mImageView = imageView;
            mNeedPlay = needPlay;
            mIEmoticonViewLoadListener = iEmoticonViewLoadListener;
            mOn = on;
            mLoadParam = loadParam;
        }

        @Override
        public void run() {
            try {
                boolean prescribed = loadCacheView(mOn ? (LoadType.ICON_ON) : (LoadType.ICON_OFF), mLoadParam, mImageView, mIEmoticonViewLoadListener);
                if (!prescribed) {
                    loadIconView(mLoadParam, mOn, mImageView, mIEmoticonViewLoadListener);
                }
            } catch (EmoticonDownloadException e) {
                if (mIEmoticonViewLoadListener != null) {
                    mIEmoticonViewLoadListener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }
    }
    /**
     * URL-keyed thumbnail load; the EmoticonView goes in where loadOldEmotThumView takes an
     * ImageView. Unlike EmoticonViewTask it posts no loading state; setThumbnailView has already
     * posted the padded placeholder.
     */
    private class ThumbnailTask implements Runnable {
        private final EmoticonViewParam mEmoticonViewParam;
        private final EmoticonView mEmoticonView;
        private final IEmoticonViewLoadListener mListener;

        public ThumbnailTask(EmoticonViewParam emoticonViewParam, EmoticonView emoticonView, IEmoticonViewLoadListener listener) {
            mEmoticonViewParam = emoticonViewParam;
            mEmoticonView = emoticonView;
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                loadOldEmotThumView(mEmoticonViewParam, mEmoticonView, mListener);
            } catch (EmoticonDownloadException e) {
                if (mListener != null) {
                    mListener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }
    }

    /**
     * An EmoticonDownloadException from loadPathView reaches the listener as onLoadFailed.
     */
    private class PathTask implements Runnable {
        private final IEmoticonViewLoadListener listener;
        private final String filePath;
        private final ImageView mImageView;

        public PathTask(final IEmoticonViewLoadListener listener, final String filePath, final ImageView imageView) {
            this.listener = listener;
            this.filePath = filePath;
            this.mImageView = imageView;
        }

        @Override
        public void run() {
            try {
                loadPathView(filePath, mImageView, listener);
            } catch (EmoticonDownloadException e) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }

    }

    /**
     * Runs the Title cache probe and then loadTitleView on a miss. Because it runs on the
     * single-thread pool, title loads never overlap icon or path loads.
     */
    private class TitleTask implements Runnable {
        private final ImageView mImageView;
        private boolean mNeedPlay;
        private final IEmoticonViewLoadListener mIEmoticonViewLoadListener;
        private EmoticonLoadParam mLoadParam;

        public TitleTask(ImageView imageView, IEmoticonViewLoadListener iEmoticonViewLoadListener, boolean needPlay, EmoticonLoadParam loadParam) {
            mImageView = imageView;
            mNeedPlay = needPlay;
            mIEmoticonViewLoadListener = iEmoticonViewLoadListener;
            mLoadParam = loadParam;
        }

        @Override
        public void run() {
            try {
                boolean prescribed = loadCacheView(LoadType.Title, mLoadParam, mImageView, mIEmoticonViewLoadListener);
                if (!prescribed) {
                    loadTitleView(mLoadParam, mImageView, mIEmoticonViewLoadListener);
                }
            } catch (EmoticonDownloadException e) {
                if (mIEmoticonViewLoadListener != null) {
                    mIEmoticonViewLoadListener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }

    }

    /**
     * Same probe-then-download shape as TitleTask, under the Thumb key, but on the three-thread
     * pool.
     */
    private class EmotThumbTask implements Runnable {
        private final boolean needPlay;
        private final EmoticonLoadParam loadParam;
        private final ImageView imageView;
        private final IEmoticonViewLoadListener listener;

        public EmotThumbTask(boolean needPlay, EmoticonLoadParam loadParam, ImageView imageView, IEmoticonViewLoadListener listener) {
            this.needPlay = needPlay;
            this.loadParam = loadParam;
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                boolean prescribed = loadCacheView(LoadType.Thumb, loadParam, imageView, listener);
                if (!prescribed) {
                    loadEmotThumView(loadParam, imageView, listener);
                }
            } catch (EmoticonDownloadException e) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }

    }
    /**
     * Checks the sound before the image, so a sound emoticon missing its sound is reloaded even
     * when its image is cached. Each branch reads the path back with loadEmoticonCache after
     * loading, so the draw uses a path returned by the disk cache, and a blank path throws.
     */
    private class EmoticonTask implements Runnable {

        private final boolean mNeedPlay;
        private final EmoticonLoadParam mEmoticonLoadParam;
        private final EmoticonView mEmoticonView;
        private final IEmoticonViewLoadListener mListener;

        public EmoticonTask(final boolean needPlay, final EmoticonLoadParam emoticonLoadParam, final EmoticonView emoticonView, final IEmoticonViewLoadListener listener) {
            mNeedPlay = needPlay;
            mEmoticonLoadParam = emoticonLoadParam;
            mEmoticonView = emoticonView;
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                // Also true for non-sound types, which therefore go straight to the image probe.
                if (loadSoundCache(mEmoticonLoadParam, mEmoticonView)) {
                    String path = loadEmoticonCache(mEmoticonLoadParam, mEmoticonView, mListener);
                    if (StringUtils.isNotBlank(path)) {
                        // Cache hit: no loading state is posted and nothing is downloaded.
                        KakaoEmoticon.getMainHandler().post(new EmoticonDrawTask(mEmoticonView, path, mNeedPlay, mListener));
                    } else {
                        drawLoading(mEmoticonView);
                        loadEmoticonView(mEmoticonLoadParam, mEmoticonView, mListener);
                        // The path returned by loadEmoticonView is discarded and the disk probe is
                        // repeated instead.
                        path = loadEmoticonCache(mEmoticonLoadParam, mEmoticonView, mListener);
                        if (StringUtils.isNotBlank(path)) {
                            KakaoEmoticon.getMainHandler().post(new EmoticonDrawTask(mEmoticonView, path, mNeedPlay, mListener));
                        } else {
                            throw new EmoticonDownloadException("emot file not found.");
                        }
                    }
                } else {
                    drawLoading(mEmoticonView);
                    // The loading state is posted first, and then both image and sound are filled
                    // through loadEmoticonView.
                    loadEmoticonView(mEmoticonLoadParam, mEmoticonView, mListener);
                    String path = loadEmoticonCache(mEmoticonLoadParam, mEmoticonView, mListener);
                    if (StringUtils.isNotBlank(path)) {
                        KakaoEmoticon.getMainHandler().post(new EmoticonDrawTask(mEmoticonView, path, mNeedPlay, mListener));
                    } else {
                        throw new EmoticonDownloadException("emot file not found.");
                    }
                }
            } catch (EmoticonDownloadException e) {
                if (mListener != null) {
                    mListener.onLoadFailed();
                }
                Log.w(TAG, e.getMessage());
            }
        }

    }
    /**
     * Unlike the image tasks, it has no catch block and posts nothing to the main handler.
     * onConfigLoaded runs on the config thread, and a null EmoticonInfos reaches the listener as a
     * null group list.
     */
    private class ConfigTask implements Runnable {
             private final IEmoticonConfigListener iEmoticonConfigListener;

             public ConfigTask(IEmoticonConfigListener iEmoticonConfigListener) {
                 this.iEmoticonConfigListener = iEmoticonConfigListener;
             }

             @Override
             public void run() {
                 EmoticonInfos configs = Api.getItemsConfig();
                 List<EmoticonGroup> emoticonGroups = configs != null ? configs.getGroupList() : null;
                 iEmoticonConfigListener.onConfigLoaded(emoticonGroups);
             }
         }

    /**
     * Unchecked, so it can leave the loaders without being declared. Every task except ConfigTask
     * catches it.
     */
    protected static class EmoticonDownloadException extends RuntimeException {
        protected EmoticonDownloadException(final String message) {
            super(message);
        }
    }
}
