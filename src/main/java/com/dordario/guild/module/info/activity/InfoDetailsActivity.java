/*
 * Shows one article (its title, publisher with creation time, and content as plain text) and a
 * list of related articles below it. The article id comes from the intent extra "InformationID"
 * and is sent in a single POST that initView triggers. A successful reply fills the text views and
 * refills data, the list it shares with InfoDetailsAdapter, then notifies the adapter. Tapping a
 * related item starts another instance of this activity for that item's id, so detail screens can
 * stack. A progress dialog is shown when the request starts loading and closed on success or on a
 * server error.
 */
package com.dordario.guild.module.info.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.info.adapter.InfoDetailsAdapter;
import com.dordario.guild.module.info.bean.WatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯详情："InformationID"对应的文章和相关资讯
 */
public class InfoDetailsActivity extends BaseActivity {
    private TextView tv_info_title;
    private TextView tv_info_author;
    private TextView tv_info_content;
    /**
     * The adapter holds this same list, so it is changed only with clear and addAll and never
     * reassigned. Otherwise the adapter would go on showing the old list.
     */
    private List<WatchBean.DataBean.InformationListBean> data = new ArrayList<>();
    private InfoDetailsAdapter adapter;
    /**
     * Set only when the loading callback runs, which is why each dismiss below checks it for null
     * first.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_info_details;
    }

    @Override
    public void initView() {
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        tv_info_author = (TextView) findViewById(R.id.tv_info_author);
        tv_info_content = (TextView) findViewById(R.id.tv_info_content);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAty();
            }
        });
        RecyclerView related_recycler = (RecyclerView) findViewById(R.id.related_recycler);
        related_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is disabled on the related list.
        related_recycler.setNestedScrollingEnabled(false);
        // Glide.with(this) binds the adapter's image loads to this activity's lifecycle.
        adapter = new InfoDetailsAdapter(R.layout.item_strategy_recycler, data, Glide.with(this));
        related_recycler.setAdapter(adapter);
        //相关资讯
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The position indexes data, which is the adapter's own list, so the tapped row
                // and the id always refer to the same item.
                map.put("InformationID", data.get(position).getID());
                startAty(InfoDetailsActivity.class, map);
            }
        });
        // getStringExtra returns null when the extra is absent, and that null goes into the
        // request map unchanged.
        initData(getIntent().getStringExtra("InformationID"));
    }

    private void initData(String InformationID) {
        Map<String, Object> map = new HashMap<>();
        // The action value selects the details request; the article id travels alongside it in the
        // same map.
        map.put("action", "appinformationdetail");
        map.put("InformationID", InformationID);
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(mContext, "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                WatchBean watchBean = new Gson().fromJson(json, WatchBean.class);
                // The reply is used only when code is 0 and both data and its Information are
                // present. Any other reply shows msg as a toast and leaves the screen and the list
                // as they were.
                if (watchBean.getCode() == 0 && watchBean.getData() != null && watchBean.getData().getInformation() != null) {
                    WatchBean.DataBean.InformationBean information = watchBean.getData().getInformation();
                    tv_info_title.setText(TextUtil.isEmptyConvert(information.getTitle()));
                    // Each part passes through isEmptyConvert before joining; for example,
                    // publisher "A" and time "B" become "A  B", with two spaces between.
                    tv_info_author.setText(TextUtil.isEmptyConvert(information.getPublisher()) + "  " + TextUtil.isEmptyConvert(information.getCreatetime()));
                    // The content is converted with toPlainText rather than shown raw.
                    tv_info_content.setText(TextUtil.toPlainText(information.getContent()));
                    // The list is cleared even when InformationList is missing, so an article
                    // without related items shows an empty list instead of items from an earlier
                    // load.
                    data.clear();
                    if (watchBean.getData().getInformationList() != null) {
                        data.addAll(watchBean.getData().getInformationList());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getInstance().toast(TextUtil.isEmptyConvert(watchBean.getMsg()));
                }
                // This runs after both branches, so the dialog closes whether the reply was used
                // or only toasted.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                // On a server error the dialog closes, and the screen keeps whatever it already
                // showed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }
}
