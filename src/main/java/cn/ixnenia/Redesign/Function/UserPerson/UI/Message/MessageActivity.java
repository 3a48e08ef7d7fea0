/*
 * Shows the user's messages ten per page in a pull-to-refresh list. The first load starts after a
 * loading dialog appears. onRefresh and onLoadMore both go through getMessages, which sends a GET
 * with the Access-Token header and a fresh MyHandlers carrying that request's refresh flag. The
 * handler parses the reply into MyMessageBean, then replaces or extends the adapter's list, moves
 * pageIndex and stops the list's refresh and load-more indicators. Tapping a message first marks
 * it read on the server. Announcement messages then open an announcement screen, red messages are
 * dropped, and the rest open MessageDetailActivity. The title's right text confirms with the user
 * and then deletes all messages on the server.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AnnouncementDetailActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Message.MessageAdapter;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.activity.smartCommunity.SocialNoticeDetailActivity;
import cn.ixnenia.bean.MyMessageBean;
import cn.ixnenia.common.Manager.JPush.MessageType;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.LeHomeRequest;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_message)
public class MessageActivity extends BaseActivity implements NewXListView.IXListViewListener {

    private static final String TAG = "MessageActivity";

    @ID(R.id.message_lv)
    private NewXListView messageLv;
    /**
     * Set to 10 in layout and sent as the page size of every request.
     */
    private int pageSize;
    /**
     * Zero-based index of the last page that loaded. Only the handler moves it forward, after a
     * reply parses.
     */
    private int pageIndex;

    /**
     * Set by each getMessages call. Each MyHandlers keeps its own copy of the flag for its
     * request to choose between replacing and appending.
     */
    private boolean isRefresh;
    private MessageAdapter messageAdapter;

    /**
     * Shown during layout and dismissed by whichever handled reply comes first.
     */
    LodingDialog lodingDialog;

    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle("消息列表");
        toolbar.getRightText().setText("清空");
        toolbar.getRightText().setOnClickListener(view -> rightAction());
    }

    @Override
    protected void layout() {
        super.layout();
        pageIndex = 0;
        pageSize = 10;
        messageAdapter = new MessageAdapter();
        messageAdapter.setContext(this);
        // The adapter hands the tapped message in objects[0].
        messageAdapter.setListener((BaseAdapter.AdatpterListener) objects -> {
            intoMessageDetail((MyMessageBean.Data.Listdata) objects[0]);
            return false;
        });


        // When offline at start, an empty view with a retry action is installed. The retry clears
        // that view and calls onRefresh again.
        if (!NetUtils.isNetworkConnected(this)) {
            messageLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(this, () -> {
                messageLv.clearEmptyView();
                onRefresh();
            }));
        }
        messageLv.setAdapter(messageAdapter);
        messageLv.setPullLoadEnable(true, true);
        messageLv.setXListViewListener(this);

        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // A dim amount of 0 leaves the screen behind the loading dialog undarkened.
        lodingDialog.getWindow().setDimAmount(0.f);

        // Starts the first load 250 ms after layout through the list's own refresh, with this
        // activity registered as the list's listener just above.
        new Handler(getMainLooper()).postDelayed(() -> {
            messageLv.onRefresh();
        },250);

    }

    private void intoMessageDetail(MyMessageBean.Data.Listdata message) {

        if (message == null) return;

        // The read mark is sent before filtering, so announcement and red messages are marked read
        // too.
        markMessageRead(message);

        // A true result means another screen was opened or the message was dropped, so the detail
        // screen is skipped.
        if (filterMessage(message)) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", message);
        openActivity(MessageDetailActivity.class, bundle);
    }

    /**
     * Returns true only for AnnouncementMessage after its screen starts, and for RedMessage. Any
     * exception leaves block false: an unknown type name from valueOf, a null type, bad JSON or a
     * missing "id". The message then falls through to MessageDetailActivity.
     */
    private boolean filterMessage(MyMessageBean.Data.Listdata messageData) {
        boolean block = false;

        try {
            MessageType type = MessageType.valueOf(messageData.getMsgType());
            switch (type){
                case AnnouncementMessage:
                    JSONObject json = null;
                    Gson gs = new Gson();
                    json = new JSONObject(messageData.getBusinessContent());
                    String id1 = json.getString("id");
                    Bundle bundle1 = new Bundle();
                    // The test is a substring search of Gson's output for the JSONObject, so the
                    // text "forwardWay" anywhere in that output picks the community notice screen.
                    if (gs.toJson(json).contains("forwardWay")) {// 含 forwardWay 时打开社区公告详情
                        String agentId = "" + SharedPreferencesUtil.getInstance(getApplicationContext()).getuserId();
                        // Writes the current user id back under "userId" before opening the notice
                        // screen.
                        SharedPreferencesUtil.getInstance(this).savaValue("userId", agentId);
                        Intent intent = new Intent(this, SocialNoticeDetailActivity.class);
                        bundle1.putString("noticeId", id1);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, AnnouncementDetailActivity.class);
                        bundle1.putString("id", id1);
                        // The message's extra2 value is passed as the community id.
                        bundle1.putString("communityId", messageData.getExtra2());
                        bundle1.putBoolean("isMessage",true);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                    block = true;
                    break;

                // Red messages are blocked without opening any screen.
                case RedMessage:
                    block=true;
            }
        } catch (Exception e) {
            Log.i(MessageActivity.class.getSimpleName(),e.toString());
        }

        return block;
    }


    private void markMessageRead(MyMessageBean.Data.Listdata message) {

        // On success only the local copy is set to "read" and redrawn. An error leaves the message
        // unread.
        VolleyUtil.execute(this, 2,
                HttpUrl.markMessageRead("" + message.getId()), null, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int what) {
                        message.setReadStatus("read");
                        messageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(VolleyError error, int what) {

                    }
                }, false);
    }


    /**
     * The caller passes the page index; the handler gets this request's isRefresh flag.
     */
    private void getMessages(int pageIndex, boolean isRefresh) {
        this.isRefresh = isRefresh;
        RequestParams params = new RequestParams();
        // The stored token goes in as a header on every page request.
        params.addHeader("Access-Token", SharedPreferencesUtil.getInstance(this).getToken());
        // Each request gets its own handler, so a late refresh reply and a load-more reply are
        // still told apart by their own flags.
        MyHandlers handler = new MyHandlers();
        handler.isRefresh = isRefresh;
        // Uses the parameter, not the field. With the field at 2, onLoadMore asks for page 3, and
        // the field stays 2 until that reply is handled.
        LeHomeRequest.httpGetRequest(this, cn.ixnenia.url.HttpUrl.getMyMessage(this.pageSize, pageIndex), params,
                handler, false);
    }

    @Override
    public void onRefresh() {
        // Reset before asking for page 0; the handler sets it to 0 again when the reply parses.
        pageIndex = 0;
        getMessages(pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        // The field is not moved here. A load-more that fails to parse leaves pageIndex unchanged,
        // so the next attempt asks for the same page.
        getMessages(pageIndex + 1, false);
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }


    /**
     * Kept in a field so the button callback can close the dialog it belongs to.
     */
    private AnimationDialog clearDialog;

    @Override
    public void rightAction() {
        super.rightAction();
        clearDialog = AnimationDialogFactory.creatSimpleSure(this, "确定清空消息?", "取消", "确定", (view, objects) -> {
            clearDialog.closeDialog();
            // Acts only when the callback's first argument is 1; any other value just closes the
            // dialog.
            if ((int) objects[0] == 1) {
                // With no adapter or no rows, a toast is shown and no request is sent.
                if (messageAdapter == null || messageAdapter.getCount() <= 0) {
                    showShortToast("暂无消息可清空");
                    return;
                }
                removeAllMessage();
            }
        });
        clearDialog.showDialog();

    }

    //清空消息
    private void removeAllMessage() {
        HttpDelAllMsgsRsqBean httpDelAllMsgsRsqBean = new HttpDelAllMsgsRsqBean();
        // The request body carries only this app type string.
        httpDelAllMsgsRsqBean.setAppType("SQBJ");
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "清空中");
        progressDialogUtil.show();
        // Sends the entity asynchronously. The listener is built with the failure text, and the
        // progress dialog is dismissed on both error and response.
        new JsonBeanRequestEngine.Builder<HttpCommonRspBean>(this, "http://api.housing-portal.example/mapi/message/delAllMsgs.do", HttpCommonRspBean.class).setReqEntity(httpDelAllMsgsRsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonRspBean>(this, "清空消息失败") {
            @Override
            public void onError(com.android.volley.VolleyError error) {
                progressDialogUtil.dismiss();
            }
            @Override
            public void onResponse(HttpCommonRspBean obj) {
                // The adapter's list is cleared in place. If that throws, the failure toast
                // replaces the success one, which was already shown.
                try {
                    progressDialogUtil.dismiss();
                    showShortToast("清空消息成功");
                    messageAdapter.getList().clear();
                    messageAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    showShortToast("清空消息失败");
                }
            }
        });
    }

    /**
     * Built inside getMessages, so with the no-argument Handler constructor it binds to the looper
     * of the thread that called getMessages.
     */
    private class MyHandlers extends Handler {
        private boolean isRefresh;

        @Override
        public void handleMessage(Message msg) {
            org.json.JSONObject response = null;
            // Whichever reply arrives first closes the startup loading dialog; later replies find
            // it already closed.
            if (lodingDialog != null && lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
            // A null result skips parsing but still resets the empty view and stops both list
            // indicators below.
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo != null) {
                try {
                    response = new JSONObject(responseInfo.result.toString());
                    // Any parse failure, including missing data, is caught here, so neither the
                    // list nor pageIndex changes.
                    MyMessageBean bean = new GsonBuilder().generateNonExecutableJson().create().fromJson(response.toString(), new TypeToken<MyMessageBean>() {
                    }.getType());

                    // Refresh replaces the rows and sets pageIndex to 0. A load-more reply for
                    // page 1 appends its rows and moves pageIndex from 0 to 1.
                    if (isRefresh) {
                        messageAdapter.setList(bean.getData().getListdata());
                        pageIndex = 0;
                    } else {
                        messageAdapter.addForArray(bean.getData().getListdata());
                        pageIndex++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The empty view is chosen again after every reply: a retry view when offline, a plain
            // "消息" empty view otherwise.
            if (!NetUtils.isNetworkConnected(MessageActivity.this)) {
                messageLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(MessageActivity.this, () -> {
                    messageLv.clearEmptyView();
                    onRefresh();
                }));
            } else {
                messageLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(MessageActivity.this, "消息"));
            }
            messageAdapter.notifyDataSetChanged();
            // Both indicators are stopped whichever one started the request.
            messageLv.stopRefresh();
            messageLv.stopLoadMore();

        }
    }

    /**
     * Sent as the request entity of the delete-all call, holding only appType.
     */
    private static class HttpDelAllMsgsRsqBean implements Serializable {
        private String appType;
        public String getAppType() {
            return appType;
        }
        public void setAppType(String appType) {
            this.appType = appType;
        }
    }
}
