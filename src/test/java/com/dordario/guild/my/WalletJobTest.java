/*
 * Robolectric tests of the YiMi wallet: the balance screen, withdrawal, recharge and the record
 * lists. Each test logs in, opens a screen from the My tab, waits with settle and compares what
 * the page shows with the server, read through api or balance(). Amounts are picked with
 * tile(form, index). Here index 1 withdraws 20 and recharges 30, and for the new-user account
 * index 0 withdraws 0.5. Expected balances are computed from the parsed starting balance and
 * formatted with two decimals.
 */
package com.dordario.guild.my;

import android.content.Intent;
import android.view.View;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.ActivityAreaDetailsH5Activity;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.MyYiMiActivity;
import com.dordario.guild.module.my.activity.WeChatBindingActivity;
import com.dordario.guild.module.my.activity.YiMiWithdrawActivity;
import com.dordario.guild.module.my.activity.YimiRechargeActivity;
import com.dordario.guild.module.my.activity.YimiRecordActivity;
import com.dordario.guild.module.my.fragment.ExpenditureRecordFragment;
import com.dordario.guild.module.my.fragment.RechargeMoneyFragment;
import com.dordario.guild.module.my.fragment.RechargeRecordFragment;
import com.dordario.guild.module.my.fragment.WithdrawalRecordFragment;
import com.dordario.guild.module.my.fragment.YiMiWithdrawalFragment;
import com.dordario.guild.module.my.fragment.YimiRecordFragment;
import com.dordario.guild.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 My YiMi balance, J41 withdrawal and its records, J42 recharge (stays unpaid) and its records, J43 YiMi records. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    /**
     * Clicks the view and returns the next intent the activity started, or null if the click
     * started nothing.
     */
    private static Intent started(android.app.Activity from, int id) {
        click(from, id);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void myYiMiShowsTheServerBalanceAndOpensBannersAndWalletScreens() throws Exception {
        login(PHONE, "123456");
        MyYiMiActivity y = open(myTab(), R.id.relat_yimi);
        settle();
        // The shown balance must be the server's Currency value exactly as a string, with no
        // reformatting.
        assertEquals(api("myCurrency").getAsJsonObject("data").get("Currency").getAsString(), text(y, R.id.tv_money));
        // Each banner opens a different target. image01 opens native game 3, img_picture1 opens H5
        // game 15, and img_picture2 opens an activity page with its URL and urlType "1".
        Intent i = started(y, R.id.image01);
        assertEquals(GameDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("gameID"));
        i = started(y, R.id.img_picture1);
        assertEquals(H5GameDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("15", i.getStringExtra("gameID"));
        i = started(y, R.id.img_picture2);
        assertEquals(ActivityAreaDetailsH5Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "/page/activity2.html?id=2", i.getStringExtra("JumpParameters"));
        assertEquals("1", i.getStringExtra("urlType"));
        assertEquals(YimiRecordActivity.class.getName(), started(y, R.id.relat_list).getComponent().getClassName());
        assertEquals(YimiRechargeActivity.class.getName(), started(y, R.id.linear_recharge).getComponent().getClassName());
        assertEquals(YiMiWithdrawActivity.class.getName(), started(y, R.id.linear_withdrawal).getComponent().getClassName());
    }

    @Test
    public void withdrawalLowersTheBalanceRefusesTooMuchAndIsListed() throws Exception {
        login(PHONE, "123456");
        MainActivity m = myTab();
        YiMiWithdrawActivity w = open(m, R.id.relat_withdraw);
        settle();
        View form = page(w, YiMiWithdrawalFragment.class);
        // The starting balance is parsed so that later expected values can be computed from it.
        double before = Double.parseDouble(text(form, R.id.tv_money));
        assertEquals(balance(), text(form, R.id.tv_money));
        // The verification-code row stays hidden on this form.
        assertFalse(form.findViewById(R.id.rl_yzm).isShown());

        // Submitting with no amount picked is refused with 请选择提现金额.
        click(form.findViewById(R.id.img_submit));
        waitToast("请选择提现金额");
        tile(form, 1);
        click(form.findViewById(R.id.img_submit));
        waitToast("提现申请已提交");
        settle();
        // Tile 1 withdraws 20. For example, a balance of 100.00 becomes "80.00", and Locale.ROOT
        // keeps the dot as the decimal separator.
        String after = String.format(Locale.ROOT, "%.2f", before - 20);
        assertEquals(after, text(form, R.id.tv_money));
        assertEquals(after, balance());
        // Tile 5 asks for more than the remaining balance. The request is refused with 亿米余额不足, and
        // the server balance does not change.
        tile(form, 5);
        click(form.findViewById(R.id.img_submit));
        waitToast("亿米余额不足");
        settle();
        assertEquals(after, balance());

        click(form.findViewById(R.id.ll_weChat));
        assertEquals(WeChatBindingActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        click(form.findViewById(R.id.relat_money));
        assertEquals(YimiRecordActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is opened for the record tab. The new withdrawal must be listed as
        // -20.00亿米 in the 审核中 state.
        YiMiWithdrawActivity again = open(m, R.id.relat_withdraw);
        click(again, R.id.withdrawal_record);
        settle();
        String rows = texts(page(again, WithdrawalRecordFragment.class));
        assertTrue(rows, rows.contains("提现：提现到微信|") && rows.contains("|-20.00亿米|审核中|"));
        assertTrue(again.findViewById(R.id.withdrawalRecord_line).isShown());
    }

    @Test
    public void newUserHalfYuanWithdrawalIsAllowedOnlyOnce() throws Exception {
        login("13900000004", "654321");
        YiMiWithdrawActivity w = open(myTab(), R.id.relat_withdraw);
        settle();
        View form = page(w, YiMiWithdrawalFragment.class);
        double before = Double.parseDouble(text(form, R.id.tv_money));
        // Tile 0 is the new-user withdrawal of 0.5. For example, 10.00 becomes "9.50".
        tile(form, 0);
        click(form.findViewById(R.id.img_submit));
        waitToast("提现申请已提交");
        settle();
        assertEquals(String.format(Locale.ROOT, "%.2f", before - 0.5), text(form, R.id.tv_money));
        texts(w);
        // Once it has been used, the first tile's amount is drawn in gray_999999.
        assertEquals(w.getResources().getColor(R.color.gray_999999),
                ((android.widget.TextView) row(list(form, R.id.recyclerView), 0).findViewById(R.id.tv_money)).getCurrentTextColor());
        // The used tile can't be picked again, so submitting gives the same toast as having no
        // amount picked.
        tile(form, 0);
        click(form.findViewById(R.id.img_submit));
        waitToast("请选择提现金额");
    }

    @Test
    public void rechargeOrderStaysUnpaidAndIsListedAsAwaitingPayment() throws Exception {
        login(PHONE, "123456");
        MainActivity m = myTab();
        YimiRechargeActivity r = open(m, R.id.relat_recharge);
        settle();
        View form = page(r, RechargeMoneyFragment.class);
        // The recharge form labels its amount as 充值金额 and shows the same balance as the server.
        assertEquals("充值金额", text(form, R.id.tv_type));
        String before = balance();
        assertEquals(before, text(form, R.id.tv_money));

        tile(form, 1);
        click(form.findViewById(R.id.img_submit));
        settle();
        // Finds the recharge fragment among the activity's fragments so that its out_trade_no
        // field can be read by reflection.
        Object fragment = r.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RechargeMoneyFragment).findFirst().get();
        String order = ReflectionHelpers.getField(fragment, "out_trade_no");
        assertNotNull(order);
        // WeChat Pay can't run here: a pay result claiming success is checked with the server; nothing is credited.
        r.sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", 0));
        TestSupport.waitFor(() -> true);
        settle();
        // The server must still report the order as 订单未支付, and the balance must be unchanged.
        assertEquals("订单未支付", api("orderInquiry", "userID", PHONE, "out_trade_no", order).get("msg").getAsString());
        assertEquals(before, balance());
        // A pay result of -1 is reported with the 支付失败 toast.
        r.sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", -1));
        waitToast("支付失败");

        YimiRechargeActivity again = open(m, R.id.relat_recharge);
        click(again, R.id.linear_recharge_record);
        settle();
        String rows = texts(page(again, RechargeRecordFragment.class));
        // The unpaid order is listed as a 30.00 yuan WeChat recharge for +30.00亿米 in the 待支付
        // state.
        assertTrue(rows, rows.contains("充值：微信支付30.00元|") && rows.contains("|+30.00亿米|待支付|"));
        assertTrue(again.findViewById(R.id.rechargeRecord_line).isShown());
    }

    @Test
    public void yimiRecordsSplitIncomeAndExpenditure() {
        login(PHONE, "123456");
        YimiRecordActivity r = open(open(myTab(), R.id.relat_yimi), R.id.relat_list);
        settle();
        String income = texts(page(r, YimiRecordFragment.class));
        String spent = texts(page(r, ExpenditureRecordFragment.class));
        // The income page may hold only "+" amounts and the expenditure page only "-" ones. The
        // "|-" and "|+" checks look for a field that starts with a sign.
        assertTrue(income, income.contains("试玩奖励：三国策：主城达到10级|") && income.contains("|+4.00亿米|"));
        assertFalse(income, income.contains("|-"));
        assertTrue(spent, spent.contains("商城消费：星辰传说 钻石礼包 x1|") && spent.contains("|-10.00亿米|"));
        assertFalse(spent, spent.contains("|+"));
        // Switching to the expenditure tab moves the underline from income_line to expend_line.
        click(r, R.id.linear_expend);
        assertTrue(r.findViewById(R.id.expend_line).isShown());
        assertFalse(r.findViewById(R.id.income_line).isShown());
    }

    @Test
    public void noRecordsShowTheEmptyPicture() {
        // This account has no records, so the page shows the empty picture and hides the list.
        login("13800000001", "123456");
        YimiRecordActivity r = open(open(myTab(), R.id.relat_yimi), R.id.relat_list);
        settle();
        View page = page(r, YimiRecordFragment.class);
        assertTrue(page.findViewById(R.id.img_empty).isShown());
        assertFalse(page.findViewById(R.id.recyclerView).isShown());
    }
}
