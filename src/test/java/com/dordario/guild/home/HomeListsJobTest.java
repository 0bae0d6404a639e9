/*
 * Checks the lists the server feeds to the home screens and where each entry leads: the
 * mobile-games and H5 pages inside MainActivity, the all-games list, both category browsers, and
 * search. Unlike the other job tests, these start logged out, and one test logs in partway. home
 * builds a fresh MainActivity and keeps it in the main field, so later steps can check what it
 * started or open its other page. Failure cases run loads inside unreachable or offline, then
 * prove the lists still page and refresh correctly or show no stale rows.
 */
package com.dordario.guild.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.ActivityAreaActivity;
import com.dordario.guild.module.home.activity.AllGameActivity;
import com.dordario.guild.module.home.activity.ClassifyActivity;
import com.dordario.guild.module.home.activity.ClassifyH5Activity;
import com.dordario.guild.module.home.activity.DayTaskActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.GamePlayActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.home.activity.SearchActivity;
import com.dordario.guild.module.home.fragment.H5Game;
import com.dordario.guild.module.home.fragment.Home;
import com.dordario.guild.module.home.fragment.MobileGames;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J07 Home tab, J08 mobile-games home, J09 H5-games home, J10 all games, J11 categories, J12 search. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsJobTest {
    /**
     * Set by every call to home. Tests read it to check started intents and to reach the H5
     * fragment of the same activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Only makes sure this class has its freshly seeded server. There is no login, so the
        // gated entries start out leading to the login screen.
        TestSupport.server();
    }

    private View home(Class<?> page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true still idles the main looper once, so work the activity
        // posted runs before its fragment is read.
        TestSupport.waitFor(() -> true);
        // Any class other than MobileGames yields the H5 page.
        return page == MobileGames.class ? fragment(main, MobileGames.class).getView() : fragment(main, H5Game.class).getView();
    }

    @Test
    public void mobileGamesHomeShowsServerListsAndOpensItsEntries() {
        View m = home(MobileGames.class);
        assertTrue(fragment(main, Home.class).isVisible());
        // logged out: the gated entries open the login screen
        m.findViewById(R.id.linear_play).performClick();
        started(main, LoginActivity.class);
        RecyclerView hot = rows(m, R.id.mobile_recycler, 4);
        assertEquals("萌宠消消乐", rowText(hot, 0, R.id.game_name));
        // The hot row shows its download count and size as text, here "20770人下载" and "86.2MB".
        assertEquals("20770人下载", rowText(hot, 0, R.id.game_download));
        assertEquals("86.2MB", rowText(hot, 0, R.id.game_size));
        assertEquals("龙之谷探险", rowText(rows(m, R.id.week_recycler, 4), 0, R.id.game_name));
        RecyclerView grid = rows(m, R.id.class_recycler, 6);
        assertEquals("角色扮演", rowText(grid, 0, R.id.hot_class));
        assertEquals("更多", rowText(grid, 5, R.id.hot_class));
        RecyclerView more = rows(m, R.id.more_recycler, 10);
        assertEquals("星辰传说", rowText(more, 0, R.id.game_name));
        // A load-more brings page 2, which adds three rows for 13 in all.
        loadMore(m.findViewById(R.id.smartRefresh));
        rows(m, R.id.more_recycler, 13);

        row(hot, 0).findViewById(R.id.linear_content).performClick();
        assertEquals("5", started(main, GameDetailsActivity.class).getStringExtra("gameID"));
        row(grid, 0).findViewById(R.id.hot_class).performClick();
        assertEquals("2", started(main, ClassifyActivity.class).getStringExtra("GameType"));
        // Row 12 is the last row of page 2 and carries gameID 13.
        row(more, 12).findViewById(R.id.linear_content).performClick();
        assertEquals("13", started(main, GameDetailsActivity.class).getStringExtra("gameID"));
        // The weekly more link on the mobile-games page opens AllGameActivity with type 1 and
        // classify 0. The H5 hot link gives type 2 and classify 1.
        m.findViewById(R.id.tv_moreWeek).performClick();
        Intent all = started(main, AllGameActivity.class);
        assertEquals(1, all.getIntExtra("type", -1));
        assertEquals(0, all.getIntExtra("classify", -1));

        // Once logged in, the same entries open their own screens instead of login. linear_realize
        // only shows a coming-soon toast.
        login(PHONE, "123456");
        m.findViewById(R.id.linear_play).performClick();
        started(main, GamePlayActivity.class);
        m.findViewById(R.id.linear_activity).performClick();
        started(main, ActivityAreaActivity.class);
        m.findViewById(R.id.linear_sign).performClick();
        started(main, DayTaskActivity.class);
        clickToast(m.findViewById(R.id.linear_realize), "功能即将上线，尽请期待");
        main.findViewById(R.id.linear_search).performClick();
        started(main, SearchActivity.class);
    }

    @Test
    public void h5GamesHomeShowsH5ListsAndPagesMoreGames() {
        View h = home(H5Game.class);
        // Switches MainActivity to its H5 page before its lists are read.
        main.findViewById(R.id.tv_h5).performClick();
        RecyclerView hot = rows(h, R.id.mobile_recycler, 4);
        assertEquals("跳跳球", rowText(hot, 0, R.id.game_name));
        assertTrue(rowText(hot, 0, R.id.game_download).endsWith("人试玩"));
        rows(h, R.id.more_recycler, 4);
        rows(h, R.id.class_recycler, 4);
        // The first H5 hot game carries gameID 14, and the first H5 category carries GameType 4.
        row(hot, 0).findViewById(R.id.linear_content).performClick();
        assertEquals("14", started(main, H5GameDetailsActivity.class).getStringExtra("gameID"));
        RecyclerView grid = list(h, R.id.class_recycler);
        row(grid, 0).findViewById(R.id.hot_class).performClick();
        assertEquals("4", started(main, ClassifyH5Activity.class).getStringExtra("GameType"));
        h.findViewById(R.id.tv_moreHot).performClick();
        Intent all = started(main, AllGameActivity.class);
        assertEquals(2, all.getIntExtra("type", -1));
        assertEquals(1, all.getIntExtra("classify", -1));
    }

    @Test
    public void allGamesPagesHotNativeAndWeeklyH5Games() {
        View m = home(MobileGames.class);
        m.findViewById(R.id.tv_moreHot).performClick();
        AllGameActivity hot = TestSupport.next(main);
        assertEquals("热门游戏", text(hot.findViewById(android.R.id.content), R.id.title));
        RecyclerView rv = rows(hot.findViewById(android.R.id.content), R.id.recyclerView, 10);
        assertEquals("萌宠消消乐", rowText(rv, 0, R.id.game_name));
        assertEquals("下载", rowText(rv, 0, R.id.download));
        // The first load-more brings the list to 13 rows. The second reaches the last page, and
        // one more idle must still find 13 rows.
        loadMore(hot.findViewById(R.id.smartRefresh));
        rows(hot.findViewById(android.R.id.content), R.id.recyclerView, 13);
        loadMore(hot.findViewById(R.id.smartRefresh));   // the last page: no further request adds rows
        TestSupport.waitFor(() -> true);
        assertEquals(13, count(rv));
        // The row itself takes the click here, unlike the home rows, which are tapped on
        // linear_content.
        row(rv, 0).performClick();
        assertEquals("5", started(hot, GameDetailsActivity.class).getStringExtra("gameID"));

        // The same MainActivity's H5 page opens the weekly list titled "本周新游". Its first row,
        // 指尖足球, has gameID 17.
        View h = fragment(main, H5Game.class).getView();
        h.findViewById(R.id.tv_moreWeek).performClick();
        AllGameActivity week = TestSupport.next(main);
        assertEquals("本周新游", text(week.findViewById(android.R.id.content), R.id.title));
        RecyclerView rw = rows(week.findViewById(android.R.id.content), R.id.recyclerView, 4);
        assertEquals("指尖足球", rowText(rw, 0, R.id.game_name));
        row(rw, 0).performClick();
        assertEquals("17", started(week, H5GameDetailsActivity.class).getStringExtra("gameID"));
    }

    /** Taps every row the list still shows, before it is laid out again. */
    private static void tapShownRows(RecyclerView rv) {
        // Goes by the attached child views rather than the adapter count, so rows left over from
        // before the list's data changed are tapped too.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).performClick();
        }
    }

    /** Failed load-mores end the footer and page 2 is asked for again; after failed refreshes the user can refresh again. */
    private static void recoversFromFailures(View layout, RecyclerView rv) {
        // A load-more fails once inside unreachable and once inside offline. The working one after
        // them must still append exactly page 2, giving 13 rows.
        unreachable(() -> loadMore(layout));
        offline(() -> loadMore(layout));
        loadMore(layout);
        rows(rv, 13);
        row(rv, 0);   // back at the top
        // Refreshes fail the same two ways. The working refresh after them must replace the list
        // with page 1's ten rows.
        unreachable(() -> refresh(layout));
        offline(() -> refresh(layout));
        refresh(layout);
        rows(rv, 10);
    }

    @Test
    public void allGamesRecoverFromFailedLoadMoreAndRefresh() {
        View m = home(MobileGames.class);
        m.findViewById(R.id.tv_moreHot).performClick();
        AllGameActivity a = TestSupport.next(main);
        View layout = a.findViewById(R.id.smartRefresh);
        // The hot all-games list opens on its first ten rows; the shared steps below then run
        // their failures against it.
        RecyclerView rv = rows(a.findViewById(android.R.id.content), R.id.recyclerView, 10);
        recoversFromFailures(layout, rv);
    }

    private static View chip(ViewGroup flow, String name) {
        // Matches the flow layout's children by their tv_class label. A label that no chip carries
        // fails the test.
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (name.equals(text(flow.getChildAt(i), R.id.tv_class))) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void categoryBrowsersListPageAndFilterByChip() {
        View m = home(MobileGames.class);
        m.findViewById(R.id.tv_moreClass).performClick();
        ClassifyActivity c = TestSupport.next(main);
        View root = c.findViewById(android.R.id.content);
        RecyclerView rv = rows(root, R.id.more_recycler, 10);
        ViewGroup flow = (ViewGroup) c.findViewById(R.id.flowLayout);
        // The first chip reads "全部", and the browser opens on ten rows with it.
        assertEquals("全部", text(flow.getChildAt(0), R.id.tv_class));
        loadMore(c.findViewById(R.id.smartRefresh));
        rows(root, R.id.more_recycler, 13);   // load-more appends page 2
        // Picking 角色扮演 after paging to 13 rows must replace the list, not append to it, leaving
        // that category's two games.
        chip(flow, "角色扮演").performClick();
        TestSupport.waitFor(() -> count(rv) == 2);
        assertEquals("星辰传说", rowText(rv, 0, R.id.game_name));
        row(rv, 1).performClick();
        assertEquals("2", started(c, GameDetailsActivity.class).getStringExtra("gameID"));

        View h = fragment(main, H5Game.class).getView();
        h.findViewById(R.id.tv_moreClass).performClick();
        ClassifyH5Activity c5 = TestSupport.next(main);
        View root5 = c5.findViewById(android.R.id.content);
        RecyclerView rv5 = rows(root5, R.id.more_recycler, 4);
        // With four H5 rows loaded, the empty image must not be showing.
        assertFalse(c5.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        // The 体育竞速 chip narrows the H5 list to one game, 指尖足球, with gameID 17.
        chip((ViewGroup) c5.findViewById(R.id.flowLayout), "体育竞速").performClick();
        TestSupport.waitFor(() -> count(rv5) == 1);
        assertEquals("指尖足球", rowText(rv5, 0, R.id.game_name));
        row(rv5, 0).performClick();
        assertEquals("17", started(c5, H5GameDetailsActivity.class).getStringExtra("gameID"));
    }

    @Test
    public void categoryBrowsersRecoverFromFailedLoadMoreAndRefresh() {
        View m = home(MobileGames.class);
        m.findViewById(R.id.tv_moreClass).performClick();
        ClassifyActivity c = TestSupport.next(main);
        View layout = c.findViewById(R.id.smartRefresh);
        RecyclerView rv = rows(c.findViewById(android.R.id.content), R.id.more_recycler, 10);
        // The native browser goes through the same failure sequence as the all-games list. The H5
        // browser below is checked step by step instead.
        recoversFromFailures(layout, rv);

        View h = fragment(main, H5Game.class).getView();
        h.findViewById(R.id.tv_moreClass).performClick();
        ClassifyH5Activity c5 = TestSupport.next(main);
        View layout5 = c5.findViewById(R.id.smartRefresh);
        RecyclerView rv5 = rows(c5.findViewById(android.R.id.content), R.id.more_recycler, 4);
        unreachable(() -> loadMore(layout5));
        assertEquals(0f, c5.findViewById(R.id.classicsFooter).getTranslationY(), 0f);   // the footer has closed
        // a failed refresh leaves no stale row to tap
        unreachable(() -> refresh(layout5));
        tapShownRows(rv5);
        // An offline refresh fails too. The working refresh after it must restore the four rows.
        offline(() -> refresh(layout5));
        refresh(layout5);
        rows(rv5, 4);
    }

    @Test
    public void searchShowsHitsOrNoResultAndRecommendations() {
        home(MobileGames.class);
        main.findViewById(R.id.linear_search).performClick();
        SearchActivity s = TestSupport.next(main);
        View root = s.findViewById(android.R.id.content);
        EditText box = (EditText) s.findViewById(R.id.et_search);
        // A query with no hits still loads the four recommendations, shows tv_zanwu and hides the
        // hits list.
        box.setText("没有这款");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(root, R.id.recommend_recycler, 4);
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_zanwu).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.search_recycler).getVisibility());
        box.setText("星辰");
        // With text typed, the button reads "搜索". Tapping it runs the search just as the keyboard
        // action did.
        assertEquals("搜索", ((TextView) s.findViewById(R.id.tv_search)).getText().toString());
        s.findViewById(R.id.tv_search).performClick();
        RecyclerView hits = rows(root, R.id.search_recycler, 1);
        assertEquals(View.GONE, s.findViewById(R.id.tv_zanwu).getVisibility());
        assertEquals("星辰传说", rowText(hits, 0, R.id.game_name));
        rows(root, R.id.recommend_recycler, 4);
        row(hits, 0).performClick();
        // The single hit for "星辰" is 星辰传说, with gameID 1.
        assertEquals("1", started(s, GameDetailsActivity.class).getStringExtra("gameID"));
    }

    /** The rows the list shows once it is laid out again, as Steps.row lays it out. */
    private static int shownRows(RecyclerView rv) {
        // Measures at 720 px wide and up to 4000 px high, then lays out again. The child count
        // then reflects the adapter's current data rather than children left from the previous
        // layout.
        rv.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(4000, AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.getChildCount();
    }

    @Test
    public void failedSearchClearsTheOldRows() {
        home(MobileGames.class);
        main.findViewById(R.id.linear_search).performClick();
        SearchActivity s = TestSupport.next(main);
        View root = s.findViewById(android.R.id.content);
        type(s, R.id.et_search, "星辰");
        click(s, R.id.tv_search);
        RecyclerView hits = rows(root, R.id.search_recycler, 1);
        RecyclerView recommended = rows(root, R.id.recommend_recycler, 4);
        // Asking for row 0 of each list attaches child views before the search that fails.
        row(hits, 0);
        row(recommended, 0);
        // searching again fails: no old row is left on screen to tap
        unreachable(() -> {
            click(s, R.id.tv_search);
            settle();
        });
        waitToast("数据异常");
        // After the failed search, neither list may lay out any row, so the earlier hits and
        // recommendations are gone.
        assertEquals(0, shownRows(hits));
        assertEquals(0, shownRows(recommended));
    }
}
