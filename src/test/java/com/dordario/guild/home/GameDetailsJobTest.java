/*
 * Drives the game details screen, its info and reviews tabs, the GM dialog, and the review screen
 * it opens, all as the logged-in PHONE user. details finds a game by name in the mobile-games more
 * list, paging once if needed, and returns the details activity only after the server's name is
 * shown; DownloadJobTest reuses it. evaluate waits for the reviews tab's first load to end before
 * opening EvaluateActivity. The remaining helpers check that a screen without details ignores
 * every action, and that failed review loads end cleanly and a later refresh reloads.
 */
package com.dordario.guild.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.EvaluateActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.fragment.DetailedInformationFragment;
import com.dordario.guild.module.home.fragment.MobileGames;
import com.dordario.guild.module.home.fragment.UserEvaluationFragment;
import com.dordario.guild.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 game details (info and reviews tabs, GM dialog) and J15 write / view my review. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsJobTest {

    /**
     * Runs before each test, so every test acts as the logged-in PHONE user.
     */
    @Before
    public void setUp() {
        login(PHONE, "123456");
    }

    /** Opens a game's details from the more-games list of the mobile-games home, as a user does. */
    static GameDetailsActivity details(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View m = fragment(main, MobileGames.class).getView();
        RecyclerView more = rows(m, R.id.more_recycler, 10);
        // A second page is loaded only when the wanted game isn't the first of the ten rows; the
        // list then holds 13 rows. A name on neither page ends in the AssertionError below.
        if (!name.equals(rowText(more, 0, R.id.game_name))) {
            loadMore(m.findViewById(R.id.smartRefresh));
            rows(m, R.id.more_recycler, 13);
        }
        for (int i = 0; i < count(more); i++) {
            if (name.equals(rowText(more, i, R.id.game_name))) {
                row(more, i).findViewById(R.id.linear_content).performClick();
                GameDetailsActivity d = TestSupport.next(main);
                // Returning before game_name matches would hand callers a screen the details
                // request hasn't filled yet.
                TestSupport.waitFor(() -> name.equals(text(d.findViewById(android.R.id.content), R.id.game_name)));
                return d;
            }
        }
        throw new AssertionError("no game " + name);
    }

    @Test
    public void detailsShowInfoReviewsAndGmDialog() {
        GameDetailsActivity d = details("星辰传说");
        View root = d.findViewById(android.R.id.content);
        assertEquals("512.3MB", text(root, R.id.game_size));
        assertTrue(text(root, R.id.game_num).endsWith("人下载"));
        View info = fragment(d, DetailedInformationFragment.class).getView();
        // The screenshot strip fills after the details arrive, so the test waits for it. This game
        // has three images.
        TestSupport.waitFor(() -> ((ViewGroup) info.findViewById(R.id.linear_img)).getChildCount() == 3);
        assertEquals("2", text(info, R.id.user_number));
        assertTrue(text(info, R.id.tv_updatelog).contains("新增跨服竞技场"));
        RecyclerView reviews = rows(info, R.id.recyclerView, 2);
        assertEquals("138****0001", rowText(reviews, 1, R.id.user_name));
        // A load-more and then a refresh on the info tab must not add the screenshots again, so
        // the strip stays at three.
        loadMore(info.findViewById(R.id.smartRefresh));
        refresh(info.findViewById(R.id.smartRefresh));
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.linear_img)).getChildCount());

        // The reviews tab marks itself with its underline view and shows the same review count, 2,
        // as the info tab.
        d.findViewById(R.id.evaluate).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.evaluate_line).getVisibility());
        View rv = fragment(d, UserEvaluationFragment.class).getView();
        rows(rv, R.id.recyclerView, 2);
        assertEquals("2", text(rv, R.id.user_number));

        // tv_open opens the GM binding dialog. Confirming an account the server doesn't know
        // writes a prompt into the dialog's tv_prompt.
        d.findViewById(R.id.tv_open).performClick();
        Dialog gm = ShadowDialog.getLatestDialog();
        assertEquals("GM权限开通绑定", text(gm.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) gm.findViewById(R.id.et_message)).setText("star001");
        clickToast(gm.findViewById(R.id.tv_confirm), "star001");
        assertEquals("您输入的账号不存在", text(gm.getWindow().getDecorView(), R.id.tv_prompt));
    }

    private static EvaluateActivity evaluate(GameDetailsActivity d) {
        d.findViewById(R.id.evaluate).performClick();
        View rv = fragment(d, UserEvaluationFragment.class).getView();
        // Waits until the tab's first load has ended either way, with the empty image or with
        // rows, before the write button is tapped.
        TestSupport.waitFor(() -> rv.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE || count(list(rv, R.id.recyclerView)) > 0);
        rv.findViewById(R.id.evaluate_btn).performClick();
        return TestSupport.next(d);
    }

    @Test
    public void writeReviewChecksLengthAndSubmitsForAudit() {
        GameDetailsActivity d = details("王城守卫");
        EvaluateActivity e = evaluate(d);
        assertEquals(View.VISIBLE, e.findViewById(R.id.relat_content).getVisibility());
        EditText box = (EditText) e.findViewById(R.id.et_content);
        // Two characters show as "2/200" in the counter. Submitting them is refused with the
        // seven-character minimum toast.
        box.setText("好玩");
        assertEquals("2/200", text(e.findViewById(android.R.id.content), R.id.text_num));
        clickToast(e.findViewById(R.id.img_sumbit), "评论数不少于7位");
        box.setText("塔防布阵很有意思，关卡设计用心");
        // A long enough review is accepted. The activity finishes with RESULT_OK, the result that
        // the reload test later delivers to the details screen.
        clickToast(e.findViewById(R.id.img_sumbit), "您已评论成功，待审核中");
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
    }

    @Test
    public void myExistingReviewOpensReadOnly() {
        // 剑影江湖 already has this user's review, so the screen opens its read-only linear_evaluate
        // layout showing that text instead of the input area.
        EvaluateActivity e = evaluate(details("剑影江湖"));
        assertEquals(View.VISIBLE, e.findViewById(R.id.linear_evaluate).getVisibility());
        assertEquals("剧情不错，轻功跑图很爽，就是有点肝。", text(e.findViewById(android.R.id.content), R.id.tv_content));
    }

    /** Download, share and write-a-review do nothing while the screen has no details of the game. */
    private static void nothingToAct(GameDetailsActivity d) {
        click(d, R.id.img_download);
        // rl_progress must stay hidden, meaning no download began.
        assertFalse(shown(d.findViewById(R.id.rl_progress)));
        click(d, R.id.img_share);
        // A dialog may linger from earlier, so only one that is showing counts as a share dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        d.findViewById(R.id.evaluate).performClick();
        click(fragment(d, UserEvaluationFragment.class).getView().findViewById(R.id.evaluate_btn));
        // Tapping the write button must start no activity at all.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void detailsThatFailedToLoadOfferNothingToAct() {
        // gameID 1 is 星辰传说. This first build happens inside unreachable, so its details request
        // ends in the "数据异常" toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("gameID", "1");
        GameDetailsActivity[] d = new GameDetailsActivity[1];
        unreachable(() -> {
            d[0] = Robolectric.buildActivity(GameDetailsActivity.class, i).setup().get();
            waitToast("数据异常");
            settle();
        });
        nothingToAct(d[0]);
        // a game the server doesn't know
        GameDetailsActivity gone = Robolectric.buildActivity(GameDetailsActivity.class, i.putExtra("gameID", "99")).setup().get();
        waitToast("暂无数据");
        settle();
        nothingToAct(gone);
    }

    /** A frame passes: the screen lays out what changed. */
    private static void frame() {
        // idleFor advances the looper clock by 100 ms and runs what falls due, including delayed
        // posts that the plain idle in waitFor would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A load-more and a refresh that fail both end and leave no old review on screen; the next refresh reloads. */
    private static void recovers(View tab) {
        View layout = tab.findViewById(R.id.smartRefresh);
        RecyclerView reviews = rows(tab, R.id.recyclerView, 2);
        // Both loads run inside unreachable. After a frame, the list must hold no child views, so
        // no stale review stays on screen.
        unreachable(() -> loadMore(layout));
        unreachable(() -> refresh(layout));
        frame();
        assertEquals(0, reviews.getChildCount());
        // A refresh outside unreachable must bring back the two first-page reviews.
        refresh(layout);
        rows(reviews, 2);
    }

    @Test
    public void reviewsRecoverFromFailedLoadsAndReloadFromTheTopAfterReviewing() {
        GameDetailsActivity d = details("星辰传说");
        recovers(fragment(d, DetailedInformationFragment.class).getView());
        d.findViewById(R.id.evaluate).performClick();
        View rv = fragment(d, UserEvaluationFragment.class).getView();
        recovers(rv);
        // Page 2 holds no reviews, so this load-more leaves the tab past page one. The result
        // delivered below must reload from the top rather than append.
        loadMore(rv.findViewById(R.id.smartRefresh));   // page 2 is empty
        EvaluateActivity e = evaluate(d);
        ((EditText) e.findViewById(R.id.et_content)).setText("画面精美，剧情也很吸引人");
        clickToast(e.findViewById(R.id.img_sumbit), "您已评论成功，待审核中");
        // Delivering RESULT_OK from the review screen to the details activity makes the tab
        // reload. It must hold exactly the two first-page reviews, with no duplicates.
        shadowOf(d).receiveResult(e.getIntent(), Activity.RESULT_OK, null);
        assertEquals(2, count(rows(rv, R.id.recyclerView, 2)));
    }
}
