/*
 * Binds channel entries to list rows that show a title and an icon loaded by Glide from the
 * entry's URL, reusing inflated views through a Holder kept in the view tag.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.common.utils.SupportMultipleScreensUtil;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import com.bumptech.glide.Glide;

/**
 * Adapter
 */
public class LifeAdapter extends BaseAdapter<CommunityChanaleBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_life, null);
            holder = new Holder();
            holder.iconImg = (SmartImageView) convertView.findViewById(R.id.life_icon_img);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.life_title_txt);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        CommunityChanaleBean data = getData(position);
        holder.titleTxt.setText(data.getTitle());
        // The load is requested on every bind, so a recycled row asks for the icon of the entry it
        // now shows.
        Glide.with(getContext()).load(data.getIconUrl()).into(holder.iconImg);
        // Scaling runs on every bind, including recycled views, after the text and image request
        // are set.
        SupportMultipleScreensUtil.scale(convertView);
        return convertView;
    }

    class Holder{
        SmartImageView iconImg;
        TextView titleTxt;
    }
}
