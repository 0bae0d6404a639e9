/*
 * Binds one invitation record per list row, showing the invitee account, a user-type label chosen
 * from the VIP field and a status label chosen from the task number. The list given to the
 * constructor is handed to the base adapter, and the fragment that owns it adds rows by changing
 * that list and notifying the adapter.
 */
package com.dordario.guild.module.vip.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.vip.bean.ProxyBean;

import java.util.List;

public class InviteFriendAdapter extends BaseQuickAdapter<ProxyBean.DataBean.InvitationListBean,BaseViewHolder>{
    private List<ProxyBean.DataBean.InvitationListBean> data;
    private RequestManager glide;
    private Context mContext;

    public InviteFriendAdapter(int layoutResId, @Nullable List<ProxyBean.DataBean.InvitationListBean> data, RequestManager glide, Context mContext) {
        super(layoutResId, data);
        this.data=data;
        this.glide = glide;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProxyBean.DataBean.InvitationListBean item) {
        helper.setText(R.id.tv_account, TextUtil.isEmptyConvert(item.getInviteeAccount()));
        // Only a VIP value of "1" is labelled as a VIP user; any other value, including an empty
        // one, falls to the normal-user label.
        if (!"1".equals(TextUtil.isEmptyConvert(item.getVIP()))){
            helper.setText(R.id.tv_user,"普通用户");
            // Both branches choose the status the same way. A task number of exactly "0" shows the
            // reward text with the currency value. Any other value, including null, shows the
            // unfinished-task text. For example, "0" with currency 5 gives the reward label with 5
            // in it, while "2" gives the unfinished label.
            if ("0".equals(item.getTaskNumber())){
                helper.setText(R.id.tv_qualified,"奖励"+item.getCurrency()+"亿米");
            }else{
                helper.setText(R.id.tv_qualified,"未完成任务");
            }
        }else{
            helper.setText(R.id.tv_user,"VIP用户");
            if ("0".equals(item.getTaskNumber())){
                helper.setText(R.id.tv_qualified,"奖励"+item.getCurrency()+"亿米");
            }else{
                helper.setText(R.id.tv_qualified,"未完成任务");
            }
        }
    }
}
