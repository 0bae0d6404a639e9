/*
 * Robolectric tests of the VIP tab of MainActivity (the Proxy fragment) and of the Vip activity,
 * run as accounts signed in through Steps.login before any activity is built. They check the
 * invited-friend rows and the ranking, and that the poster and rule pages open and close. They
 * also cover the empty text for an account with no invitees, the JS-bridge path into the VIP area
 * for a non-VIP and for a VIP, and that the friend list reloads after failed pulls. Which account
 * is logged in decides what each screen shows.
 */
package com.dordario.guild.vip;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dordario.guild.R;
import com.dordario.guild.TestSupport;
import com.dordario.guild.module.home.activity.ActivityAreaDetailsH5Activity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.my.activity.VipPrivilegeActivity;
import com.dordario.guild.module.my.fragment.My;
import com.dordario.guild.module.vip.activity.PosterActivity;
import com.dordario.guild.module.vip.activity.Vip;
import com.dordario.guild.module.vip.activity.VipRuleActivity;
import com.dordario.guild.module.vip.fragment.InviteFriendFragment;
import com.dordario.guild.module.vip.fragment.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static com.dordario.guild.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J23-J26: the Proxy tab (invited friends, ranking, poster, rules) and the VIP area. */
@RunWith(RobolectricTestRunner.class)
public class ProxyJobTest {

    /**
     * Builds a new MainActivity and selects the VIP tab; each caller logs in first, so the tab
     * loads for that account.
     */
    private static MainActivity proxyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.linear_vip);
        return main;
    }

    @Test
    public void proxyTabListsInvitedFriendsRankingPosterAndRules() {
        login("13800000000", "123456");
        MainActivity main = proxyTab();
        View proxy = fragment(main, Proxy.class).getView();
        RecyclerView friends = (RecyclerView) fragment(main, InviteFriendFragment.class).getView().findViewById(R.id.recyclerView);
        rows(friends, 2);
        settle();
        assertEquals(2, friends.getAdapter().getItemCount());   // the two seeded users this account invited
        // The texts of both rows are joined so that each expected line is found whichever row
        // holds it; the joined text is also the failure message.
        String rowsText = texts(row(friends, 0)) + texts(row(friends, 1));
        assertTrue(rowsText, rowsText.contains("138****0001|VIP用户|未完成任务|"));
        assertTrue(rowsText, rowsText.contains("139****0003|普通用户|未完成任务|"));

        // Choosing the ranking shows its list and hides the invite frame.
        click(proxy.findViewById(R.id.tv_rank));
        RecyclerView rank = (RecyclerView) proxy.findViewById(R.id.rank_recycler);
        assertTrue(shown(rank));
        assertFalse(shown(proxy.findViewById(R.id.frame_invite)));
        rows(rank, 2);
        // The top row is the logged-in account, with the two invites listed above; the next row
        // has one.
        assertEquals("138****0000", text(row(rank, 0), R.id.user_name));
        assertEquals("邀请数：2人", text(row(rank, 0), R.id.tv_number));
        assertEquals("邀请数：1人", text(row(rank, 1), R.id.tv_number));

        click(proxy.findViewById(R.id.tv_poster));
        Intent poster = started(main);
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "/img/poster_100001.png", poster.getStringExtra("posterUrl"));
        PosterActivity p = build(poster);
        // The back image finishes the poster page; the rule page below works the same way.
        click(p, R.id.image_back);
        assertTrue(p.isFinishing());

        click(proxy.findViewById(R.id.tv_rule));
        Intent rule = started(main);
        assertEquals(VipRuleActivity.class.getName(), rule.getComponent().getClassName());
        VipRuleActivity r = build(rule);
        click(r, R.id.image_back);
        assertTrue(r.isFinishing());
    }

    @Test
    public void noInvitedFriendsShowsTheEmptyText() {
        // This account has invited no one.
        login("13900000003", "654321");
        MainActivity main = proxyTab();
        View list = fragment(main, InviteFriendFragment.class).getView();
        // The empty text appears only after the reply, so the test waits for it; the refresh
        // layout stays hidden.
        TestSupport.waitFor(() -> shown(list.findViewById(R.id.tv_empty)));
        assertEquals("暂无邀请好友", text(list, R.id.tv_empty));
        assertFalse(shown(list.findViewById(R.id.smartRefresh)));
    }

    @Test
    public void vipAreaFromTheJsBridgeAsksNonVipToJoin() throws Exception {
        login("13800000000", "123456");
        // The activity-area page is opened straight from an intent carrying its page address and
        // urlType.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityAreaDetailsH5Activity.class)
                .putExtra("JumpParameters", TestSupport.server().baseUrl() + "/page/activity1.html?id=1").putExtra("urlType", "1");
        ActivityAreaDetailsH5Activity h5 = Robolectric.buildActivity(ActivityAreaDetailsH5Activity.class, open).setup().get();
        // The object registered on the WebView as "AndroidWebView" is fetched from the shadow, and
        // showInfoFromJs is called on it by reflection with "isVip", as a page script would do;
        // setAccessible lets the call through when the bridge class is not public.
        Object bridge = shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        Method js = bridge.getClass().getMethod("showInfoFromJs", String.class);
        js.setAccessible(true);
        js.invoke(bridge, "isVip");
        waitToast("兑换成功");
        Intent i = started(h5);
        assertEquals(Vip.class.getName(), i.getComponent().getClassName());
        // Clearing earlier dialogs makes the one Vip shows at start the latest one, which dialog()
        // reads.
        ShadowDialog.reset();
        Vip vip = build(i);
        Dialog d = dialog();
        assertEquals("您未开通VIP会员", ((android.widget.TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // Confirming finishes Vip and opens VipPrivilegeActivity.
        click(d.findViewById(R.id.tv_confirm));   // 去开通
        assertTrue(vip.isFinishing());
        assertEquals(VipPrivilegeActivity.class.getName(), started(vip).getComponent().getClassName());

        login("13800000001", "123456");   // a VIP: no dialog, the Proxy tab, then My, then the ordinary app
        ShadowDialog.reset();
        Vip v = Robolectric.buildActivity(Vip.class).setup().get();
        settle();
        // After settle(), the absence of any dialog shows that a VIP is not asked to join.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(fragment(v, Proxy.class));
        click(v, R.id.linear_my);
        assertNotNull(fragment(v, My.class));
        click(v, R.id.linear_ordinary);
        // The ordinary entry starts MainActivity but leaves Vip running.
        assertEquals(MainActivity.class.getName(), started(v).getComponent().getClassName());
        assertFalse(v.isFinishing());
    }

    @Test
    public void invitedFriendsRefreshRecoversFromAFailure() {
        login("13800000000", "123456");
        MainActivity main = proxyTab();
        View list = fragment(main, InviteFriendFragment.class).getView();
        RecyclerView friends = rows(list, R.id.recyclerView, 2);
        settle();
        View layout = list.findViewById(R.id.smartRefresh);
        offline(() -> refresh(layout));   // the spinner stops: the next pull loads the list again
        texts(main);   // the next frame: the emptied list shows no old rows
        // After a failed pull, the list holds no rows, not the two it showed before.
        assertEquals(0, friends.getChildCount());
        refresh(layout);
        rows(friends, 2);
        unreachable(() -> refresh(layout));
        texts(main);
        // An unreachable server empties the list the same way.
        assertEquals(0, friends.getChildCount());
        refresh(layout);
        rows(friends, 2);
        // Each failure is followed by a full reload of both friends.
        assertEquals(2, friends.getAdapter().getItemCount());
    }
}
