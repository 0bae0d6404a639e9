/*
 * Walks the settings screens under the My tab against the server: change password with its field
 * checks, expired sessions on change password and WeChat binding, the binding screen for an
 * unbound and a bound account, and the VIP page with a purchase that stays unpaid. Tests log in
 * through the Steps login helper, then either open screens from the My tab or build them directly;
 * settle and waitToast give the server replies time to arrive before the asserts. The
 * change-password test sets PHONE's password back to 123456 at its end, because every test logs in
 * with it.
 */
package com.dordario.guild.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.ChangePasswordActivity;
import com.dordario.guild.module.my.activity.PersonalInfoActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.activity.WeChatBindingActivity;
import com.dordario.guild.module.my.activity.WeChatBindingRemindActivity;
import com.dordario.guild.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37 change password, J38 WeChat binding and its QR code, J39 VIP privileges and buying VIP (stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobTest {

    /**
     * Sets the old, new and confirm fields, then presses save.
     */
    private static void fill(ChangePasswordActivity c, String old, String pw, String sure) {
        ((EditText) c.findViewById(R.id.et_oldPassword)).setText(old);
        ((EditText) c.findViewById(R.id.et_newPassword)).setText(pw);
        ((EditText) c.findViewById(R.id.et_surePassword)).setText(sure);
        click(c, R.id.img_save);
    }

    @Test
    public void changePasswordChecksFieldsThenChangesItAtTheServer() {
        login(PHONE, "123456");
        PersonalInfoActivity p = open(myTab(), R.id.img_set);
        ChangePasswordActivity c = open(p, R.id.relat_password);
        // Each row is the old, new and confirm passwords and the toast they should give; for
        // example, a space counts as an illegal character and "12345" is too short.
        String[][] wrong = {{"", "", "", "原密码不能为空"}, {"123456", "", "", "新密码不能为空"}, {"123456", "654321", "", "确认密码不能为空"},
                {"123456", "6543 21", "6543 21", "不能输入非法字符"}, {"123456", "12345", "12345", "请设置6-12位密码"},
                {"111111", "654321", "654321", "原密码输入不正确"}, {"123456", "654321", "654320", "两次密码录入不一致"}};
        for (String[] w : wrong) {
            fill(c, w[0], w[1], w[2]);
            waitToast(w[3]);
        }
        // A successful change finishes the screen and opens login with type 0 for a new sign-in.
        fill(c, "123456", "654321", "654321");
        waitToast("密码修改成功");
        assertTrue(c.isFinishing());
        LoginActivity relogin = TestSupport.next(c);
        assertEquals(0, relogin.getIntent().getIntExtra("type", 1));
        signIn(relogin, PHONE, "654321");
        // Signing in with the new password opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(relogin).getNextStartedActivity().getComponent().getClassName());

        // Built directly, this screen changes the password back to 123456, which the final login
        // then confirms.
        ChangePasswordActivity back = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(back, "654321", "123456", "123456");
        settle();
        assertTrue(back.isFinishing());
        login(PHONE, "123456");
    }

    @Test
    public void expiredLoginSendsTheUserBackToLogin() {
        login(PHONE, "123456");
        // Replaces the token with one the server does not accept.
        UserInfoManager.setUserToken(RuntimeEnvironment.getApplication(), "stale");
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill(c, "123456", "654321", "654321");
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        // On this screen the expiry text is in tv_title, while the binding screen below puts it in
        // tv_message.
        assertEquals("您的登录信息已过期", ((android.widget.TextView) d.findViewById(R.id.tv_title)).getText().toString());
        click(d.findViewById(R.id.tv_confirm));
        // Confirming the dialog finishes the screen and starts login.
        assertTrue(c.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        WeChatBindingActivity w = Robolectric.buildActivity(WeChatBindingActivity.class).setup().get();
        settle();
        d = ShadowDialog.getLatestDialog();
        assertEquals("您的登录信息已过期", ((android.widget.TextView) d.findViewById(R.id.tv_message)).getText().toString());
        click(d.findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatBindingShowsUnboundStateAndServerQrCode() {
        login(PHONE, "123456");
        PersonalInfoActivity p = open(myTab(), R.id.img_set);
        WeChatBindingActivity w = open(p, R.id.relat_wxChat);
        settle();
        assertEquals(PHONE, text(w, R.id.tv_account));
        // The phone is shown with its middle four digits masked: 13800000000 becomes 138****0000.
        assertEquals("138****0000", text(w, R.id.tv_phone));
        assertEquals("去绑定", text(w, R.id.tv_binding));
        // For an unbound account the hint is shown and the binding row can be pressed.
        assertTrue(w.findViewById(R.id.no_binding).isShown());
        assertTrue(w.findViewById(R.id.relat_binding).isEnabled());

        WeChatBindingRemindActivity qr = open(w, R.id.relat_binding);
        settle();
        // After the QR code loads, saving it gives the saved-to-album toast.
        click(qr, R.id.img_save);
        waitToast("图片已保存到相册");

        // 13800000001 is a bound account: it shows a bound name, the binding row is disabled and
        // the hint is hidden.
        login("13800000001", "123456");
        WeChatBindingActivity bound = Robolectric.buildActivity(WeChatBindingActivity.class).setup().get();
        settle();
        assertEquals("阿狸", text(bound, R.id.tv_binding));
        assertFalse(bound.findViewById(R.id.relat_binding).isEnabled());
        assertFalse(bound.findViewById(R.id.no_binding).isShown());
    }

    @Test
    public void vipPrivilegesComeFromTheServerAndBuyingStaysUnpaid() throws Exception {
        login(PHONE, "123456");
        VipPrivilegeActivity v = open(myTab(), R.id.relat_vip);
        settle();
        // The limits and prices on this page come from the server's reply.
        assertEquals(PHONE, text(v, R.id.tv_phone));
        assertEquals("50元/日", text(v, R.id.tv_limit));
        assertEquals("200元/日", text(v, R.id.tv_vip_limit));
        assertEquals("3次/日", text(v, R.id.tv_task));
        assertEquals("无限次/日", text(v, R.id.tv_task_vip));
        assertTrue(text(v, R.id.tv_money).contains("支付99.00元会员费"));
        assertTrue(text(v, R.id.tv_yimi).contains("价值5000亿米"));
        assertEquals("成为VIP", text(v, R.id.become_vip));

        click(v, R.id.become_vip);
        settle();
        // Pressing become_vip stores the order number from the server in the private field
        // out_trade_no.
        String order = ReflectionHelpers.getField(v, "out_trade_no");
        assertNotNull(order);
        // WeChat Pay can't run here: a pay result claiming success is checked with the server, which says unpaid.
        v.sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", 0));
        TestSupport.waitFor(() -> true);
        settle();
        assertEquals("0", UserInfoManager.getUserVip(v));
        // Queries the order directly to confirm that the server still has it as unpaid.
        assertEquals("订单未支付", api("orderInquiry", "userID", PHONE, "out_trade_no", order).get("msg").getAsString());
        // A status of -2 gives the cancelled toast and -1 gives the failed toast.
        v.sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", -2));
        waitToast("支付已取消");
        v.sendBroadcast(new Intent(WXPayEntryActivity.action).putExtra("status", -1));
        waitToast("支付失败");

        login("13800000001", "123456");
        VipPrivilegeActivity vip = Robolectric.buildActivity(VipPrivilegeActivity.class).setup().get();
        settle();
        // For a VIP account the button shows an expiry ending in 到期, is disabled, and the VIP icon
        // is drawn.
        assertTrue(text(vip, R.id.become_vip).endsWith("到期"));
        assertFalse(vip.findViewById(R.id.become_vip).isEnabled());
        assertEquals(R.drawable.my_vip, shadowOf(((ImageView) vip.findViewById(R.id.img_vip)).getDrawable()).getCreatedFromResId());
    }
}
