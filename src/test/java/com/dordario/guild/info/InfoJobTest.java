/*
 * Robolectric tests of the Info tab: setUp starts the test server, builds MainActivity and
 * switches to the info tab, and each test then works with the strategy, notice and activity lists,
 * the details screen or the search screen. Paging is checked against eleven strategy items, ten
 * per page, so the first load-more appends one row and the second requests nothing. The recovery
 * tests put refreshes and load-mores under the offline and unreachable wrappers, then require the
 * same row counts as the first load.
 */
package com.dordario.guild.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.info.activity.InfoDetailsActivity;
import com.dordario.guild.module.info.activity.InfoSearchActivity;
import com.dordario.guild.module.info.fragment.Info;
import com.dordario.guild.module.info.fragment.InfoActivity;
import com.dordario.guild.module.info.fragment.InfoNotice;
import com.dordario.guild.module.info.fragment.InfoStrategy;
import com.dordario.guild.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.*;

/** J20-J22: the Info tab lists with paging, info search, info details. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobTest {
    private MainActivity main;

    @Before
    public void openInfoTab() {
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the info tab, so every test starts with the Info fragments attached.
        click(main, R.id.linear_info);
    }

    @Test
    public void infoTabShowsTheThreeListsAndPagesAppend() {
        View strategy = fragment(main, InfoStrategy.class).getView();
        RecyclerView rv = strategy.findViewById(R.id.recyclerView);
        rows(rv, 10);
        // Pending replies are handled before counting, so a late reply cannot add rows after the
        // check.
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());   // 11 strategy items: page 1 of 2
        View first = row(rv, 0);
        assertEquals("星辰传说新手入门全攻略", text(first, R.id.tv_content));   // pinned one first
        // Only the pinned row shows the top badge; row 1 below must not show it.
        assertTrue(shown(first.findViewById(R.id.tv_top)));
        assertEquals("新手攻略", text(first, R.id.tv_author));
        assertEquals("2026-12-01 10:00:00", text(first, R.id.tv_time));
        assertFalse(shown(row(rv, 1).findViewById(R.id.tv_top)));
        assertEquals("星辰传说国战指挥心得", text(row(rv, 1), R.id.tv_content));   // then newest first

        loadMore(strategy.findViewById(R.id.smartRefresh));
        rows(rv, 11);
        assertEquals(11, rv.getAdapter().getItemCount());   // page 2 appended after page 1
        assertEquals("星辰传说新手入门全攻略", text(row(rv, 0), R.id.tv_content));
        assertEquals("剑影江湖轻功技巧详解", text(row(rv, 10), R.id.tv_content));
        // Eleven items at ten per page make two pages, so a load-more after page 2 adds nothing.
        loadMore(strategy.findViewById(R.id.smartRefresh));   // last page reached: no further request
        assertEquals(11, rv.getAdapter().getItemCount());

        RecyclerView notices = fragment(main, InfoNotice.class).getView().findViewById(R.id.recyclerView);
        rows(notices, 3);
        assertEquals("12月12日停服维护公告", text(row(notices, 0), R.id.tv_content));

        Info info = fragment(main, Info.class);
        // Switching to the activity list moves the tab underline: line03 shows and line01 hides.
        click(info.getView().findViewById(R.id.tv_activity));
        assertTrue(shown(info.getView().findViewById(R.id.line03)));
        assertFalse(shown(info.getView().findViewById(R.id.line01)));
        RecyclerView acts = fragment(main, InfoActivity.class).getView().findViewById(R.id.recyclerView);
        rows(acts, 3);
        settle();
        assertEquals(3, acts.getAdapter().getItemCount());
        assertEquals("双旦狂欢 充值返利活动", text(row(acts, 0), R.id.tv_content));
    }

    @Test
    public void infoRowOpensDetailsWithRelatedItems() {
        RecyclerView rv = fragment(main, InfoStrategy.class).getView().findViewById(R.id.recyclerView);
        rows(rv, 10);
        click(row(rv, 0));
        Intent i = started(main);
        assertEquals(InfoDetailsActivity.class.getName(), i.getComponent().getClassName());
        // The item id travels as a string extra, "1" for the pinned first item, and the details
        // screen is built from this same intent.
        assertEquals("1", i.getStringExtra("InformationID"));
        InfoDetailsActivity d = build(i);
        TestSupport.waitFor(() -> text(d, R.id.tv_info_title).length() > 0);
        assertEquals("星辰传说新手入门全攻略", text(d, R.id.tv_info_title));
        assertEquals("攻略组  2026-12-01 10:00:00", text(d, R.id.tv_info_author));
        assertTrue(text(d, R.id.tv_info_content).length() > 0);
        RecyclerView related = (RecyclerView) d.findViewById(R.id.related_recycler);
        rows(related, 4);
        String title = text(row(related, 0), R.id.tv_content);
        // The related list must not repeat the item being shown.
        assertNotEquals("星辰传说新手入门全攻略", title);
        click(row(related, 0));
        InfoDetailsActivity next = TestSupport.next(d);
        TestSupport.waitFor(() -> title.equals(text(next, R.id.tv_info_title)));
        click(next, R.id.image_back);
        assertTrue(next.isFinishing());
    }

    @Test
    public void infoSearchListsHitsAndShowsEmptyImageOtherwise() {
        click(fragment(main, Info.class).getView().findViewById(R.id.linear_search));
        InfoSearchActivity s = TestSupport.next(main);
        EditText et = (EditText) s.findViewById(R.id.et_search);
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.search_recycler);
        // The button label follows the field: cancel while it is empty, search once there is text.
        assertEquals(s.getString(R.string.cancel), text(s, R.id.tv_search));
        et.setText("星辰传说");
        assertEquals(s.getString(R.string.search), text(s, R.id.tv_search));
        click(s, R.id.tv_search);
        rows(rv, 3);
        String all = "";
        for (int k = 0; k < rv.getAdapter().getItemCount(); k++) all += text(row(rv, k), R.id.tv_content) + "|";
        // Each title is followed by "|", so a match has to be a whole title, not just its
        // beginning.
        assertTrue(all, all.contains("星辰传说新手入门全攻略|") && all.contains("星辰传说周末双倍经验|"));
        assertFalse(shown(s.findViewById(R.id.img_empty)));

        et.setText("没有这个词");
        click(s, R.id.tv_search);
        TestSupport.waitFor(() -> shown(s.findViewById(R.id.img_empty)));
        // A search with no hits hides the list and shows the empty image instead.
        assertFalse(shown(rv));

        et.setText("星辰传说");
        // The keyboard's search action runs the same search as the button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> shown(rv));
        click(row(rv, 0));
        Intent i = started(s);
        assertEquals(InfoDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("InformationID"));

        et.setText("");   // empty search from the keyboard: nothing found, the empty image
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> shown(s.findViewById(R.id.img_empty)));
        // With the field emptied, the label goes back to cancel, so the next click closes the
        // screen.
        assertEquals(s.getString(R.string.cancel), text(s, R.id.tv_search));
        click(s, R.id.tv_search);   // the button is "cancel" now
        assertTrue(s.isFinishing());
    }

    @Test
    public void infoListsRecoverFromAFailedRefreshOrLoadMore() {
        View strategy = fragment(main, InfoStrategy.class).getView();
        RecyclerView rv = rows(strategy, R.id.recyclerView, 10);
        settle();
        View layout = strategy.findViewById(R.id.smartRefresh);
        unreachable(() -> loadMore(layout));   // the footer stops; page 2 is asked for again
        loadMore(layout);
        rows(rv, 11);
        assertEquals("剑影江湖轻功技巧详解", text(row(rv, 10), R.id.tv_content));

        // The strategy list already holds eleven rows, so expecting ten after the refresh proves
        // that a refresh starts again from page 1.
        refreshAfterFailures(strategy, 10);
        refreshAfterFailures(fragment(main, InfoNotice.class).getView(), 3);
        click(fragment(main, Info.class).getView().findViewById(R.id.tv_activity));
        refreshAfterFailures(fragment(main, InfoActivity.class).getView(), 3);
    }

    /** A refresh that fails (no network, then the server unreachable) empties the list and stops: the next pull loads it again. */
    private void refreshAfterFailures(View page, int n) {
        // Waits until the list shows n rows before it is used.
        RecyclerView rv = rows(list(page, R.id.recyclerView), n);
        settle();   // the list's first load has been handled
        View layout = page.findViewById(R.id.smartRefresh);
        offline(() -> refresh(layout));
        texts(main);   // the next frame: the emptied list shows no old rows
        // The failed refresh has cleared every row from the list.
        assertEquals(0, rv.getChildCount());
        refresh(layout);
        rows(rv, n);
        unreachable(() -> refresh(layout));
        texts(main);
        assertEquals(0, rv.getChildCount());
        refresh(layout);
        rows(rv, n);
    }
}
