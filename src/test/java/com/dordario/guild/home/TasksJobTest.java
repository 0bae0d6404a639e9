/*
 * Robolectric tests that drive the home tab's task screens from a logged-in MainActivity: each
 * test clicks an entry on the MobileGames fragment, then follows the started activities, list
 * rows, dialogs and toasts those screens produce. setUp must log in before building MainActivity,
 * because the pages loaded later carry the account in their URLs. Lifecycle tests build screens
 * through an ActivityController so they can pause, stop and destroy them, then check that
 * receivers and countdowns no longer act. Failure paths run inside the unreachable and offline
 * wrappers, and the tests then check that lists, spinners and screens still work afterwards.
 */
package com.dordario.guild.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.home.activity.ActivityAreaActivity;
import com.dordario.guild.module.home.activity.ActivityAreaDetailsH5Activity;
import com.dordario.guild.module.home.activity.DaySignActivity;
import com.dordario.guild.module.home.activity.DayTaskActivity;
import com.dordario.guild.module.home.activity.GamePlayActivity;
import com.dordario.guild.module.home.activity.GameTaskDetailsActivity;
import com.dordario.guild.module.home.fragment.GameEndFragment;
import com.dordario.guild.module.home.fragment.MobileGames;
import com.dordario.guild.module.home.fragment.ProgressFragment;
import com.dordario.guild.module.home.fragment.WaitGetFragment;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.activity.YiMiWithdrawActivity;
import com.dordario.guild.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 day tasks, reward dialog, sign-in page; J18 activity area and its H5 page; J19 trial-play hall and task details. */
@RunWith(RobolectricTestRunner.class)
public class TasksJobTest {
    /**
     * Shared starting screen: entry clicks inside its MobileGames fragment and reads the activity
     * that click started from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        login(PHONE, "123456");
        // setup() drives create, start and resume, so the fragments have views by the time entry
        // looks them up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the MobileGames entry with the given view id and returns the activity that click
     * started, typed by the caller's variable.
     */
    private <T extends Activity> T entry(int id) {
        fragment(main, MobileGames.class).getView().findViewById(id).performClick();
        return TestSupport.next(main);
    }

    @Test
    public void dayTasksShowStatesGiveRewardAndOpenTheirScreens() {
        DayTaskActivity t = entry(R.id.linear_sign);
        View root = t.findViewById(android.R.id.content);
        // The newbie list must reach four rows and the daily list five; in the newbie list, row 3
        // is the invite task and is already claimable, while row 2 still asks for the task to be
        // done.
        RecyclerView newbie = rows(root, R.id.recyclerViewNew, 4);
        rows(root, R.id.recyclerViewTask, 5);
        assertEquals("邀请一位好友注册", rowText(newbie, 3, R.id.task_name));
        assertEquals("领奖励", rowText(newbie, 3, R.id.tv_state));   // a friend registered with this account's invitation
        assertEquals("做任务", rowText(newbie, 2, R.id.tv_state));
        // Tapping a claimable row only opens the reward dialog; the reward is granted by its
        // confirm button, and the toast names the same amount, 3, that the dialog message shows.
        row(newbie, 3).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("3", text(reward.getWindow().getDecorView(), R.id.tv_message));
        clickToast(reward.findViewById(R.id.tv_confirm), "领取成功，获得3亿米");
        // The state label changes only after the claim reply is handled, so it is polled rather
        // than asserted at once.
        TestSupport.waitFor(() -> "已完成".equals(rowText(newbie, 3, R.id.tv_state)));

        // Row 2 is not done yet, so tapping it opens the screen for that task instead of a dialog.
        row(newbie, 2).performClick();
        started(t, YiMiWithdrawActivity.class);
        RecyclerView daily = list(root, R.id.recyclerViewTask);
        assertEquals("每日签到", rowText(daily, 0, R.id.task_name));
        row(daily, 0).performClick();
        DaySignActivity sign = TestSupport.next(t);
        String url = shadowOf((WebView) sign.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("signIn.html?account=13800000000"));
    }

    /**
     * Calls the page's JavaScript bridge the way its web content would: it fetches the object
     * registered as AndroidWebView and invokes showInfoFromJs(String) by reflection; setAccessible
     * lets the call through even when the bridge's class is not public.
     */
    private static void js(Activity page, String click) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        Method m = bridge.getClass().getMethod("showInfoFromJs", String.class);
        m.setAccessible(true);
        m.invoke(bridge, click);
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void activityAreaListsActivitiesAndItsPageBridgesToTheApp() throws Exception {
        ActivityAreaActivity a = entry(R.id.linear_activity);
        RecyclerView rv = rows(a.findViewById(android.R.id.content), R.id.recyclerView, 4);
        assertEquals("双旦狂欢 充值返利", rowText(rv, 0, R.id.tv_title));
        assertEquals("活动期间充值最高返利50%", rowText(rv, 0, R.id.tv_details));
        row(rv, 0).performClick();
        ActivityAreaDetailsH5Activity page = TestSupport.next(a);
        // The first row passes urlType "1", and the loaded URL names activity1.html with id=1
        // followed by the account.
        assertEquals("1", page.getIntent().getStringExtra("urlType"));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/activity1.html?id=1&account=13800000000"));
        // Each bridge message opens a different screen: playTest the trial-play hall, vip the VIP
        // privilege page.
        js(page, "playTest");
        started(page, GamePlayActivity.class);
        js(page, "vip");
        started(page, VipPrivilegeActivity.class);
    }

    @Test
    public void taskHallClaimsAndDetailsGiveRewards() {
        GamePlayActivity hall = entry(R.id.linear_play);
        View wait = fragment(hall, WaitGetFragment.class).getView();
        RecyclerView waiting = list(wait, R.id.recyclerView);
        // Lists load asynchronously, so the counts are taken only after the first load, and the
        // later checks are relative to them.
        TestSupport.waitFor(() -> count(waiting) > 0);
        int n = count(waiting);
        // The counter is read only once it is a single digit from 0 to 3, so parseInt never sees a
        // placeholder shown while loading.
        TestSupport.waitFor(() -> text(wait, R.id.task_num).matches("[0-3]"));   // an ordinary account: 3 claims a day
        int left = Integer.parseInt(text(wait, R.id.task_num));
        String game = rowText(waiting, 0, R.id.game_name);
        View progressPage = fragment(hall, ProgressFragment.class).getView();
        RecyclerView running = list(progressPage, R.id.recyclerView);
        TestSupport.waitFor(() -> count(running) > 0);
        int m = count(running);
        // Claiming the first waiting task moves it across pages: with 3 claims left, 5 waiting and
        // 2 running, the test then expects 2 left, 4 waiting and 3 running.
        clickToast(row(waiting, 0).findViewById(R.id.img_state), "领取成功");
        TestSupport.waitFor(() -> count(waiting) == n - 1);
        rows(progressPage, R.id.recyclerView, m + 1);   // the progressRefresh broadcast reloads the second page
        TestSupport.waitFor(() -> String.valueOf(left - 1).equals(text(wait, R.id.task_num)));
        // spinner() handles pending replies first, so false means every progress dialog opened by
        // the claim and its reloads is gone.
        assertFalse(spinner());

        // the claimed task in progress: its automatic first step can be rewarded
        hall.findViewById(R.id.linear_progress).performClick();
        assertEquals(game, rowText(running, 0, R.id.game_name));
        row(running, 0).findViewById(R.id.rl_item).performClick();
        Intent open = shadowOf(hall).peekNextStartedActivity();
        // State 1 marks a details screen opened from the in-progress list; the ended list below
        // passes 2.
        assertEquals(1, open.getIntExtra("State", -1));
        GameTaskDetailsActivity d = TestSupport.next(hall);
        View dr = d.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> game.equals(text(dr, R.id.game_name)));
        // For a task already claimed, the claim section is hidden; a details screen opened from
        // the waiting list shows it.
        assertEquals(View.GONE, d.findViewById(R.id.ll_task).getVisibility());
        RecyclerView steps = rows(dr, R.id.recyclerView_basics, 2);
        // The automatic first step is claimable, while the second step has not been reached.
        assertEquals("领取", rowText(steps, 0, R.id.tv_state));
        assertEquals("未达标", rowText(steps, 1, R.id.tv_state));
        row(steps, 0).findViewById(R.id.tv_state).performClick();
        TestSupport.waitFor(() -> "已领取".equals(rowText(steps, 0, R.id.tv_state)));
        assertFalse(spinner());

        // ended tasks
        RecyclerView ended = list(fragment(hall, GameEndFragment.class).getView(), R.id.recyclerView);
        TestSupport.waitFor(() -> count(ended) > 0);
        // The ended list's first row is a fixed game from the test data.
        assertEquals("三国策", rowText(ended, 0, R.id.game_name));
        row(ended, 0).findViewById(R.id.rl_item).performClick();
        assertEquals(2, started(hall, GameTaskDetailsActivity.class).getIntExtra("State", -1));
    }

    @Test
    public void taskDetailsToClaimAreClaimedFromTheirPage() {
        GamePlayActivity hall = entry(R.id.linear_play);
        View wait = fragment(hall, WaitGetFragment.class).getView();
        RecyclerView waiting = list(wait, R.id.recyclerView);
        TestSupport.waitFor(() -> count(waiting) > 0);
        String game = rowText(waiting, 0, R.id.game_name);
        // Tapping the row body opens the details screen without claiming, unlike img_state in the
        // previous test.
        row(waiting, 0).findViewById(R.id.rl_item).performClick();
        GameTaskDetailsActivity d = TestSupport.next(hall);
        View dr = d.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> game.equals(text(dr, R.id.game_name)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_task).getVisibility());
        assertEquals("未达标", rowText(list(dr, R.id.recyclerView_basics), 0, R.id.tv_state));
        // Claiming from the details page disables the button and turns the first step from not
        // reached into claimable.
        clickToast(d.findViewById(R.id.receive_tasks), "领取成功");
        TestSupport.waitFor(() -> "已领取".equals(text(dr, R.id.receive_tasks)));
        assertFalse(d.findViewById(R.id.receive_tasks).isEnabled());
        TestSupport.waitFor(() -> "领取".equals(rowText(list(dr, R.id.recyclerView_basics), 0, R.id.tv_state)));
        assertTrue(row(list(dr, R.id.recyclerView_basics), 0).findViewById(R.id.tv_state).isEnabled());   // the row showed "未达标" before
        assertFalse(spinner());   // the claim's own spinner is gone too
    }

    @Test
    public void activityAreaRecoversFromFailedRefreshesAndItsPageLetsGoOfItsReceiver() {
        // Clears earlier toasts so the not-started check sees only what this screen's binding
        // raised.
        ShadowToast.reset();
        ActivityAreaActivity a = entry(R.id.linear_activity);
        View root = a.findViewById(android.R.id.content);
        RecyclerView rv = rows(root, R.id.recyclerView, 4);
        // the not-started activity: no badge, and no toast when its row is bound
        assertNull(((ImageView) row(rv, 3).findViewById(R.id.img_state)).getDrawable());
        assertNotEquals("未开始", toast());
        View first = row(rv, 0);

        // a refresh that fails ends, its emptied list drops the old rows, and the next refresh loads again
        View layout = a.findViewById(R.id.smartRefresh);
        unreachable(() -> refresh(layout));
        // The failed refresh must not leave its loading dialog up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        first.performClick();   // a row still on screen from before
        TestSupport.waitFor(() -> true);
        // After the failure, a plain refresh must load the four rows again.
        refresh(layout);
        rows(rv, 4);
        // The no-network failure is checked as well, and the next refresh must again restore four
        // rows.
        offline(() -> refresh(layout));
        refresh(layout);
        rows(rv, 4);

        // the activity's page registers its share receiver and releases it when it closes
        row(rv, 0).performClick();
        // Receivers are counted before the page is built, so the check is relative to what other
        // screens have already registered.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // Built from the intent the row tap started, with a controller so its lifecycle can be
        // driven through to destroy.
        ActivityController<ActivityAreaDetailsH5Activity> page = Robolectric.buildActivity(ActivityAreaDetailsH5Activity.class, started(a)).setup();
        assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        page.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void dayTasksStopListeningForSharesWhenClosed() {
        // The click creates the started intent, and the screen is then built from that intent
        // under a controller rather than taken from the click.
        fragment(main, MobileGames.class).getView().findViewById(R.id.linear_sign).performClick();
        ActivityController<DayTaskActivity> c = Robolectric.buildActivity(DayTaskActivity.class, started(main, DayTaskActivity.class)).setup();
        rows(c.get().findViewById(android.R.id.content), R.id.recyclerViewNew, 4);
        c.pause().stop().destroy();
        ShadowToast.reset();
        // A share result with status 0 sent under WXEntryActivity.action; a day-task screen still
        // listening would answer it with a toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WXEntryActivity.action).putExtra("status", 0));
        settle();
        assertNull(toast());   // a closed screen no longer hears of shares
    }

    /** A failed refresh, a tap on a row it cleared, a failed load-more, then a refresh that brings the rows back. */
    private static void recovers(View page) {
        // The count and a row view are taken before the failure, so the stale tap and the final
        // count compare against the state before the failure.
        RecyclerView rv = rows(page, R.id.recyclerView, 1);
        int n = count(rv);
        View stale = row(rv, 0).findViewById(R.id.rl_item);
        View layout = page.findViewById(R.id.smartRefresh);
        unreachable(() -> refresh(layout));
        stale.performClick();   // the row is gone from the list: the tap opens nothing
        unreachable(() -> loadMore(layout));
        refresh(layout);        // neither the header nor the footer was left running
        // The closing refresh must restore exactly the original number of rows.
        assertEquals(n, count(rows(rv, n)));
    }

    @Test
    public void taskListsRecoverFromFailedLoadsAndTellAnExpiredLogin() {
        GamePlayActivity hall = entry(R.id.linear_play);
        // The spinner is checked after the first list's failures, to prove they left no progress
        // dialog showing.
        recovers(fragment(hall, WaitGetFragment.class).getView());
        assertFalse(spinner());
        recovers(fragment(hall, ProgressFragment.class).getView());
        recovers(fragment(hall, GameEndFragment.class).getView());

        // a signed-in user whose login has expired is told so
        UserInfoManager.setUserToken(RuntimeEnvironment.getApplication(), "stale");
        refresh(fragment(hall, ProgressFragment.class).getView().findViewById(R.id.smartRefresh));
        confirmDialog("您的登录信息已过期", "重新登录");
    }

    /** Whether a loading spinner stays up once the replies in flight (such as the reloads a claim starts) are handled. */
    private static boolean spinner() {
        // Pending replies are handled first; after that, any ProgressDialog still showing counts
        // as a stuck spinner.
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void taskDetailsFailSafelyAndStopTheirCountdown() {
        GamePlayActivity hall = entry(R.id.linear_play);
        RecyclerView running = rows(fragment(hall, ProgressFragment.class).getView(), R.id.recyclerView, 1);
        row(running, 0).findViewById(R.id.rl_item).performClick();
        Intent open = started(hall, GameTaskDetailsActivity.class);

        // the details could not be loaded: downloading does nothing, only Back closes the screen
        GameTaskDetailsActivity[] failed = new GameTaskDetailsActivity[1];
        unreachable(() -> {
            failed[0] = build(open);
            settle();
        });
        // On the failed screen, the download button and the volume keys leave it open.
        click(failed[0], R.id.tv_download);
        failed[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        failed[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        settle();
        assertFalse(failed[0].isFinishing());
        failed[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        failed[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(failed[0].isFinishing());
        // Closing with Back sets RESULT_OK even after the load failed.
        assertEquals(Activity.RESULT_OK, shadowOf(failed[0]).getResultCode());

        // the countdown runs while the screen is open and stops with it
        ActivityController<GameTaskDetailsActivity> c = Robolectric.buildActivity(GameTaskDetailsActivity.class, open).setup();
        View dr = c.get().findViewById(android.R.id.content);
        // Held in an array so it can be updated after the lambda reads it; the wait proves the
        // seconds text is ticking.
        String[] second = {text(dr, R.id.second02)};
        TestSupport.waitFor(() -> !second[0].equals(text(dr, R.id.second02)));
        c.pause().stop().destroy();
        settle();
        second[0] = text(dr, R.id.second02);
        // Waits more than two seconds of wall time, so a countdown still running after destroy
        // would have changed the text.
        long until = System.currentTimeMillis() + 2500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(second[0], text(dr, R.id.second02));
    }
}
