/*
 * Shows the history messages of one community conversation as a list that grows each time the user
 * pulls to load more. onCreate reads userId and otherId from the intent extras, sets up the list
 * and adapter, and asks for the first page with an empty id. Each later request sends the id of
 * the last message already in the adapter as its cursor. Each response item gets its sender and
 * receiver ids set, is parsed, is stored through DBIMUtil and is appended to the adapter. The list
 * view is given the adapter when the first non-empty page arrives.
 */
package com.soltelor.ljy.chat.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.adapter.IMAdapter;
import com.soltelor.ljy.chat.bean.HttpCommunityHistoryMessageRspBean;
import com.soltelor.ljy.chat.bean.HttpCommunityHistoryMessageRsqBean;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.mvc.IMCommunityActivityMsg;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.frame.base.BaseActivity;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.view.NewXListView;

import java.util.ArrayList;
import java.util.List;

public class HistoryIMMsgActivity extends BaseActivity implements NewXListView.IXListViewListener {

    private static final String TAG = "HistoryIMMsgActivity";
    private String userId;
    private String otherId;
    private ImageView backImg;
    private TextView titleTxt;
    private NewXListView immsgLv;
    private IMAdapter imAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_immsg);
        // Both ids come from the intent extras, so the launching intent must carry a Bundle;
        // getExtras() returns null when there are no extras at all.
        userId = getIntent().getExtras().getString("userId");
        otherId = getIntent().getExtras().getString("otherId");

        backImg = (ImageView) findViewById(R.id.history_immsg_back_img);
        // The activity itself is the click listener; onClick below routes the back image to
        // finishBase.
        backImg.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.history_immsg_title_txt);
        titleTxt.setText("历史消息");
        immsgLv = (NewXListView) findViewById(R.id.history_immsg_list_view);
        // Only load-more paging is enabled, which is why onRefresh is left empty.
        immsgLv.setPullRefreshEnable(false);
        immsgLv.setPullLoadEnable(true, false);
        immsgLv.setXListViewListener(this);
        imAdapter = new IMAdapter(this);
        imAdapter.setType("inverted");
        // The adapter is still empty here, so this first call sends an empty cursor.
        getIMMsgs();
    }

    private void getIMMsgs() {
        // The cursor is the id of the last item in the adapter's list, cast to IMMsg. For example,
        // after a first page of 20 items, the id of the 20th is sent to ask for the page after it.
        if (null != imAdapter && imAdapter.getList().size() > 0) {
            getIMMsgs(((IMMsg) imAdapter.getList().get(imAdapter.getList().size() - 1)).getId());
        } else {
            getIMMsgs("");
        }
    }


    private void getIMMsgs(String id) {
        HttpCommunityHistoryMessageRsqBean historyMessageRsqBean = new HttpCommunityHistoryMessageRsqBean();
        // otherId is cut down to the bare community id, for example "B45" becomes "45".
        historyMessageRsqBean.setCommunityId(filterImID(otherId));
        historyMessageRsqBean.setId(id);
        // The endpoint is read from SPCache under HISTORY_MESSAGE_URL, so that value must already
        // be stored.
        new JsonBeanRequestEngine.Builder<HttpCommunityHistoryMessageRspBean>(this, SPCache.manager(this).get("HISTORY_MESSAGE_URL"), HttpCommunityHistoryMessageRspBean.class)
                .setReqEntity(historyMessageRsqBean)
                .create()
                .asyncRequest(new IJsonBeanListenerImpl<HttpCommunityHistoryMessageRspBean>(this) {
                    @Override
                    public void onError(VolleyError error) {
                        // The footer stops loading on failure. The adapter is unchanged, so the
                        // next pull retries with the same cursor.
                        immsgLv.stopLoadMore();
                    }

                    @Override
                    public void onResponse(HttpCommunityHistoryMessageRspBean response) {
                        try {
                            // Loading is stopped before the items are checked, so an empty or
                            // missing page also ends the spinner.
                            immsgLv.stopLoadMore();
                            if (null != response.getItems() && response.getItems().size() > 0) {
                                imAdapter.addForArray(filter(response.getItems()));
                                // The list view is only given an adapter while it has none, so the
                                // adapter is attached once, on the first non-empty page.
                                if (null == immsgLv.getAdapter()) {
                                    immsgLv.setAdapter(imAdapter);
                                }
                                imAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any failure while handling the response is logged and swallowed, so
                            // the page stays as it was.
                            Log.e(TAG, "onResponse: ", e);
                        }

                    }
                });
    }


    /**
     * Maps each item to an IMMsg in the same order, with otherId as sender and userId as receiver.
     * The updated time is copied from the created time and the item is parsed. Each message is
     * also queued for an asynchronous database insert.
     */
    private List<IMMsg> filter(List<IMCommunityActivityMsg> response) {
        List<IMMsg> list = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            IMMsg msg = response.get(i);
            msg.setSendId(otherId);
            msg.setReceiveId(userId);
            msg.setUpdatedTime(msg.getCreatedTime());
            msg.parser();
            list.add(msg);
            DBIMUtil.asynInsertIMMsg(this, msg);
        }
        return list;
    }

    /**
     * Drops everything up to and including the first marker found, testing B, U, C0, C and P in
     * that order. "xU7" gives "7"; "U1B2" gives "2" because B is tested first. A string with no
     * marker is returned unchanged.
     */
    private String filterImID(String otherId) {
        String id = otherId;
        Integer index = -1;
        if (-1 != (index = id.indexOf("B"))) {
            id = id.substring(index + 1);
        } else if (-1 != (index = id.indexOf("U"))) {
            id = id.substring(index + 1);
        } else if (-1 != (index = id.indexOf("C0"))) {
            id = id.substring(index + 1);
        } else if (-1 != (index = id.indexOf("C"))) {
            id = id.substring(index + 1);
        } else if (-1 != (index = id.indexOf("P"))) {
            id = id.substring(index + 1);
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.history_immsg_back_img) {
            finishBase();

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reuses the cursor logic, so each pull asks for the page after the last message shown.
        getIMMsgs();
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOtherId() {
        return otherId;
    }

    /**
     * otherId is read again on every request and in filter, so a new value only affects later
     * pages.
     */
    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public IMAdapter getImAdapter() {
        return imAdapter;
    }

    /**
     * Later cursors are read from the new adapter. The list view keeps the adapter it already has
     * once one is attached.
     */
    public void setImAdapter(IMAdapter imAdapter) {
        this.imAdapter = imAdapter;
    }
}
