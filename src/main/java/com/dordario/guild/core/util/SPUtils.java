/*
 * Type-dispatching read and write helpers over named SharedPreferences files. Writers pick the
 * Editor method from the value's runtime type through putValue, and get picks the reader from the
 * default value's type, so a key has to be read with a default of the same type it was written
 * with. Every value that is not a Boolean, Integer, Long or Float is stored as its toString text.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences helpers; fileName names the preferences file.
 */
public class SPUtils {

    public static void put(Context ctx, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    /**
     * All entries go into one editor and a single apply, so they are stored together.
     */
    public static void putMap(Context ctx, String fileName, Map<String, Object> map) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            putValue(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Reads with the getter matching the default value's type.
     */
    public static Object get(Context ctx, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String, Double or null default reads the key as text: a default of 2.5 becomes "2.5",
        // and a null default gives null when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
