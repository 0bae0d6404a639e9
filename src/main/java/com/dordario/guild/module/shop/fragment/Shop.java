/*
 * Builds the shop home screen from a single request: a banner carousel, a scrolling marquee of
 * notices, a horizontal row of featured goods, a four-column grid of discount goods and one rebate
 * image. getShop posts the appmall action. Its success callback stores the reply in shopBean, then
 * fills both adapter lists, the banner, the rebate image and the marquee. Pull to refresh clears
 * the lists and calls getShop again, and load more is switched off. Taps on items, banner slides,
 * marquee lines and the rebate image open goods, game or web pages, passing a MallID, a gameID or
 * a url extra.
 */
package com.dordario.guild.module.shop.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.GlideImageLoader;
import com.dordario.guild.core.util.GlideShowUtils;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.MarqueeView;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.GameDetailsActivity;
import com.dordario.guild.module.home.activity.H5GameDetailsActivity;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.main.MainActivity;
import com.dordario.guild.module.shop.activity.GamePropActivity;
import com.dordario.guild.module.shop.activity.GoodsDetailsActivity;
import com.dordario.guild.module.shop.activity.ShopH5Activity;
import com.dordario.guild.module.shop.activity.ShopSearchActivity;
import com.dordario.guild.module.shop.activity.TimeRebateActivity;
import com.dordario.guild.module.shop.activity.VirtualGoodsActivity;
import com.dordario.guild.module.shop.adapter.ShopImageAdapter;
import com.dordario.guild.module.shop.adapter.ShopRebateAdapter;
import com.dordario.guild.module.shop.bean.ShopBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城
 */

public class Shop extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;//轮播图
    /**
     * Rebuilt from the reply's banner entries on each showBanner call and handed to the banner as
     * its image list.
     */
    private ArrayList<String> list_path;//轮播图集合
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * The marquee's entries in display order; its click handler indexes this list by position, so
     * it must match the list of texts shown.
     */
    private List<ShopBean.DataBean.ScrollTextBean> newsData;
    /**
     * Texts shown by the marquee; null until the first initNews, which is why the refresh handler
     * checks it before clearing.
     */
    private List<CharSequence> list;
    @BindView(R.id.recyclerview_commodity)
    RecyclerView recyclerview_commodity;//精选商品
    /**
     * Backs adapterJX; the click handler looks up the tapped item's ID here by adapter position.
     */
    private List<ShopBean.DataBean.MallBean> data;
    private ShopImageAdapter adapterJX;
    @BindView(R.id.recyclerview_rebate)
    RecyclerView recyclerview_rebate;//折扣商品
    /**
     * Backs adapterZK in the same way, for the discount grid.
     */
    private List<ShopBean.DataBean.DiscountGoodsBean> rebateData;
    private ShopRebateAdapter adapterZK;
    @BindView(R.id.img_rebate)
    ImageView img_rebate;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    /**
     * The last reply from getShop. The click handlers and initNews read from it, so they depend on
     * a load having succeeded; until then the rebate image does nothing.
     */
    private ShopBean shopBean;
    /**
     * Created by getShop's loading callback and dismissed once a success or error reply arrives.
     */
    private ProgressDialog progressDialog;
    private RequestManager glide;


    @Override
    public int initLayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        // The featured list is created before getShop runs, because its success callback appends
        // to it.
        data = new ArrayList<>();
        glide = Glide.with(getContext());
        getShop();
        // The page is filled by one response, so there is nothing to page through and the
        // onLoadMore handler is left empty.
        smartRefresh.setEnableLoadMore(false);
        recyclerview_commodity.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        recyclerview_commodity.setItemAnimator(new DefaultItemAnimator());
        // glide is replaced here with a manager bound to this fragment, and both adapters use this
        // one.
        glide = Glide.with(this);
        adapterJX = new ShopImageAdapter(R.layout.item_shop_image, data, glide);
        recyclerview_commodity.setAdapter(adapterJX);
        adapterJX.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The tapped item's ID goes to the goods detail screen as the MallID extra through
                // startAty's map.
                map.put("MallID", data.get(position).getID());
                startAty(GoodsDetailsActivity.class, map);
            }
        });

        rebateData = new ArrayList<>();
        // Four columns, laid out top to bottom.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
        recyclerview_rebate.setLayoutManager(mLayoutManager);
        recyclerview_rebate.setItemAnimator(new DefaultItemAnimator());
        // The discount grid reuses the featured item layout, with its own adapter over rebateData.
        adapterZK = new ShopRebateAdapter(R.layout.item_shop_image, rebateData, glide);
        recyclerview_rebate.setAdapter(adapterZK);
        adapterZK.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                map.put("MallID", rebateData.get(position).getID());
                startAty(GoodsDetailsActivity.class, map);
            }
        });

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ///刷新
                if (list != null) {
                    list.clear();
                }
                data.clear();
                rebateData.clear();
                adapterJX.notifyDataSetChanged();
                adapterZK.notifyDataSetChanged();
                getShop();
            }
        });


    }

    /**
     * One handler serves all seven clickable views and branches on the view id.
     */
    @OnClick({R.id.img_rebate, R.id.linear_search, R.id.linear_rebate, R.id.linear_virtual, R.id.linear_props, R.id.tv_more, R.id.linear_order})//搜索,限时返利,虚拟商品,道具商城,查看更多
    void onclicShop(View view) {
        switch (view.getId()) {
            case R.id.img_rebate:
                //限时返利
                if (shopBean == null || shopBean.getData() == null) {
                    break;
                }
                // Only the first discountImg entry is used. A Genre of "1" opens its
                // JumpParameters as a web url; any other value passes JumpParameters as a MallID
                // to the goods detail screen.
                if ("1".equals(shopBean.getData().getDiscountImg().get(0).getGenre())) {//跳转h5
                    startActivity(new Intent(getContext(), ShopH5Activity.class).putExtra("url", shopBean.getData().getDiscountImg().get(0).getJumpParameters()));
                } else {//商城商品
                    Map<String, Object> map = new HashMap<>();
                    map.put("MallID", shopBean.getData().getDiscountImg().get(0).getJumpParameters());
                    startAty(GoodsDetailsActivity.class, map);
                }
                break;
            case R.id.linear_search:
                //搜索
                startAty(ShopSearchActivity.class);
                break;
            case R.id.linear_rebate:
                //限时返利
                startAty(TimeRebateActivity.class);
                break;
            case R.id.linear_virtual:
                //虚拟商品
                startAty(VirtualGoodsActivity.class);
                break;
            case R.id.linear_props:
                //道具商城
                startAty(GamePropActivity.class);
                break;
            case R.id.tv_more://查看更多,限时返利
                startAty(TimeRebateActivity.class);
                break;
            case R.id.linear_order://我的订单
                //判断是否登录
                if ("".equals(UserInfoManager.getLoginName(getContext()))) {
                    startAty(LoginActivity.class);
                } else {
                    ToastUtils.getInstance().displayToastShort("功能即将上线，尽请期待");
                }
                break;
        }
    }

    /**
     * Holds the one shared instance that getInstance creates on first use.
     */
    public static Shop shopFragment = null;

    public static Shop getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock on the MainActivity class object, stops two callers that both saw null from
        // creating two instances.
        if (shopFragment == null) {
            synchronized (MainActivity.class) {
                if (shopFragment == null) {
                    shopFragment = new Shop();
                }
            }
        }
        return shopFragment;
    }

    private void getShop() {
        Map<String, Object> map = new HashMap<>();
        // Only the action is sent; no account or token parameters are needed for the shop home
        // data.
        map.put("action", "appmall");
        OkGoUtils.getInstance().POST("https://apps.guild.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // A blocking progress dialog is shown while the request is in flight.
                progressDialog = ProgressDialog.show(getContext(), "加载中", true, null);

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                // shopBean is overwritten even when the reply's code is not 0, so the click
                // handlers always read the latest reply.
                shopBean = new Gson().fromJson(json, ShopBean.class);

                // Code 0 is success. Any other code from a parsed reply shows the server's msg as
                // a toast and fills nothing.
                if (shopBean != null && shopBean.getCode() == 0) {
                    showBanner();
                    data.addAll(shopBean.getData().getMall());
                    adapterJX.notifyDataSetChanged();
                    rebateData.addAll(shopBean.getData().getDiscountGoods());
                    adapterZK.notifyDataSetChanged();

                    // The rebate image always comes from the first discountImg entry, the same one
                    // the rebate click uses.
                    GlideShowUtils.GlidePicture(glide, shopBean.getData().getDiscountImg().get(0).getImgSrc(), img_rebate);
                    initNews();

                } else if (shopBean != null) {
                    ToastUtils.getInstance().toast("" + shopBean.getMsg());
                }
                // The refresh is finished and the dialog dismissed whether or not the code was 0.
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

    private void initNews() {
        // Reads the scroll texts from the reply already stored in shopBean, so this runs only
        // after a successful getShop.
        newsData = shopBean.getData().getScrollText();
        //数据源
        String[] news = new String[newsData.size()];
        for (int i = 0; i < newsData.size(); i++) {
            news[i] = newsData.get(i).getText();
        }
        //设置要显示的内容
        list = new ArrayList<>();
        for (int i = 0; i < newsData.size(); i++) {
            list.add(newsData.get(i).getText());
        }
        //开始滚动
        marqueeView.startWithList(list);
        //点击事件
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Here a Type of "0" means a web page, with Skip as the url; any other value is
                // treated as a MallID. The banner and rebate image use Genre "1" for web pages
                // instead.
                if ("0".equals(newsData.get(position).getType())) {//跳转h5
                    startActivity(new Intent(getContext(), ShopH5Activity.class).putExtra("url", newsData.get(position).getSkip()));
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("MallID", newsData.get(position).getSkip());
                    startAty(GoodsDetailsActivity.class, map);
                }
            }
        });
    }


    /**
     * Collects the image urls of the reply's banner entries, configures the carousel and starts
     * it, then wires slide clicks to those same entries.
     */
    private void showBanner() {
        list_path = new ArrayList<>();
        // This local list shadows the banner field, which is why the carousel is reached through
        // this.banner below; the click listener reads entries from this local list by slide
        // position.
        List<ShopBean.DataBean.BannerBean> banner = shopBean.getData().getBanner();
        for (int i = 0; i < banner.size(); i++) {
            list_path.add(banner.get(i).getImgSrc());
        }
        this.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        this.banner.setImageLoader(new GlideImageLoader());
        this.banner.setImages(list_path);
        this.banner.setBannerAnimation(Transformer.DepthPage);
        this.banner.isAutoPlay(true);
        // Auto-play advances slides with a delay of 3000 between them.
        this.banner.setDelayTime(3000);
        this.banner.setIndicatorGravity(BannerConfig.RIGHT);
        this.banner.start();
        this.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A Genre of "1" opens JumpParameters as a web url. A Genre of "0" branches on
                // GameType to the client game, H5 game or goods detail screen. Any other Genre or
                // GameType value does nothing on click.
                if ("1".equals(banner.get(position).getGenre())) {//跳转h5
                    startActivity(new Intent(getContext(), ShopH5Activity.class).putExtra("url", banner.get(position).getJumpParameters()));
                } else if ("0".equals(banner.get(position).getGenre())) {
                    // 游戏跳转判断  ,0代表客户端游戏,1代表h5游戏,2代表商城商品
                    if ("0".equals(banner.get(position).getGameType())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("gameID", banner.get(position).getJumpParameters());
                        startAty(GameDetailsActivity.class, map);
                    } else if ("1".equals(banner.get(position).getGameType())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("gameID", banner.get(position).getJumpParameters());
                        startAty(H5GameDetailsActivity.class, map);
                    } else if ("2".equals(banner.get(position).getGameType())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("MallID", banner.get(position).getJumpParameters());
                        startAty(GoodsDetailsActivity.class, map);
                    }

                }

            }
        });
    }


}
