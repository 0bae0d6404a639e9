/*
 * Download listener for OkServer tasks that only writes events to logcat under a fixed tag;
 * progress updates are dropped, so only start, error, finish and remove leave log lines.
 */
package com.dordario.guild.core.util;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Logs a download's events. The tag is fixed, so registering it again replaces the earlier one.
 */
public class LogDownloadListener extends DownloadListener {

    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onProgress(Progress progress) {
    }

    @Override
    public void onError(Progress progress) {
        // progress.exception holds the failure's Throwable, so its stack trace is written with the
        // error line.
        Log.e(TAG, "onError", progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Log.i(TAG, "onFinish: " + file);
    }

    @Override
    public void onRemove(Progress progress) {
        Log.i(TAG, "onRemove");
    }
}
