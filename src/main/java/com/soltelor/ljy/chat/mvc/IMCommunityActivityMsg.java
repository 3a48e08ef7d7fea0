/*
 * Models a community-activity chat message: parser() reads id, title, image url, origin and event
 * type from the JSON business content. The two nested enums turn origin and event type into a
 * label prefix, label text and badge background. descriptionU() uses the same enums to build a
 * bracketed summary line. show() binds a recycled row whose time label depends on the adapter
 * type, whose image is fetched through Picasso at a size derived from the screen, and whose click
 * forwards the whole message object through MessageManager.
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
import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class IMCommunityActivityMsg extends IMMsg {
    private final static String TAG = "IMCommunityActivityMsg";

    private String idStr;
    private String title;
    private String url;
    private String origin;
    private String eventType;

    public IMCommunityActivityMsg() {
        super(MessageBusinessId.IMCommunityActivity.toString());
    }

    @Override
    public String descriptionM() {
        return super.descriptionM();
    }

    @Override
    public String descriptionU() {
        // Starts empty so that an unknown origin or event type still yields the plain title.
        String title_prefix = "";
        try {
            // valueOf matches the enum constant name, such as WG_SYS or VOTE, not type codes like
            // "1"; a null or unmatched value throws, is logged, and leaves the prefix empty. With
            // origin WG_SYS and eventType VOTE, the result is the WG_SYS prefix followed by the
            // VOTE label, inside square brackets.
            title_prefix = "[" + Origin.valueOf(this.origin).getPrefix() + EventType.valueOf(eventType).getDesc() + "]";
        } catch (Exception e) {
            Log.e(TAG, "descriptionU: ", e);
        }
        // An empty title falls back to a fixed default text, still placed behind the prefix.
        return StringUtil.isNotEmpty(this.title) ?
            title_prefix + this.title :
            title_prefix + "你有新的活动";
    }

    @Override
    public void parser() {
        super.parser();
        try {
            // Failures, including null content, are caught and logged, leaving earlier field
            // values in place.
            JSONObject e = new JSONObject(getBusinessContent());
            idStr = JsonUtil.getJsonString(e, "id");
            title = JsonUtil.getJsonString(e, "title");
            url = JsonUtil.getJsonString(e, "url");
            origin = JsonUtil.getJsonString(e, "origin");
            eventType = JsonUtil.getJsonString(e, "eventType");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> lstMsg, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imcommunity_activity, null);
            holder = new Holder();
            holder.historyTimeTxt = (TextView) convertView.findViewById(R.id.imcommunity_activity_history_time_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imcommunity_activity_time_txt);
            holder.showImg = (ImageView) convertView.findViewById(R.id.imcommunity_activity_show_img);
            holder.markTxt = (TextView) convertView.findViewById(R.id.imcommunity_activity_mark_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.imcommunity_activity_desc_txt);
            convertView.setTag(holder);
        } else {
            holder = ((Holder) convertView.getTag());
        }

        // An adapter type of inverted, in any letter case, shows the absolute creation time
        // instead of the normal time label; the two labels share one slot, so each branch sets
        // both visibilities.
        if (getImAdapter().getType().equalsIgnoreCase("inverted")) {
            holder.timeTxt.setVisibility(View.GONE);
            holder.historyTimeTxt.setVisibility(View.VISIBLE);
            try {
                // createdTime must be a decimal long; anything else, null included, throws
                // NumberFormatException, which hides the history label rather than leaving stale
                // text from a recycled row.
                holder.historyTimeTxt.setText(TimeUtil.getInstance().formatLong(Long.parseLong(getCreatedTime()), TimeUtil.DATE_PATTERN_8));
            } catch (Exception e) {
                Log.e(TAG, "show: ", e);
                holder.historyTimeTxt.setVisibility(View.GONE);
            }
        } else {
            holder.timeTxt.setVisibility(View.VISIBLE);
            holder.historyTimeTxt.setVisibility(View.GONE);
            setTime(holder.timeTxt, lstMsg, position);
        }

        // ask the image server for a copy scaled to the display size
        int width = WindowManager.getWindowWidth(context) - MathUtil.diptopx(context, 60);
        // If diptopx scales by a density of 3 on a 1080 px wide window, 60 dp is 180 px, so width
        // is 900 and height is 480, giving url + "@900w_480h_1e_1c_2x.jpg".
        int height = MathUtil.diptopx(context, 160);
        String showUrl = this.url + "@" + width + "w_" + height + "h_1e_1c_2x.jpg";
        // The same default background is used while loading and when the load fails, so a bad url
        // still fills the image slot.
        Picasso.with(context)
            .load(showUrl)
            .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
            .error(R.mipmap.frame_ixnenia_default_background_1024w)
            .into(holder.showImg);

        try {
            // The local eventType shadows the field. The badge is shown only when both the event
            // type and the origin resolve to constants; otherwise it is hidden, so a recycled row
            // does not keep another message's badge.
            EventType eventType = EventType.valueOf(this.eventType);
            holder.markTxt.setVisibility(View.VISIBLE);
            holder.markTxt.setBackgroundResource(eventType.getBgDrawer());
            holder.markTxt.setText(Origin.valueOf(this.origin).getPrefix() + eventType.getDesc());
        } catch (Exception e){
            Log.e(TAG, "show: ", e);
            holder.markTxt.setVisibility(View.GONE);
        }

        holder.descTxt.setText(this.title);

        // The whole row is the click target, and the listener is reattached on every bind so that
        // it refers to the message currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityActivityDetail(context);
            }
        });
        return convertView;
    }

    private void communityActivityDetail(Context context) {
        // Passes this message object itself, so the receiver gets every parsed field rather than
        // only the id.
        MessageManager.manager().sendMessageCommon("PUSH_IMAPY_COMMUNITY_ACTIVITY_DETAIL", context, this);
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Caches the row's child views in the inflated view's tag.
     */
    static class Holder {
        TextView historyTimeTxt;
        TextView timeTxt;
        ImageView showImg;
        TextView markTxt;
        TextView descTxt;
    }

    /**
     * Each constant carries a type code, a label and a badge background; CHARGE, JOIN and
     * MARKETING share the same label and green background, so they look identical in the row.
     */
    public enum EventType {
        ALL("-1", "全部", R.drawable.shape_fill_green),
        VOTE("1", "投票", R.drawable.shape_fill_yellow),
        CHARGE("2", "活动", R.drawable.shape_fill_green),
        JOIN("3", "活动", R.drawable.shape_fill_green),
        MARKETING("4", "活动", R.drawable.shape_fill_green);

        private String type;
        private String desc;
        private int bgDrawer;

        EventType(String type, String desc, int bgDrawer) {
            this.type = type;
            this.desc = desc;
            this.bgDrawer = bgDrawer;
        }

        public String getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so any setter here changes the value for
         * every later use of that constant in the process.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getBgDrawer() {
            return bgDrawer;
        }

        public void setBgDrawer(int bgDrawer) {
            this.bgDrawer = bgDrawer;
        }
    }

    /**
     * Only WG_SYS has a non-empty prefix, so only that origin adds text in front of the event
     * label; desc is not read in this class.
     */
    public enum Origin {
        ALL("ALL", "所有", ""),
        INNER_APP("INNER_APP", "内部APP", ""),
        OUTER_APP("OUTER_APP", "外部APP", ""),
        YG_SYS("YG_SYS", "运管后台", ""),
        WG_SYS("WG_SYS", "物管后台", "小区");

        private String type;
        private String desc;
        private String prefix;

        Origin(String type, String desc, String prefix) {
            this.type = type;
            this.desc = desc;
            this.prefix = prefix;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }
    }
}
