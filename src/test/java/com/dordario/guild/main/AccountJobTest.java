package com.dordario.guild.main;

import android.app.Application;
import android.content.Intent;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.SPUtils;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J02 login, J03 register, J04 forgot password, from the login screen the app start opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Ui.reset();
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The login screen as the app start opens it (type 0). */
    private LoginActivity openLogin() {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", 0);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static String newPhone() {
        return "137" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    @Test
    public void loginFieldChecksThenLogin() {
        UserInfoManager.setLoginName(app, "13800000000");
        LoginActivity login = openLogin();
        assertEquals("13800000000", Ui.text(login, R.id.et_account));
        Ui.type(login, R.id.et_account, "");
        Ui.clickToast(login, R.id.login, "账号、密码不能为空");
        Ui.type(login, R.id.et_password, "123456");
        Ui.clickToast(login, R.id.login, "账号不能为空");
        Ui.type(login, R.id.et_account, "1380000000");
        Ui.clickToast(login, R.id.login, "请输入有效手机号");
        Ui.type(login, R.id.et_account, "13800000000");
        Ui.type(login, R.id.et_password, "123");
        assertTrue(Ui.shown(login.findViewById(R.id.img_delete)));
        Ui.clickToast(login, R.id.login, "密码最少为6位");
        Ui.click(login, R.id.img_delete);
        assertEquals("", Ui.text(login, R.id.et_password));
        assertFalse(Ui.shown(login.findViewById(R.id.img_delete)));
        Ui.clickToast(login, R.id.login, "密码不能为空");
        Ui.type(login, R.id.et_password, "654321");
        Ui.clickToast(login, R.id.login, "密码错误");
        Ui.type(login, R.id.et_account, "13912345678");
        Ui.clickToast(login, R.id.login, "该账号未注册");
        assertFalse(login.isFinishing());

        Ui.type(login, R.id.et_account, "13800000000");
        Ui.type(login, R.id.et_password, "123456");
        Ui.click(login, R.id.login);
        TestSupport.next(login);
        assertTrue(login.isFinishing());
        assertEquals("13800000000", UserInfoManager.getLoginName(app));
        assertEquals("100001", UserInfoManager.getUserId(app));
        assertEquals("0", UserInfoManager.getUserVip(app));
        assertEquals("123456", SPUtils.get(app, "LoginState", "PASSWORD", ""));
    }

    @Test
    public void visitorLoginOpensMain() {
        LoginActivity login = openLogin();
        Ui.click(login, R.id.visitor_login);
        MainActivity main = TestSupport.next(login);
        assertFalse(main.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", UserInfoManager.getLoginName(app));
    }

    /** Register with the code the server sent; gives the login screen it goes back to. */
    private LoginActivity register(LoginActivity login, String phone, String password) {
        Ui.click(login, R.id.register_account);
        RegisterActivity reg = TestSupport.next(login);
        Ui.type(reg, R.id.et_phone, phone);
        Ui.clickToast(reg, R.id.tv_code, "验证码已发送");
        TestSupport.waitFor(() -> !reg.findViewById(R.id.tv_code).isEnabled());
        assertTrue(Ui.text(reg, R.id.tv_code).endsWith("秒后重发"));
        Ui.click(reg, R.id.check_agree);
        assertTrue(reg.findViewById(R.id.confirm).isEnabled());
        Ui.type(reg, R.id.et_code, TestSupport.server().lastCode(phone));
        Ui.type(reg, R.id.et_password, password);
        Ui.clickToast(reg, R.id.confirm, "注册成功");
        LoginActivity back = TestSupport.next(reg);
        assertTrue(reg.isFinishing());
        assertEquals(0, back.getIntent().getIntExtra("type", 1));
        assertEquals(phone, Ui.text(back, R.id.et_account));
        return back;
    }

    @Test
    public void registerWithCodeThenLogin() {
        LoginActivity login = openLogin();
        Ui.click(login, R.id.register_account);
        RegisterActivity reg = TestSupport.next(login);
        assertFalse(reg.findViewById(R.id.confirm).isEnabled());
        Ui.click(reg, R.id.check_agree);
        assertTrue(reg.findViewById(R.id.confirm).isEnabled());
        Ui.click(reg, R.id.check_agree);
        assertFalse(reg.findViewById(R.id.confirm).isEnabled());
        Ui.type(reg, R.id.et_phone, "13800000000");
        Ui.clickToast(reg, R.id.tv_code, "该手机号已注册");
        String phone = newPhone();
        Ui.type(reg, R.id.et_phone, phone);
        Ui.clickToast(reg, R.id.tv_code, "验证码已发送");
        Ui.click(reg, R.id.check_agree);
        Ui.type(reg, R.id.et_phone, "1370000");
        Ui.clickToast(reg, R.id.confirm, "请输入有效手机号");
        Ui.type(reg, R.id.et_phone, phone);
        Ui.type(reg, R.id.et_password, "abc#123");
        Ui.clickToast(reg, R.id.confirm, "不能输入非法字符");
        Ui.type(reg, R.id.et_password, "abc12");
        Ui.clickToast(reg, R.id.confirm, "请设置6-12位密码");
        Ui.type(reg, R.id.et_password, "abc123");
        String code = TestSupport.server().lastCode(phone);
        Ui.type(reg, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        Ui.clickToast(reg, R.id.confirm, "验证码错误");
        assertFalse(reg.isFinishing());

        LoginActivity back = register(openLogin(), phone, "abc123");
        Ui.type(back, R.id.et_password, "abc123");
        Ui.click(back, R.id.login);
        MainActivity main = TestSupport.next(back);
        assertEquals(phone, UserInfoManager.getLoginName(app));
        Ui.click(main, R.id.linear_my);
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_account) != null
                && phone.equals(Ui.text(main, R.id.tv_account)));
    }

    @Test
    public void forgotPasswordResetsIt() {
        String phone = newPhone();
        LoginActivity login = register(openLogin(), phone, "old123");
        Ui.click(login, R.id.forget_password);
        ForgetPasswordActivity forget = TestSupport.next(login);
        assertFalse(forget.findViewById(R.id.img_reste).isEnabled());
        Ui.click(forget, R.id.check_agree);
        assertTrue(forget.findViewById(R.id.img_reste).isEnabled());
        Ui.type(forget, R.id.et_phone, "13912345678");
        Ui.clickToast(forget, R.id.tv_code, "该手机号未注册");
        Ui.type(forget, R.id.et_phone, phone);
        Ui.clickToast(forget, R.id.tv_code, "验证码已发送");
        Ui.type(forget, R.id.et_newPassword, "new123");
        Ui.type(forget, R.id.et_password, "new124");
        Ui.clickToast(forget, R.id.img_reste, "两次密码录入不一致");
        Ui.type(forget, R.id.et_password, "new123");
        Ui.type(forget, R.id.et_code, TestSupport.server().lastCode(phone));
        Ui.clickToast(forget, R.id.img_reste, "密码重置成功");
        LoginActivity back = TestSupport.next(forget);
        assertEquals(0, back.getIntent().getIntExtra("type", 1));
        assertEquals("new123", SPUtils.get(app, "LoginState", "PASSWORD", ""));
        Ui.type(back, R.id.et_password, "old123");
        Ui.clickToast(back, R.id.login, "密码错误");
        Ui.type(back, R.id.et_password, "new123");
        Ui.click(back, R.id.login);
        TestSupport.next(back);
        assertEquals(phone, UserInfoManager.getLoginName(app));
    }
}
