/*
 * Null-tolerant string helpers for display and input checks; for null input each returns a usable
 * value instead of throwing, except hideStr, which hands the null back.
 */
package com.dordario.guild.core.util;

import android.text.Html;

/**
 * String helpers for display.
 */
public class TextUtil {

    // null转为""
    public static String isEmptyConvert(String s) {
        return s == null ? "" : s;
    }

    public static String isEmptyConvert(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // 密码只能是字母和数字
    public static boolean pswFilter(String psw) {
        // The * quantifier also accepts the empty string.
        return psw != null && psw.matches("^[A-Za-z0-9]*$");
    }

    /**
     * Masks the middle with '*', keeping keepFront and keepEnd characters; too short a string is
     * returned unchanged.
     */
    public static String hideStr(String s, int keepFront, int keepEnd) {
        // Example: "13812345678" keeping 3 and 4 gives "138****5678" (indexes 3 to 6 become
        // stars); a 7-character string with the same counts comes back unchanged.
        if (s == null || s.length() <= keepFront + keepEnd) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, keepFront));
        for (int i = keepFront; i < s.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - keepEnd)).toString();
    }

    // html转纯文本
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
