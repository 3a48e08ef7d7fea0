/*
 * Binds invite-history rows with the invited user's name, the reward time formatted as yyyy-MM-dd
 * HH:mm:ss by TimeUtils.timeStamp2Date, and the reward amount built from the
 * OtherUtils.convertMoney() prefix and MathUtils.decimaldivtip with "100" and 2.
 */
package cn.ixnenia.shopmodule.adapter;

import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.InviteRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InviteAdapter extends BaseQuickAdapter<InviteRecordBean, BaseViewHolder> {
    public InviteAdapter() {
        super(R.layout.spmodule_activity_invite_history_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        TextView tvInviteUserName = (TextView) helper.getView(R.id.tvInviteUserName);
        TextView tvInvitePrice = (TextView) helper.getView(R.id.tvInvitePrice);
        TextView tvInviteTime = (TextView) helper.getView(R.id.tvInviteTime);

        //店员
        TextUtils.filtNull(tvInviteUserName, item.getInvitedUserName());

        //进店奖励时间
        TextUtils.filtNull(tvInviteTime, TimeUtils.timeStamp2Date(item.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));

        //进店奖励金额
        tvInvitePrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getRewardAmount(), "100", 2));
    }
}
