/*
 * Exercises the main screen's bottom tabs, the login gate on the Proxy and My tabs, the
 * double-back exit, start tabs chosen by taskType, the guide pages, and how the home lists recover
 * from failed loads. openMain builds MainActivity with an optional taskType extra. tab() lets
 * queued work run, then returns the one unhidden fragment in frameLayout, and fails if there are
 * two. color() reads a tab label's text color to tell which tab is highlighted. The list checks
 * use the Steps helpers rows, loadMore, refresh, unreachable and offline, with the server from
 * TestSupport set up before each test.
 */
package com.dordario.guild.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.home.fragment.H5Game;
import com.dordario.guild.module.home.fragment.Home;
import com.dordario.guild.module.home.fragment.MobileGames;
import com.dordario.guild.module.info.fragment.Info;
import com.dordario.guild.module.main.LeadActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.fragment.My;
import com.dordario.guild.module.shop.fragment.Shop;
import com.dordario.guild.module.vip.fragment.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06 main tabs with their login gate and exit prompt; J05 guide pages. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private static MainActivity openMain(int taskType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A taskType of 0 leaves the extra out, so the screen opens on its default tab.
        if (taskType > 0) {
            intent.putExtra("taskType", taskType);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The tab's fragment on show. */
    private static Class<?> tab(MainActivity main) {
        // A wait whose condition is already true gives queued work, such as the fragment change a
        // click causes, a chance to run before the fragments are read.
        TestSupport.waitFor(() -> true);
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count; hidden ones are tabs that were shown
            // earlier and kept.
            if (f.getId() == R.id.frameLayout && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void back(Activity screen) {
        // Both the down and the up event are sent, since a screen may handle back on either one.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsLoginGateAndExit() throws Exception {
        MainActivity main = openMain(0);
        // The highlighted tab label takes this color, and the label that loses the selection no
        // longer has it.
        int yellow = main.getResources().getColor(R.color.yellow_f4ab1e);
        assertEquals(Home.class, tab(main));
        assertEquals(yellow, color(main, R.id.tv_home));
        click(main, R.id.linear_shop);
        assertEquals(Shop.class, tab(main));
        assertEquals(yellow, color(main, R.id.tv_shop));
        assertFalse(yellow == color(main, R.id.tv_home));
        click(main, R.id.linear_info);
        assertEquals(Info.class, tab(main));

        // not logged in: Proxy and My ask for a login and the tab stays
        click(main, R.id.linear_vip);
        // Without a login, the Proxy click starts LoginActivity with no type extra, unlike the
        // login that app start opens with type 0.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        assertFalse(gate.hasExtra("type"));
        // The gate screen is built from that intent and closed with back; the main screen must
        // still show Info afterwards.
        LoginActivity closed = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        back(closed);
        TestSupport.waitFor(closed::isFinishing);
        click(main, R.id.linear_my);
        // The My click also opens the gate, and Info stays on show until the user signs in.
        LoginActivity login = TestSupport.next(main);
        assertEquals(Info.class, tab(main));
        signIn(login, "13800000000", "123456");
        // After signing in, the gate screen starts no further screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        click(main, R.id.linear_vip);
        assertEquals(Proxy.class, tab(main));
        assertEquals(yellow, color(main, R.id.tv_money));
        click(main, R.id.linear_my);
        assertEquals(My.class, tab(main));
        Fragment my = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The My tab shows the account that just signed in.
        assertEquals("13800000000", ((TextView) my.getView().findViewById(R.id.tv_account)).getText().toString());
        click(main, R.id.linear_home);
        assertEquals(Home.class, tab(main));

        // back: a prompt first, a second press within 2 s closes the app
        Field last = Utils.class.getDeclaredField("lastExitTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void taskTypeOpensItsTab() {
        // taskType 1, 2 and 3 open Home, Shop and Proxy.
        assertEquals(Home.class, tab(openMain(1)));
        assertEquals(Shop.class, tab(openMain(2)));
        assertEquals(Proxy.class, tab(openMain(3)));
    }

    @Test
    public void guidePagesEnterLogin() {
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        // Creating the guide screen makes these two folders under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DordaRio/FileDL").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DordaRio/PetitionSave").isDirectory());
        BGABanner banner = (BGABanner) lead.findViewById(R.id.banner_guide_background);
        // There are three pages, and the enter button is shown only on the last one, index 2.
        assertEquals(3, banner.getItemCount());
        View enter = lead.findViewById(R.id.btn_guide_enter);
        assertFalse(shown(enter));
        banner.setCurrentItem(2);
        // The page change is not immediate, so the check waits until the button is shown.
        TestSupport.waitFor(() -> shown(enter));
        enter.performClick();
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guide opens login without a type extra and then finishes itself.
        assertFalse(next.hasExtra("type"));
        assertTrue(lead.isFinishing());
    }

    /** A frame passes: the screen lays out what changed. */
    private static void frame() {
        // Moves the main looper's clock on by 100 ms so that posted layout work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void homeListsRecoverFromFailedRefreshAndLoadMore() {
        MainActivity main = openMain(0);
        View m = fragment(main, MobileGames.class).getView();
        View layout = m.findViewById(R.id.smartRefresh);
        // rows waits for a list to hold the given number of rows: 4 in the hot list and 10 on the
        // first page of the more list.
        RecyclerView hot = rows(m, R.id.mobile_recycler, 4);
        RecyclerView more = rows(m, R.id.more_recycler, 10);
        // a failed load-more ends, and the next one brings page 2
        unreachable(() -> loadMore(layout));
        loadMore(layout);
        assertEquals(13, count(rows(more, 13)));
        // a refresh with no network ends, leaves no rows of the old lists on screen, and the next one reloads
        offline(() -> refresh(layout));
        frame();
        assertEquals(0, hot.getChildCount());
        refresh(layout);
        rows(hot, 4);
        assertEquals(10, count(more));

        // Switches to the H5 games list, which must recover the same way from an unreachable
        // server.
        main.findViewById(R.id.tv_h5).performClick();
        View h = fragment(main, H5Game.class).getView();
        View h5Layout = h.findViewById(R.id.smartRefresh);
        RecyclerView h5Hot = rows(h, R.id.mobile_recycler, 4);
        unreachable(() -> refresh(h5Layout));
        frame();
        assertEquals(0, h5Hot.getChildCount());
        refresh(h5Layout);
        rows(h5Hot, 4);
    }
}
