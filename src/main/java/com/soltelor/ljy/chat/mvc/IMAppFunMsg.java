/*
 * Chat message type for an in-app function push. parser() reads six push fields from the
 * business-content JSON held by the IMMsg base. show() renders those fields into a recycled list
 * row: the time, an image sized to the screen, and the title. Tapping the image posts a
 * PUSH_FRIEND_MSG through MessageManager, so parser() must run before show() for the row to carry
 * data. The nested PushFunType enum names function kinds, each with a Chinese description.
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

/**
 * app功能
 */
public class IMAppFunMsg extends IMMsg {

    private static final String TAG = "IMAppFunMsg";


    /**
     * These fields are set only by parser() or the setters, and stay null until one of them runs.
     */
    private String pushId ;

    private String pushTitle ;

    private String pushImg ;

    private String pushForward ;

    private String pushFunId;

    private String pushFunType ;


    public IMAppFunMsg() {
        // Registers this class under the IMAppFun business id in the IMMsg base.
        super(MessageBusinessId.IMAppFun.toString());
    }


    @Override
    public void parser() {
        // The base parser runs before getBusinessContent() is read.
        super.parser();
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            this.pushId = JsonUtil.getJsonString(jsonObject,"pushId");
            this.pushTitle = JsonUtil.getJsonString(jsonObject,"pushTitle");
            this.pushImg = JsonUtil.getJsonString(jsonObject,"pushImg");
            this.pushForward = JsonUtil.getJsonString(jsonObject,"pushForward");
            this.pushFunType = JsonUtil.getJsonString(jsonObject,"pushFunType");
            this.pushFunId = JsonUtil.getJsonString(jsonObject,"pushFunId");
        }catch (Exception e){
            // A malformed body is only logged. Fields assigned before the failure keep their new
            // values, and the rest keep their old ones.
            Log.e(TAG, "parser: ", e);
        }
    }


    @Override
    public View show(final Context context, View convertView, List<IMMsg> lists, int index, BaseAdapter.AdapterItemListener l) {
        // Rows are recycled. Only a null convertView is inflated and has its child views cached in
        // a Holder on the tag; otherwise the cached Holder is reused, so every view set below must
        // be set on each call.
        Holder holder = null ;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_app_fun,null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imappfun_time_txt);
            holder.showImg = (ImageView) convertView.findViewById(R.id.imappfun_show_img);
            holder.markTxt = (TextView) convertView.findViewById(R.id.imappfun_mark_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.imappfun_desc_txt);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, lists, index);


        if(StringUtil.isNotEmpty(pushImg)){
            // Example: with a window 1080 px wide, diptopx returning 180 for 60 and 480 for 160,
            // the URL below becomes pushImg + "@900w_480h_1e_1c_2x.jpg".
            int width = WindowManager.getWindowWidth(context)- MathUtil.diptopx(context, 60);
            int height = MathUtil.diptopx(context, 160) ;
            String imgUrl = pushImg + "@" + width + "w_" + height + "h_1e_1c_2x.jpg";
            Picasso.with(context).load(imgUrl).
                    placeholder(R.mipmap.frame_ixnenia_default_background_1024w).
                    error(R.mipmap.frame_ixnenia_default_background_1024w).into(holder.showImg);
        }else{
            // The default background is loaded explicitly so a recycled ImageView does not keep
            // the previous row's picture.
            Picasso.with(context).load(R.mipmap.frame_ixnenia_default_background_1024w).
                    placeholder(R.mipmap.frame_ixnenia_default_background_1024w).
                    error(R.mipmap.frame_ixnenia_default_background_1024w).into(holder.showImg);

        }

        // A new listener is set on every bind, so a tap sends this message's pushFunType and
        // pushFunId rather than those of the message the row showed before.
        holder.showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessageCommon("PUSH_FRIEND_MSG", context,"appfun",pushFunType,pushFunId);
            }
        });
        holder.descTxt.setText(pushTitle);
        return convertView;
    }


    public String  getPushId() {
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

    public String getPushFunId() {
        return pushFunId;
    }

    public void setPushFunId(String pushFunId) {
        this.pushFunId = pushFunId;
    }

    public String getPushFunType() {
        return pushFunType;
    }

    public void setPushFunType(String pushFunType) {
        this.pushFunType = pushFunType;
    }

    /**
     * Child views of one row, cached on the row's tag by show().
     */
    private static class Holder{

        TextView timeTxt;

        TextView markTxt ;

        ImageView showImg ;

        TextView  descTxt;


    }


    /**
     * Function kinds a push may open: goods list page, shop detail page, group-buy goods detail
     * page and neighbour activity detail page.
     */
    public enum PushFunType{

        goodListPage("商品列表页"),

        shopDetailPage("店铺详情页"),

        groupGoodDetailPage("团购商品详情页"),

        neighborActivityDetailPage("友邻活动详情页");

        private String desc ;

        PushFunType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The constants are shared, so this changes the description for every user of that
         * constant in the process.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }


}
