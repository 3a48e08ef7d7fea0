/*
 * Holds a plain push message that has a title and a body. parser() reads pushId, pushTitle and
 * pushContent from the JSON business content. show() binds those fields into a recycled list row.
 * Both description methods fall back from the title to the body. Nothing is filled in until
 * parser() has succeeded, so show() and the descriptions see null fields before then or after a
 * failed parse.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 纯文本推送消息：标题和正文
 */
public class IMPushPlainMsg extends IMMsg {

    private static final String TAG = "IMPushPlainMsg";

    private String pushId;
    private String pushTitle;
    private String pushContent;

    public IMPushPlainMsg() {
        super(MessageBusinessId.IMPushPlain.toString());
    }

    @Override
    public void parser() {
        // The inherited parse runs first, and then this type's own fields are read from
        // getBusinessContent().
        super.parser();
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            this.pushId = JsonUtil.getJsonString(jsonObject, "pushId");
            this.pushTitle = JsonUtil.getJsonString(jsonObject, "pushTitle");
            this.pushContent = JsonUtil.getJsonString(jsonObject, "pushContent");
        } catch (Exception e) {
            // Any JSON error is logged and swallowed, so the message stays usable. Fields not
            // reached keep their old values. For example, content that is not valid JSON leaves
            // all three null, and the row shows empty text.
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        // This is the usual view-holder reuse. A new row is inflated and its three TextViews are
        // cached in the tag once. A recycled row reuses them, so the bind code below must set
        // every view each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_push_plain, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.impushplain_time_txt);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.impushplain_title_txt);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.impushplain_content_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, list, position);
        // The title view is hidden when the title is empty. A push with only a body then shows
        // just the body text, with no blank title line.
        holder.titleTxt.setVisibility(StringUtil.isEmpty(pushTitle) ? View.GONE : View.VISIBLE);
        holder.titleTxt.setText(pushTitle);
        holder.contentTxt.setText(pushContent);
        return convertView;
    }

    @Override
    public String descriptionM() {
        // An example: a title of "" and a body of "Hi" gives "Hi". A title of "Sale" gives "Sale"
        // whatever the body is.
        return StringUtil.isNotEmpty(pushTitle) ? pushTitle : pushContent;
    }

    @Override
    public String descriptionU() {
        return descriptionM();
    }

    private static class Holder {
        TextView timeTxt;
        TextView titleTxt;
        TextView contentTxt;
    }
}
