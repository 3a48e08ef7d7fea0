/*
 * Turns an order-comment chat message into a list row: parser() pulls the order number, merchant
 * score and comment text out of the JSON business content, and show() binds them into a recycled
 * row inflated from item_imevaluation. The stored USER_ROLE picks between the user branch and the
 * merchant branch. Both click listeners read the parsed orderNumber, so parser() must have run
 * before show() for the row and its clicks to carry real values.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class IMCommentMsg extends IMMsg {
    private final static String TAG = "IMCommentMsg";
    /**
     * These three fields stay null until parser() or a setter fills them.
     */
    private String orderNumber;
    /**
     * Filled from the JSON key merchantScore, not a key named totalScore; it is kept as text and
     * turned into a number only in showMc.
     */
    private String totalScore;
    private String commentContent;

    public IMCommentMsg() {
        super(MessageBusinessId.IMComment.toString());
    }

    @Override
    public void parser() {
        super.parser();
        try {
            // Any failure here, such as content that is null or not a JSON object, is caught
            // below, so the fields keep whatever they held before and parsing never throws to the
            // caller.
            JSONObject e = new JSONObject(getBusinessContent());
            orderNumber = JsonUtil.getJsonString(e, "orderNumber");
            totalScore = JsonUtil.getJsonString(e, "merchantScore");
            commentContent = JsonUtil.getJsonString(e, "commentContent");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> lstMsg, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        // A row is inflated only when no view is offered for reuse; later calls take the Holder
        // stored in the tag, so the lookups below run once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imevaluation, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imevaluation_time_txt);
            holder.mcLy = convertView.findViewById(R.id.imevaluation_left_mc_ly);
            holder.mcIconImg = (ImageView) convertView.findViewById(R.id.imevaluation_left_mc_icon_img);
            holder.mcOrderNumberTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_mc_order_number_txt);
            holder.mcStarsBar = (RatingBar) convertView.findViewById(R.id.imevaluation_left_mc_stars_bar);
            holder.mcContentTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_mc_content_txt);
            holder.userLy = convertView.findViewById(R.id.imevaluation_left_user_ly);
            holder.userIconImg = (ImageView) convertView.findViewById(R.id.imevaluation_left_user_icon_img);
            holder.userOrderNumberTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_user_order_number_txt);
            holder.userMcPhoneTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_user_mc_phone_txt);
            holder.userEvaluateTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_user_evaluate_txt);
            holder.userShareTxt = (TextView) convertView.findViewById(R.id.imevaluation_left_user_share_txt);
            convertView.setTag(holder);
        } else {
            holder = ((Holder) convertView.getTag());
        }
        setTime(holder.timeTxt, lstMsg, position);
        // The role letter U, compared ignoring case, takes the user branch; every other role value
        // draws the merchant layout.
        if (SPCache.manager(context).get("USER_ROLE").equalsIgnoreCase("U")) {
            showUser(context, holder);
        } else {
            showMc(context, holder);
        }
        // Listeners are set again on every bind because the row may be reused for another message,
        // and each anonymous listener captures this message's orderNumber.
        holder.userShareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ChatActivity lookup only gates the share: when none is found the click does
                // nothing, and the activity itself is not used further.
                ChatActivity activity = (ChatActivity) ActivityManager.shareInstance().peekClass(ChatActivity.class);
                if (activity == null) {
                    return;
                }
                MessageManager.manager().sendMessageCommon("SHARE_ORDER", context, orderNumber);
            }
        });
        holder.mcOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL", false, context, orderNumber);
            }
        });
        return convertView;
    }

    private void showMc(Context context, Holder holder) {
        // Both visibilities are set because a recycled row may last have shown the user layout.
        holder.userLy.setVisibility(View.GONE);
        holder.mcLy.setVisibility(View.VISIBLE);
        loadIcon(context, holder.mcIconImg);
        holder.mcOrderNumberTxt.setText("订单" + orderNumber);
        float rating = 0f;
        // A null or non-numeric score is logged and leaves the rating at 0; for example, a
        // merchantScore of "4.5" gives 4.5 stars.
        try {
            rating = Float.valueOf(totalScore);
        } catch (Exception e) {
            Log.e(TAG, "showMc: ", e);
        }
        holder.mcStarsBar.setRating(rating);
        // The content line is shown only when the text is non-empty and is not the word null in
        // any letter case once surrounding spaces are trimmed, so " NULL " hides the line just as
        // an empty comment does.
        if (StringUtil.isNotEmpty(commentContent) && !commentContent.trim().equalsIgnoreCase("null")) {
            holder.mcContentTxt.setVisibility(View.VISIBLE);
            holder.mcContentTxt.setText("内容：" + commentContent);
        } else {
            holder.mcContentTxt.setVisibility(View.GONE);
        }
    }

    private void showUser(Context context, Holder holder) {

    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Both descriptions return fixed texts that do not depend on the parsed fields.
     */
    @Override
    public String descriptionU() {
        return "你的订单已完成，去评价";
    }

    @Override
    public String descriptionM() {
        return "您收到一条用户评价";
    }

    /**
     * Caches the child views of one inflated row; it holds both the merchant half and the user
     * half because a single layout contains both.
     */
    static class Holder {
        TextView timeTxt;
        View mcLy;
        ImageView mcIconImg;
        TextView mcOrderNumberTxt;
        RatingBar mcStarsBar;
        TextView mcContentTxt;
        View userLy;
        ImageView userIconImg;
        TextView userOrderNumberTxt;
        TextView userMcPhoneTxt;
        TextView userEvaluateTxt;
        TextView userShareTxt;
    }
}
