/*
 * Robolectric tests of the My tab's game-comment lists, play-task lists and the share sheet. Each
 * test logs in or starts from TestSupport.server(), opens a screen, waits with settle and reads
 * each page fragment through the Steps helpers. It then asserts row text, visibility and the
 * intents that were started. The failure cases wrap a pull in unreachable or offline and then
 * repeat it plainly, so the list is shown to recover rather than hang or skip a page. The login
 * call picks which account's data the next opened screen shows, so steps within a test depend on
 * their order.
 */
package com.dordario.guild.my;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.DayTaskActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.GameTaskDetailsActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.activity.GameCommentActivity;
import com.dordario.guild.module.my.activity.PlayTaskActivity;
import com.dordario.guild.module.my.fragment.CommentAuditedEndFragment;
import com.dordario.guild.module.my.fragment.CommentInAuditingFragment;
import com.dordario.guild.module.my.fragment.GameTaskEndFragment;
import com.dordario.guild.module.my.fragment.GameTaskProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44 my game comments, J45 my play tasks, J47 sharing to QQ / QZone / WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTasksJobTest {

    @Test
    public void myCommentsShowInAuditAndAuditedWithTheirStates() throws Exception {
        // The review posted here is expected to show on the pending-audit page with the state 待审核.
        login(PHONE, "123456");
        api("gameReviews", "GameID", "13", "Reviews", "地下城关卡设计很有意思，值得一玩");
        // The screen is opened from the My tab's comment entry, the way a user reaches it, rather
        // than being built directly.
        GameCommentActivity g = open(myTab(), R.id.relat_comment);
        settle();
        String audit = texts(page(g, CommentInAuditingFragment.class));
        // The checks expect the text from texts to keep row fields separated by "|". Passing that
        // text as the message makes a failure print what was on screen.
        assertTrue(audit, audit.contains("龙之谷探险|") && audit.contains("|待审核|"));
        View done = page(g, CommentAuditedEndFragment.class);
        String rows = texts(done);
        // The audited page holds both outcomes. The successful row also carries a reward field,
        // which the failed row lacks.
        assertTrue(rows, rows.contains("极速狂飙|2026-12-07 09:00:00|审核失败|"));
        assertTrue(rows, rows.contains("剑影江湖|2026-12-04 18:00:00|审核成功|1亿米|"));
        View first = row(list(done, R.id.recyclerView), 0);
        // Tapping linear_comment expands the row to show relat_comment with the full review, and
        // img_retract collapses it again.
        click(first.findViewById(R.id.linear_comment));
        assertTrue(first.findViewById(R.id.relat_comment).isShown());
        assertEquals("车辆手感一般般，广告有点多。", text(first, R.id.tv_content));
        click(first.findViewById(R.id.img_retract));
        assertFalse(first.findViewById(R.id.relat_comment).isShown());
        // Switching to the ended tab moves the underline indicator, which is checked through
        // end_line being shown.
        click(g, R.id.linear_end);
        assertTrue(g.findViewById(R.id.end_line).isShown());

        // The second account has nothing pending, so the pending page shows the empty picture in
        // place of the refresh layout. Its successful review carries no reward, so tv_reward stays
        // hidden.
        login("13900000004", "654321");
        GameCommentActivity other = Robolectric.buildActivity(GameCommentActivity.class).setup().get();
        settle();
        View empty = page(other, CommentInAuditingFragment.class);
        assertTrue(empty.findViewById(R.id.img_empty).isShown());
        assertFalse(empty.findViewById(R.id.smartRefresh).isShown());
        View noReward = row(list(page(other, CommentAuditedEndFragment.class), R.id.recyclerView), 0);
        assertEquals("审核成功", text(noReward, R.id.tv_state));
        assertFalse(noReward.findViewById(R.id.tv_reward).isShown());
    }

    @Test
    public void playTasksAskForLoginThenListTasksInProgressAndEnded() throws Exception {
        // No one is logged in here, so the play-task screen opens a dialog asking the user to log
        // in first.
        TestSupport.server();
        PlayTaskActivity out = Robolectric.buildActivity(PlayTaskActivity.class).setup().get();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请您先去登录", text(d.findViewById(android.R.id.content), R.id.tv_title));
        click(d.findViewById(R.id.tv_confirm));
        // getNextStartedActivity returns the activity that the dialog's confirm button started,
        // which must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login(PHONE, "123456");
        PlayTaskActivity p = open(myTab(), R.id.relat_task);
        settle();
        View progress = page(p, GameTaskProgressFragment.class);
        String going = texts(progress), ended = texts(page(p, GameTaskEndFragment.class));
        // Progress rows include the server line prefixed with 区服：.
        assertTrue(going, going.contains("极速狂飙|") && going.contains("区服：双线一区|"));
        // A task is listed in one state only: the in-progress game must not appear among the ended
        // tasks.
        assertTrue(ended, ended.contains("三国策|") && !ended.contains("极速狂飙"));
        // Asks the API directly for page 1 of state 1 to learn the id that the first progress row
        // should pass on.
        String firstId = api("apptrialtask", "State", "1", "PageIndex", "1").getAsJsonObject("data").getAsJsonArray("TrialTask")
                .get(0).getAsJsonObject().get("id").getAsString();
        click(row(list(progress, R.id.recyclerView), 0).findViewById(R.id.rl_item));
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(GameTaskDetailsActivity.class.getName(), i.getComponent().getClassName());
        // The tapped row must hand its task id and state to the details screen. The default of 0
        // for State makes a missing extra fail the check.
        assertEquals(firstId, i.getStringExtra("TrialTaskID"));
        assertEquals(1, i.getIntExtra("State", 0));
    }

    @Test
    public void commentListsGetOverAFailedLoadMoreOrRefresh() throws Exception {
        // Twelve reviews, for games 2 to 13, give more than the 10 rows that the first page is
        // expected to show.
        login("13900000003", "654321");
        for (int game = 2; game <= 13; game++) api("gameReviews", "GameID", String.valueOf(game), "Reviews", "这款游戏很好玩，推荐大家试试");
        GameCommentActivity g = Robolectric.buildActivity(GameCommentActivity.class).setup().get();
        settle();
        View audit = page(g, CommentInAuditingFragment.class);
        RecyclerView list = rows(audit, R.id.recyclerView, 10);
        View layout = audit.findViewById(R.id.smartRefresh);
        // a page that failed comes with the next pull-up, none skipped
        unreachable(() -> loadMore(layout));
        // After the failed pull, this one must fetch page 2 and append it: 10 + 2 = 12 rows.
        loadMore(layout);
        assertEquals(12, count(list));
        // a refresh that fails stops, so the next pull loads the list again
        row(list, 0);
        // No loading dialog may stay open once the failed refresh has ended.
        unreachable(() -> refresh(layout));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        offline(() -> refresh(layout));
        // After one unreachable and one offline failure, a plain refresh must load page 1 again.
        // The list goes back to 10 rows instead of growing.
        refresh(layout);
        rows(list, 10);
    }

    @Test
    public void playTaskListsDropOldRowsOnRefreshAndPullAgainAfterAFailure() {
        login(PHONE, "123456");
        PlayTaskActivity p = open(myTab(), R.id.relat_task);
        settle();
        // The same failure-then-reload steps run on the in-progress page and then on the ended
        // page.
        for (Class<? extends Fragment> type : Arrays.asList(GameTaskProgressFragment.class, GameTaskEndFragment.class)) {
            View page = page(p, type);
            // This row view is kept from before the refresh so that it can be tapped after the
            // refresh has emptied the list.
            View old = row(list(page, R.id.recyclerView), 0);
            unreachable(() -> refresh(page.findViewById(R.id.smartRefresh)));
            // a tap on a row that the refresh dropped opens nothing
            click(old.findViewById(R.id.rl_item));
            assertNull(shadowOf(p).getNextStartedActivity());
            // A second failure, with no network this time, must also end, so that the plain
            // refresh after it can load a single row.
            offline(() -> refresh(page.findViewById(R.id.smartRefresh)));
            refresh(page.findViewById(R.id.smartRefresh));
            rows(page, R.id.recyclerView, 1);
        }
    }

    /**
     * Opens a share sheet with the given runnable, taps one option, and then requires the sheet to
     * close and a new toast with the given message.
     */
    private static void share(Runnable open, int item, String message) {
        // The toast count is taken before opening so that a toast from an earlier share with the
        // same text can't satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        open.run();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(item));
        assertFalse(d.isShowing());
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
        waitToast(message);
    }

    /** Native graphics, so that the WeChat thumbnail is decoded as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingReportsMissingClientsAndReachesWeChatWhenPresent() {
        login(PHONE, "123456");
        // Opens the details of game 1 as its screen expects, with the id passed in the gameID
        // extra.
        Intent game = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("gameID", "1");
        GameDetailsActivity g = Robolectric.buildActivity(GameDetailsActivity.class, game).setup().get();
        settle();
        // A runnable is used because each share closes the sheet, so every share must open a fresh
        // one.
        Runnable sheet = () -> click(g, R.id.img_share);
        // With no QQ client, the QQ option reports 失败. Both WeChat options ask the user to install
        // WeChat first.
        share(sheet, R.id.ll_qq, "失败");
        share(sheet, R.id.ll_wechat_friend, "请先安装微信");
        share(sheet, R.id.ll_wechat_space, "请先安装微信");

        DayTaskActivity t = Robolectric.buildActivity(DayTaskActivity.class).setup().get();
        settle();
        texts(t);
        // On the daily-task screen, the first row of recyclerViewNew opens a sheet that also
        // offers QZone.
        Runnable spaceSheet = () -> click(row(list(t.getWindow().getDecorView(), R.id.recyclerViewNew), 0));
        share(spaceSheet, R.id.ll_qzone, "分享失败");
        share(spaceSheet, R.id.ll_wechat_space, "请先安装微信");

        // Registers a package under WeChat's package name so that the app sees the client as
        // installed. Sharing to a friend then starts that package's entry activity instead of
        // showing a toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        sheet.run();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
    }
}
