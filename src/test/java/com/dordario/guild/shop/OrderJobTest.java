/*
 * Robolectric tests of confirming an order and of the My Orders lists. confirm opens the confirm
 * screen through the goods details' buy button, and payResult broadcasts a WeChat Pay result on
 * WXPayEntryActivity.action. A status of 0 only counts once the server has the order as paid, so
 * the test marks it paid through TestSupport.server() to reach the paid state. Statuses -2 and -1
 * give the cancel and failure toasts. unpaidOrder posts the generateorder request directly with
 * OkGo's client to fill the lists, and failThenLoad holds the paging-failure steps shared by two
 * order tabs.
 */
package com.dordario.guild.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.module.shop.activity.ConfirmOrderActivity;
import com.dordario.guild.module.shop.activity.GoodsDetailsActivity;
import com.dordario.guild.module.shop.activity.MyOrderActivity;
import com.dordario.guild.module.shop.activity.ReceivingInformationActivity;
import com.dordario.guild.module.shop.fragment.AlreadyGoodsFragment;
import com.dordario.guild.module.shop.fragment.NotPayFragment;
import com.dordario.guild.module.shop.fragment.ReplaceGoodsFragment;
import com.dordario.guild.wxapi.WXPayEntryActivity;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J32-J33: confirm order with the delivery form and WeChat pay (stays unpaid), my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    /** Logs in and opens the confirm-order screen the way the goods details' buy button does. */
    private static ConfirmOrderActivity confirm(String mallId) {
        // Login comes first so that the details and order requests carry this account's token.
        login("13800000000", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("MallID", mallId);
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
        click(d, R.id.tv_buy);
        ConfirmOrderActivity c = TestSupport.next(d);
        // Waits until the goods name has been filled in, which shows that the order details have
        // loaded.
        TestSupport.waitFor(() -> text(c, R.id.tv_name).length() > 0);
        return c;
    }

    /**
     * Broadcasts through the application, then waits with settle so that any receiver and the
     * server check it triggers can finish.
     */
    private static void payResult(int status) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", status));
        settle();
    }

    @Test
    public void quantityPriceAndPaymentThatStaysUnpaid() {
        // Goods 1 is delivered as a CDK, so the delivery-info row stays hidden.
        ConfirmOrderActivity c = confirm("1");
        assertEquals("星辰传说 钻石礼包", text(c, R.id.tv_name));
        assertEquals("CDK发货", text(c, R.id.tv_type));
        assertFalse(shown(c.findViewById(R.id.relat_info)));
        // The unit price is 10.0 亿米 plus 5.0 元. With 3 items the total becomes 30.0 亿米 + 15.0 元,
        // and with 1 item it drops back to 10.0 亿米 + 5.0 元.
        assertEquals("10.0亿米+5.0元", text(c, R.id.total_num));
        click(c, R.id.img_add);
        click(c, R.id.img_add);
        assertEquals("3", text(c, R.id.tv_num));
        assertEquals("30.0亿米+15.0元", text(c, R.id.total_num));
        click(c, R.id.img_sub);
        click(c, R.id.img_sub);
        assertEquals("1", text(c, R.id.tv_num));
        // Going below one item is refused with 最少购买一件道具, and the quantity and total stay as they
        // were.
        click(c, R.id.img_sub);
        waitToast("最少购买一件道具");
        assertEquals("1", text(c, R.id.tv_num));
        assertEquals("10.0亿米+5.0元", text(c, R.id.total_num));
        ((EditText) c.findViewById(R.id.tv_num)).setText("2");
        assertEquals("20.0亿米+10.0元", text(c, R.id.total_num));

        // The static order number is cleared so that the wait below can only be satisfied by an
        // order made in this step.
        ConfirmOrderActivity.out_trade_no = null;
        click(c, R.id.sure_pay);
        TestSupport.waitFor(() -> ConfirmOrderActivity.out_trade_no != null);   // order made, WeChat Pay asked
        settle();
        payResult(0);   // WeChat says paid, but the server has no payment: the order stays unpaid
        // The pay button still does not read 已支付 and stays enabled, and no orders screen is
        // opened.
        assertNotEquals("已支付", text(c, R.id.sure_pay));
        assertTrue(c.findViewById(R.id.sure_pay).isEnabled());
        assertNull(shadowOf(c).getNextStartedActivity());
        // -2 is reported as 支付已取消 (payment cancelled), and -1 as 支付失败 (payment failed).
        payResult(-2);
        waitToast("支付已取消");
        payResult(-1);
        waitToast("支付失败");

        assertTrue(TestSupport.server().markOrderPaid(ConfirmOrderActivity.out_trade_no));   // only a test marks it paid
        payResult(0);
        // Once the server has the order as paid, the button reads 已支付 and is disabled, and My
        // Orders is opened.
        TestSupport.waitFor(() -> "已支付".equals(text(c, R.id.sure_pay)));
        assertFalse(c.findViewById(R.id.sure_pay).isEnabled());
        assertEquals(MyOrderActivity.class.getName(), started(c).getComponent().getClassName());
    }

    @Test
    public void tapsBeforeTheOrderDetailsLoadDoNothing() {
        login("13800000000", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("MallID", "1");
        ConfirmOrderActivity[] c = new ConfirmOrderActivity[1];
        // The screen is built while the server is unreachable, so the goods never load. The
        // one-element array carries the activity out of the lambda.
        unreachable(() -> {
            c[0] = build(open);
            settle();
        });
        assertEquals("", text(c[0], R.id.tv_name));   // the goods could not be loaded
        // With no goods loaded, neither the plus button nor a typed quantity followed by pay does
        // anything: the count stays 1 and nothing is started.
        click(c[0], R.id.img_add);
        assertEquals("1", text(c[0], R.id.tv_num));
        type(c[0], R.id.tv_num, "2");
        click(c[0], R.id.sure_pay);
        assertNull(shadowOf(c[0]).getNextStartedActivity());
    }

    @Test
    public void deliveryInfoIsCheckedAndFilledThroughTheForm() throws Exception {
        // Goods 2 is delivered automatically, so delivery info is shown and required. Paying
        // without an account gives 请输入账号.
        ConfirmOrderActivity c = confirm("2");
        assertEquals("自动发货", text(c, R.id.tv_type));
        assertTrue(shown(c.findViewById(R.id.relat_info)));
        click(c, R.id.sure_pay);
        waitToast("请输入账号");

        ReceivingInformationActivity form = openForm(c);
        assertTrue(shown(form.findViewById(R.id.rl_area)));
        ((EditText) form.findViewById(R.id.et_account)).setText(" star002 ");
        saveForm(c, form);
        assertTrue(text(c, R.id.tv_info).startsWith("star002 "));
        click(c, R.id.sure_pay);
        // With an account but no server area, paying is refused with 请输入区服.
        waitToast("请输入区服");

        Thread.sleep(600);   // the form guards against fast repeated taps
        form = openForm(c);
        ((EditText) form.findViewById(R.id.et_account)).setText("star002");
        ((EditText) form.findViewById(R.id.et_role)).setText("剑客");
        Thread.sleep(600);
        // The area picker's content holds a row whose first child is a button bar, with 确定 as its
        // third child, and whose second child contains the NumberPicker. Value 1 selects the
        // second area, 双线二区.
        click(form, R.id.img_down);
        Dialog picker = dialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        LinearLayout top = (LinearLayout) root.getChildAt(0);
        ((NumberPicker) ((ViewGroup) top.getChildAt(1)).getChildAt(0)).setValue(1);
        click(((ViewGroup) top.getChildAt(0)).getChildAt(2));   // 确定
        assertEquals("双线二区", text(form, R.id.tv_area));
        saveForm(c, form);
        // The saved info joins account, area and role with single spaces.
        assertEquals("star002 双线二区 剑客", text(c, R.id.tv_info));
        ConfirmOrderActivity.out_trade_no = null;
        click(c, R.id.sure_pay);
        settle();
        // The latest toast is used as the failure message, so a refused order shows why.
        assertNotNull(toast(), ConfirmOrderActivity.out_trade_no);   // the order is made (and left unpaid)
    }

    /**
     * The info row must start the form for a result with request code 1002. The form activity is
     * then built from that same intent.
     */
    private static ReceivingInformationActivity openForm(ConfirmOrderActivity c) {
        click(c, R.id.relat_info);
        ShadowActivity.IntentForResult r = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1002, r.requestCode);
        return build(r.intent);
    }

    /**
     * Saving must finish the form. Its result intent is then delivered back to the confirm screen
     * as RESULT_OK, as the system would deliver it.
     */
    private static void saveForm(ConfirmOrderActivity c, ReceivingInformationActivity form) {
        click(form, R.id.img_save);
        assertTrue(form.isFinishing());
        shadowOf(c).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** Makes an unpaid order of goods 4 as ConfirmOrderActivity's request does; gives its out_trade_no. */
    private static String unpaidOrder() throws Exception {
        // The token and login name are read from stored user info, so a login must have happened
        // before this is called.
        Context ctx = RuntimeEnvironment.getApplication();
        FormBody form = new FormBody.Builder().add("action", "generateorder").add("token", UserInfoManager.getUserToken(ctx))
                .add("userID", UserInfoManager.getLoginName(ctx)).add("currency", "5.0").add("fee", "3.0").add("type", "0")
                .add("Quantity", "1").add("goodsID", "4").add("account", "").add("area", "").build();
        Request r = new Request.Builder().url(TestSupport.server().baseUrl() + "/WS/MobileInterface.ashx").post(form).build();
        // The response is closed by try-with-resources once its body has been read.
        try (okhttp3.Response resp = OkGo.getInstance().getOkHttpClient().newCall(r).execute()) {
            String body = resp.body().string();
            // Code 0 marks a made order, whose out_trade_no is read from the data object.
            assertTrue(body.contains("\"code\":0"));
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("out_trade_no").getAsString();
        }
    }

    @Test
    public void myOrdersAwaitingPaymentDeliveryAndPurchased() throws Exception {
        login("13800000000", "123456");
        // Eleven unpaid orders fill a first page of 10 and leave 1 for page 2.
        for (int k = 0; k < 11; k++) unpaidOrder();
        MyOrderActivity orders = open(myTab(), R.id.relat_order);

        View notPay = fragment(orders, NotPayFragment.class).getView();
        RecyclerView rv = (RecyclerView) notPay.findViewById(R.id.recyclerView);
        rows(rv, 10);
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("极速狂飙 跑车碎片x50", text(first, R.id.game_name));
        // Each row's unit price comes from the order's 亿米 and 元 amounts. An unpaid row shows the
        // pay button and no CDK button.
        assertEquals("单价：5亿米+3元", text(first, R.id.tv_money));
        assertEquals("x1", text(first, R.id.tv_number));
        assertTrue(shown(first.findViewById(R.id.img_state)));
        assertFalse(shown(first.findViewById(R.id.img_cdk)));
        loadMore(notPay.findViewById(R.id.smartRefresh));
        rows(rv, 11);   // the next page is appended
        assertEquals("极速狂飙 跑车碎片x50", text(row(rv, 0), R.id.game_name));

        click(row(rv, 0).findViewById(R.id.img_state));   // pay now: WeChat Pay is asked, nothing is paid
        settle();
        payResult(-2);
        waitToast("支付已取消");
        payResult(0);
        TestSupport.waitFor(() -> count(rv) != 11);   // the reply reloads from page 1
        assertEquals(10, count(rv));
        assertEquals("极速狂飙 跑车碎片x50", text(row(rv, 0), R.id.game_name));   // still awaiting payment

        // The awaiting-delivery tab moves the underline to line_replace. Its rows' texts are
        // joined so that a seeded order can be found on any row.
        click(orders, R.id.tv_replace);
        assertTrue(shown(orders.findViewById(R.id.line_replace)));
        RecyclerView waiting = (RecyclerView) fragment(orders, ReplaceGoodsFragment.class).getView().findViewById(R.id.recyclerView);
        rows(waiting, 1);
        String w = "";
        for (int k = 0; k < waiting.getAdapter().getItemCount(); k++) w += texts(row(waiting, k));
        assertTrue(w, w.contains("剑影江湖 时装礼盒|单价：15亿米+12元|x2|"));

        click(orders, R.id.tv_already);
        RecyclerView done = (RecyclerView) fragment(orders, AlreadyGoodsFragment.class).getView().findViewById(R.id.recyclerView);
        rows(done, 1);
        int seeded = -1;
        // Finds the seeded purchased order by its time text, since its position in the list is not
        // fixed.
        for (int k = 0; k < done.getAdapter().getItemCount(); k++) if ("2026-12-03 20:15:00".equals(text(row(done, k), R.id.tv_time))) seeded = k;
        View cdkRow = row(done, seeded);
        assertTrue(shown(cdkRow.findViewById(R.id.img_cdk)));
        // The CDK button shows the code in a dialog, and confirming copies it to the clipboard
        // with the 复制成功 toast.
        click(cdkRow.findViewById(R.id.img_cdk));
        Dialog d = dialog();
        assertEquals("XCQ8-2K7D-M9PA", ((android.widget.TextView) d.findViewById(R.id.tv_message)).getText().toString());
        click(d.findViewById(R.id.tv_confirm));
        waitToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XCQ8-2K7D-M9PA", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void failedPagesAndRefreshesOfMyOrders() throws Exception {
        login("13800000001", "123456");   // its own orders, so the test above keeps its lists
        // Eleven unpaid and eleven paid orders give both the awaiting-payment and purchased tabs a
        // second page.
        for (int k = 0; k < 11; k++) unpaidOrder();
        for (int k = 0; k < 11; k++) assertTrue(TestSupport.server().markOrderPaid(unpaidOrder()));
        MyOrderActivity orders = open(myTab(), R.id.relat_order);
        failThenLoad(fragment(orders, NotPayFragment.class).getView(), R.id.img_state);
        click(orders, R.id.tv_already);
        failThenLoad(fragment(orders, AlreadyGoodsFragment.class).getView(), R.id.img_cdk);
    }

    /** A next page and a refresh fail (server unreachable, then no network) before they load: none hangs or skips a page. */
    private static void failThenLoad(View page, int button) {
        // The first page must show 10 rows before any failed pull is tried.
        View layout = page.findViewById(R.id.smartRefresh);
        RecyclerView rv = rows(list(page, R.id.recyclerView), 10);
        // Both failed next-page pulls must end without appending. The plain pull then fetches page
        // 2, giving 10 + 1 = 11 rows.
        unreachable(() -> loadMore(layout));
        offline(() -> loadMore(layout));
        loadMore(layout);
        rows(rv, 11);   // page 2 is appended
        // A button from a row of the old list is kept to be tapped after the failed refresh.
        View shown = row(rv, 0).findViewById(button);
        unreachable(() -> refresh(layout));
        click(shown);   // a row still on screen from before the refresh: the list is empty now
        offline(() -> refresh(layout));
        refresh(layout);
        // After both failed refreshes, the plain refresh reloads page 1, leaving 10 rows instead
        // of adding them to the old ones.
        rows(rv, 10);
        assertEquals(10, count(rv));
    }

    @Test
    public void awaitingDeliveryPagesOnAndPullsAgainAfterAFailure() throws Exception {
        login("13800000001", "123456");
        for (int k = 0; k < 11; k++) {   // paid orders of goods 7, delivered by hand: they await delivery
            // Goods 7 is ordered with a zero fee and an account set. Marking it paid moves it to
            // the awaiting-delivery tab.
            String no = api("generateorder", "userID", "13800000001", "currency", "6", "fee", "0", "type", "0", "Quantity", "1",
                    "goodsID", "7", "account", "star001", "area", "").getAsJsonObject("data").get("out_trade_no").getAsString();
            assertTrue(TestSupport.server().markOrderPaid(no));
        }
        MyOrderActivity orders = open(myTab(), R.id.relat_order);
        click(orders, R.id.tv_replace);
        // This tab's list is read only after the tab has been selected.
        View page = fragment(orders, ReplaceGoodsFragment.class).getView();
        RecyclerView rv = rows(list(page, R.id.recyclerView), 10);
        View layout = page.findViewById(R.id.smartRefresh);
        unreachable(() -> loadMore(layout));
        offline(() -> loadMore(layout));
        loadMore(layout);   // the failed tries ended and kept the page: page 2 is appended, none skipped
        // Page 2 is appended after the two failed pulls: 10 + 1 = 11 rows.
        assertEquals(11, count(rows(rv, 11)));
        unreachable(() -> refresh(layout));
        assertFalse(texts(orders).contains("海岛物语 金币x10万"));   // the emptied list shows no stale rows
        offline(() -> refresh(layout));
        refresh(layout);   // each failed pull has ended, so this one reloads
        // The final refresh replaces the list with page 1's 10 rows.
        assertEquals(10, count(rows(rv, 10)));
    }
}
