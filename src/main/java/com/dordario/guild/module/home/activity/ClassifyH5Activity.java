/*
 * Shows a category screen of H5 games: a row of category tags in flowLayout sits above a paged,
 * pull-to-refresh game list in more_recycler, and every list comes from the same POST action with
 * GameType, PageIndex and classify parameters. initView wires the list and the refresh listeners,
 * then calls initData, which loads page one for the category passed in the intent and builds the
 * tags once. Tapping a tag stores its id in tagID and calls initList, which replaces the list with
 * that category's first page; pull-to-refresh also goes through initList, and pulling up calls
 * loadMore for the next page. page and dataList are shared by all three loaders, and each one
 * resets, advances or appends to them in its own way.
 */
package com.dordario.guild.module.home.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.home.adapter.H5MoreClassListAdapter;
import com.dordario.guild.module.home.bean.MoreClassBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * @description：H5分类
 */
public class ClassifyH5Activity extends BaseActivity {
    @BindView(R.id.more_recycler)
    RecyclerView more_recycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    private H5MoreClassListAdapter h5MoreClassListAdapter;
    /**
     * Only onLoading in initData and initList shows this dialog; the null checks before dismiss
     * cover requests where it was never shown.
     */
    private ProgressDialog progressDialog;
    private RequestManager glide;
    /**
     * The adapter is built over this list, and every loader changes it and then calls
     * notifyDataSetChanged.
     */
    private List<MoreClassBean.DataBean.GameListBean> dataList = new ArrayList<>();
    /**
     * Holds the full category list from initData so the '更多' tag can add the categories past the
     * first seven later.
     */
    private List<MoreClassBean.DataBean.GameTypeBean> gameType;
    /**
     * The '更多' tag view, held in a field so that its own click listener can remove exactly this
     * view.
     */
    private RelativeLayout inflate;
    /**
     * A 1-based page number sent as PageIndex: initList resets it to 1, onLoadMore raises it, and
     * a failed loadMore lowers it again.
     */
    private int page = 1;
    /**
     * The category id from the intent extra 'GameType'; only initData uses it, both for the
     * request and to choose which tag starts highlighted.
     */
    private String GameType = "";
    /**
     * The tag limit: indices 0 to max-2 (seven tags when max is 8) are shown at once, and any
     * further categories wait behind the '更多' tag.
     */
    private int max = 8;
    /**
     * Category id of the tag the user last tapped; it starts as the incoming GameType, which
     * refresh and load-more send before any tag is clicked.
     */
    private String tagID = "";
    @Override
    public int initLayout() {
        return R.layout.activity_classify;
    }
    /**
     * The view binding attaches this to image_back, and that binding debounces taps.
     */
    @OnClick({R.id.image_back})
    void clickClassifyh5() {
        finishAty();
    }
    @Override
    public void initView() {
        GameType = getIntent().getStringExtra("GameType");
        tagID = GameType;
        more_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Utils.hideSmartFreshFooter(classicsFooter);
        more_recycler.setItemAnimator(new DefaultItemAnimator());
        // A Glide RequestManager tied to this activity's lifecycle and handed to the adapter.
        glide = Glide.with(this);
        h5MoreClassListAdapter = new H5MoreClassListAdapter(R.layout.item_more_class_list_h5, dataList, glide);
        more_recycler.setAdapter(h5MoreClassListAdapter);
        h5MoreClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks index dataList by adapter position, so dataList must hold the rows
                // in the order the adapter shows them.
                Map<String, Object> map = new HashMap<>();
                map.put("gameID", dataList.get(position).getId());//h5ID
                startAty(H5GameDetailsActivity.class, map);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back.
                page++;
                loadMore(tagID);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified at once, so the old rows disappear
                // before the request returns; initList resets page again.
                page = 1;
                dataList.clear();
                h5MoreClassListAdapter.notifyDataSetChanged();
                initList(tagID);
            }
        });
        // Runs last so the adapter and the refresh listeners already exist when the first response
        // arrives.
        initData();
    }
    /**
     * Loads page one for the incoming GameType and, when the response carries a category list,
     * fills flowLayout with tags. On success it appends games to dataList and notifies the adapter.
     */
    private void initData() {
        // Uses the same four parameters as initList and loadMore; on first start page is 1.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        map.put("GameType", GameType);
        map.put("PageIndex", page);
        map.put("classify", 1);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                        // The main branch needs code 0, data and a category list; the game list
                        // may still be empty, in which case img_empty replaces the list.
                        if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameType() != null) {
                            if (moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() != 0) {
                                img_empty.setVisibility(View.GONE);
                                smartRefresh.setVisibility(View.VISIBLE);
                            } else {
                                img_empty.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                            }
                            gameType = moreClassBean.getData().getGameType();
                            if (gameType.size()>0) {
                                for (int i = 0; i < gameType.size(); i++) {
                                    // Example with max 8 and ten categories: indices 0 to 6 get
                                    // tags here, and indices 7 to 9 are added only after '更多' is
                                    // tapped.
                                    if (i < max-1) {
                                        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class, flowLayout, false);
                                        TextView tv_tag = inflate.findViewById(R.id.tv_class);
                                        // The tag whose id matches the incoming GameType gets the
                                        // filled gray background, and the others get the outlined
                                        // one.
                                        if (GameType.equals(gameType.get(i).getId())) {
                                            tv_tag.setBackgroundResource(R.drawable.sh_all_gray_4);
                                        } else {
                                            tv_tag.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                        }
                                        tv_tag.setText(gameType.get(i).getTypeName());
                                        // The category id is stored in the TextView's tag, and the
                                        // click listener reads it back into tagID.
                                        tv_tag.setTag(gameType.get(i).getId());
                                        flowLayout.addView(inflate);
                                        flowLayout.getChildAt(0).setSelected(true);
                                        inflate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Every child, including '更多' if it is still there,
                                                // is reset to the outlined background before the
                                                // tapped tag is filled, so only one tag looks
                                                // selected.
                                                for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                                    RelativeLayout inflate = (RelativeLayout) flowLayout.getChildAt(j);
                                                    TextView tv_class = inflate.findViewById(R.id.tv_class);
                                                    tv_class.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                                }
                                                tagID = (String) v.findViewById(R.id.tv_class).getTag();
                                                TextView tv_class = v.findViewById(R.id.tv_class);
                                                tv_class.setBackgroundResource(R.drawable.sh_all_gray_4);
                                                // Reloads with the clicked category from page 1.
                                                initList(tagID);
                                            }
                                        });
                                    }
                                }
                                // Seven or more categories add a trailing '更多' tag whose view tag
                                // '-1' sets it apart from the category tags.
                                if (gameType.size() >= max - 1) {
                                    // This assigns the field, not a local, so the listener below
                                    // removes this same view.
                                    inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class, flowLayout, false);
                                    TextView tv_tag = inflate.findViewById(R.id.tv_class);
                                    tv_tag.setText("更多");
                                    tv_tag.setTag("-1");
                                    flowLayout.addView(inflate);
                                    flowLayout.getChildAt(0).setSelected(true);
                                    inflate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The '更多' tag removes itself first, then appends the
                                            // remaining categories after the existing tags in list
                                            // order.
                                            flowLayout.removeView(inflate);
                                            String tag = (String) v.findViewById(R.id.tv_class).getTag();
                                            if ("-1".equals(tag)) {
                                                // Starts at index max-1, the first category that the
                                                // loop above skipped.
                                                for (int i = max - 1; i < gameType.size(); i++) {
                                                    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_more_class, flowLayout, false);
                                                    TextView tv_tag = inflate.findViewById(R.id.tv_class);
                                                    tv_tag.setText(gameType.get(i).getTypeName());
                                                    tv_tag.setTag(gameType.get(i).getId());
                                                    flowLayout.addView(inflate);
                                                    flowLayout.getChildAt(0).setSelected(true);
                                                    inflate.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Uses the same selection steps as the first seven
                                                            // tags: reset every tag, store the id in tagID, fill
                                                            // this tag, then reload page one.
                                                            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                                                RelativeLayout inflate = (RelativeLayout) flowLayout.getChildAt(j);
                                                                TextView tv_class = inflate.findViewById(R.id.tv_class);
                                                                tv_class.setBackgroundResource(R.drawable.sh_all_white_gray_line_4);
                                                            }
                                                            tagID = (String) v.findViewById(R.id.tv_class).getTag();
                                                            TextView tv_class = v.findViewById(R.id.tv_class);
                                                            tv_class.setBackgroundResource(R.drawable.sh_all_gray_4);
                                                            initList(tagID);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // Games are appended rather than replacing the list; initData is
                            // called only from initView, when dataList starts empty.
                            if (moreClassBean.getData().getGameList() != null) {
                                dataList.addAll(moreClassBean.getData().getGameList());
                            }
                            h5MoreClassListAdapter.notifyDataSetChanged();
                        } else if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() > 0) {
                            // Games but no category list: the games are shown without tags.
                            img_empty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            dataList.addAll(moreClassBean.getData().getGameList());
                            h5MoreClassListAdapter.notifyDataSetChanged();
                        } else {
                            // Reached on a non-zero code, on null data, or on data with neither
                            // categories nor games; only a toast is shown, and the views keep
                            // their state.
                            ToastUtils.getInstance().toast("暂无数据");
                        }
                        // The dialog is dismissed only after the view updates, on every success
                        // path.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    // Without network onLoading is not called, so no dialog was shown.
                    @Override
                    public void onErrorNet() {
                    }
                });
    }
    /**
     * Replaces the list with the first page of one category. Load-more is turned back on first,
     * because an earlier last-page check may have turned it off.
     */
    private void initList(String gameType) {
        // Resetting page here makes a later loadMore count from this category's first page.
        page = 1;
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        // The parameter shadows the gameType field; here it holds a category id, not the category
        // list.
        map.put("GameType", gameType);
        map.put("PageIndex", page);
        map.put("classify", 1);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                        progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                        // A response with data but no game list shows the empty image.
                        if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() > 0) {
                            // The list is cleared and then refilled, so the new category replaces
                            // any rows from the old one.
                            dataList.clear();
                            dataList.addAll(moreClassBean.getData().getGameList());
                            h5MoreClassListAdapter.notifyDataSetChanged();
                            img_empty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            // totalCount is compared with the page number, so a value of 1 here
                            // keeps load-more off; otherwise setNoMoreData(false) clears a
                            // no-more-data footer left by an earlier last page.
                            if (moreClassBean.getData().getTotalCount() == page) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setNoMoreData(false);
                            }
                        } else {
                            // An empty or failed result also clears the previous category's rows,
                            // so they are not shown under the newly tapped tag.
                            dataList.clear();
                            h5MoreClassListAdapter.notifyDataSetChanged();
                            img_empty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                        // Ends a pull-to-refresh gesture if one is running. The error callbacks end
                        // it too.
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
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Without network only the refresh gesture is ended; there is no toast or
                        // dialog here.
                        smartRefresh.finishRefresh();
                    }
                });
    }
    /**
     * Fetches the next page for the category and appends it to dataList.
     */
    private void loadMore(String gameType) {
        // onLoadMore has already raised page, so this asks for the next page of the current tagID.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appgamecategorylist");
        map.put("GameType", gameType);
        map.put("PageIndex", page);
        map.put("classify", 1);
        OkGoUtils.getInstance().POST("https://apps.example/WS/MobileInterface.ashx", null, map,
                new OkGoUtils.onLoadingPage() {
                    // Load-more shows no dialog.
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String json) {
                        MoreClassBean moreClassBean = new Gson().fromJson(json, MoreClassBean.class);
                        if (moreClassBean.getCode() == 0 && moreClassBean.getData() != null && moreClassBean.getData().getGameList() != null && moreClassBean.getData().getGameList().size() > 0) {
                            dataList.addAll(moreClassBean.getData().getGameList());
                            h5MoreClassListAdapter.notifyDataSetChanged();
                            // Example: with totalCount 3, the response for page 3 marks no more
                            // data, and the footer stays that way until a later initList clears
                            // it.
                            if (moreClassBean.getData().getTotalCount() == page) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartRefresh.finishLoadMore();
                            }
                        } else {
                            // An empty page or a non-zero code ends the gesture and turns
                            // load-more off; page is not stepped back, and initList turns
                            // load-more on again.
                            smartRefresh.finishLoadMore();
                            smartRefresh.setEnableLoadMore(false);
                        }
                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String errorMsg) {
                        // Steps page back so the next pull asks for the same page again; a failed
                        // request for page 3 leaves page at 2, and the next pull sends 3.
                        page--;
                        smartRefresh.finishLoadMore();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.getInstance().toast("数据异常");
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        // Rolls page back the same way as the error case, but with no toast.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                });
    }
}
