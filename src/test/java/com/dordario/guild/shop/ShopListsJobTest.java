/*
 * Robolectric tests that drive the shop tab of MainActivity and the screens it opens. They tap
 * views through the Steps helpers and check RecyclerView rows, their texts and the intents
 * started, by target class and by the MallID String extra. openShopTab gives each test a new
 * MainActivity with the shop tab selected, and keeps the Shop fragment's root view in shop, which
 * clickShop and most checks read from. Goods names, prices and counts are those served behind
 * TestSupport.server(), whose baseUrl() also builds the expected web addresses. The last three
 * tests wrap pulls in unreachable and offline to check that a failed load leaves no stale row to
 * tap and that the next pull reloads.
 */
package com.dordario.guild.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.shop.activity.GamePropActivity;
import com.dordario.guild.module.shop.activity.GoodsDetailsActivity;
import com.dordario.guild.module.shop.activity.PropSelectActivity;
import com.dordario.guild.module.shop.activity.ShopH5Activity;
import com.dordario.guild.module.shop.activity.ShopSearchActivity;
import com.dordario.guild.module.shop.activity.TimeRebateActivity;
import com.dordario.guild.module.shop.activity.VirtualGoodsActivity;
import com.dordario.guild.module.shop.fragment.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J27-J31, J34: Shop tab, goods lists with the filter picker, shop search, goods details, shop web page. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsJobTest {
    /**
     * Built anew before each test; intents from taps in the shop tab are read off this activity.
     */
    private MainActivity main;
    /**
     * Looked up only after linear_shop is clicked, so the Shop fragment is there to be found.
     */
    private View shop;

    @Before
    public void openShopTab() {
        // Called before the activity is built; expected URLs later in the tests come from this
        // server's baseUrl().
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.linear_shop);
        shop = fragment(main, Shop.class).getView();
    }

    /**
     * Taps a view of the shop tab and returns the intent that main then started, so one call
     * checks where a shop entry leads.
     */
    private Intent clickShop(int id) {
        click(shop.findViewById(id));
        return started(main);
    }

    @Test
    public void shopTabShowsGoodsMarqueeAndEntries() {
        RecyclerView mall = (RecyclerView) shop.findViewById(R.id.recyclerview_commodity);
        RecyclerView rebate = (RecyclerView) shop.findViewById(R.id.recyclerview_rebate);
        // Both lists are given their expected count of four before any row is read.
        rows(mall, 4);
        rows(rebate, 4);
        assertEquals(4, mall.getAdapter().getItemCount());   // the four recommended goods
        assertEquals("星辰传说 钻石礼包", text(row(mall, 0), R.id.commodity_name));
        // The shop tab shows this price without decimals, while the goods lists and search below
        // show the same goods with two decimals.
        assertEquals("10亿米+5元", text(row(mall, 0), R.id.commodity_num));
        assertEquals("星辰传说 限时折扣礼包", text(row(rebate, 0), R.id.commodity_name));
        click(row(mall, 0));
        // The first recommended goods carries MallID "1", read as a String extra, not an int.
        assertEquals("1", started(main).getStringExtra("MallID"));
        // The rebate image leads to goods 11; with nothing loaded, the same tap starts nothing, as
        // shopTabPullsAgainAfterAFailedLoad checks.
        assertEquals("11", clickShop(R.id.img_rebate).getStringExtra("MallID"));
        // The rebate entry and the more link both open TimeRebateActivity.
        assertEquals(TimeRebateActivity.class.getName(), clickShop(R.id.linear_rebate).getComponent().getClassName());
        assertEquals(TimeRebateActivity.class.getName(), clickShop(R.id.tv_more).getComponent().getClassName());
        assertEquals(VirtualGoodsActivity.class.getName(), clickShop(R.id.linear_virtual).getComponent().getClassName());
        assertEquals(GamePropActivity.class.getName(), clickShop(R.id.linear_props).getComponent().getClassName());
        assertEquals(ShopSearchActivity.class.getName(), clickShop(R.id.linear_search).getComponent().getClassName());
        // No one has logged in during this test, so the order entry opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), clickShop(R.id.linear_order).getComponent().getClassName());

        ViewGroup marquee = (ViewGroup) shop.findViewById(R.id.marqueeView);   // recent purchases, then the notice
        // The first marquee child is a purchase line, checked only for the words it must contain.
        assertTrue(texts(marquee.getChildAt(0)).contains(" 购买了 "));
        click(marquee.getChildAt(0));
        assertEquals(GoodsDetailsActivity.class.getName(), started(main).getComponent().getClassName());
        // The last child is the notice; it opens ShopH5Activity with the page address in the "url"
        // extra.
        click(marquee.getChildAt(marquee.getChildCount() - 1));
        Intent web = started(main);   // J34: the shop web page loads the page it is given
        assertEquals(ShopH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "/page/shopnotice.html", web.getStringExtra("url"));
        // The web activity is built from the very intent the tap produced, so the check below ties
        // the extra to what the WebView actually loaded.
        ShopH5Activity h5 = build(web);
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void goodsListsAndTheGameFilter() {
        GamePropActivity props = build(clickShop(R.id.linear_props));
        RecyclerView rv = (RecyclerView) props.findViewById(R.id.recyclerView);
        rows(rv, 6);
        // Lets pending work finish before the whole list is counted.
        settle();
        assertEquals(6, rv.getAdapter().getItemCount());   // all six game props
        assertEquals("星辰传说 钻石礼包", text(row(rv, 0), R.id.game_name));
        assertEquals("10.00亿米+5.00元", text(row(rv, 0), R.id.game_num));
        assertEquals("市场价：30.00元", text(row(rv, 0), R.id.tv_price));
        // The third row, at index 2, opens goods 3.
        click(row(rv, 2));
        assertEquals("3", started(props).getStringExtra("MallID"));

        VirtualGoodsActivity virtual = build(clickShop(R.id.linear_virtual));
        RecyclerView vrv = (RecyclerView) virtual.findViewById(R.id.recyclerView);
        rows(vrv, 3);
        assertEquals("虚拟商品", text(virtual, R.id.title));
        assertEquals("海岛物语 金币x10万", text(row(vrv, 0), R.id.game_name));

        TimeRebateActivity rebate = build(clickShop(R.id.linear_rebate));
        RecyclerView trv = (RecyclerView) rebate.findViewById(R.id.recyclerView);
        rows(trv, 4);
        assertEquals("限时折扣", text(rebate, R.id.title));
        // The filter is a PropSelectActivity started for a result, and ProductType must be 2; a
        // missing extra would give the default of -1 and fail.
        click(rebate, R.id.linear_select);
        ShadowActivity.IntentForResult pick = shadowOf(rebate).getNextStartedActivityForResult();
        assertEquals(2, pick.intent.getIntExtra("ProductType", -1));
        // The picker is built by hand from the request intent, because Robolectric does not launch
        // started activities itself.
        PropSelectActivity select = build(pick.intent);
        RecyclerView classes = (RecyclerView) select.findViewById(R.id.recycler_class);
        RecyclerView names = (RecyclerView) select.findViewById(R.id.recycler_name);
        rows(classes, 1);
        // Picking the first category fills the name list with that category's games.
        click(row(classes, 0));
        rows(names, 1);
        assertTrue(shown(row(classes, 0).findViewById(R.id.img_right)));   // the chosen category is marked
        // The game name is read before the tap so that the filter label and each filtered row can
        // be checked against it.
        String game = text(row(names, 0), R.id.game_name);
        click(row(names, 0));
        assertTrue(select.isFinishing());
        // Robolectric does not route the picker's result back on its own, so the result is
        // delivered to the rebate list with receiveResult, using the original request intent.
        shadowOf(rebate).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(game, text(rebate, R.id.tv_select));
        settle();
        // The filtered list must hold at least one row and fewer than the four unfiltered goods.
        assertTrue(trv.getAdapter().getItemCount() >= 1 && trv.getAdapter().getItemCount() < 4);
        for (int k = 0; k < trv.getAdapter().getItemCount(); k++) assertTrue(text(row(trv, k), R.id.game_name).startsWith(game));

        // A fresh picker is needed because the first one has finished.
        PropSelectActivity byName = build(pick.intent);   // the name search of the picker
        EditText et = (EditText) byName.findViewById(R.id.et_search);
        et.setText("暗影");
        assertEquals(byName.getString(R.string.search), text(byName, R.id.tv_search));
        click(byName, R.id.tv_search);
        RecyclerView found = (RecyclerView) byName.findViewById(R.id.recycler_name);
        rows(found, 1);
        assertEquals("暗影猎手", text(row(found, 0), R.id.game_name));
        // A name that matches no game is answered with a toast.
        et.setText("没有的游戏");
        click(byName, R.id.tv_search);
        waitToast("暂无数据");
    }

    @Test
    public void shopSearchListsMatchingGoods() {
        ShopSearchActivity s = build(clickShop(R.id.linear_search));
        EditText et = (EditText) s.findViewById(R.id.et_search);
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.search_recycler);
        et.setText("星辰传说");
        click(s, R.id.tv_search);
        rows(rv, 3);
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());   // goods 1, 2 and 10
        // Search rows use the goods-list format: two decimals and a market-price line.
        assertEquals("10.00亿米+5.00元", text(row(rv, 0), R.id.game_num));
        assertEquals("市场价：30.00元", text(row(rv, 0), R.id.tv_price));
        click(row(rv, 0));
        assertEquals("1", started(s).getStringExtra("MallID"));
        // The empty picture appears only after the reply comes, so the test waits for it.
        et.setText("没有的商品");
        click(s, R.id.tv_search);
        TestSupport.waitFor(() -> shown(s.findViewById(R.id.img_empty)));
        // With the field emptied, tv_search acts as cancel and finishes the search screen.
        et.setText("");
        click(s, R.id.tv_search);   // cancel
        assertTrue(s.isFinishing());
    }

    @Test
    public void goodsDetailsShowTheGoodsAndBuyNeedsLogin() {
        RecyclerView mall = (RecyclerView) shop.findViewById(R.id.recyclerview_commodity);
        rows(mall, 4);
        // Index 2 is goods 3, the MallID checked on the order intent at the end.
        click(row(mall, 2));
        GoodsDetailsActivity d = TestSupport.next(main);
        // The details fill in after the activity starts, so the test waits for a name before
        // reading any field.
        TestSupport.waitFor(() -> text(d, R.id.tv_name).length() > 0);
        assertEquals("剑影江湖 时装礼盒", text(d, R.id.tv_name));
        assertEquals("15.00亿米+12.00元", text(d, R.id.tv_price));
        assertEquals("市场价：45.00元", text(d, R.id.tv_original));
        assertEquals("剩余：42", text(d, R.id.tv_surplus));
        click(d, R.id.tv_buy);
        assertEquals(LoginActivity.class.getName(), started(d).getComponent().getClassName());
        login("13800000000", "123456");
        // The same details activity is tapped again after login, so no new screen is built.
        click(d, R.id.tv_buy);
        Intent buy = started(d);
        // ConfirmOrderActivity is named by string, and it must carry the same MallID as the list
        // row.
        assertEquals("com.dordario.guild.module.shop.activity.ConfirmOrderActivity", buy.getComponent().getClassName());
        assertEquals("3", buy.getStringExtra("MallID"));
    }

    @Test
    public void shopTabPullsAgainAfterAFailedLoad() {
        RecyclerView mall = rows(list(shop, R.id.recyclerview_commodity), 4);
        // The row view is kept before the failing pull so that the tap below hits the row that was
        // shown before.
        View first = row(mall, 0);
        View layout = shop.findViewById(R.id.smartRefresh);
        unreachable(() -> refresh(layout));
        click(first);   // the emptied list keeps no stale row to tap
        // getNextStartedActivity takes one intent off a queue, so null here proves that the stale
        // tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Both kinds of failure are tried in turn: the server unreachable, then the device
        // offline.
        offline(() -> refresh(layout));
        refresh(layout);   // each failed pull has ended, so this one reloads
        assertEquals(4, count(rows(mall, 4)));

        // A second activity whose shop tab has never loaded even once, unlike main.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        unreachable(() -> {
            click(other, R.id.linear_shop);   // the shop's first load fails
            settle();
        });
        click(fragment(other, Shop.class).getView().findViewById(R.id.img_rebate));   // nothing loaded: the tap does nothing
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void goodsListsPullAgainAfterAFailedLoad() {
        // Game props hold six goods and the time-rebate list four, and each list goes through the
        // same failure steps.
        pullsAgainAfterAFailedLoad(build(clickShop(R.id.linear_props)), 6);
        pullsAgainAfterAFailedLoad(build(clickShop(R.id.linear_rebate)), 4);
    }

    /** A pull, and the all-goods tab, that fail leave no stale row to tap, and the next pull reloads the n goods. */
    private static void pullsAgainAfterAFailedLoad(Activity a, int n) {
        // The list is found from the window's decor view because these are activities, not the
        // shop fragment.
        RecyclerView rv = rows(list(a.getWindow().getDecorView(), R.id.recyclerView), n);
        View layout = a.findViewById(R.id.smartRefresh);
        View first = row(rv, 0);
        unreachable(() -> refresh(layout));
        // This tap is checked only at the end: a single null from the intent queue there shows
        // that neither this tap nor the later one started anything.
        click(first);
        offline(() -> refresh(layout));
        refresh(layout);
        // A fresh first row is kept after the reload for the all-goods check below.
        View again = row(rows(rv, n), 0);
        unreachable(() -> {
            // The all-goods tab is selected while the server is unreachable, so its load fails and
            // must not leave the kept row tappable.
            click(a, R.id.tv_goods);
            settle();
        });
        click(again);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
