/*
 * Lists the user's game reviews requested with State "1" from the mobile interface, page by page,
 * in a pull-to-refresh list backed by CommentAuditAdapter. initData fetches the current page on
 * first display and on pull-down refresh. loadMore fetches the next page after the listener has
 * advanced page. Both append to the shared data list that the adapter renders, and both compare
 * the response's total count with page to stop further loading. Taps on a row's comment area or
 * retract icon show or hide that row's relat_comment panel.
 */
package com.dordario.guild.module.my.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.my.adapter.CommentAuditAdapter;
import com.dordario.guild.module.my.bean.GameCommentBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAuditedEndFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    private RequestManager glide;
    private CommentAuditAdapter adapter;
    /**
     * This list is shared with the adapter by reference, so each addAll or clear here must be
     * followed by notifyDataSetChanged.
     */
    List<GameCommentBean.DataBean.ReviewsListBean> data = new ArrayList<>();
    /**
     * A 1-based page number sent with each request; a refresh resets it to 1.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_comment_audit;
    }

    @Override
    public void initView() {
        // Starts the first-page request. Its callback uses adapter, which is assigned further down
        // in this method.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter = new CommentAuditAdapter(getContext(), R.layout.item_comment_audit, data, glide);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_retract:
                        // Whether the panel is shown lives only on the row view. Nothing in data
                        // or in the adapter's convert records it.
                        RelativeLayout relat_comment = (RelativeLayout) adapter.getViewByPosition(recyclerView, position, R.id.relat_comment);
                        relat_comment.setVisibility(View.GONE);
                        break;
                    case R.id.linear_comment:
                        RelativeLayout relat_comment_show = (RelativeLayout) adapter.getViewByPosition(recyclerView, position, R.id.relat_comment);
                        relat_comment_show.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; loadMore rolls it back if the request
                // fails, but not on an empty response.
                page = page + 1;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the list and notifies the adapter before requesting, so the first
                // page replaces the old rows instead of following them.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    private void initData() {
        // Load more is re-enabled on every first-page request, because an earlier last page or an
        // empty loadMore response may have disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action","gameReviewList");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        // State "1" selects which reviews the server returns. The adapter still styles each row
        // from the item's own status.
        map.put("State", "1");
        map.put("page", page);
        // A failed request stops the refresh, so the user can pull again.
        OkGoUtils.getInstance().POST("https://apps.host.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                GameCommentBean gameCommentBean = new Gson().fromJson(json, GameCommentBean.class);
                // The response counts as content only if code is 0 and the reviews list is
                // non-null and non-empty. Otherwise the empty image replaces the list.
                if (gameCommentBean.getCode() == 0 && gameCommentBean.getData() != null&&gameCommentBean.getData().getReviewsList()!=null&&gameCommentBean.getData().getReviewsList().size()>0){
                    data.addAll(gameCommentBean.getData().getReviewsList());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // When the reported total count equals page, e.g. totalCount 1 on page 1, load
                    // more is switched off. Otherwise the no-more-data flag is cleared for the
                    // next pull-up.
                    if (gameCommentBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    }else{
                        smartRefresh.setNoMoreData(false);
                    }
                }else{
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // finishRefresh runs on both outcomes, ending the pull-down animation.
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Sends the same request as initData with the already advanced page, and appends the result
     * below the existing rows.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action","gameReviewList");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "1");
        map.put("page", page);
        OkGoUtils.getInstance().POST("https://apps.host.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
            GameCommentBean  gameCommentBean = new Gson().fromJson(json, GameCommentBean.class);
                if (gameCommentBean.getCode() == 0 && gameCommentBean.getData() != null&&gameCommentBean.getData().getReviewsList()!=null&&gameCommentBean.getData().getReviewsList().size()>0){
                    data.addAll(gameCommentBean.getData().getReviewsList());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // On the last page, e.g. totalCount 3 with page 3, the footer switches to its
                    // no-more-data state. Otherwise it just finishes, so another pull-up can
                    // follow.
                    if (gameCommentBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }else{
                        smartRefresh.finishLoadMore();
                    }
                }else{
                    // An empty page or a non-zero code finishes loading and disables further load
                    // more. The list and the empty image stay as they were.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undoing the increment keeps the next pull-up on the page that failed, e.g. 3
                // goes back to 2, so onLoadMore asks for 3 again.
                page = page - 1;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page = page - 1;
                smartRefresh.finishLoadMore();
            }
        });
    }
}
