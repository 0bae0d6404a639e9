/*
 * Shows one game's detail page and its paged user reviews. initView reads gameID from the
 * arguments, sets up the description view, the review RecyclerView and the pull-to-refresh
 * listener, then calls initData. initData posts a request for the page held in page. On success it
 * rebuilds the screenshot strip through addView, fills the description, review count, version
 * information and update log, and appends that page's reviews to list. loadMore posts the same
 * request for the next page and only appends reviews. Both requests share page, list, the adapter,
 * the refresh layout and progressDialog, which each request's loading callback creates and its
 * result callbacks dismiss.
 */
package com.dordario.guild.module.home.fragment;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.DensityTool;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.ExpandTextView;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.adapter.UserEvaluationAdapter;
import com.dordario.guild.module.home.bean.GameDetailsBean;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DetailedInformationFragment extends BaseFragment {
    @BindView(R.id.linear_img)
    LinearLayout linear_img;
    /**
     * Image entries of the latest accepted full load, cleared and refilled on each one.
     */
    private List<GameDetailsBean.DataBean.GameImgBean> data;
    @BindView(R.id.txt_content)
    ExpandTextView txt_content;
    @BindView(R.id.user_number)
    TextView user_number;
    private String gameID;
    private RequestManager glide;
    @BindView(R.id.tv_updatelog)
    TextView tv_updatelog;
    @BindView(R.id.tv_versionIn)
    TextView tv_versionIn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    private UserEvaluationAdapter adapter;
    /**
     * Reviews shown by adapter. A refresh empties it, and each accepted page response appends to
     * it.
     */
    private List<GameDetailsBean.DataBean.ReviewsBean> list;
    /**
     * One-based review page sent as PageIndex. onLoadMore raises it before loadMore, onRefresh
     * resets it to 1, and a failed loadMore lowers it again.
     */
    private int page = 1;
    /**
     * Set in a request's onLoading callback. The dismiss calls are guarded by a null check, so a
     * result handled before any dialog exists does not fail.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_detailed_information;
    }

    @Override
    public void initView() {
        // Requires an arguments Bundle holding a String under gameID. With no Bundle,
        // getArguments() returns null and this line throws.
        gameID =(String) getArguments().get("gameID");
        data = new ArrayList<>();
        list = new ArrayList<>();

        glide =  Glide.with(getContext());
        // Width handed to the expandable text is the screen width less 32dp. For example, 1080px
        // at density 3 gives about 1080 - 96 = 984px.
        int whidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(),32);
        txt_content.initWidth(whidth);
        txt_content.setMaxLines(2);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        Utils.hideSmartFreshFooter(classicsFooter);
        adapter = new UserEvaluationAdapter(getContext(), list,glide);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page advances before the request. loadMore's error callbacks undo this, so a
                // failed page 3 leaves page at 2 and the next swipe asks for 3 again.
                page++;
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Old reviews are dropped and the adapter is told at once, because initData
                // appends page 1 to whatever list holds and would otherwise duplicate it.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        initData();
    }

    /**
     * Appends one image view per URL to linear_img.
     */
    public void addView(String url) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
//继承Activity 使用getWindowManager方法
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Target width is the full display width in pixels less twice the value DensityTool.px2dp
        // returns for 10.
        int width = (int) (outMetrics.widthPixels - DensityTool.px2dp(getContext(), 10) * 2);
        // Height keeps a 219:132 ratio to width; for example, width 1080 gives (int)(1080 / 219f *
        // 132) = 650. Both values become max bounds, and with adjustViewBounds the image scales
        // within them.
        int height = (int) (width / 219f * 132);
        ImageView child = new ImageView(getContext());
        GlideShowUtils.GlidePicture(glide,url,child);
        child.setAdjustViewBounds(true);
        child.setMaxHeight(height);
        child.setMaxWidth(width);
        child.setPadding(10, 10, 10, 10);
        linear_img.addView(child);
    }

    private void initData() {
        // Paging is re-enabled on each full load, since an earlier response here or in loadMore
        // may have switched it off.
        smartRefresh.setEnableLoadMore(true);
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Detail");
        // Full loads send Loading=Load; loadMore sends Refresh with otherwise the same parameters.
        map.put("Loading", "Load");
        map.put("PageIndex", page);
        map.put("account", UserInfoManager.getLoginName(getContext()));
        OkGoUtils.getInstance().POST("https://apps.guild-portal.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Kept in the field so the success and error callbacks can dismiss it.
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {

                GameDetailsBean gameDetailsBean = new Gson().fromJson(s,GameDetailsBean.class);

                // The page is filled only when code is 0, data and game are present and at least
                // one image is returned. Any other response shows a no-data toast and leaves the
                // current content as it is.
                if (gameDetailsBean.getCode() == 0 && gameDetailsBean.getData() != null && gameDetailsBean.getData().getGame() != null
                        && gameDetailsBean.getData().getGameImg().size() !=0){

                    // A refresh replaces the images shown before.
                    data.clear();
                    linear_img.removeAllViews();
                    data.addAll(gameDetailsBean.getData().getGameImg());
                    for (int i=0;i<data.size();i++){
                        addView(data.get(i).getImgUrl());
                    }

                    // The background text arrives URL-encoded. It is decoded as UTF-8, then Jsoup
                    // parses it as HTML and only the body's plain text is shown.
                    String content = gameDetailsBean.getData().getGame().getGameBackground();
                    String output = null;
                    try {
                        output = URLDecoder.decode(content,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Document dom = Jsoup.parse(output);
                    txt_content.setCloseText(dom.body().text());

                    user_number.setText(TextUtil.isEmptyConvert(""+gameDetailsBean.getData().getReviewsCount()));

                    // Version information and the update log go through the same steps:
                    // empty-value conversion, UTF-8 URL decoding, then TextUtil.toPlainText.
                    String versionIn = TextUtil.isEmptyConvert(gameDetailsBean.getData().getGame().getVersionInformation());
                    String decodedVersionIn = null;
                    try {
                        decodedVersionIn = URLDecoder.decode(versionIn,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    tv_versionIn.setText(TextUtil.toPlainText(decodedVersionIn));

                    String updateLog = TextUtil.isEmptyConvert(gameDetailsBean.getData().getGame().getUpdateLog());
                    String decodedUpdateLog = null;
                    try {
                        decodedUpdateLog = URLDecoder.decode(updateLog,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    tv_updatelog.setText(TextUtil.toPlainText(decodedUpdateLog));

                    // This page's reviews are appended, so after a refresh page 1 lands in the
                    // list cleared by onRefresh.
                    list.addAll(gameDetailsBean.getData().getReviews());
                    adapter.notifyDataSetChanged();
                    // Paging stops when the review count equals the current page, for example
                    // count 1 on page 1. Otherwise the no-more-data state left by an earlier
                    // loadMore is cleared so the footer can load again.
                    if (gameDetailsBean.getData().getReviewsCount() == page){
                        smartRefresh.setEnableLoadMore(false);
                    }else{
                        smartRefresh.setNoMoreData(false);
                    }

                }else{
                    ToastUtils.getInstance().toast("暂无数据");
                }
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
                smartRefresh.finishRefresh();
            }
        });
    }

    private void loadMore(){
        Map<String, Object> map = new HashMap<>();
        map.put("action", "gamedetail");
        map.put("gameID", gameID);
        map.put("moduler", "Detail");
        map.put("Loading", "Refresh");
        map.put("PageIndex", page);
        map.put("account", UserInfoManager.getLoginName(getContext()));
        OkGoUtils.getInstance().POST("https://apps.guild-portal.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String s) {

                GameDetailsBean gameDetailsBean = new Gson().fromJson(s,GameDetailsBean.class);
                // Same acceptance test as initData, including the non-empty image list, though
                // only the reviews are used here.
                if (gameDetailsBean.getCode() == 0 && gameDetailsBean.getData() != null && gameDetailsBean.getData().getGame() != null
                        && gameDetailsBean.getData().getGameImg().size() !=0){

                    list.addAll(gameDetailsBean.getData().getReviews());
                    adapter.notifyDataSetChanged();
                    // An equal count and page ends paging with the footer's no-more-data state;
                    // any other value just ends this load.
                    if (gameDetailsBean.getData().getReviewsCount() == page){
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }else{
                        smartRefresh.finishLoadMore();
                    }

                }else{
                    // An unaccepted response ends the load and disables paging until the next full
                    // load re-enables it. page keeps its raised value.
                    smartRefresh.finishLoadMore();
                    smartRefresh.setEnableLoadMore(false);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // Undoes the increment from onLoadMore so the next attempt requests the same page.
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
                page--;
                smartRefresh.finishLoadMore();
            }
        });

    }
}
