/*
 * Shows toasts through one lazily created instance that holds the context passed to init. The
 * short toast reuses a single custom-layout Toast and only swaps its text on each call, so a new
 * message replaces the text of the current one. The long toast builds a new system Toast every
 * time, and the quick-close variant moves to the main thread so it can be called from any thread.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.R;

public class ToastUtils {

    private static ToastUtils toastUtils = null;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast quickCloseToast = null;
    private static Object synObj = new Object();
    private Context context;
    private Toast toast;

    /**
     * Created on first use with a second check under the class lock; init must run before any
     * toast method, since all of them read context.
     */
    public static ToastUtils getInstance() {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                if (toastUtils == null) {
                    toastUtils = new ToastUtils();
                }
            }
        }
        return toastUtils;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Toast toast(String msg) {
        return displayToastShort(msg);
    }

    /**
     * The first call inflates layout_toast, centres it and sets the short duration; later calls
     * only change tv_toast's text and show the same Toast again. It creates a Toast, so it must
     * run on a thread with a Looper, such as the main thread.
     */
    public Toast displayToastShort(String msg) {
        if (toast == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            toast = new Toast(context);
            toast.setView(view);
            TextView tv_toast = view.findViewById(R.id.tv_toast);
            tv_toast.setText(msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            View mView = toast.getView();
            TextView tv_toast = mView.findViewById(R.id.tv_toast);
            tv_toast.setText(msg);
        }
        toast.show();
        return toast;
    }

    public void displayToastLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The worker thread only posts to the main-looper handler, so the toast is always built and
     * shown on the main thread; synObj serialises reuse of quickCloseToast.
     */
    public void displayToastWithQuickClose(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (synObj) {
                            // Reusing quickCloseToast lets a new message take over the one on screen at
                            // once.
                            if (quickCloseToast != null) {
                                quickCloseToast.setText(text);
                                quickCloseToast.setDuration(Toast.LENGTH_SHORT);
                            } else {
                                quickCloseToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                            }
                            quickCloseToast.show();
                        }
                    }
                });
            }
        }).start();
    }
}
