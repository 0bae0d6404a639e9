package com.dordario.guild.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.main.LoginActivity;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** Steps the info, proxy and shop job tests share: log in, click, wait for replies, read rows. */
public final class Steps {
    private Steps() {
    }

    /** Logs in through LoginActivity opened as the login gates open it (no extras); it closes on success. */
    public static void login(String phone, String password) {
        TestSupport.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        click(a.findViewById(R.id.login));
        TestSupport.waitFor(a::isFinishing);
    }

    /** Clicks and lets ButterKnife's debouncer re-arm (it needs the main looper to idle). */
    public static void click(View v) {
        v.performClick();
        TestSupport.waitFor(() -> true);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits until no request runs and its reply has been handled. */
    public static void settle() {
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.waitFor(() -> true);
    }

    /** Lays the screen out (so lists bind their rows). */
    public static void layout(View root) {
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits for the list to hold at least n rows. */
    public static void rows(RecyclerView rv, int n) {
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
    }

    /** The row view at position (the list laid out first). */
    public static View row(RecyclerView rv, int position) {
        layout(rv.getRootView());
        rv.scrollToPosition(position);
        layout(rv.getRootView());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** Pulls the list up past its end as a user does, which asks for the next page. */
    public static void loadMore(SmartRefreshLayout s) {
        layout(s.getRootView());
        RecyclerView rv = (RecyclerView) s.getChildAt(0);
        rv.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        float x = s.getWidth() / 2f, y = s.getHeight() - 10;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 600, 0));
        settle();
    }

    /** The fragment of the given type shown by the activity (or one of its fragments). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        final Fragment[] found = new Fragment[1];
        TestSupport.waitFor(() -> (found[0] = find(a.getSupportFragmentManager().getFragments(), type)) != null && found[0].getView() != null);
        return (T) found[0];
    }

    private static Fragment find(java.util.List<Fragment> list, Class<?> type) {
        if (list == null) return null;
        for (Fragment f : list) {
            if (f == null) continue;
            if (type.isInstance(f)) return f;
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The intent of the next activity the screen started, after waiting for it. */
    public static Intent started(Activity from) {
        final Intent[] i = new Intent[1];
        TestSupport.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Builds the activity an intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T build(Intent i) {
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text of the latest toast shown through the app's ToastUtils (its own layout) or a plain Toast. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toast()));
    }

    /** Waits for a showing dialog and returns it. */
    public static Dialog dialog() {
        TestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** All visible texts under a view, joined with '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
