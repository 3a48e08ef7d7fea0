/*
 * Models a version-update push message, reading six string fields from its JSON business content
 * in parser(). show() displays the title and content and chooses the buttons. If pushForward
 * equals the store page address, only the upgrade button is shown; otherwise a detail button that
 * opens pushForward is shown too. The upgrade button compares the installed version code with
 * osVersion read as an integer: when installed is at least osVersion it shows the upgraded state
 * with no action, otherwise it opens the store page.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseApplication;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.util.ShowUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息管理者模块——版本更新消息
 */

public class IMVersionUpMsg extends IMMsg {

    private static final String TAG = "IMVersionUpMsg";

    private String pushId;
    private String pushTitle;
    private String pushContent;
    private String operSystemType;
    private String osVersion;
    private String pushForward;

    /**
     * Fixed store page. It is always the upgrade target, and it is the value pushForward is
     * compared against to decide whether the detail button is needed.
     */
    private static final String SHOP_ADDRESS = "http://sj.qq.com/myapp/detail.htm?apkName=cn.ixnenia";

    public IMVersionUpMsg() {
        super(MessageBusinessId.IMVersionUp.toString());
    }

    @Override
    public void parser() {
        // Invalid JSON is only logged and leaves the fields as they were. A null osVersion then
        // falls into the upgraded-state fallback in show().
        super.parser();
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            setPushId(JsonUtil.getJsonString(jsonObject, "pushId"));
            setPushTitle(JsonUtil.getJsonString(jsonObject, "pushTitle"));
            setPushContent(JsonUtil.getJsonString(jsonObject, "pushContent"));
            setOperSystemType(JsonUtil.getJsonString(jsonObject, "operSystemType"));
            setOsVersion(JsonUtil.getJsonString(jsonObject, "osVersion"));
            setPushForward(JsonUtil.getJsonString(jsonObject, "pushForward"));
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        final Holder holder;
        // Views are looked up once on inflation and cached in the Holder tag for recycled rows.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_versionup, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imversionup_time_txt);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.imversionup_title_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.imversionup_desc_txt);
            holder.upTxt = (TextView) convertView.findViewById(R.id.imversionup_up_txt);
            holder.checkTxt = (TextView) convertView.findViewById(R.id.imversionup_check_txt);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 时间
        setTime(holder.timeTxt, list, position);
        //  标题
        holder.titleTxt.setText(pushTitle);
        //  描述
        holder.descTxt.setText(pushContent);

        // 立即升级、查看详情
        if(SHOP_ADDRESS.equalsIgnoreCase(pushForward)){
            //  商店地址
            holder.upTxt.setVisibility(View.VISIBLE);
            // Here the detail link would open the same store page as the upgrade button, so it is
            // hidden; the upgrade button is visible in both branches.
            holder.checkTxt.setVisibility(View.GONE);
        } else{
            //  第三方地址
            holder.upTxt.setVisibility(View.VISIBLE);
            holder.checkTxt.setVisibility(View.VISIBLE);
        }

        // 立即升级
        try {
            //  当前版本不低于最新版本
            if(BaseApplication.instance().getVersionCode(context)>=Integer.valueOf(osVersion)){
                // For example, an installed code of 12 with osVersion "15" gives 12 >= 15, which
                // is false, so the upgrade action is offered; with "12" the upgraded label is
                // shown. A null or non-numeric osVersion makes Integer.valueOf throw
                // NumberFormatException, which the catch below handles.
                holder.upTxt.setText("已升级");
                // Clears any listener a recycled row kept from the message it showed before.
                holder.upTxt.setOnClickListener(null);
            } else{
                holder.upTxt.setText("立即升级");
                holder.upTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The upgrade always opens the fixed store page, not pushForward. A
                            // failure to start an activity is caught and reported as a bad upgrade
                            // address.
                            Uri uri = Uri.parse(SHOP_ADDRESS);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e(TAG, "onClick: ",e );
                            ShowUtil.showShortToast(context, "升级地址有误");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the version comparison is treated as already upgraded, so no upgrade
            // action is offered.
            Log.e(TAG, "show: ", e);
            holder.upTxt.setText("已升级");
            holder.upTxt.setOnClickListener(null);
        }

        // 查看详情
        holder.checkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(pushForward);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: ",e );
                    ShowUtil.showShortToast(context, "链接地址有误");
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the five text views of the update row.
     */
    private static class Holder {
        TextView timeTxt;
        TextView titleTxt;
        TextView descTxt;
        TextView upTxt;
        TextView checkTxt;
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

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getOperSystemType() {
        return operSystemType;
    }

    public void setOperSystemType(String operSystemType) {
        this.operSystemType = operSystemType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPushForward() {
        return pushForward;
    }

    public void setPushForward(String pushForward) {
        this.pushForward = pushForward;
    }
}
