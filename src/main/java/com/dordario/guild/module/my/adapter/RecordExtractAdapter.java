/*
 * Reuses RecordConsumptionAdapter unchanged under its own name, passing both constructor arguments
 * through.
 */
package com.dordario.guild.module.my.adapter;

import android.content.Context;

import com.dordario.guild.module.my.bean.WithdrawalRecordBean;

import java.util.List;

/**
 * 支出记录列表：与 RecordConsumptionAdapter 的行相同。
 */
public class RecordExtractAdapter extends RecordConsumptionAdapter {

    public RecordExtractAdapter(Context context, List<WithdrawalRecordBean.DataBean.CurrencyBean> list) {
        super(context, list);
    }
}
