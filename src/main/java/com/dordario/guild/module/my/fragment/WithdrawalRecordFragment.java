/*
 * Loads the user's currency withdrawal log and lists it, falling back to an empty-state image when
 * the reply lacks a list. initView fires the request and sets up a vertical RecyclerView whose
 * adapter shares the `data` list. When the reply arrives, the success callback appends its records
 * to that list and refreshes the adapter. The progress dialog shown by the loading callback is
 * dismissed by the success and error callbacks.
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
import com.dordario.guild.module.my.adapter.RecordConsumptionAdapter;
import com.dordario.guild.module.my.bean.WithdrawalRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 */
public class WithdrawalRecordFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.img_empty)
    ImageView img_empty;

    /**
     * Shared by the adapter and the success callback; entries are added in place, so keep this the
     * same instance.
     */
    List<WithdrawalRecordBean.DataBean.CurrencyBean> data = new ArrayList<>();

    private RecordConsumptionAdapter adapter;
    /**
     * Set only when the loading callback runs, hence the null checks before each dismiss.
     */
    private ProgressDialog progressDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_record_consumption;
    }

    @Override
    public void initView() {
        initData();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same `data` list that the response callback appends to.
        adapter = new RecordConsumptionAdapter(getActivity(), data);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * 提现记录
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // This action value requests the withdrawal log from the same endpoint the recharge screen
        // uses.
        map.put("action", "myCurrencyExtractLog");
        map.put("account", UserInfoManager.getLoginName(getContext()));
        map.put("token", UserInfoManager.getUserToken(getContext()));
        map.put("deviceID", Utils.getPhoneCode(getContext()));

        OkGoUtils.getInstance().POST("https://apps.guild-service.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(getContext(), "加载中", false, null);
            }

        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String result) {
                WithdrawalRecordBean withdrawalRecordBean = new Gson().fromJson(result, WithdrawalRecordBean.class);
                // Any nonzero code, a null data block or a null currency list hides the list and
                // shows the empty image. Code 0 with zero records still shows the list view.
                if (withdrawalRecordBean.getCode() == 0
                        && withdrawalRecordBean.getData() != null
                        && withdrawalRecordBean.getData().getCurrency() != null) {
                    // Records are appended to existing entries, not swapped in.
                    data.addAll(withdrawalRecordBean.getData().getCurrency());
                    adapter.notifyDataSetChanged();
                    img_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                // Dismissed in both branches so the loading dialog never outlives a parsed reply.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String error) {
                // On a server error the dialog is closed and the current views are left as they
                // are.
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });

    }
}
