/*
 * Drives game downloads through the app's own screens: a native game downloaded to the install
 * step, an H5 game played from its details, and a download that fails, is restarted and must
 * relabel only its own row in every list showing it. setUp logs in before each test. Screens are
 * opened as a user would open them, from MainActivity or from the previous activity through
 * TestSupport.next. Results are then checked on the "我的游戏" manager pages reached through manager.
 * The restart test ends by removing its own game5.apk record from the okgo DownloadManager store.
 */
package com.dordario.guild.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.AllGameActivity;
import com.dordario.guild.module.home.activity.ClassifyActivity;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.home.activity.SearchActivity;
import com.dordario.guild.module.home.activity.WebviewH5GameActivity;
import com.dordario.guild.module.home.fragment.DownloadH5Fragment;
import com.dordario.guild.module.home.fragment.DownloadedFragment;
import com.dordario.guild.module.home.fragment.H5Game;
import com.dordario.guild.module.home.fragment.MobileGames;
import com.dordario.guild.module.main.MainActivity;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 download / install of a game, J14 H5 game details and play, J16 download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    /**
     * Runs before each test, so every test acts as the logged-in PHONE user.
     */
    @Before
    public void setUp() {
        login(PHONE, "123456");
    }

    /** "我的游戏" from the My tab, on the given page. */
    private static View manager(int header, Class<? extends android.support.v4.app.Fragment> page) {
        // Opens the manager from the My tab's relat_game entry. header is the tab-strip view to
        // click, and page is the fragment class whose root view the caller reads rows from.
        DownloadGameActivity d = open(myTab(), R.id.relat_game);
        click(d, header);
        return fragment(d, page).getView();
    }

    @Test
    public void downloadedGameInstallsThroughFileProviderAndIsListed() {
        GameDetailsActivity d = GameDetailsJobTest.details("海岛物语");
        View root = d.findViewById(android.R.id.content);
        // Tapping the download icon shows the progress bar at once. The looper is then run until
        // that same label turns to "安装", which marks the download as finished.
        d.findViewById(R.id.img_download).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_progress).getVisibility());
        TestSupport.waitFor(() -> "安装".equals(text(root, R.id.tv_progress)));
        // Tapping the finished label must start an ACTION_VIEW for an APK whose data is a content
        // URI from the app's FileProvider authority, not a file URI.
        d.findViewById(R.id.tv_progress).performClick();
        Intent install = started(d);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dordario.guild.fileprovider", install.getData().getAuthority());

        // The finished game must then be the single row on the manager's downloaded page, again
        // labelled "安装".
        RecyclerView done = rows(manager(R.id.linear_downloaded, DownloadedFragment.class), R.id.recycler_download, 1);
        assertEquals("海岛物语", rowText(done, 0, R.id.tv_name));
        assertEquals("安装", rowText(done, 0, R.id.tv_download));
    }

    @Test
    public void h5GamePlaySavesItForTheManagersH5Page() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_h5 switches MainActivity to its H5 page. The first of that page's four hot rows is
        // the game opened here.
        main.findViewById(R.id.tv_h5).performClick();
        View h = fragment(main, H5Game.class).getView();
        row(rows(h, R.id.mobile_recycler, 4), 0).findViewById(R.id.linear_content).performClick();
        H5GameDetailsActivity g = TestSupport.next(main);
        View root = g.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> "跳跳球".equals(text(root, R.id.game_name)));
        assertEquals("3.2MB", text(root, R.id.game_size));
        assertTrue(text(root, R.id.game_num).endsWith("人试玩"));
        // Playing loads the game's HTML page into the WebView. Its URL is kept to compare with
        // what the manager later reopens.
        g.findViewById(R.id.tv_play).performClick();
        WebviewH5GameActivity play = TestSupport.next(g);
        String url = shadowOf((WebView) play.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/game14.html"));

        // Playing alone saves the game. The manager's H5 page lists it, with the fixed "H5游戏"
        // label in the size column.
        View page = manager(R.id.linear_downloadH5, DownloadH5Fragment.class);
        RecyclerView h5 = rows(page, R.id.recycler_download, 1);
        assertEquals("跳跳球", rowText(h5, 0, R.id.game_name));
        assertEquals("H5游戏", rowText(h5, 0, R.id.game_size));
        // Opening from the manager must start the same WebView activity, passing in its "url"
        // extra the exact URL that play loaded.
        row(h5, 0).findViewById(R.id.tv_open).performClick();
        Intent open = started((android.app.Activity) page.getContext());
        assertEquals(WebviewH5GameActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("url"));
        // A long press on the row removes the saved game, and the list must drop to no rows.
        row(h5, 0).findViewById(R.id.relat_down_item).performLongClick();
        TestSupport.waitFor(() -> count(h5) == 0);
    }

    /** Lays out every row of a list, so each is bound. */
    private static RecyclerView bound(RecyclerView rv) {
        // Asking for the last position makes the layout reach the end of the list. The same list
        // is returned, so calls can be chained.
        row(rv, count(rv) - 1);
        return rv;
    }

    /** Only the game's own row reads "安装"; rows bound after it keep their own label. */
    private static void onlyItsRowInstalls(RecyclerView rv, String game) {
        for (int i = 0; i < count(rv); i++) {
            String name = rowText(rv, i, R.id.game_name);
            // For each row, being the game's row and showing "安装" must agree: the game's row must
            // read it and any other row must not. The row's name is the failure message.
            assertEquals(name, game.equals(name), "安装".equals(rowText(rv, i, R.id.download)));
        }
    }

    @Test
    public void aRestartedDownloadUpdatesOnlyItsOwnRowInTheLists() {
        // 萌宠消消乐 is the first hot row on the mobile-games home, so the lists below hold it among
        // other games.
        String game = "萌宠消消乐";
        GameDetailsActivity d = GameDetailsJobTest.details(game);
        // The first download is made inside unreachable and ends with the details label on "出错".
        unreachable(() -> {
            d.findViewById(R.id.img_download).performClick();
            TestSupport.waitFor(() -> "出错".equals(text(d, R.id.tv_progress)));
        });
        // lists that show the failed download, with other games' rows bound after it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View m = fragment(main, MobileGames.class).getView();
        // All six lists are built and bound while the download stands failed; the hot list's first
        // row shows "出错" to confirm that state.
        RecyclerView hot = bound(rows(m, R.id.mobile_recycler, 4));
        RecyclerView more = bound(rows(m, R.id.more_recycler, 10));
        m.findViewById(R.id.tv_moreHot).performClick();
        AllGameActivity all = TestSupport.next(main);
        RecyclerView allRows = bound(rows(all.findViewById(android.R.id.content), R.id.recyclerView, 10));
        m.findViewById(R.id.tv_moreClass).performClick();
        ClassifyActivity c = TestSupport.next(main);
        RecyclerView classRows = bound(rows(c.findViewById(android.R.id.content), R.id.more_recycler, 10));
        main.findViewById(R.id.linear_search).performClick();
        SearchActivity s = TestSupport.next(main);
        EditText box = (EditText) s.findViewById(R.id.et_search);
        // A search for "乐" through the keyboard's search action gives two hits and four
        // recommendations, which are both checked afterwards.
        box.setText("乐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = bound(rows(s.findViewById(android.R.id.content), R.id.search_recycler, 2));
        RecyclerView recommended = bound(rows(s.findViewById(android.R.id.content), R.id.recommend_recycler, 4));
        assertEquals("出错", rowText(hot, 0, R.id.download));

        // the download is started again and finishes
        d.findViewById(R.id.tv_progress).performClick();
        // Tapping the failed label restarts the download, and "安装" on the details screen means it
        // finished. The lists were bound before, so each must have picked up the change on the
        // game's row alone.
        TestSupport.waitFor(() -> "安装".equals(text(d, R.id.tv_progress)));
        for (RecyclerView rv : new RecyclerView[]{hot, more, allRows, classRows, hits, recommended}) {
            onlyItsRowInstalls(rv, game);
        }
        // the manager's list is left as it was
        for (Progress p : DownloadManager.getInstance().getAll()) {
            // remove(true) drops both the stored record and its file for game5.apk, so the
            // manager's stored list is as it was before this test.
            if (p.url.endsWith("game5.apk")) OkDownload.restore(p).remove(true);
        }
    }
}
