/*
 * Fills each item_redpacket_detail row of a BaseQuickAdapter list from one RedPacketBean. The row
 * shows the user who drew the packet, the open time, the amount and a best-luck badge.
 * BaseQuickAdapter calls convert for every bind, and the Context given to the constructor is used
 * for Picasso loads and dp conversion.
 */
package cn.ixnenia.adapter.redpackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class AdRedPacketDetailNewAdapter extends BaseQuickAdapter<RedPacketBean, BaseViewHolder> {

    Context context;

    public AdRedPacketDetailNewAdapter(Context context) {
        super(R.layout.item_redpacket_detail);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPacketBean item) {
        ImageView usrIconImg = holder.getView(R.id.redpacket_detail_user_icon_img);
        TextView usrNickNameTxt = holder.getView(R.id.redpacket_detail_user_nic_name_txt);
        TextView timeTxt = holder.getView(R.id.redpacket_detail_time_txt);
        TextView amountTxt = holder.getView(R.id.redpacket_detail_amt_txt);
        TextView bestLuckTxt = holder.getView(R.id.redpacket_detail_best_luck_txt);
        holder.getView(R.id.redpacket_detail_diver);

        // The user icon is loaded into a 40 dp square only when a URL is present.
        if (StringUtil.isNotEmpty(item.getDrewUserIcon())) {
            Picasso.with(context)
                    .load(item.getDrewUserIcon())
                    .resize(MathUtil.diptopx(context, 40), MathUtil.diptopx(context, 40))
                    .into(usrIconImg);
        } else {
            // Cancelling any pending load and clearing the image stops a recycled row from showing
            // the previous drawer's icon.
            Picasso.with(context).cancelRequest(usrIconImg);
            usrIconImg.setImageDrawable(null);
        }

        usrNickNameTxt.setText(item.getDrewUserName());
        // The open time is formatted as month-day and hour:minute, with no year.
        timeTxt.setText(DateFormatUtil.timeStamp2Date(item.getOpenTime(), "MM-dd HH:mm"));
        amountTxt.setText(MathUtil.decimaldivtip(item.getAmount(), "100", 2) + "元");
        // The badge shows only when best equals "YES" ignoring case. A null or empty value hides
        // it, and so does any other text.
        if (!TextUtils.isEmpty(item.getBest()) && item.getBest().equalsIgnoreCase("YES")) {
            bestLuckTxt.setVisibility(View.VISIBLE);
        } else {
            bestLuckTxt.setVisibility(View.GONE);
        }

    }
}
