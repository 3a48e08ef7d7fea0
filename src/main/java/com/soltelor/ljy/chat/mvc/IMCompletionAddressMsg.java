/*
 * Models a chat prompt asking the user to add or update a delivery address, keyed by an address
 * type of ADDRESS_ADD or ADDRESS_UPDATE. The constructor writes that type into the JSON business
 * content, and parser() reads it back only when the field is empty. show() and optAddess() both
 * branch on the type, to pick the row text and the action sent through MessageManager. The row's
 * action area is enabled or disabled according to the message's process status.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class IMCompletionAddressMsg extends IMMsg {
    private final static String TAG = "IMCompletionAddressMsg";
    /**
     * These are the only two address types that the switches in show() and optAddess() act on; any
     * other value gets no text change and no action.
     */
    public static final String ADDRESS_UPDATE = "ADDRESS_UPDATE";
    public static final String ADDRESS_ADD = "ADDRESS_ADD";

    private String addressType;

    public IMCompletionAddressMsg(String addressType) {
        super(MessageBusinessId.IMCompletionAddress.toString());
        this.addressType = addressType;
        // Stores the type as {"addressType": ...} in the business content, so the message can be
        // rebuilt from its content alone; a JSONException is logged and leaves the content unset
        // by this constructor.
        try {
            JSONObject e = new JSONObject();
            e.put("addressType", addressType);
            this.setBusinessContent(e.toString());
        } catch (Exception e) {
            Log.e(TAG, "IMCompletionAddressMsg: ", e);
        }
    }

    @Override
    public String descriptionM() {
        return super.descriptionM();
    }

    @Override
    public String descriptionU() {
        return "请添加新的配送地址";
    }

    @Override
    public void parser() {
        super.parser();
        // A type already set by the constructor or a setter wins over the stored JSON, which is
        // read only when the field is empty.
        if (StringUtil.isEmpty(this.addressType)) {
            try {
                JSONObject e = new JSONObject(getBusinessContent());
                addressType = JsonUtil.getJsonString(e, "addressType");
            } catch (Exception e) {
                Log.e(TAG, "parser: ", e);
            }
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> lstMsg, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imcompletion_address, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imcompletion_address_time_txt);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.imcompletion_address_icon_img);
            holder.addressDescLy = (LinearLayout) convertView.findViewById(R.id.imcompletion_address_desc_ly);
            holder.addressDescTxt = (TextView) convertView.findViewById(R.id.imcompletion_address_desc_txt);
            holder.addressOptLy = (LinearLayout) convertView.findViewById(R.id.imcompletion_address_opt_ly);
            holder.addressOptTxt = (TextView) convertView.findViewById(R.id.imcompletion_address_opt_txt);
            convertView.setTag(holder);
        } else {
            holder = ((Holder) convertView.getTag());
        }
        setTime(holder.timeTxt, lstMsg, position);
        loadIcon(context, holder.iconImg);
        // ADD hides the description block and UPDATE shows it, and both set the option text; any
        // other value leaves whatever the recycled row last held.
        switch (addressType) {
            case IMCompletionAddressMsg.ADDRESS_ADD:
                holder.addressDescLy.setVisibility(View.GONE);
                holder.addressOptTxt.setText("请补全你的配送地址");
                break;
            case IMCompletionAddressMsg.ADDRESS_UPDATE:
                holder.addressDescLy.setVisibility(View.VISIBLE);
                holder.addressOptTxt.setText("请添加新的配送地址");
                break;
        }
        // While the status equals Process, ignoring case, the option area is disabled and given
        // its own fixed ARGB text colour. A disabled view does not dispatch its click, so the
        // listener below stays inert until a later bind enables the area again.
        if (this.getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            holder.addressOptLy.setEnabled(false);
            holder.addressOptTxt.setTextColor(0xffa8a8a8);
        } else {
            holder.addressOptLy.setEnabled(true);
            holder.addressOptTxt.setTextColor(0xff29c985);
        }
        holder.addressOptLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optAddess(context);
            }
        });
        return convertView;
    }

    private void optAddess(Context context) {
        // Chooses the action from the same address type that set the row text, so the prompt and
        // the action it triggers match.
        switch (addressType) {
            case IMCompletionAddressMsg.ADDRESS_ADD:
                addAddress(context);
                break;
            case IMCompletionAddressMsg.ADDRESS_UPDATE:
                updateAddress(context);
                break;
        }
    }

    /**
     * Sends ADD_MERCHANTS_ADDRESS with the sender id from getSendId().
     */
    private void addAddress(Context context) {
        MessageManager.manager().sendMessageCommon("ADD_MERCHANTS_ADDRESS", context, getSendId());
    }

    /**
     * Sends the same ADD_MERCHANTS_ADDRESS message with the sender id.
     */
    private void updateAddress(Context context) {
        MessageManager.manager().sendMessageCommon("ADD_MERCHANTS_ADDRESS", context, getSendId());
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * Caches the row's child views so show() can rebind a recycled row without new lookups.
     */
    static class Holder {
        TextView timeTxt;
        ImageView iconImg;
        LinearLayout addressDescLy;
        TextView addressDescTxt;
        LinearLayout addressOptLy;
        TextView addressOptTxt;
    }
}
