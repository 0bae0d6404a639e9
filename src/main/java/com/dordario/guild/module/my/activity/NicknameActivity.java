/*
 * One click handler serves the back, clear and save buttons around a single text field, choosing
 * its action by view id.
 */
package com.dordario.guild.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordario.guild.R;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.module.base.BaseActivity;

/**
 * 修改昵称。No server action for a nickname exists, so saving only checks the input and closes.
 */
public class NicknameActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.img_delete)
    ImageView img_delete;

    @Override
    public int initLayout() {
        return R.layout.activity_nickname;
    }

    /**
     * Needs no setup, because the binding fills the fields and the annotation below routes the
     * clicks.
     */
    @Override
    public void initView() {
    }

    @OnClick({R.id.img_delete, R.id.img_save, R.id.image_back})
    void changeName(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finishAty();
                break;
            case R.id.img_delete://清空
                et_account.setText("");
                break;
            case R.id.img_save://保存
                // The text is trimmed first, so an entry of only spaces counts as empty: "   "
                // shows the toast and the screen stays open.
                if ("".equals(et_account.getText().toString().trim())) {
                    ToastUtils.getInstance().toast("昵称不能为空");
                } else {
                    finishAty();
                }
                break;
        }
    }
}
