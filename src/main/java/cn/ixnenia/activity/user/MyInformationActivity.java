/*
 * Shows the user's message list fetched from the server and lets the user remove one entry or
 * clear the list through pop-up windows. onCreate builds the views, starts the GET request and
 * wires the clear button and the long-click listener. MyHandlers receives the response on the main
 * thread, parses it with Gson and installs the adapter. The loaded list and its adapter sit in
 * static fields, so the static delete method can change them without an activity instance. The
 * device model and SDK level, read at the end of onCreate, choose where each pop-up is placed.
 */
package cn.ixnenia.activity.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.MyInformationAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.MyMessageBean;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.MyInformationEmptyPopWindow;
import cn.ixnenia.view.MyInformationPopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInformationActivity extends BaseLibActivity implements View.OnClickListener{
    /**
     * Static so that delete can reach it; it stays null until the first response is parsed, so
     * delete and the pop-ups depend on a completed load.
     */
    private static ArrayList<MyMessageBean.Data.Listdata> listdata;
    private static  MyInformationAdapter adapter;
	private static MyMessageBean.Data data;
    private ListView mListView;
    private Handler myHandlers = new MyHandlers();
    private ProgressiveDialog dialog;
    /**
     * model, release and sdk are filled at the end of onCreate, after setListener; this works
     * because the listeners read them only when the user taps later.
     */
    private String model;
    private String release;
    private int sdk;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.myinformation);
        setTitleInfo(LehomeApplication.font, "我的信息", String.valueOf((char)0xe600), "清空");
        setTitlebarRightText("清空",16);
        initView();
        initData();
        setListener();
        sdk = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
    }

    protected void initView() {
        mListView = (ListView) findViewById(R.id.myinformation_listview);
        dialog = new ProgressiveDialog(this, "加载中");
    }

    private void initData() {
        httpRequests();
    }

    @Override
    protected void onDestroy() {
        // Clears the static adapter only if it is still the one attached to this list view, so a
        // newer instance of this screen that installed its own adapter keeps it.
        if (adapter != null && mListView.getAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    private void setListener() {
        mBtnRight.setOnClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                // arg2 indexes listdata directly because the adapter is built over the same list;
                // the entry's id goes to the pop-up along with the position.
                int position = arg2;
                int id = listdata.get(arg2).getId();
                MyInformationPopWindow mMyInformationPopWindow = new MyInformationPopWindow(
                        MyInformationActivity.this, position,id);
                // LG devices on API 17+ need the popup lifted above the bottom edge
                if ( model.contains("LG")&& sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    mMyInformationPopWindow.showAtLocation((View) findViewById(R.id.myinformation_listview),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 165);
                }
                else
                mMyInformationPopWindow.showAtLocation((View) findViewById(R.id.myinformation_listview),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning false leaves the long click unconsumed.
                return false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Logs the SDK level, model and release joined with dashes.
                NoteUtil.Log(sdk+"-"+model+"-"+release);
                // The clear pop-up receives the whole static list, not a copy made here.
                MyInformationEmptyPopWindow mMyInformationEmptyPopWindow = new MyInformationEmptyPopWindow(
                        MyInformationActivity.this,listdata);
                // Same device test as the long-click pop-up: an LG model at API 17 or above
                // anchors on the list view 165 pixels up. An LG device on SDK 16, or any other
                // maker, gets offset 0 and anchors on the parent_id view instead.
                if ( model.contains("LG")&& sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mMyInformationEmptyPopWindow.showAtLocation((View) findViewById(R.id.myinformation_listview),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 165);
                }
                else
                mMyInformationEmptyPopWindow.showAtLocation((View) findViewById(R.id.parent_id),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        }
    }

    private void httpRequests() {
        RequestParams params = new RequestParams();
        // The saved token travels as the Access-Token header; the progress dialog shown here is
        // dismissed by MyHandlers when the response arrives.
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        showDialog();
        LeHomeRequest.httpGetRequest(this, HttpUrl.getMyMessage(0, 0),
                params, myHandlers, false);
    }

    /**
     * Removes the row from the shared static list and refreshes the adapter so the list view
     * redraws. position must be a valid index into the loaded list, and the adapter exists only
     * after a non-empty list was loaded.
     */
    public static void delete(Context mContext, int position) {
        listdata.remove(position);
        adapter.notifyDataSetChanged();
    }

    private class MyHandlers extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Both dialogs are dismissed first, so the progress UI goes away on every branch
            // below, including a null response.
            dialog.dismiss();
            dismissDialog();
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo != null) {
                try {
                    // The result passes through JSONObject before Gson, so a malformed body raises
                    // JSONException here and ends in the failure toast.
                    JSONObject jsonObjectResult = new JSONObject(
                            responseInfo.result.toString());
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    MyMessageBean bean = gson.fromJson(
                            jsonObjectResult.toString(),new TypeToken<MyMessageBean>(){}.getType());
                    data = bean.getData();
                    listdata = data.getListdata();
                    // An empty list leaves no adapter set and hides the clear button, since there
                    // is nothing to clear.
                    if(listdata.size()>0) {
                        adapter = new MyInformationAdapter(
                                MyInformationActivity.this, listdata);
                        mListView.setAdapter(adapter);
                    }
                    else {
                        Toast.makeText(MyInformationActivity.this,"没有消息",Toast.LENGTH_LONG).show();
                        mBtnRight.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyInformationActivity.this, "请求失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MyInformationActivity.this, "请求失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


}
