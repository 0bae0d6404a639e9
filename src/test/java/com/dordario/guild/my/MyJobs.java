package com.dordario.guild.my;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.Request;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/** Shared steps of the My-module job tests: log in, open the My tab, click, read the screen. */
final class MyJobs {
    static final String PHONE = "13800000000";

    private MyJobs() {
    }

    /** Logs in through LoginActivity (opened without type, as the My tab's gate opens it). */
    static void login(String phone, String password) {
        TestSupport.server();
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Fills in and submits the login screen; waits until it closes. */
    static void signIn(LoginActivity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.et_account)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        click(a, R.id.login);
        TestSupport.waitFor(a::isFinishing);
    }

    /** The app's main screen with the My tab selected (the user is logged in). */
    static MainActivity myTab() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.linear_my);
        TestSupport.waitFor(() -> m.findViewById(R.id.relat_yimi) != null);
        return m;
    }

    /** Clicks a view and lets ButterKnife's debouncer re-arm. */
    static void click(View v) {
        v.performClick();
        TestSupport.waitFor(() -> true);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    /** Clicks a view of {@code from} and builds the activity it starts. */
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return TestSupport.next(from);
    }

    /** Waits until no request to the server is running and its reply has been handled. */
    static void settle() {
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.waitFor(() -> true);
    }

    /** All texts on the screen (lists laid out first), joined with '|'. */
    static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(2400, EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return texts(root);
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** The view of the activity's (ViewPager) page of the given fragment class, laid out. */
    static View page(FragmentActivity a, Class<?> type) {
        texts(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks the amount tile at the position in a page's grid. */
    static void tile(View page, int position) {
        click(row(page, R.id.recyclerView, position).findViewById(R.id.linear_money));
    }

    /** The laid-out row at the position of the list with the given id. */
    static View row(View page, int list, int position) {
        return ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Currency value the server gives for the stored login. */
    static String balance() throws Exception {
        return api("queryCurrency").getAsJsonObject("data").get("Currency").getAsString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast the app's ToastUtils showed (its own layout). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    /** Asks the stand-in server directly as the stored login (to know what the screen should show). */
    static JsonObject api(String action, String... keyValues) throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        FormBody.Builder form = new FormBody.Builder().add("action", action)
                .add("Account", UserInfoManager.getLoginName(c)).add("Token", UserInfoManager.getUserToken(c))
                .add("DeviceID", Utils.getPhoneCode(c));
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request r = new Request.Builder().url(TestSupport.server().baseUrl() + "/WS/MobileInterface.ashx").post(form.build()).build();
        try (okhttp3.Response resp = OkGo.getInstance().getOkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(resp.body().string()).getAsJsonObject();
        }
    }
}
