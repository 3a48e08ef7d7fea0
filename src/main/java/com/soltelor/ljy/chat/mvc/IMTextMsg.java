/*
 * Models a plain text chat message, whose business content is the JSON object {"msg": text}.
 * Outgoing text goes through textConvertBusinessContent(), which caches the text and builds that
 * JSON. For stored or received messages, getText() pulls "msg" out of the business content on
 * first use and caches it in the text field. show() uses one layout for both sides: the right
 * bubble with a delivery status bar when isMeSend() is true, otherwise the left bubble.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息管理者模块——文本消息体
 *
 */
public class IMTextMsg extends IMMsg {

    private static final String TAG = "IMTextMsg";

    /**接收的文本*/
    private String text;

    public IMTextMsg() {
        super(MessageBusinessId.IMText.toString());
    }

    @Override
    public String descriptionM() {
        // Both descriptions are the raw message text, so list previews show exactly what was sent.
        return getText();
    }

    @Override
    public String descriptionU() {
        return getText();
    }

    @Override
    public void parser() {
        super.parser();
        // Called only to fill the text cache; the return value is ignored.
        getText();
    }

    @Override
    public View show(Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if(null == convertView){
            // One layout holds both bubbles, and setLeft/setRight switch which one is visible.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imtext, null);
            holder = new Holder();

            holder.timeTxt = (TextView) convertView.findViewById(R.id.imtext_time_txt);
            //LeftDiv
            holder.leftLy = (LinearLayout) convertView.findViewById(R.id.imtext_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.imtext_left_icon_img);
            holder.leftContentTxt = (TextView) convertView.findViewById(R.id.imtext_left_content_txt);
            //RightDiv
            holder.rightRl = (RelativeLayout) convertView.findViewById(R.id.imtext_right_rl);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.imtext_right_icon_img);
            holder.rightContentTxt = (TextView) convertView.findViewById(R.id.imtext_right_content_txt);
            //状态条各个控件
            holder.readTxt = (TextView) getStatusBarView(context,convertView)[0];
            holder.unreadTxt = (TextView) getStatusBarView(context,convertView)[1];
            holder.progressBar = (ProgressBar) getStatusBarView(context,convertView)[2];
            holder.failImg = (ImageView) getStatusBarView(context,convertView)[3];

            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        //设置时间
        setTime(holder.timeTxt,list,position);

        // isMeSend decides the side: the local user's messages go on the right with a status bar,
        // others on the left without one.
        if(isMeSend(context)){
            //左边框消失
            //右边框可见,并且加载必要内容
            setRight(context,holder,adapterItemListener);
        }else{
            //右边框消失
            //左边框可见,并且加载必要内容
            setLeft(context,holder);
        }
        return convertView;
    }

    /**
     * Both visibilities are set on every bind, because a recycled row may have shown the other
     * side last.
     */
    private void setLeft(Context context, Holder holder) {
        //设置右边框消失
        holder.rightRl.setVisibility(View.GONE);
        //设置左边框可见
        holder.leftLy.setVisibility(View.VISIBLE);
        //加载对方头像
        loadIcon(context,holder.leftIconImg);
        //加载内容
        holder.leftContentTxt.setText(getText());
    }

    private void setRight(Context context, Holder holder,BaseAdapter.AdapterItemListener adapterItemListener) {
        //设置右边框可见
        holder.rightRl.setVisibility(View.VISIBLE);
        //设置左边框消失
        holder.leftLy.setVisibility(View.GONE);
       //加载我的头像
        loadIcon(context,holder.rightIconImg);
        //加载内容
        holder.rightContentTxt.setText(getText());
        //加载状态条
        Log.i(TAG,"getReceiveStatus()..."+getReceiveStatus());
        // ReceiveStatus.valueOf needs the stored string to match a constant name exactly; any
        // other string throws IllegalArgumentException and null throws NullPointerException. The
        // matched constant's value then drives the status views.
        setStatusBarState(ReceiveStatus.valueOf(getReceiveStatus()).getValue(),holder.readTxt,holder.unreadTxt,holder.progressBar,holder.failImg,adapterItemListener);
    }

    /**
     * For example, "hi" becomes {"msg":"hi"}. The text is cached before the JSON is built, so it
     * is set even if building fails and "" is returned.
     */
    public String textConvertBusinessContent(String msg) {

        try {
            //设置文本
            setText(msg);
            //管理类构造自己的消息
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", msg);
             return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Business content is parsed only while text is empty. A failed parse sets text to "", so
     * every later call tries to parse again.
     */
    private String getText() {
        try {
            if(StringUtil.isEmpty(text)){
                JSONObject jsonObject = new JSONObject(getBusinessContent());
                text = JsonUtil.getJsonString(jsonObject, "msg");
            }
        } catch (Exception e) {
            Log.e(TAG, "getText: ",e );
            text = "";
        }
        return text;
    }

    private void setText(String msg) {
         text =msg;
    }

    static class Holder{
        TextView timeTxt;
        //左边框
        LinearLayout leftLy;
        ImageView leftIconImg;
        TextView leftContentTxt;
        //右边框
        RelativeLayout rightRl;
        ImageView rightIconImg;
        TextView rightContentTxt;

        //状态条布局
        TextView readTxt;
        TextView unreadTxt;
        ProgressBar progressBar;
        ImageView failImg;

    }

}
