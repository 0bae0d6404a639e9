/*
 * Static helpers shared across screens. The click and exit gates keep their timestamps in static
 * fields shared by every caller in the process, so isFastClick compares against the last check
 * made anywhere in the app.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dordario.guild.module.base.BaseActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * Assorted static helpers used across the app.
 */
public class Utils {

    /**
     * -1 means nothing recorded yet, so the first check is never reported as fast.
     */
    private static long lastClickTime = -1;
    private static long lastExitTime = -1;

    // 请求参数转json
    public static String mapToJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // 图片压缩保存目录
    public static String getZipPath() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DordaRio/ImageCut/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Device id sent with requests; the server ties the login to it, so it is made once and kept.
     */
    public static String getPhoneCode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        String id = sp.getString("deviceID", null);
        if (id == null) {
            // A random UUID without dashes gives 32 hex characters; it is stored only when none
            // exists, so later calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceID", id).apply();
        }
        return id;
    }

    // 32位小写MD5
    public static String getMD5Code(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            // %032x pads with leading zeros, so a digest starting with zero bytes still yields 32
            // characters; signum 1 keeps a high first bit from reading as negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    // 密码只以SHA-256摘要保存在本地(LoginState的PASSWORD)
    public static String getPasswordDigest(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean checkPhoneNum(String phone) {
        // Eleven digits, a leading 1 and a second digit from 3 to 9: 13000000000 passes,
        // 12000000000 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * True when this click comes within 500 ms of the previous one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The timestamp moves even on a fast click, so tapping every 400 ms keeps reporting fast.
        boolean fast = lastClickTime >= 0 && time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    // 再按一次退出程序
    public static void clickToExit() {
        long time = System.currentTimeMillis();
        // A second press within 2000 ms closes all activities; resetting to -1 makes the next
        // press start over with the toast.
        if (lastExitTime >= 0 && time - lastExitTime < 2000) {
            lastExitTime = -1;
            BaseActivity.finishAll();
        } else {
            lastExitTime = time;
            ToastUtils.getInstance().toast("再按一次退出程序");
        }
    }

    // 隐藏SmartRefreshLayout的底部提示
    public static void hideSmartFreshFooter(ClassicsFooter footer) {
        footer.setAlpha(0f);
    }
}
