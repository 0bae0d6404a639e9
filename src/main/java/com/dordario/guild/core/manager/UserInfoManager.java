/*
 * Static getters and setters over one private SharedPreferences file, each pair bound to a fixed
 * key string, all going through get and set, which open the file afresh on every call. Some keys
 * are only read here (VisitToken) and some only written (WeChat, SignIn).
 */
package com.dordario.guild.core.manager;

import android.content.Context;

/**
 * The logged-in user's data, kept in the "UserInfo" preferences. Getters give "" when nothing is
 * stored: an empty login name means nobody is logged in.
 */
public class UserInfoManager {

    private static final String FILE = "UserInfo";

    public static String getLoginName(Context ctx) {
        return get(ctx, "LoginName");
    }

    public static void setLoginName(Context ctx, String value) {
        set(ctx, "LoginName", value);
    }

    public static String getUserToken(Context ctx) {
        return get(ctx, "UserToken");
    }

    public static void setUserToken(Context ctx, String value) {
        set(ctx, "UserToken", value);
    }

    public static String getHeadAvatar(Context ctx) {
        return get(ctx, "HeadAvatar");
    }

    public static void setHeadAvatar(Context ctx, String value) {
        set(ctx, "HeadAvatar", value);
    }

    // "1" VIP, "0" not
    public static String getUserVip(Context ctx) {
        return get(ctx, "UserVip");
    }

    public static void setUserVip(Context ctx, String value) {
        set(ctx, "UserVip", value);
    }

    public static String getUserId(Context ctx) {
        return get(ctx, "UserId");
    }

    public static void setUserId(Context ctx, String value) {
        set(ctx, "UserId", value);
    }

    public static String getVisitToken(Context ctx) {
        return get(ctx, "VisitToken");
    }

    public static void setWeChat(Context ctx, String value) {
        set(ctx, "WeChat", value);
    }

    public static void setSignIn(Context ctx, String value) {
        set(ctx, "SignIn", value);
    }

    /**
     * A missing key comes back as "" rather than null, so callers can test the result with
     * TextUtil.isEmpty without a separate null check.
     */
    private static String get(Context ctx, String key) {
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    // null removes the key, so the getter falls back to ""
    private static void set(Context ctx, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a set already sees the new value.
        ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
