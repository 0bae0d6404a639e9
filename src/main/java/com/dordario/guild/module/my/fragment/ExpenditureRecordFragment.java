/*
 * Shows a single list of currency log records (queryCurrencyLog, Type 1), fetched once when the
 * view is built, with no refresh or paging. initView starts the request and attaches the adapter.
 * The success callback appends the records to the shared data list and switches between the list
 * and the empty image. A progress dialog is shown from onLoading and dismissed after a success or
 * a server error.
 */
package com.dordario.guild.module.my.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.manager.UserInfoManager;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.my.adapter.RecordExtractAdapter;
import com.dordario.guild.module.my.bean.WithdrawalRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenditureRecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    /**
     * Passed to the adapter as its list and filled in place, followed by notifyDataSetChanged.
     */
    List<WithdrawalRecordBean.DataBean.CurrencyBean> data = new ArrayList<>();
    private RecordExtractAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_record_extract;
    }

    @Override
    public void initView() {
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecordExtractAdapter(getActivity(), data);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // Parameter keys are sent exactly as written, and this request uses the lower-case key
        // "token" where the other requests in this package use "Token".
        map.put("action", "queryCurrencyLog");
        map.put("Account", UserInfoManager.getLoginName(getContext()));
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("DeviceID", Utils.getPhoneCode(getContext()));
        map.put("Type", 1);
        OkGoUtils.getInstance().POST("https://apps.guild-app.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                WithdrawalRecordBean withdrawalRecordBean = new Gson().fromJson(result, WithdrawalRecordBean.class);
                // The currency list only has to be present, not non-empty. An empty but present
                // list therefore hides the empty image and shows an empty list. The empty image
                // appears only for a non-zero code or missing data.
                if (withdrawalRecordBean.getCode() == 0 && withdrawalRecordBean.getData() != null && withdrawalRecordBean.getData().getCurrency() != null) {
                    data.addAll(withdrawalRecordBean.getData().getCurrency());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    //记录为空
                    img_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Runs on both branches, so the dialog opened in onLoading is closed whether or
                // not records arrived.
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
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }
}
