/*
 * Collects an account, a role and a game area for an order and returns them to the caller as a
 * result. The launching Intent supplies the area list under "gameArea" and a type. Type 1, the
 * default, hides the area and role rows. The down button opens a one-column picker of area names
 * and records the chosen name and its id. The save button returns the typed account and role plus
 * the chosen area with RESULT_OK.
 */
package com.dordario.guild.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.core.util.PickerViewUtils;
import com.dordario.guild.core.util.Utils;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.shop.bean.ConfirmOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写收货信息
 */
public class ReceivingInformationActivity extends BaseActivity {



    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_role)
    EditText et_role;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R.id.rl_role)
    RelativeLayout rl_role;
    private Context context =this;
    /**
     * Taken from the Intent; the picker lists its area strings in the same order as this list.
     */
    private List<ConfirmOrderBean.DataBean.GameAreaBean> gameArea;
    private String areaName;
    /**
     * Both areaName and areaId stay null until an area is picked, so saving without a pick sends
     * null area extras.
     */
    private String areaId;
    private int type =1;



    @Override
    public int initLayout() {
        return R.layout.activity_receiving_information;
    }

    @Override
    public void initView() {
        gameArea = (List<ConfirmOrderBean.DataBean.GameAreaBean>) getIntent().getSerializableExtra("gameArea");
        // Any type other than 1 shows the area and role rows.
        type =getIntent().getIntExtra("type",1);
        if (type ==1){
            rl_area.setVisibility(View.GONE);
            rl_role.setVisibility(View.GONE);
        }else {
            rl_area.setVisibility(View.VISIBLE);
            rl_role.setVisibility(View.VISIBLE);

        }
    }



    @OnClick({
            R.id.image_back,R.id.img_down,R.id.img_save
    })
    void ReceivingInformation(View view){
        switch (view.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_down:
                List<String> stringList =new ArrayList<>();
                for (int i = 0; i < gameArea.size(); i++) {
                    String area = gameArea.get(i).getArea();
                    stringList.add(area);
                }
                // The picker opens only when Utils.isFastClick returns false.
                if (!Utils.isFastClick()) {
                    PickerViewUtils.showPickerView(context, "选择区服", stringList, new PickerViewUtils.onPickListenerOnePick() {
                        @Override
                        public void onPick(String options1) {
                            tv_area.setText(options1);
                            areaName =options1;
                            // Finds the picked name in the list again to get its id; if two areas
                            // share a name, the last match wins.
                            for (int i = 0; i < gameArea.size(); i++) {
                                if (options1.equals(gameArea.get(i).getArea())){
                                    areaId =gameArea.get(i).getId();
                                }
                            }
                        }
                    }, 0);
                }
                break;
            case R.id.img_save:
                // The result is the activity's own launching Intent with the extras added, so the
                // caller also gets back the gameArea and type extras it sent.
                Intent intent = getIntent();
                intent.putExtra("account", et_account.getText().toString().trim());
                intent.putExtra("areaName", areaName);
                intent.putExtra("areaId", areaId);
                intent.putExtra("role", et_role.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finishAty();
                break;
        }
    }

}
