// Stand-in for OkGo 3.x Progress (com.lzy.okgo.model.Progress): the record of one download, read by the app
// through its public fields; status values are int constants (used as switch labels).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public volatile int status = NONE;
    public Throwable exception;
    public Serializable extra1;
}
