/*
 * Shows a chat message that carries an identity-verification status. parser reads the display text
 * from "content" and the status from "auditStatus" in the business JSON. show reuses or inflates
 * the item view and lines up the icon and bubble by sender. It reveals the examine button only
 * when the status maps to SUCESS, and tapping that button sends CHAT_GOTO_AUTHEN through
 * MessageManager.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.AuditStatus;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 认证状态同步
 */
public class IMIdentifySyncMsg extends IMMsg{

    private static final String TAG = "IMTextMsg";

    private String text;

    /**
     * Both descriptions return the parsed text: null before parser has run, and an empty string if
     * parsing failed.
     */
    @Override
    public String descriptionM() {
        return text;
    }

    @Override
    public String descriptionU() {
        return text;
    }

    private String auditStatus;

    /**
     * The message is registered under the IMUserIdentifyApply business id.
     */
    public IMIdentifySyncMsg() {
        super(MessageBusinessId.IMUserIdentifyApply.toString());
    }

    @Override
    public void parser() {
        super.parser();
        try {
            JSONObject object=new JSONObject(getBusinessContent());

            text= JsonUtil.getJsonString(object,"content");
            auditStatus = JsonUtil.getJsonString(object,"auditStatus");
        } catch (Exception e) {
            // Only text is reset on failure; auditStatus keeps its earlier value, which is null on
            // a new message and so leaves the button hidden.
            text="";
        }
    }

    @Override
    public View show(final Context context, View view, List<IMMsg> msgList, final int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.activity_chat_identifysync,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.identifysync_imtext_time_txt);
            holder.iconImg= (ImageView) view.findViewById(R.id.identifysync_imtext_icon_img);
            holder.moveIconRight=view.findViewById(R.id.identifysync_imtext_icon_move_right);
            holder.cotentTxt= (TextView) view.findViewById(R.id.identifysync_imtext_content_txt);
            holder.moveContentRight=view.findViewById(R.id.identifysync_imtext_content_move_right);
            holder.contentLl= (LinearLayout) view.findViewById(R.id.identifysync_imtext_content_ll);
            holder.examineBtn = (LinearLayout) view.findViewById(R.id.identifysync_examine_btn);
            view.setTag(holder);
        }else{
            holder= (Holder) view.getTag();
        }
        setTime(holder.timeTxt,msgList,position);

        // Both branches load the same icon and differ only in the spacer views and the bubble
        // background: im_background_2_1 for the sender, im_background_1_1 otherwise.
        if(isMeSend(context)){
            loadIcon(context,holder.iconImg);
            holder.moveIconRight.setVisibility(View.VISIBLE);
            holder.moveContentRight.setVisibility(View.VISIBLE);
            holder.contentLl.setBackgroundResource(R.drawable.im_background_2_1);
        }else{
            loadIcon(context,holder.iconImg);
            holder.moveIconRight.setVisibility(View.GONE);
            holder.moveContentRight.setVisibility(View.GONE);
            holder.contentLl.setBackgroundResource(R.drawable.im_background_1_1);
        }
        holder.cotentTxt.setText(text);

        // Hiding first keeps a recycled view from a SUCESS message from showing the button again.
        // An empty status or the literal text "null" skips the lookup and leaves it hidden.
        holder.examineBtn.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(auditStatus) && !"null".equals(auditStatus)){
            AuditStatus auditStatusCode = AuditStatus.getByCode(auditStatus);
            // Only SUCESS makes the button visible; PROCESS, FAIL and any other constant leave it
            // hidden.
            switch (auditStatusCode){
                case PROCESS:
                    holder.examineBtn.setVisibility(View.GONE);
                    break;
                case SUCESS:
                    holder.examineBtn.setVisibility(View.VISIBLE);
                    break;
                case FAIL:
                    holder.examineBtn.setVisibility(View.GONE);
                    break;
            }
        }
        // The listener is attached on every render, even when the button stays hidden.
        holder.examineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去继续申请认证
                MessageManager.manager().sendMessage("CHAT_GOTO_AUTHEN", false, context);
            }
        });

        return view;
    }

    /**
     * Caches the child views of one item, so reused views skip the findViewById lookups.
     */
    static class Holder{
        ImageView iconImg;
        View moveIconRight;
        TextView cotentTxt;
        View moveContentRight;
        LinearLayout contentLl;
        TextView timeTxt;
        LinearLayout examineBtn;
    }



}
