/*
 * Base chat message whose fields are shared by server data, pushes and the IMMsg table, keyed
 * locally by clientId. parser() restores missing status defaults, and subclasses extend it to
 * decode businessContent. show() builds a list row; subclass rows reuse setTime, loadIcon,
 * getStatusBarView and setStatusBarState from here. Preview text comes from description(), which
 * reads the cached user role to choose merchant or user wording. The transient imAdapter link
 * decides which neighbour counts as "above" for time labels, and dispose() clears it.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.adapter.IMAdapter;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRspBean;
import com.soltelor.ljy.chat.bean.HttpQueryIconListRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.IMKey;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.db.annotation.Id;
import com.soltelor.ljy.frame.db.annotation.Table;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 消息管理者模块——消息基类
 * 服务端消息、推送消息和本地库表 IMMsg 共用这些字段；业务内容 businessContent 由各子类在 parser() 中解析
 */
@Table(name = "IMMsg")
public class IMMsg implements IMImp {

    /**
     * 两条消息相隔超过 5 分钟才再显示一次时间
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000L;

    /** 本地唯一标识（库表主键）*/
    @Id
    private String clientId;
    /** 服务端消息id*/
    private String id;
    /** 推送文本*/
    private String content;
    /** 消息类型*/
    private String msgType;
    /** 业务类型 MessageBusinessId*/
    private String businessId;
    /** 业务内容(json)*/
    private String businessContent;
    /** 发送者id*/
    private String sendId;
    /** 接收者id*/
    private String receiveId;
    /** 接收状态 ReceiveStatus*/
    private String receiveStatus = ReceiveStatus.UnReceive.toString();
    /** 处理状态 ProcessStatus*/
    private String processStatus = ProcessStatus.UnProcess.toString();
    /** 创建时间(毫秒)*/
    private String createdTime;
    /** 更新时间(毫秒)*/
    private String updatedTime;

    /** 显示该消息的列表，不入库、不序列化*/
    private transient IMAdapter imAdapter;

    /**
     * Leaves every field null except the two statuses, which start as UnReceive and UnProcess from
     * their initialisers.
     */
    public IMMsg() {
    }

    /**
     * Subclasses pass their own business type here; IMPicturesMsg, for example, passes
     * MessageBusinessId.IMPictures.toString().
     */
    public IMMsg(String businessId) {
        this.businessId = businessId;
    }

    /**
     * 基类只补全缺省状态，业务内容由子类解析
     */
    @Override
    public void parser() {
        // A setter or parsed data may have left the status null or empty, overwriting the initial
        // default; this puts UnReceive back.
        if (StringUtil.isEmpty(receiveStatus)) {
            receiveStatus = ReceiveStatus.UnReceive.toString();
        }
        // Restores UnProcess in the same way for the processing state.
        if (StringUtil.isEmpty(processStatus)) {
            processStatus = ProcessStatus.UnProcess.toString();
        }
    }

    /**
     * 没有专用视图的消息显示为一行描述文本
     */
    @Override
    public View show(Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener listener) {
        TextView textView;
        // Reuses a recycled row only if it is a TextView. A row from any other layout is ignored
        // and a new TextView is created.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
        }
        // The role is read on every bind, so a role change shows the next time the row is drawn.
        textView.setText(description(context));
        return textView;
    }

    /**
     * 推送文本优先，否则为业务类型名，如 "［IM红包消息］"
     */
    @Override
    public String descriptionM() {
        if (StringUtil.isNotEmpty(content)) {
            return content;
        }
        try {
            // valueOf throws for a null or unknown businessId. The catch turns that into an empty
            // preview instead of failing the row; a known type gives its name in full-width
            // brackets.
            return "［" + MessageBusinessId.valueOf(businessId).getName() + "］";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String descriptionU() {
        // Both roles see the same text unless a subclass overrides one of the two methods.
        return descriptionM();
    }

    /**
     * 商户角色(B)返回管理员描述，其它角色返回用户描述
     */
    @Override
    public String description(Context context) {
        // The role is read from SPCache under IMKey.USER_ROLE. A missing value does not equal
        // USER_ROLE_B, so it falls back to the user wording.
        String role = SPCache.manager(context).get(IMKey.USER_ROLE);
        if (IMKey.USER_ROLE_B.equalsIgnoreCase(role)) {
            return descriptionM();
        }
        return descriptionU();
    }

    /**
     * 释放对列表的引用
     */
    @Override
    public void dispose(Object... args) {
        // After this, setTime treats the message as belonging to a nomal list and compares against
        // position + 1.
        imAdapter = null;
    }

    /**
     * 是否是自己发送的消息
     */
    public boolean isMeSend(Context context) {
        // With no stored own id the result is false, so the message is drawn on the other party's
        // side. The id comparison ignores case.
        String meId = IMKey.getMeId(context);
        return StringUtil.isNotEmpty(meId) && meId.equalsIgnoreCase(sendId);
    }

    /**
     * 保存到本地库
     */
    public void updateDB(Context context) {
        DBIMUtil.updateIMMsg(context, this);
    }

    /**
     * 加载发送者头像：按发送者id前缀取本地头像表中的头像
     */
    public void loadIcon(Context context, ImageView imageView) {
        // A null view ends the call at once, so callers may pass optional views.
        if (imageView == null) {
            return;
        }
        String iconUrl = null;
        HttpQueryIconListRspBean.IMIcon imIcon = findSendIcon(context);
        if (imIcon != null) {
            iconUrl = imIcon.getIconUrl();
        }
        // An empty or missing url sets the default picture directly instead of going through
        // Picasso.
        if (StringUtil.isNotEmpty(iconUrl)) {
            // The placeholder and the error image are the same default, so a failed download looks
            // like a sender with no avatar.
            Picasso.with(context).load(iconUrl)
                    .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                    .error(R.mipmap.frame_ixnenia_default_background_1024w)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.frame_ixnenia_default_background_1024w);
        }
    }

    private HttpQueryIconListRspBean.IMIcon findSendIcon(Context context) {
        // Without a sender id there is nothing to look up, and loadIcon then shows the default.
        if (StringUtil.isEmpty(sendId)) {
            return null;
        }
        HttpQueryIconListRsqBean.IMIcon.IconRequestType type;
        // The prefix is stripped once up front; only the C0 branch replaces that result with the
        // full id.
        String iconId = filterImID(sendId);
        // "C0" is tested before "C", so "C0..." ids get System rather than Community. For example,
        // "U77" gives User with id "77", "C012" gives System with "C012", and "C9" gives Community
        // with "9".
        if (sendId.startsWith("U")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.User;
        } else if (sendId.startsWith("B")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.Merchant;
        } else if (sendId.startsWith("C0")) {
            // 社区半径的头像以完整id存取
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.System;
            iconId = sendId;
        } else if (sendId.startsWith("C")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.Community;
        } else if (sendId.startsWith("P")) {
            type = HttpQueryIconListRsqBean.IMIcon.IconRequestType.PMerchant;
        } else {
            // Ids starting with any other letter get no icon record.
            return null;
        }
        // Looks up the record by the trimmed id together with the type name as text.
        return DBIMUtil.findIMIcon(context, iconId, type.toString());
    }

    /**
     * 去掉IM id的角色前缀：按 B、U、C0、C、P 的顺序找第一个出现的前缀，去掉它的首字母及之前的部分，
     * 如 "B1001" 得到 "1001"、"C0123" 得到 "0123"（与 ChatActivity.filterImID 一致）；没有前缀时原样返回
     */
    public String filterImID(String imid) {
        // Markers are tried in array order, not by where they appear: for "P1B2" the B check hits
        // first at index 2 and the result is "2". A null imid throws at indexOf; findSendIcon
        // rules that out by checking for empty first.
        String[] markers = {"B", "U", "C0", "C", "P"};
        for (String marker : markers) {
            int index = imid.indexOf(marker);
            if (-1 != index) {
                return imid.substring(index + 1);
            }
        }
        return imid;
    }

    /**
     * 设置时间：与上方相邻消息相隔超过 5 分钟，或是最上方的消息时显示
     * 列表为 nomal 类型时倒序显示，上方的消息是 position + 1
     */
    public void setTime(TextView timeTxt, List<IMMsg> list, int position) {
        if (timeTxt == null) {
            return;
        }
        // A missing or unparseable time becomes 0, and that hides the label below.
        long time = parseTime(createdTime);
        int abovePosition = position - 1;
        // A message with no adapter link is handled like the nomal type.
        if (imAdapter == null || IMAdapter.nomal.equalsIgnoreCase(imAdapter.getType())) {
            abovePosition = position + 1;
        }
        boolean show = true;
        // At either end of the list there is no neighbour, so show stays true and the end message
        // gets a label. Example: times 1000000 and 1200000 differ by 200000 ms, under 300000, so
        // the label is hidden; 1000000 and 1400000 differ by 400000, so it shows.
        if (list != null && abovePosition >= 0 && abovePosition < list.size()) {
            long aboveTime = parseTime(list.get(abovePosition).getCreatedTime());
            // abs makes the rule hold whichever of the two messages is newer.
            show = Math.abs(time - aboveTime) > SHOW_TIME_INTERVAL;
        }
        // time > 0 keeps a label off messages whose time failed to parse.
        if (show && time > 0) {
            timeTxt.setVisibility(View.VISIBLE);
            timeTxt.setText(TimeUtil.getTimeString(time));
        } else {
            timeTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure, null included, maps to 0 instead of throwing.
     */
    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 状态条的控件：0 已读、1 未读、2 发送中、3 发送失败
     */
    public View[] getStatusBarView(Context context, View convertView) {
        // Each call looks all four views up again on convertView. The row layout must contain
        // every id, or the matching entry is null.
        return new View[]{
                convertView.findViewById(R.id.imstatus_read_txt),
                convertView.findViewById(R.id.imstatus_unread_txt),
                convertView.findViewById(R.id.imstatus_progress_bar),
                convertView.findViewById(R.id.imstatus_fail_img)};
    }

    /**
     * 按 ReceiveStatus 的 value 切换状态条；点击发送失败图标时通知列表重发本消息
     */
    public void setStatusBarState(int value, TextView readTxt, TextView unreadTxt, ProgressBar progressBar, ImageView failImg,
                                  final BaseAdapter.AdapterItemListener listener) {
        // Each visibility is set from its own comparison. A value that matches none of the four
        // statuses hides all of them.
        readTxt.setVisibility(value == ReceiveStatus.Receive.getValue() ? View.VISIBLE : View.GONE);
        unreadTxt.setVisibility(value == ReceiveStatus.UnReceive.getValue() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(value == ReceiveStatus.Loading.getValue() ? View.VISIBLE : View.GONE);
        failImg.setVisibility(value == ReceiveStatus.Fail.getValue() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row's click always refers to the
        // message bound most recently.
        failImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Sends the IM_MSG_REPEAT action with this message; what a retry does is left
                    // to the listener.
                    listener.onAdapterItemListener(ChatActivity.IM_MSG_REPEAT, IMMsg.this);
                }
            }
        });
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public IMAdapter getImAdapter() {
        return imAdapter;
    }

    /**
     * The type of the adapter set here decides which neighbour setTime compares against.
     */
    public void setImAdapter(IMAdapter imAdapter) {
        this.imAdapter = imAdapter;
    }
}
