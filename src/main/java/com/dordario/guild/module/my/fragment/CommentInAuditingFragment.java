/*
 * Shows the user's game comments (requested with State "0") in a pull-to-refresh list, one page at
 * a time, where each row's comment panel can be expanded or collapsed. initView sets up the list
 * and the refresh and load-more listeners. initData fetches a page into the shared data list
 * behind a progress dialog and handles the login error codes. loadMore appends later pages. Both
 * requests send the same parameters and differ only in how the reply drives the refresh layout.
 * The page field is shared: refresh sets it back to 1 and clears data, while load-more raises it
 * first and lowers it again on failure.
 */
package com.dordario.guild.module.my.fragment;

import android.content.DialogInterface;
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
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.main.LoginActivity;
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

public class CommentInAuditingFragment extends BaseFragment {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter and is only ever changed in place (addAll,
     * clear) followed by notifyDataSetChanged, so the adapter positions and this list stay
     * aligned.
     */
    List<GameCommentBean.DataBean.ReviewsListBean> data = new ArrayList<>();
    private CommentAuditAdapter adapter;
    private RequestManager glide;
    /**
     * One-based page index sent as "page". It is compared with the server's totalCount to detect
     * the last page. For example, with totalCount 3 the reply for page 3 ends load-more.
     */
    private int page = 1;
    /**
     * Stays null until initData's onLoading first runs, which is why every dismiss is guarded by a
     * null check.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_comment_audit;
    }

    @Override
    public void initView() {
        // Starts the request for page 1, the field's starting value.
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Glide request manager bound to this fragment's lifecycle, passed to the adapter for
        // loading images in rows.
        glide = Glide.with(this);
        adapter = new CommentAuditAdapter(getContext(), R.layout.item_comment_audit, data, glide);
        recyclerView.setAdapter(adapter);
        // Both branches change the view of the tapped row directly and record nothing in data, so
        // a row that is rebound (after scrolling or notifyDataSetChanged) takes its panel
        // visibility from the adapter again.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_retract:
                        // img_retract collapses the row's relat_comment panel and linear_comment
                        // expands it. The panel view is looked up by adapter position inside
                        // recyclerView.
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
                // The page number is advanced before the request and is rolled back on failure,
                // so a failed page is asked for again on the next load-more.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and emptying the list before fetching keeps page 1 from being
                // appended after rows left over from earlier pages.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    private void initData() {
        // Turns load-more back on, because an earlier last-page result or a failed loadMore reply
        // may have disabled it.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gameReviewList");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "0");
        map.put("page", page);
        // The four callbacks run in the roles OkGoUtils gives them: before the request, with the
        // reply body, on a server error and on a network failure.
        OkGoUtils.getInstance().POST("https://apps.guild-app.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "数据获取中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                GameCommentBean gameCommentBean = new Gson().fromJson(result, GameCommentBean.class);
                // Rows are added only for code 0 with a non-empty review list. Codes 530 and 510
                // show a login dialog, and every other reply, including an empty list, swaps the
                // list for the empty image.
                if (gameCommentBean.getCode() == 0 && gameCommentBean.getData() != null && gameCommentBean.getData().getReviewsList() != null && gameCommentBean.getData().getReviewsList().size() > 0) {
                    data.addAll(gameCommentBean.getData().getReviewsList());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    // totalCount is treated as a page count. For example, page 2 with totalCount 2
                    // disables load-more. Otherwise setNoMoreData(false) clears the no-more-data
                    // footer state that loadMore may have set through
                    // finishLoadMoreWithNoMoreData.
                    if (gameCommentBean.getData().getTotalCount() == page) {
                        smartRefresh.setEnableLoadMore(false);
                    } else {
                        smartRefresh.setNoMoreData(false);
                    }
                } else if (gameCommentBean.getCode() == 530) {
                    //在其他设备登录（弹框）
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的账号已在其他设备登录");
                    builder.setMessage2Gone(false);
                    // The dialog's only button closes the host activity and opens LoginActivity,
                    // and setCancle(false) is applied before it is shown.
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            startAty(LoginActivity.class);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else if (gameCommentBean.getCode() == 510) {
                    //登录过期
                    SureDialog.Builder builder = new SureDialog.Builder(getContext());
                    builder.setMessage("您的登录信息已过期");
                    builder.setMessage2Gone(false);
                    builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                            startAty(LoginActivity.class);

                        }
                    });
                    builder.setCancle(false);
                    builder.create().show();
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                // Runs after every success branch, including 530 and 510, so the refresh indicator
                // stops whatever code the server returns.
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                smartRefresh.finishRefresh();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Requests the already-incremented page with the same parameters as initData but shows no
     * progress dialog. It only appends to data and never clears it.
     */
    private void loadMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gameReviewList");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("Token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("State", "0");
        map.put("page", page);
        OkGoUtils.getInstance().POST("https://apps.guild-app.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                GameCommentBean gameCommentBean = new Gson().fromJson(result, GameCommentBean.class);
                // Any reply other than code 0 with a non-empty list, including the login error
                // codes, closes the load-more footer and disables load-more until the next
                // initData turns it back on.
                if (gameCommentBean.getCode() == 0 && gameCommentBean.getData() != null && gameCommentBean.getData().getReviewsList() != null && gameCommentBean.getData().getReviewsList().size() > 0) {
                    data.addAll(gameCommentBean.getData().getReviewsList());
                    adapter.notifyDataSetChanged();
                    // When this is the last page, the footer switches to its no-more-data state
                    // instead of simply finishing.
                    if (gameCommentBean.getData().getTotalCount() == page) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // For example, a failed request for page 3 sets page back to 2, so the next pull
                // asks for page 3 again.
                page--;
                smartRefresh.finishLoadMore();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {
                page--;
                smartRefresh.finishLoadMore();
            }
        });
    }
}
