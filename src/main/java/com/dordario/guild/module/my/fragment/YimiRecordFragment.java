/*
 * Shows the user's currency log as a list. initView starts a POST request through initData and
 * then builds the adapter over the shared data list. The success callback appends the returned
 * rows to that list and switches between the list and an empty-state image. Response codes 530 and
 * 510 each open a dialog that finishes the host activity and starts LoginActivity. A progress
 * dialog shown when loading starts is dismissed on success or error.
 */
package com.dordario.guild.module.my.fragment;

import android.content.DialogInterface;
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
import com.dordario.guild.core.view.dialog.SureDialog;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.main.LoginActivity;
import com.dordario.guild.module.my.adapter.RecordConsumptionAdapter;
import com.dordario.guild.module.my.bean.WithdrawalRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YimiRecordFragment extends BaseFragment {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  private RecordConsumptionAdapter adapter;
  /**
   * The adapter receives this list by reference, and responses append to it in place, so the list
   * must not be replaced with a new one.
   */
  List<WithdrawalRecordBean.DataBean.CurrencyBean> data = new ArrayList<>();
  @BindView(R.id.img_empty)
  ImageView img_empty;

  @Override
  public int initLayout() {
    return R.layout.fragment_record_consumption;
  }

  @Override
  public void initView() {
    // The request starts before the adapter exists, but the success handler uses adapter, so it
    // relies on the callback running after initView returns.
    initData();
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
    // The adapter reads data directly, so adding rows and calling notifyDataSetChanged is enough
    // to refresh the list.
    adapter = new RecordConsumptionAdapter(getActivity(),data);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
  }
/**
 * Assigned in onLoading and dismissed in either result callback; the null checks cover a result
 * that arrives before onLoading ran.
 */
private ProgressDialog progressDialog;
  private void initData() {
    // The request identifies the user by login name, token and device code, and sends Type as 0.
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("action", "queryCurrencyLog");
    map.put("Account", UserInfoManager.getLoginName(getContext()));
    map.put("token", UserInfoManager.getUserToken(getContext()));
    map.put("DeviceID", Utils.getPhoneCode(getContext()));
    map.put("Type", 0);
    OkGoUtils.getInstance().POST("https://api.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
      @Override
      public void onLoading() {
        progressDialog=ProgressDialog.show(getContext(), "加载中", false, null);
      }
    }, new OkGoUtils.onSuccessResult() {
      @Override
      public void onSuccess(String json) {
        WithdrawalRecordBean withdrawalRecordBean = new Gson().fromJson(json, WithdrawalRecordBean.class);
        // Rows are shown only when the code is 0 and both data and currency are present. addAll
        // appends, so 3 returned records add 3 rows after any rows already in the list.
        if (withdrawalRecordBean.getCode() == 0 && withdrawalRecordBean.getData()!=null && withdrawalRecordBean.getData().getCurrency()!=null){
          data.addAll(withdrawalRecordBean.getData().getCurrency());
          adapter.notifyDataSetChanged();
          img_empty.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
        }else if (withdrawalRecordBean.getCode()==530){
          // logged in on another device
          SureDialog.Builder builder=new SureDialog.Builder(getContext());
          builder.setMessage("您的账号已在其他设备登录");
          builder.setMessage2Gone(false);
          // The listener finishes the host activity before starting LoginActivity, so pressing
          // back does not return to this screen.
          builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              getActivity().finish();
              startAty(LoginActivity.class);
            }
          });
          builder.setCancle(false);
          builder.create().show();
        }else if(withdrawalRecordBean.getCode()==510){
          // login expired
          SureDialog.Builder builder=new SureDialog.Builder(getContext());
          builder.setMessage("您的登录信息已过期");
          builder.setMessage2Gone(false);
          // This branch uses the same flow as the 530 branch, with different message and button
          // text.
          builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              getActivity().finish();
              startAty(LoginActivity.class);
            }
          });
          builder.setCancle(false);
          builder.create().show();
        } else {
          // Any other code lands here, including 0 with missing data or currency, and shows the
          // empty image in place of the list.
          img_empty.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        // The dialog is dismissed after every branch, including the two that open a login dialog.
        if(progressDialog!=null)
        progressDialog.dismiss();
      }
    }, new OkGoUtils.onErrorResult() {
      @Override
      public void onError(String error) {
        // An error only dismisses the progress dialog, so the list and empty image keep their
        // current visibility.
        if(progressDialog!=null)
          progressDialog.dismiss();
      }
    }, new OkGoUtils.onErrorNetResult() {
      @Override
      public void onErrorNet() {

      }
    });
  }
}
