/*
 * Searches goods by name, lists the matches, and opens GoodsDetailsActivity with a match's MallID
 * when it is tapped. A text watcher switches the right-hand button between cancel and search as
 * the box empties or fills. Either that button or the keyboard's search action posts the
 * goodsSearch action with the box's text. Matches go into goodsList, which the adapter displays. A
 * reply with no goods hides the list and shows the empty image instead.
 */
package com.dordario.guild.module.shop.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.dordario.guild.core.util.KeyBoardUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.shop.adapter.ShopSearchAdapter;
import com.dordario.guild.module.shop.bean.ShopGoodsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//搜索商品
public class ShopSearchActivity extends BaseActivity {
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.search_recycler)
    RecyclerView search_recycler;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_empty)
    ImageView img_empty;



    private int model =0;//0 取消，1 搜索
    private String game_search;
    private ShopSearchAdapter adapter;
    /**
     * Tied to this activity through Glide.with(this) and passed to the adapter, which uses it when
     * binding rows.
     */
    private RequestManager glide;
    /**
     * Backing list handed to the adapter. It is edited in place and then refreshed with
     * notifyDataSetChanged, and item clicks index into it.
     */
    List<ShopGoodsListBean.DataBean.GoodsListBean> goodsList =new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.activity_shop_search;
    }

    @Override
    public void initView() {
        search_recycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        search_recycler.setItemAnimator(new DefaultItemAnimator());
        glide = Glide.with(this);
        adapter =new ShopSearchAdapter(R.layout.item_recommend_goods,goodsList,glide);
        search_recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String,Object> map =new HashMap<>();
                // position indexes goodsList, so goodsList must match what the adapter is showing.
                map.put("MallID",goodsList.get(position).getID());
                startAty(GoodsDetailsActivity.class,map);
            }
        });
        btnListener();
    }


    /**
     * Reads the box without trimming, so leading or trailing spaces are sent as part of goodsName.
     * No loading indicator is shown, and the error and network-failure callbacks do nothing, so a
     * failed request leaves the previous list and visibility unchanged.
     */
    private void initSearch(){
        game_search = et_search.getText().toString();
        Map<String,Object> map =new HashMap<>();
        map.put("action","goodsSearch");
        map.put("goodsName",game_search);
        OkGoUtils.getInstance().POST("https://api.shopservice.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ShopGoodsListBean shopGoodsListBean =new Gson().fromJson(json,ShopGoodsListBean.class);
                // Success requires a non-null bean, code 0 and a non-empty goods list. Old results
                // are cleared only in that branch, so an empty reply hides the list but goodsList
                // still holds the previous matches.
                if (shopGoodsListBean!=null && shopGoodsListBean.getCode()==0 && shopGoodsListBean.getData().getGoodsList()!=null && shopGoodsListBean.getData().getGoodsList().size()>0){
                    goodsList.clear();
                    search_recycler.setVisibility(View.VISIBLE);
                    img_empty.setVisibility(View.GONE);
                    goodsList.addAll(shopGoodsListBean.getData().getGoodsList());
                    adapter.notifyDataSetChanged();
                }else {
                    search_recycler.setVisibility(View.GONE);
                    img_empty.setVisibility(View.VISIBLE);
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




    private void btnListener(){
        // Opens the soft keyboard after an 800 ms delay so the user can type straight away.
        KeyBoardUtils.showSoftKeyBoardDelay(et_search, 800);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "shoe" switches the button to search and sets model to 1;
                // clearing the box switches it back to cancel and sets model to 0.
                if (TextUtil.isEmpty(editable.toString())) {
                    tv_search.setText(R.string.cancel);
                    model =0;
                } else {
                    tv_search.setText(R.string.search);
                    model =1;
                }
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search action; any other action returns false and is
                // left to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    initSearch();
                    return true;
                }
                return false;
            }
        });
    }






    @OnClick({
            R.id.img_back,R.id.tv_search
    })
    void clickSearch(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finishAty();
                break;
            case R.id.tv_search:
                // With an empty box the button acts as cancel and closes the screen. With text it
                // runs the same search as the keyboard's search key.
                if (model == 0) {
                    finishAty();
                }else if (model ==1){
                    initSearch();
                }
                break;
        }
    }
}
