/*
 * Drives the login, register and forgot-password screens under Robolectric and checks their
 * toasts, the next started screen and what UserInfoManager and SPUtils saved. Each test opens the
 * login screen the way app start does, with a type extra of 0. The register helper takes a phone
 * through code request, agreement box and confirm, then returns the login screen it lands on, so
 * later tests can build on a newly registered account. newPhone gives a random number so each run
 * registers a phone the server has not seen, while 13800000000 with 123456 logs in as an existing
 * account.
 */
package com.dordario.guild.main;

import android.app.Application;
import android.content.Intent;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.main.ForgetPasswordActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.main.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J02 login, J03 register, J04 forgot password, from the login screen the app start opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * The Robolectric application, used as the Context for building intents and for the preference
     * helpers.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before each test so the screens have the server from TestSupport to talk to; the
        // same call later reads the last code sent to a phone.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The login screen as the app start opens it (type 0). */
    private LoginActivity openLogin() {
        // Type 0 is the value app start passes; the asserts elsewhere read it with a default of 1,
        // so a missing extra fails instead of passing.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", 0);
        // setup() runs create, start and resume, so the views exist and take clicks.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static String newPhone() {
        // Gives 137 followed by eight zero-padded digits: nextInt returning 4321 becomes
        // "13700004321", an 11-digit phone.
        return "137" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    @Test
    public void loginFieldChecksThenLogin() {
        // The saved login name is put into the account field when the screen opens, which the next
        // assert checks.
        UserInfoManager.setLoginName(app, "13800000000");
        LoginActivity login = openLogin();
        assertEquals("13800000000", text(login, R.id.et_account));
        // Each failed attempt gets its own toast: both fields empty, account empty, a 10-digit
        // phone, a 3-character password, then a wrong password and an unregistered account from
        // the server.
        type(login, R.id.et_account, "");
        clickToast(login, R.id.login, "账号、密码不能为空");
        type(login, R.id.et_password, "123456");
        clickToast(login, R.id.login, "账号不能为空");
        type(login, R.id.et_account, "1380000000");
        clickToast(login, R.id.login, "请输入有效手机号");
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123");
        // The delete icon is shown while the password field has text, and clearing the field hides
        // it again.
        assertTrue(shown(login.findViewById(R.id.img_delete)));
        clickToast(login, R.id.login, "密码最少为6位");
        click(login, R.id.img_delete);
        assertEquals("", text(login, R.id.et_password));
        assertFalse(shown(login.findViewById(R.id.img_delete)));
        clickToast(login, R.id.login, "密码不能为空");
        type(login, R.id.et_password, "654321");
        clickToast(login, R.id.login, "密码错误");
        type(login, R.id.et_account, "13912345678");
        clickToast(login, R.id.login, "该账号未注册");
        // None of the refused attempts close the login screen.
        assertFalse(login.isFinishing());

        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.login);
        // Waits for the screen the successful login starts; only then is the login screen
        // finishing.
        TestSupport.next(login);
        assertTrue(login.isFinishing());
        assertEquals("13800000000", UserInfoManager.getLoginName(app));
        assertEquals("100001", UserInfoManager.getUserId(app));
        assertEquals("0", UserInfoManager.getUserVip(app));
        // Compared with the same digest function, so the assert does not depend on which digest it
        // uses.
        assertEquals(Utils.getPasswordDigest("123456"), SPUtils.get(app, "LoginState", "PASSWORD", ""));   // no plain password kept
    }

    @Test
    public void visitorLoginOpensMain() {
        LoginActivity login = openLogin();
        // A visitor reaches the main screen with no account: the login screen stays open under it
        // and no login name is saved.
        click(login, R.id.visitor_login);
        MainActivity main = TestSupport.next(login);
        assertFalse(main.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoManager.getLoginName(app));
    }

    /** Register with the code the server sent; gives the login screen it goes back to. */
    private LoginActivity register(LoginActivity login, String phone, String password) {
        click(login, R.id.register_account);
        RegisterActivity reg = TestSupport.next(login);
        type(reg, R.id.et_phone, phone);
        // After the sent toast the code button turns disabled and counts down with a seconds
        // suffix before a resend.
        clickToast(reg, R.id.tv_code, "验证码已发送");
        // Polls until the button is disabled, since the countdown starts only once the server has
        // answered.
        TestSupport.waitFor(() -> !reg.findViewById(R.id.tv_code).isEnabled());
        assertTrue(text(reg, R.id.tv_code).endsWith("秒后重发"));
        // Confirm is enabled only while the agreement box is checked.
        click(reg, R.id.check_agree);
        assertTrue(reg.findViewById(R.id.confirm).isEnabled());
        // lastCode reads the code the server issued for this phone, so no SMS is needed.
        type(reg, R.id.et_code, TestSupport.server().lastCode(phone));
        type(reg, R.id.et_password, password);
        clickToast(reg, R.id.confirm, "注册成功");
        LoginActivity back = TestSupport.next(reg);
        assertTrue(reg.isFinishing());
        assertEquals(0, back.getIntent().getIntExtra("type", 1));
        // The registered phone is carried back and already filled in on the login screen.
        assertEquals(phone, text(back, R.id.et_account));
        return back;
    }

    @Test
    public void registerWithCodeThenLogin() {
        LoginActivity login = openLogin();
        click(login, R.id.register_account);
        RegisterActivity reg = TestSupport.next(login);
        // Confirm starts disabled and follows the agreement box both ways, so the two clicks leave
        // it unchecked again.
        assertFalse(reg.findViewById(R.id.confirm).isEnabled());
        click(reg, R.id.check_agree);
        assertTrue(reg.findViewById(R.id.confirm).isEnabled());
        click(reg, R.id.check_agree);
        assertFalse(reg.findViewById(R.id.confirm).isEnabled());
        type(reg, R.id.et_phone, "13800000000");
        // A phone that is already registered is refused before any code is sent.
        clickToast(reg, R.id.tv_code, "该手机号已注册");
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        clickToast(reg, R.id.tv_code, "验证码已发送");
        // Checks the agreement box again so that confirm runs the field checks below.
        click(reg, R.id.check_agree);
        type(reg, R.id.et_phone, "1370000");
        // Confirm reports the field problems before any code check: a 7-digit phone, then a '#' in
        // the password, then "abc12", which is one character short of the 6-12 range.
        clickToast(reg, R.id.confirm, "请输入有效手机号");
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_password, "abc#123");
        clickToast(reg, R.id.confirm, "不能输入非法字符");
        type(reg, R.id.et_password, "abc12");
        clickToast(reg, R.id.confirm, "请设置6-12位密码");
        type(reg, R.id.et_password, "abc123");
        String code = TestSupport.server().lastCode(phone);
        // Picks a code that cannot match the real one: "000000", or "000001" when the issued code
        // happens to be "000000".
        type(reg, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        clickToast(reg, R.id.confirm, "验证码错误");
        assertFalse(reg.isFinishing());

        // The wrong code left the phone unregistered, so the helper can ask for a new code and
        // finish registering it.
        LoginActivity back = register(openLogin(), phone, "abc123");
        type(back, R.id.et_password, "abc123");
        click(back, R.id.login);
        MainActivity main = TestSupport.next(back);
        assertEquals(phone, UserInfoManager.getLoginName(app));
        click(main, R.id.linear_my);
        // The My tab fills in the account after a server reply, so the check polls until
        // tv_account exists and shows the phone.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_account) != null
                && phone.equals(text(main, R.id.tv_account)));
    }

    @Test
    public void forgotPasswordResetsIt() {
        String phone = newPhone();
        LoginActivity login = register(openLogin(), phone, "old123");
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = TestSupport.next(login);
        // The reset button stays disabled until the agreement box is checked, as confirm does on
        // register.
        assertFalse(forget.findViewById(R.id.img_reste).isEnabled());
        click(forget, R.id.check_agree);
        assertTrue(forget.findViewById(R.id.img_reste).isEnabled());
        type(forget, R.id.et_phone, "13912345678");
        // Resetting needs a registered phone, the reverse of the register screen's check.
        clickToast(forget, R.id.tv_code, "该手机号未注册");
        type(forget, R.id.et_phone, phone);
        clickToast(forget, R.id.tv_code, "验证码已发送");
        type(forget, R.id.et_newPassword, "new123");
        type(forget, R.id.et_password, "new124");
        // Two different new passwords are refused before the code is checked.
        clickToast(forget, R.id.img_reste, "两次密码录入不一致");
        type(forget, R.id.et_password, "new123");
        type(forget, R.id.et_code, TestSupport.server().lastCode(phone));
        clickToast(forget, R.id.img_reste, "密码重置成功");
        LoginActivity back = TestSupport.next(forget);
        assertEquals(0, back.getIntent().getIntExtra("type", 1));
        // The stored digest already belongs to the new password before anyone logs in again.
        assertEquals(Utils.getPasswordDigest("new123"), SPUtils.get(app, "LoginState", "PASSWORD", ""));
        // The server now refuses the old password, and the new one logs in.
        type(back, R.id.et_password, "old123");
        clickToast(back, R.id.login, "密码错误");
        type(back, R.id.et_password, "new123");
        click(back, R.id.login);
        TestSupport.next(back);
        assertEquals(phone, UserInfoManager.getLoginName(app));
    }
}
