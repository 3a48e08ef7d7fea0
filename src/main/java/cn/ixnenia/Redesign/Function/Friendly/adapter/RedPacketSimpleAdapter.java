/*
 * Binds RedPacketBean records into a compact row of merchant name, open date and amount, with no
 * avatar or best-luck label. The view method inflates item_redpacket_simple once, keeps its
 * children in a Holder tag, and rebinds the texts each time the row is reused.
 */
package cn.ixnenia.Redesign.Function.Friendly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.redPacket.RedPacketBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.MathUtil;

/**
 * 精简版红包明细
 *
 */
public class RedPacketSimpleAdapter extends BaseAdapter<RedPacketBean> {

    @Override
    public View view(int p, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_redpacket_simple, null);
            holder = new Holder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.redpacket_simple_shopname_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.redpacket_simple_time_txt);
            holder.amtTxt = (TextView) convertView.findViewById(R.id.redpacket_simple_amt_txt);
            holder.diverView = convertView.findViewById(R.id.redpacket_simple_diver_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RedPacketBean bean = getData(p);
        holder.nameTxt.setText(bean.getMerchantName());
        holder.timeTxt.setText(DateFormatUtil.getStringDate(bean.getOpenTime()));
        // The amount goes through MathUtil.decimaldivtip with "100" and 2 places and gets the 元
        // suffix.
        holder.amtTxt.setText(MathUtil.decimaldivtip(bean.getAmount(),"100",2)+"元");
        // Every row except the last shows the divider, and both branches are set because a reused
        // row may carry another position's state.
        if(p != getList().size()-1){
            holder.diverView.setVisibility(View.VISIBLE);
        } else {
            holder.diverView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Cached child views reused across binds of the same row.
     */
    private static class Holder {
        TextView nameTxt;
        TextView timeTxt;
        TextView amtTxt;
        View diverView;
    }

}
