/*
 * Represents a pushed link message. parser reads an id, title, image path and forward link from
 * the business content JSON. show draws a recycled row with the title and an image, and tapping
 * the image forwards the title and link to a MessageManager handler. The image is requested at a
 * size based on the screen width, and a default drawable is used when there is no image path or
 * loading fails.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class IMLinkMsg extends IMMsg {
    private static final String TAG = "IMLinkMsg";
    private String pushId;//推送消息id
    private String pushTitle;//推送消息标题
    private String pushImg;//推送消息首图路径
    private String pushForward;//点击后跳转的链接

    public IMLinkMsg() {
        super(MessageBusinessId.IMLink.toString());
    }

    @Override
    public void parser() {
        super.parser();
        // Parse failures are only logged, and the fields keep the values they had.
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            pushId = JsonUtil.getJsonString(jsonObject, "pushId");
            pushTitle = JsonUtil.getJsonString(jsonObject, "pushTitle");
            pushImg = JsonUtil.getJsonString(jsonObject, "pushImg");
            pushForward = JsonUtil.getJsonString(jsonObject, "pushForward");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> msgLits, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        // On first use the layout is inflated and its views are cached in a Holder tag; recycled
        // rows reuse that Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_link, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imlink_time_txt);
            holder.showImg = (ImageView) convertView.findViewById(R.id.imlink_show_img);
            holder.markTxt = (TextView) convertView.findViewById(R.id.imlink_mark_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.imlink_desc_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //time
        setTime(holder.timeTxt, msgLits, index);
        //showImg
        if (StringUtil.isNotEmpty(pushImg)) {
            // The width is the screen width minus 60dp and the height is 160dp, both in pixels.
            // For example, on a 1080px screen where 60dp is 180px and 160dp is 480px, the URL ends
            // in @900w_480h_1e_1c_2x.jpg.
            int width = (WindowManager.getWindowWidth(context) - MathUtil.diptopx(context, 60));
            int height = MathUtil.diptopx(context, 160);
            String url = pushImg + "@" + width + "w_" + height + "h_1e_1c_2x.jpg";
            Picasso.with(context).load(url).placeholder(R.mipmap.frame_ixnenia_default_background_1024w).error(R.mipmap.frame_ixnenia_default_background_1024w).into(holder.showImg);
        } else {
            // The default image also goes through Picasso instead of being set directly, so
            // Picasso replaces any pending request still bound to this recycled ImageView.
            Picasso.with(context).load(R.mipmap.frame_ixnenia_default_background_1024w).placeholder(R.mipmap.frame_ixnenia_default_background_1024w).error(R.mipmap.frame_ixnenia_default_background_1024w).into(holder.showImg);
        }
        holder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens here. The PUSH_FRIEND_MSG handler receives the tag "link", the
                // title and the forward link.
                MessageManager.manager().sendMessageCommon("PUSH_FRIEND_MSG", context, "link", pushTitle, pushForward);
            }
        });
        //desc
        holder.descTxt.setText(pushTitle);
        return convertView;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushImg() {
        return pushImg;
    }

    public void setPushImg(String pushImg) {
        this.pushImg = pushImg;
    }

    public String getPushForward() {
        return pushForward;
    }

    public void setPushForward(String pushForward) {
        this.pushForward = pushForward;
    }

    private static class Holder {
        TextView timeTxt;
        ImageView showImg;
        TextView markTxt;
        TextView descTxt;
    }
}
