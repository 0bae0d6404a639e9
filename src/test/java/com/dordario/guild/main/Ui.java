package com.dordario.guild.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.main.LoginActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Small steps the account and main-tab job tests share. */
final class Ui {
    private Ui() {
    }

    /** Text of the app's last toast (ToastUtils shows its own layout). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * ButterKnife ignores a click until the main looper ran once after the last one (a static
     * flag), so each click idles; a test that ended right after a click may have left it off.
     */
    static void reset() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Clicks the view and waits for the toast it should give. */
    static void clickToast(Activity a, int id, String expected) {
        ShadowToast.reset();
        click(a, id);
        try {
            TestSupport.waitFor(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(expected, toast());
        }
    }

    /** The dialog the screen shows with this message; its button is clicked. */
    static void confirmDialog(String message, String button) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        TextView ok = (TextView) d.findViewById(R.id.tv_confirm);
        assertEquals(button, ok.getText().toString());
        ok.performClick();
    }

    /** Logs in through the login screen opened with no extras (as the tab gate opens it): it just closes. */
    static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        TestSupport.waitFor(login::isFinishing);
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
