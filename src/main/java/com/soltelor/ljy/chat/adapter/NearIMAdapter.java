package com.soltelor.ljy.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.squareup.picasso.Picasso;

/**
 * 最近联系人列表：头像、昵称、最后一条消息、时间和未读数。
 * 点击一行报告 ("chat", IMNearMsg)，红包助手(R)的一行报告 ("redPacket", IMNearMsg)，长按报告 ("delete", IMNearMsg)
 */
public class NearIMAdapter extends BaseAdapter<IMNearMsg> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_near_immsg, null);
            holder = new Holder();
            holder.iconImg = (ImageView) view.findViewById(R.id.near_immsg_icon_img);
            holder.nameTxt = (TextView) view.findViewById(R.id.near_immsg_name_txt);
            holder.descTxt = (TextView) view.findViewById(R.id.near_immsg_desc_txt);
            holder.timeTxt = (TextView) view.findViewById(R.id.near_immsg_time_txt);
            holder.unreadTxt = (TextView) view.findViewById(R.id.near_immsg_unread_txt);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final IMNearMsg imNearMsg = getData(position);
        String relatedId = imNearMsg.getRelatedId();

        // 头像和昵称取本地头像表，没有时显示默认头像和对方id
        HttpQueryIconListRspBean.IMIcon imIcon = findIcon(relatedId);
        String name = relatedId;
        if (relatedId.startsWith("R")) {
            name = HttpQueryIconListRsqBean.IMIcon.IconRequestType.RedPacketAst.getDesc();
        } else if (relatedId.startsWith("C0")) {
            name = HttpQueryIconListRsqBean.IMIcon.IconRequestType.System.getDesc();
        }
        if (imIcon != null && StringUtil.isNotEmpty(imIcon.getNickname())) {
            name = imIcon.getNickname();
        }
        holder.nameTxt.setText(name);
        if (imIcon != null && StringUtil.isNotEmpty(imIcon.getIconUrl())) {
            Picasso.with(getContext()).load(imIcon.getIconUrl())
                    .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                    .error(R.mipmap.frame_ixnenia_default_background_1024w)
                    .into(holder.iconImg);
        } else {
            holder.iconImg.setImageResource(R.mipmap.frame_ixnenia_default_background_1024w);
        }

        // 最后一条消息：有关联消息时显示它的描述，否则显示保存的描述
        String desc = imNearMsg.getDescription();
        if (imNearMsg.getRelatedMsg() != null) {
            desc = imNearMsg.getRelatedMsg().description(getContext());
        }
        holder.descTxt.setText(desc);

        String time = imNearMsg.getRelatedMsg() != null ? imNearMsg.getRelatedMsg().getCreatedTime() : imNearMsg.getCreatime();
        holder.timeTxt.setText(TimeUtil.getTimeFormatDay(time));

        if (imNearMsg.getUnreadCount() > 0) {
            holder.unreadTxt.setVisibility(View.VISIBLE);
            holder.unreadTxt.setText(imNearMsg.getUnreadCount() > 99 ? "99+" : String.valueOf(imNearMsg.getUnreadCount()));
        } else {
            holder.unreadTxt.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(imNearMsg.getRelatedId().startsWith("R") ? "redPacket" : "chat", imNearMsg);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItem("delete", imNearMsg);
                return true;
            }
        });
        return view;
    }

    /**
     * 按对方id前缀查本地头像表
     */
    private HttpQueryIconListRspBean.IMIcon findIcon(String relatedId) {
        HttpQueryIconListRsqBean.IMIcon.IconRequestType type;
        if (relatedId.startsWith("B")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant;
        } else if (relatedId.startsWith("U")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.User;
        } else if (relatedId.startsWith("P")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant;
        } else if (relatedId.startsWith("C0")) {
            return DBIMUtil.findIMIcon(getContext(), relatedId, HttpQueryIconListRsqBean.IMIcon.IconRequestType.System.toString());
        } else if (relatedId.startsWith("C")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.Community;
        } else {
            return null;
        }
        return DBIMUtil.findIMIcon(getContext(), relatedId.substring(1), type.toString());
    }

    /**
     * 从列表中删除一条
     */
    public void delectData(IMNearMsg imNearMsg) {
        if (getList() != null) {
            getList().remove(imNearMsg);
        }
    }

    static class Holder {
        ImageView iconImg;
        TextView nameTxt;
        TextView descTxt;
        TextView timeTxt;
        TextView unreadTxt;
    }
}
