/*
 * Robolectric tests of the My tab hub, the personal-info screen, settings, the GM area, nickname
 * editing and the VIP screen. Each test logs in through the Steps helpers, builds or opens an
 * activity and clicks views by id. It checks the activities started, the toasts shown and the user
 * data stored through UserInfoManager and SPUtils. The two logout paths are tested side by side,
 * because personal info clears the login name and finishes, while settings keeps the login name
 * and stays open.
 */
package com.dordario.guild.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.module.home.activity.DaySignActivity;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.GameCommentActivity;
import com.dordario.guild.module.my.activity.GmAreaActivity;
import com.dordario.guild.module.my.activity.MyYiMiActivity;
import com.dordario.guild.module.my.activity.NicknameActivity;
import com.dordario.guild.module.my.activity.PersonalInfoActivity;
import com.dordario.guild.module.my.activity.PlayTaskActivity;
import com.dordario.guild.module.my.activity.SetActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.activity.YiMiWithdrawActivity;
import com.dordario.guild.module.my.activity.YimiRechargeActivity;
import com.dordario.guild.module.shop.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 My tab hub, J36 personal info (avatar upload, logout), J46 settings / GM area / nickname. */
@RunWith(RobolectricTestRunner.class)
public class MyHubJobTest {

    @Test
    public void myTabAsksForLoginThenShowsAccountAndOpensItsScreens() {
        // Only the server is prepared, so the first tap on My leads to the login screen. signIn
        // completes the login there before My is tapped again.
        TestSupport.server();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.linear_my);
        signIn(TestSupport.next(m), PHONE, "123456");
        click(m, R.id.linear_my);
        // Waits until the My page's layout has been inflated, which is needed before its entries
        // can be clicked.
        TestSupport.waitFor(() -> m.findViewById(R.id.relat_yimi) != null);
        assertEquals(PHONE, text(m, R.id.tv_account));
        // An account without VIP shows the gray VIP icon.
        assertEquals(R.drawable.my_vip_gray, shadowOf(((ImageView) m.findViewById(R.id.image_vip)).getDrawable()).getCreatedFromResId());
        // Each pair holds an entry's view id and the activity that tapping it must start.
        Object[][] entries = {{R.id.img_set, PersonalInfoActivity.class}, {R.id.relat_order, MyOrderActivity.class},
                {R.id.relat_vip, VipPrivilegeActivity.class}, {R.id.relat_sign, DaySignActivity.class},
                {R.id.relat_game, DownloadGameActivity.class}, {R.id.relat_withdraw, YiMiWithdrawActivity.class},
                {R.id.relat_comment, GameCommentActivity.class}, {R.id.relat_task, PlayTaskActivity.class},
                {R.id.relat_recharge, YimiRechargeActivity.class}, {R.id.relat_yimi, MyYiMiActivity.class}};
        for (Object[] e : entries) {
            click(m, (Integer) e[0]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each turn of the
            // loop sees only the activity its own click started.
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
        // The GM entry starts nothing and only shows a "coming soon" toast.
        click(m, R.id.relat_gm);
        waitToast("功能即将上线，尽请期待");
    }

    @Test
    public void personalInfoUploadsPickedAvatarAndLogsOut() throws Exception {
        login(PHONE, "123456");
        MainActivity m = myTab();
        PersonalInfoActivity p = open(m, R.id.img_set);
        // The account field shows the numeric user id, while the phone field shows the login
        // phone.
        assertEquals("100001", text(p, R.id.tv_account));
        assertEquals(PHONE, text(p, R.id.tv_phone));

        click(p, R.id.relat_icon);
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // Choosing the avatar starts a content picker for a result, which the test answers in
        // place of a user.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a small image file into the cache directory, whose URI is returned as the picked
        // content.
        File picked = new File(p.getCacheDir(), "head.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitToast("上传图片成功");
        // After the upload, the stored avatar URL must point at the test server's avatar path for
        // user 100001.
        assertTrue(UserInfoManager.getHeadAvatar(p).startsWith(TestSupport.server().baseUrl() + "/avatar/100001_"));
        // RESULT_IMG_OK is set so that the screen that opened personal info can tell the avatar
        // changed.
        assertEquals(PersonalInfoActivity.RESULT_IMG_OK, shadowOf(p).getResultCode());

        click(p, R.id.tv_exit);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming logout clears the stored login name and token and sets LoginState to false.
        // It opens login with type 0 and finishes this screen.
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", UserInfoManager.getLoginName(p));
        assertEquals("", UserInfoManager.getUserToken(p));
        // The default of true makes the check fail if LoginState was never written.
        assertEquals(false, SPUtils.get(p, "LoginState", "CHECk", true));
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", 1));
        assertTrue(p.isFinishing());
    }

    @Test
    public void settingsLogoutGmAreaAndNickname() {
        login(PHONE, "123456");
        SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(s, R.id.tv_exit);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(false, SPUtils.get(s, "LoginState", "CHECk", true));
        // Unlike logout from personal info, logout from settings keeps the stored login name and
        // leaves this screen open.
        assertEquals(PHONE, UserInfoManager.getLoginName(s));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", 1));
        assertFalse(s.isFinishing());

        GmAreaActivity g = Robolectric.buildActivity(GmAreaActivity.class).setup().get();
        // Counts occurrences: split with a limit of -1 keeps trailing empty parts, so n
        // occurrences always give n + 1 parts. For example, "a哈哈哈b哈哈哈" splits into "a", "b" and
        // "", which gives 3 - 1 = 2.
        assertEquals(10, texts(g).split("哈哈哈", -1).length - 1);

        NicknameActivity n = Robolectric.buildActivity(NicknameActivity.class).setup().get();
        // Saving with an empty field is refused with the 昵称不能为空 toast.
        click(n, R.id.img_save);
        waitToast("昵称不能为空");
        EditText name = (EditText) n.findViewById(R.id.et_account);
        name.setText("星辰玩家");
        // img_delete clears the field. After the name is typed again, saving finishes the screen.
        click(n, R.id.img_delete);
        assertEquals("", name.getText().toString());
        name.setText("星辰玩家");
        click(n, R.id.img_save);
        assertTrue(n.isFinishing());
    }

    @Test
    public void becomingVipBeforeThePrivilegesArriveDoesNothing() {
        login(PHONE, "123456");
        VipPrivilegeActivity[] v = new VipPrivilegeActivity[1];
        // The screen is built while the server is unreachable, so its privileges never load. The
        // one-element array carries the activity out of the lambda.
        unreachable(() -> {
            v[0] = Robolectric.buildActivity(VipPrivilegeActivity.class).setup().get();
            settle();
        });
        // A tap before the privileges arrive opens no dialog and leaves the button reading 成为VIP.
        click(v[0], R.id.become_vip);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("成为VIP", text(v[0], R.id.become_vip));
    }
}
