/*
 * Queues a rescan of given files: the constructor copies their paths as strings, and processTask
 * later passes that list to MelonMediaScanner.scanFiles with the context it is run with.
 */
package com.brametro.melon.mediastore;

import android.content.Context;

import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has the system media scanner rescan the given files.
 */
public class MediaScanTask extends MelonTask {

    private static final long serialVersionUID = 1L;

    /**
     * Paths are taken at construction, so later changes to the caller's list do not reach the
     * scan.
     */
    private final ArrayList<String> paths = new ArrayList<String>();

    public MediaScanTask(List<File> files) {
        super(MainTaskService.class);
        for (File file : files) {
            paths.add(file.getPath());
        }
    }

    @Override
    public void processTask(Context context) {
        MelonMediaScanner.scanFiles(context, paths);
    }
}
