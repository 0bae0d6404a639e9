/*
 * Shows a vertical list of recommended goods through PropRecommendAdapter, with images loaded by a
 * Glide request manager tied to this fragment. initView builds ten sample item maps, sets up the
 * RecyclerView and adapter, and shows a toast when an item is tapped.
 */
package com.dordario.guild.module.shop.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.shop.adapter.PropRecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropRecommendFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Filled in initView with ten maps keyed image, name, num and price.
     */
    private List<Map<String, String>> data;
    private PropRecommendAdapter adapter;
    private RequestManager glide;

    @Override
    public int initLayout() {
        return R.layout.fragment_recommend_goods;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        // Each of the ten passes adds a new map holding the same four values.
        for (int i = 0; i < 10; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("image", "http://images.example/Mobile/Image/AppGame/dhxy.png");
            map.put("name", "空间放大看空");
            map.put("num", "10亿米+5元");
            map.put("price", "500");
            data.add(map);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Glide.with(this) ties image requests to this fragment's lifecycle.
        glide = Glide.with(this);
        adapter = new PropRecommendAdapter(R.layout.item_recommend_goods, null, glide);
        recyclerview.setAdapter(adapter);
        // Every item tap shows the same toast, whatever the position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(getContext(), "点击了item", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
