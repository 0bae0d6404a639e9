// Stand-in for OkServer 2.x DownloadTask (com.lzy.okserver.download.DownloadTask): downloads the URL (through the
// guild.server setting) into OkDownload's folder on its pool, resumes a paused file with a Range request, and
// reports start/progress/finish/error/remove to its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;

public class DownloadTask {
    public Progress progress;
    private final Request<File, ? extends Request> request;
    /** Every listener registered, in order: rebinding a row adds one more, as the adapters expect. */
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Object runLock = new Object();
    /** Bumped by start, pause and remove: a run whose number is no longer current stops. */
    private volatile int run;
    private volatile boolean removed;
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        HttpUrl u = HttpUrl.parse(String.valueOf(progress.url));
        // The name is the URL's last path segment, fixed here; OkServer, without fileName(), takes
        // it from the response's Content-Disposition when the download runs.
        String name = u == null ? "" : u.pathSegments().get(u.pathSize() - 1);
        if (name.isEmpty()) name = "download_" + Math.abs(String.valueOf(tag).hashCode());
        progress.filePath = new File(OkDownload.getInstance().getFolder(), name).getAbsolutePath();
    }

    public DownloadTask(Progress progress) {
        this.progress = progress;
        // Rebuilt as a plain GET of the saved URL, without the first request's headers or params;
        // OkServer reuses the saved request.
        this.request = OkGo.<File>get(progress.url);
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        // Listeners with the same tag pile up here; OkServer keeps one per tag, the newest
        // replacing the older.
        listeners.add(listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.removeIf(l -> l.tag.equals(tag));
    }

    public void start() {
        // No prior save() is needed here; OkServer's start throws IllegalStateException for a task
        // that was not saved.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        final int mine = ++run;
        removed = false;
        // A finished task downloads again from zero; OkServer's start does not download a finished
        // task again.
        if (progress.status == Progress.FINISH) progress.currentSize = 0;
        progress.status = Progress.WAITING;
        progress.exception = null;
        notifyListeners(true, null);
        OkDownload.getInstance().getThreadPool().execute(() -> download(mine));
    }

    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        run++;
        Call c = call;
        if (c != null) c.cancel();
        progress.status = Progress.PAUSE;
        notifyListeners(false, null);
    }

    public DownloadTask remove(boolean deleteFile) {
        run++;
        removed = true;
        Call c = call;
        if (c != null) c.cancel();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        progress.status = Progress.NONE;
        final List<DownloadListener> snapshot = new ArrayList<>(listeners);
        listeners.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener l : snapshot) l.onRemove(progress);
        });
        return this;
    }

    private void download(int mine) {
        synchronized (runLock) {
            if (mine != run) return;
            Progress p = progress;
            File file = new File(p.filePath);
            // A missing or mismatched partial file restarts at byte 0 here; OkServer reports an
            // error when the partial file is missing.
            long from = p.currentSize > 0 && file.length() == p.currentSize ? p.currentSize : 0;
            p.status = Progress.LOADING;
            try {
                okhttp3.Request.Builder b = request.build().newBuilder();
                if (from > 0) b.header("Range", "bytes=" + from + "-");
                call = OkGo.getInstance().getOkHttpClient().newCall(b.build());
                if (mine != run) return;
                try (okhttp3.Response resp = call.execute()) {
                    if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code() + " " + resp.message());
                    if (resp.code() != 206) from = 0;
                    long length = resp.body().contentLength();
                    p.totalSize = length < 0 ? -1 : from + length;
                    p.currentSize = from;
                    File dir = file.getParentFile();
                    if (dir != null) dir.mkdirs();
                    byte[] buf = new byte[8192];
                    long lastTime = System.currentTimeMillis();
                    try (InputStream in = resp.body().byteStream(); OutputStream out = new FileOutputStream(file, from > 0)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (mine != run) return;
                            out.write(buf, 0, n);
                            p.currentSize += n;
                            if (p.totalSize > 0) p.fraction = (float) p.currentSize / p.totalSize;
                            long now = System.currentTimeMillis();
                            if (now - lastTime >= 300) {
                                lastTime = now;
                                notifyListeners(false, null);
                            }
                        }
                    }
                }
                if (mine != run) return;
                p.totalSize = p.currentSize;
                p.fraction = 1f;
                p.status = Progress.FINISH;
                notifyListeners(false, file);
            } catch (Throwable e) {
                if (mine != run) return;
                p.status = Progress.ERROR;
                p.exception = e;
                notifyListeners(false, null);
            } finally {
                call = null;
            }
        }
    }

    /** onStart (when starting), else onProgress, then onFinish/onError by status; on the main thread. */
    private void notifyListeners(final boolean starting, final File file) {
        final int status = progress.status;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (removed) return;
            for (DownloadListener l : new ArrayList<>(listeners)) {
                if (starting) {
                    l.onStart(progress);
                } else {
                    l.onProgress(progress);
                    if (status == Progress.FINISH) l.onFinish(file, progress);
                    if (status == Progress.ERROR) l.onError(progress);
                }
            }
        });
    }
}
