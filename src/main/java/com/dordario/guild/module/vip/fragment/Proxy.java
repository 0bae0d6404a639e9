/*
 * Fragment for the agent area. It embeds InviteFriendFragment in frame_invite, fills rank_recycler
 * from a "Ranking" request, and switches between the two through the tab labels. The poster button
 * requests a poster address and opens PosterActivity with it, and the rule button opens
 * VipRuleActivity. Both requests are built by vipMap, and their success callbacks treat code 0 as
 * success.
 */
package com.dordario.guild.module.vip.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.vip.activity.PosterActivity;
import com.dordario.guild.module.vip.activity.VipRuleActivity;
import com.dordario.guild.module.vip.adapter.RankAdapter;
import com.dordario.guild.module.vip.bean.PosterBean;
import com.dordario.guild.module.vip.bean.RankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代理：邀请好友列表、邀请排行榜、推广海报、活动规则
 */
public class Proxy extends BaseFragment {
    /**
     * The fields are package-visible, not private, because Proxy_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.line_invite)
    TextView line_invite;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.line_rank)
    TextView line_rank;
    @BindView(R.id.frame_invite)
    FrameLayout frame_invite;
    @BindView(R.id.rank_recycler)
    RecyclerView rank_recycler;

    /**
     * getRank refills this same instance in place, not by assigning a new list, and then notifies
     * the adapter that was built with it.
     */
    private List<RankBean.DataBean.RankingListBean> rankData = new ArrayList<>();
    private RankAdapter rankAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_proxy;
    }

    @Override
    public void initView() {
        //邀请好友列表
        getChildFragmentManager().beginTransaction().replace(R.id.frame_invite, new InviteFriendFragment()).commit();
        rank_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Glide.with(this) ties image loading in the rows to this fragment's lifecycle.
        rankAdapter = new RankAdapter(R.layout.item_rank, rankData, Glide.with(this));
        rank_recycler.setAdapter(rankAdapter);
        // The ranking is requested once, here; switching tabs later only toggles visibility and
        // never sends the request again.
        getRank();
    }

    /**
     * The four ids share one handler; the switch has no default, so any other id does nothing.
     */
    @OnClick({R.id.tv_invite, R.id.tv_rank, R.id.tv_poster, R.id.tv_rule})
    void clickProxy(View v) {
        switch (v.getId()) {
            case R.id.tv_invite:
                changeTab(true);
                break;
            case R.id.tv_rank:
                changeTab(false);
                break;
            case R.id.tv_poster:
                getPoster();
                break;
            case R.id.tv_rule:
                startAty(VipRuleActivity.class);
                break;
        }
    }

    //切换 邀请好友 / 排行榜
    private void changeTab(boolean invite) {
        // Example: changeTab(false) gives tv_rank the darker 303030 colour and tv_invite 686868.
        // It shows line_rank and hides line_invite with INVISIBLE, which keeps its space so the
        // tab row does not shift. frame_invite becomes GONE and rank_recycler VISIBLE, so only one
        // of the two takes up space.
        tv_invite.setTextColor(getResources().getColor(invite ? R.color.black_303030 : R.color.black_686868));
        tv_rank.setTextColor(getResources().getColor(invite ? R.color.black_686868 : R.color.black_303030));
        line_invite.setVisibility(invite ? View.VISIBLE : View.INVISIBLE);
        line_rank.setVisibility(invite ? View.INVISIBLE : View.VISIBLE);
        frame_invite.setVisibility(invite ? View.VISIBLE : View.GONE);
        rank_recycler.setVisibility(invite ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the form for one vipDistrict request; only Type differs between callers, "Ranking" or
     * "Poster". The login name, token and device id are read again on each call, so the next
     * request picks up a fresh login.
     */
    private Map<String, Object> vipMap(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "vipDistrict");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("Type", type);
        return map;
    }

    //排行榜
    private void getRank() {
        // The loading, error and network-error callbacks are empty, so a failed request leaves the
        // list as it was and shows nothing.
        OkGoUtils.getInstance().POST(ApiManager.URL, null, vipMap("Ranking"), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                RankBean rankBean = new Gson().fromJson(json, RankBean.class);
                // A reply whose code is not 0, or whose data or list is absent, leaves the
                // previous rows untouched.
                if (rankBean.getCode() == 0 && rankBean.getData() != null && rankBean.getData().getRankingList() != null) {
                    // Clearing first means each reply replaces the rows instead of adding to them,
                    // so repeated calls never duplicate entries.
                    rankData.clear();
                    rankData.addAll(rankBean.getData().getRankingList());
                    rankAdapter.notifyDataSetChanged();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }

    //推广海报
    private void getPoster() {
        // Runs on each tap of tv_poster; the reply decides whether a screen opens or a toast
        // appears.
        OkGoUtils.getInstance().POST(ApiManager.URL, null, vipMap("Poster"), new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                PosterBean posterBean = new Gson().fromJson(json, PosterBean.class);
                // Unlike getRank, a failure here is shown to the user. msg is declared as Object,
                // so the string concatenation turns whatever JSON value arrived into text.
                if (posterBean.getCode() == 0 && posterBean.getData() != null) {
                    Map<String, Object> map = new HashMap<>();
                    // The address is handed over under "posterUrl", the key the started screen
                    // must read it from.
                    map.put("posterUrl", posterBean.getData().getPoster());
                    startAty(PosterActivity.class, map);
                } else {
                    ToastUtils.getInstance().toast("" + posterBean.getMsg());
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }
}
