/*
 * Follows app start from a launcher intent. With permissions missing, AppStartActivity sends the
 * user to PermissionsActivity; a first run then goes to login, and a saved login is checked with
 * the server, which either opens main or refuses with a dialog that leads to login. askPermissions
 * plays both screens by hand: it checks the request for a result, builds the permission screen,
 * answers the system request and hands the result back to the start screen. The tests share state
 * through preferences, namely the LoginFirst flag and the saved login state and token, and each
 * launch reads them.
 */
package com.dordario.guild.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.SPUtils;
import com.dordario.guild.module.main.AppStartActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.permission.activity.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.dordario.guild.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 app start: permissions, first run, auto-login and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * The permissions app start asks for, in the order the system request must carry them.
     */
    private static final String[] PERMS = {WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private AppStartActivity launch() {
        // The main action plus the launcher category, as a launcher icon would start the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, AppStartActivity.class);
        return Robolectric.buildActivity(AppStartActivity.class, launcher).setup().get();
    }

    /** Launch without permissions: the app asks for them and the user answers; gives the answered asking screen. */
    private PermissionsActivity askPermissions(AppStartActivity start, int[] answer) {
        ShadowActivity.IntentForResult ask = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        // 6001 is the request code the start screen uses for the permission screen.
        assertEquals(6001, ask.requestCode);
        // The same intent is also the next plain started activity, so either query sees the
        // permission screen.
        assertTrue(ask.intent.filterEquals(shadowOf(start).getNextStartedActivity()));
        PermissionsActivity perm = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        Intent system = shadowOf(perm).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", system.getAction());
        assertArrayEquals(PERMS, system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // answer[1] is the camera result: 0 (granted) grants all three permissions in the shadow
        // so later checks see them, and -1 (denied) leaves them denied.
        if (answer[1] == 0) {
            shadowOf(app).grantPermissions(PERMS);
        }
        // Delivers the answer as the system would; the permission screen then finishes with a
        // result code.
        perm.onRequestPermissionsResult(0, PERMS, answer);
        assertTrue(perm.isFinishing());
        // Passes that result code, with no data, back to the start screen.
        shadowOf(start).receiveResult(ask.intent, shadowOf(perm).getResultCode(), null);
        return perm;
    }

    @Test
    public void firstRunAllowedThenLoginThenAutoLogin() {
        shadowOf(app).denyPermissions(PERMS);
        AppStartActivity start = launch();
        askPermissions(start, new int[]{0, 0, 0});
        LoginActivity login = TestSupport.next(start);
        assertEquals(0, login.getIntent().getIntExtra("type", 1));
        TestSupport.waitFor(start::isFinishing);
        // After a first run with permissions, isFirst is stored as false, so the next launch skips
        // the first-run path.
        assertFalse((Boolean) SPUtils.get(app, "LoginFirst", "isFirst", true));

        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.login);
        TestSupport.next(login);
        assertTrue(login.isFinishing());
        // The CHECk key, spelled as it stands, records that a login is saved for the next start.
        assertTrue((Boolean) SPUtils.get(app, "LoginState", "CHECk", false));
        assertEquals("1", UserInfoManager.getUserVip(app));
        String token = UserInfoManager.getUserToken(app);
        assertEquals(32, token.length());

        // next start: the saved login is checked by the server, which sends the VIP flag again
        UserInfoManager.setUserVip(app, "0");
        start = launch();
        // With a saved login, the start screen opens main instead of login, and the token and name
        // stay the same.
        MainActivity main = TestSupport.next(start);
        TestSupport.waitFor(start::isFinishing);
        assertFalse(main.isFinishing());
        assertEquals("1", UserInfoManager.getUserVip(app));
        assertEquals(token, UserInfoManager.getUserToken(app));
        assertEquals("13800000001", UserInfoManager.getLoginName(app));
    }

    @Test
    public void deniedPermissionsStayOnSplash() throws Exception {
        shadowOf(app).denyPermissions(PERMS);
        AppStartActivity start = launch();
        PermissionsActivity perm = askPermissions(start, new int[]{0, -1, 0});
        // A -1 for camera makes the permission screen return PERMISSIONS_DENIED.
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(perm).getResultCode());
        TestSupport.waitFor(() -> "请在设置中打开权限".equals(toast()));
        // Sleeps 1.2 s in real time and then drains the main looper, so work the start screen
        // posted with a shorter delay would have run; still nothing is started and the splash
        // stays open.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void autoLoginRefusedGoesToLogin() {
        shadowOf(app).grantPermissions(PERMS);
        // Marks the first run as done, so each launch goes to the saved-login check.
        SPUtils.put(app, "LoginFirst", "isFirst", false);
        login("13800000000", "123456");
        // Another device takes this account's session, so the next auto-login is refused.
        loginElsewhere("13800000000");
        expectRefusal("您的账号已在其他设备登录", "确认");
        // With an empty token, the refusal is the expired-login message.
        UserInfoManager.setUserToken(app, "");
        expectRefusal("您的登录信息已过期", "重新登录");
        // The server refuses this account and token as frozen.
        UserInfoManager.setLoginName(app, "13800000002");
        UserInfoManager.setUserToken(app, "frozen-token");
        expectRefusal("您的账号已被冻结", "确认");
        // the check can't reach the server, or there is no network: the login screen, not the splash for ever
        unreachable(() -> assertEquals(0, TestSupport.next(launch()).getIntent().getIntExtra("type", 1)));
        offline(() -> assertEquals(0, TestSupport.next(launch()).getIntent().getIntExtra("type", 1)));
        // no saved login: straight to the login screen
        SPUtils.put(app, "LoginState", "CHECk", false);
        AppStartActivity start = launch();
        assertEquals(0, TestSupport.next(start).getIntent().getIntExtra("type", 1));
    }

    private void expectRefusal(String message, String button) {
        // Clears the recorded dialogs so confirmDialog finds the one this launch shows.
        ShadowDialog.reset();
        AppStartActivity start = launch();
        confirmDialog(message, button);
        LoginActivity login = TestSupport.next(start);
        assertEquals(0, login.getIntent().getIntExtra("type", 1));
        // Pressing the dialog button opens login with type 0 and finishes the start screen.
        assertTrue(start.isFinishing());
    }

    /** The same account logs in on another phone, which takes the session over. */
    private static void loginElsewhere(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "applandingverification");
        params.put("userID", phone);
        params.put("password", "123456");
        params.put("deviceID", "another-phone");
        // A one-element array lets the lambda set the flag; it is true only when the reply
        // contains "code":0.
        boolean[] done = {false};
        OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, params, null,
                r -> done[0] = r.contains("\"code\":0"), e -> { }, null);
        // Waits for the reply, so the next launch sees the session already taken over.
        TestSupport.waitFor(() -> done[0]);
    }
}
