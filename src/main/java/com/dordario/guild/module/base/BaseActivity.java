package com.dordario.guild.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout from initLayout, binds the @BindView fields, then
 * calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // Open screens, so that Utils.clickToExit can close them all.
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work always runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context mContext;

    public abstract int initLayout();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Binding must come before initView, which already uses the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // Registered before initView, so a screen that finishes inside initView is still removed
        // in onDestroy.
        activities.add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        // Walks a copy, so removals made from onDestroy never change the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void startAty(Class<?> cls) {
        startAty(cls, null);
    }

    /**
     * Every map value goes in as an extra of its own type, so receivers read ints with
     * getIntExtra and strings with getStringExtra. May be called off the UI thread.
     */
    public void startAty(Class<?> cls, Map<String, Object> map) {
        final Intent intent = new Intent(this, cls);
        putExtras(intent, map);
        // On the UI thread this starts the activity at once; from another thread it is posted to
        // the UI thread.
        runOnUiThread(() -> startActivity(intent));
    }

    public void startAtyForResult(Class<?> cls, Map<String, Object> map, int requestCode) {
        Intent intent = new Intent(this, cls);
        putExtras(intent, map);
        // The result returns to this activity's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Finishing is posted to the main thread, so a setResult called right after this still
     * reaches the caller; it is also safe from a worker thread.
     */
    public void finishAty() {
        mainHandler.post(this::finish);
    }

    static void putExtras(Intent intent, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                // Values are unboxed so the primitive overload is chosen; getIntExtra and similar
                // methods then read them.
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else if (value instanceof String || value == null) {
                // String and null are checked before Serializable, so a String is stored as a
                // string extra. A null value becomes a null String extra.
                intent.putExtra(key, (String) value);
            } else if (value instanceof Parcelable) {
                // Parcelable is checked before Serializable, so a value that is both is stored as
                // Parcelable.
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                // Any other type is stored as its String.valueOf text.
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }
}
