package com.dordario.guild;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share: log in, click, read toasts, dialogs, lists and screens, wait for the server's replies. */
public final class Steps {
    public static final String PHONE = "13800000000";

    private Steps() {
    }

    /** Logs in through LoginActivity opened as the login gates open it (no extras); it closes on success. */
    public static void login(String phone, String password) {
        // The server is started first so the login request has somewhere to go.
        TestSupport.server();
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Fills in and submits the login screen; waits until it closes. */
    public static void signIn(LoginActivity a, String phone, String password) {
        type(a, R.id.et_account, phone);
        type(a, R.id.et_password, password);
        click(a, R.id.login);
        // Success is judged only by the screen closing; a rejected login keeps it open, and the
        // wait ends in an AssertionError.
        TestSupport.waitFor(a::isFinishing);
    }

    /** The app's main screen with the My tab selected (the user is logged in). */
    public static MainActivity myTab() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.linear_my);
        // relat_yimi exists only once the My page has been inflated.
        TestSupport.waitFor(() -> m.findViewById(R.id.relat_yimi) != null);
        return m;
    }

    /** Clicks and lets ButterKnife's debouncer re-arm (it needs the main looper to idle). */
    public static void click(View v) {
        v.performClick();
        // Without letting the looper idle, the debouncer stays disarmed and a following click
        // would be dropped.
        TestSupport.waitFor(() -> true);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks a view of {@code from} and builds the activity it starts. */
    public static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return TestSupport.next(from);
    }

    /** Clicks and waits for the toast it should give. */
    public static void clickToast(View v, String expected) {
        // The reset keeps an earlier toast with the same text from satisfying the wait.
        ShadowToast.reset();
        click(v);
        waitToast(expected);
    }

    public static void clickToast(Activity a, int id, String expected) {
        clickToast(a.findViewById(id), expected);
    }

    /** Text of the latest toast shown through the app's ToastUtils (its own layout) or a plain Toast. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // ToastUtils toasts carry a custom view with tv_toast, while a plain Toast falls back to
        // the shadow's text.
        TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        try {
            TestSupport.waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // On timeout, the text is checked again with assertEquals so the failure shows the
            // expected and actual toast.
            assertEquals(text, toast());
        }
    }

    /** Waits for a showing dialog and returns it. */
    public static Dialog dialog() {
        // The latest dialog may be an older dismissed one, hence the isShowing check.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog the screen shows with this message; its button is clicked. */
    public static void confirmDialog(String message, String button) {
        View d = dialog().getWindow().getDecorView();
        assertEquals(message, text(d, R.id.tv_message));
        assertEquals(button, text(d, R.id.tv_confirm));
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** Waits until no request runs and its reply has been handled. */
    public static void settle() {
        // This first waits for OkHttp's calls to end, then idles the main looper so the callbacks
        // posted to it have run.
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.waitFor(() -> true);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** All texts on the screen (laid out first, so lists bind their rows), joined with '|'. */
    public static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        layout(root);
        return texts(root);
    }

    /** All visible texts under a view, joined with '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Only the view's own visibility is checked, and a hidden parent stops the recursion. An
        // empty TextView still adds a separator: "A" and "" give "A||".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static void layout(View root) {
        // A fixed size lets RecyclerViews bind their rows without a real window.
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(2400, EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    public static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    public static int count(RecyclerView rv) {
        // A list with no adapter counts as zero rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Waits until the list holds at least n rows. */
    public static RecyclerView rows(RecyclerView rv, int n) {
        TestSupport.waitFor(() -> count(rv) >= n);
        return rv;
    }

    public static RecyclerView rows(View root, int id, int n) {
        return rows(list(root, id), n);
    }

    /** The laid-out row at this position. */
    public static View row(RecyclerView rv, int position) {
        // scrollToPosition only takes effect on layout, so every poll measures and lays out again.
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> {
            // AT_MOST lets the list take its content height, up to 4000.
            rv.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(4000, AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    /** Clicks the amount tile at the position in a page's grid. */
    public static void tile(View page, int position) {
        click(row(list(page, R.id.recyclerView), position).findViewById(R.id.linear_money));
    }

    /** The user's pull-up gesture past the end of a SmartRefreshLayout's list (load more); waits for the reply. */
    public static void loadMore(View layout) {
        // The content is scrolled to its end first so the layout treats the drag as load more
        // rather than scrolling.
        layout(layout.getRootView());
        ((ViewGroup) layout).getChildAt(0).scrollBy(0, 100000);
        // The drag starts 10 px above the bottom and moves 80 px up per step, 800 px in all.
        pull(layout, layout.getHeight() - 10, -80);
    }

    /** The user's pull-down gesture at the top of a SmartRefreshLayout's content (refresh); waits for the reply. */
    public static void refresh(View layout) {
        layout(layout.getRootView());
        ((ViewGroup) layout).getChildAt(0).scrollTo(0, 0);
        // The drag starts 10 px below the top and moves 80 px down per step, 800 px in all.
        pull(layout, 10, 80);
    }

    private static void pull(View layout, float y, int step) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One DOWN is followed by nine MOVEs and a final UP at step 10, the events 10 ms apart, so
        // the UP comes at t + 100.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + i * step, 0));
        }
        settle();
    }

    /**
     * Runs a step while the server can't be reached (a dropped connection: the request starts and
     * fails), then points the app at the server again.
     */
    public static void unreachable(Runnable step) {
        String server = System.getProperty("guild.server");
        // The old value is restored in finally even if the step throws.
        System.setProperty("guild.server", "http://127.0.0.1:1");
        try {
            step.run();
        } finally {
            System.setProperty("guild.server", server);
        }
    }

    /** Runs a step while the device has no network (the app sees it before it sends anything). */
    public static void offline(Runnable step) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app report offline before it sends anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            step.run();
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    /** The activity the screen started (without building it). */
    public static Intent started(Activity from) {
        final Intent[] i = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the array keeps it for the
        // return.
        TestSupport.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    public static Intent started(Activity from, Class<?> type) {
        Intent i = started(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Builds the activity an intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T build(Intent i) {
        try {
            // setup() drives the activity through create, start and resume.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of the given type shown by the activity (or one of its fragments), once it has its view. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        final Fragment[] found = new Fragment[1];
        // A fragment can be added before its view exists, so the wait also needs getView.
        TestSupport.waitFor(() -> (found[0] = find(a.getSupportFragmentManager().getFragments(), type)) != null && found[0].getView() != null);
        return type.cast(found[0]);
    }

    private static Fragment find(List<Fragment> list, Class<?> type) {
        if (list == null) return null;
        for (Fragment f : list) {
            if (f == null) continue;
            if (type.isInstance(f)) return f;
            // Only added fragments are searched inside; the search is depth-first, and an outer
            // match wins.
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The view of the activity's (ViewPager) page of the given fragment class, the screen laid out. */
    public static View page(FragmentActivity a, Class<? extends Fragment> type) {
        View v = fragment(a, type).getView();
        // texts is called only to lay the screen out, and its result is dropped.
        texts(a);
        return v;
    }

    /** The Currency value the server gives for the stored login. */
    public static String balance() throws Exception {
        // This throws if the reply lacks data or Currency.
        return api("queryCurrency").getAsJsonObject("data").get("Currency").getAsString();
    }

    /** Asks the stand-in server directly as the stored login (to know what the screen should show). */
    public static JsonObject api(String action, String... keyValues) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // These are the same identifying fields the app sends with every request.
        FormBody.Builder form = new FormBody.Builder().add("action", action)
                .add("Account", UserInfoManager.getLoginName(c)).add("Token", UserInfoManager.getUserToken(c))
                .add("DeviceID", Utils.getPhoneCode(c));
        // keyValues must come in pairs, as in ("Type", "Ranking"); an odd count ends in
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request r = new Request.Builder().url(TestSupport.server().baseUrl() + "/WS/MobileInterface.ashx").post(form.build()).build();
        // The synchronous call bypasses the app's callbacks, and try-with-resources closes the
        // response.
        try (okhttp3.Response resp = OkGo.getInstance().getOkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(resp.body().string()).getAsJsonObject();
        }
    }
}
