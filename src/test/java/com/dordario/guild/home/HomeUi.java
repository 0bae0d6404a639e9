package com.dordario.guild.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.main.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the home-module job tests share. */
final class HomeUi {
    private HomeUi() {
    }

    /** Logs the seeded ordinary account in through the login screen (opened as the login gate opens it). */
    static void login() {
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        TestSupport.waitFor(login::isFinishing);
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            i.putExtras(extras);
        }
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Clicks and waits for the toast it should give. */
    static void clickToast(View v, String expected) {
        ShadowToast.reset();
        v.performClick();
        TestSupport.waitFor(() -> expected.equals(toast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Waits until the list holds n rows. */
    static RecyclerView rows(View root, int id, int n) {
        RecyclerView rv = list(root, id);
        TestSupport.waitFor(() -> count(rv) == n);
        return rv;
    }

    /** The laid-out row at this position. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestSupport.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    /** The activity the screen started (without building it). */
    static Intent started(Activity from) {
        final Intent[] i = new Intent[1];
        TestSupport.waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    static Intent started(Activity from, Class<?> type) {
        Intent i = started(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments() == null ? new java.util.ArrayList<Fragment>()
                    : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return (T) c;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The user's pull-up gesture on a SmartRefreshLayout (load more). */
    static void pullUp(View layout) {
        assertNotNull(layout);
        View content = ((android.view.ViewGroup) layout).getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(count((RecyclerView) content) - 1);
        } else {
            content.scrollBy(0, 100000);
        }
        TestSupport.waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        float x = 10, y = layout.getHeight() > 0 ? layout.getHeight() - 5 : 1000;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 800, 0));
    }
}
