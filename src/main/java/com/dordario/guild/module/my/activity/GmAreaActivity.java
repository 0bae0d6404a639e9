/*
 * Fills a vertical RecyclerView with ten placeholder rows built in code, with no request made.
 * initLayout names the layout. initView needs the ButterKnife-bound views to be set when it runs:
 * it builds the row list, sets the layout manager and item animator, hides the footer through
 * Utils, and passes the list and a Glide manager to GmAreaAdapter.
 */
package com.dordario.guild.module.my.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.my.adapter.GmAreaAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GmAreaActivity extends BaseActivity {
    private List<Map<String,String>> data = new ArrayList<Map<String, String>>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    private GmAreaAdapter adapter;
    private ProgressDialog progressDialog;
    private RequestManager glide;
    private int page = 1;
    @Override
    public int initLayout() {
        return R.layout.activity_gm_area;
    }

    @Override
    public void initView() {

        // One map is made before the loop, so all ten list entries are the same object and each
        // put rewrites that map's single "name" key.
        Map<String,String> map = new HashMap<String,String>();
        for (int i = 0; i < 10; i++) {

            map.put("name","哈哈哈");
            data.add(map);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        Utils.hideSmartFreshFooter(classicsFooter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Glide.with(this) ties image loads to this activity's lifecycle, and the adapter gets
        // this manager instead of creating its own.
        glide = Glide.with(this);
        adapter = new GmAreaAdapter(mContext, R.layout.item_gm_area, data,glide);
        recyclerView.setAdapter(adapter);

    }
}
