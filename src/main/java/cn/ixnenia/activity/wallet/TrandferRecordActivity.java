/*
 * Loads the user's transfer records with a token-authenticated GET and shows them as a grouped
 * list whose groups are all expanded and cannot be collapsed. onCreate sets the layout and title,
 * finds the list and builds the dialog, then httpRequest sends the request, naming myHandler as
 * its target. MyHandler receives a ResponseInfo in msg.obj, parses it into a DetailedBean, uses
 * each ListData entry as a group and its flows as the children, then attaches the adapter and
 * expands every group.
 */
package cn.ixnenia.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.DetailedFragmentAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.DetailedBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrandferRecordActivity   extends BaseLibActivity {

    /**
     * Child rows per group; entry j holds the flows of listdata entry j, appended in
     * handleMessage.
     */
    private ArrayList<ArrayList<DetailedBean.Data.ListData.Flows>> flowslist = new ArrayList<>();
    private DetailedFragmentAdapter adapter;
    private DetailedBean.Data data;
    private ArrayList<DetailedBean.Data.ListData>  listdata = new ArrayList<>();
    private ProgressiveDialog dialog;
    private ExpandableListView listView_typesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.trandferrecordactivity);
        setTitleInfo(LehomeApplication.font, "转账记录", String.valueOf('\ue600'), null);
        initView();
        initData();
    }

    protected void initView(){
        listView_typesList = (ExpandableListView)findViewById(R.id.Record_listview);

        dialog = new ProgressiveDialog(TrandferRecordActivity.this,"加载中");
    }
    private void initData(){
        httpRequest();
    }

    /**
     * The field initializer runs before onCreate, so the handler exists when httpRequest passes it
     * on.
     */
    private Handler myHandler = new MyHandler();

    private void httpRequest(){
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        // The token comes from the base class's sharedPreferencesUtil and is sent in the
        // Access-Token header.
        params.addHeader("Access-Token", Token);//  获取Token
        LeHomeRequest.httpGetRequest(this, HttpUrl.detailed(0,0,"","toTransfer",""), params, myHandler, true);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null ResponseInfo leaves the list empty.
            ResponseInfo info = (ResponseInfo)msg.obj;

            if(info!=null){
                try {
                    JSONObject obj = new JSONObject(info.result.toString());
                    // generateNonExecutableJson only changes Gson's serialized output, so it does
                    // not affect this fromJson parse.
                    DetailedBean bean = new GsonBuilder().generateNonExecutableJson().create().fromJson(obj.toString(), new TypeToken<DetailedBean>(){}.getType());
                    data = bean.getData();
                    // With no data object the handler returns before any adapter is set.
                    if (data == null) {
                        return;
                    }
                    listdata = data.getListData();

                    for(int j =0 ;j<listdata.size();j++){
                        ArrayList<DetailedBean.Data.ListData.Flows> flow;
                        flow = listdata.get(j).getFlows();
                        flowslist.add(flow);
                    }

                    //绑定适配器
                    adapter = new DetailedFragmentAdapter(TrandferRecordActivity.this,flowslist,listdata);

                    listView_typesList.setAdapter(adapter);

                    listView_typesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {

                            /**
                             *  拦截ExpandableListView的收缩事件，不让ExpandableListView
                             *  可以收缩。
                             */

                            return true;
                        }
                    });

                    // No group has been expanded yet, so the count equals the number of groups and
                    // the loop expands each one.
                    final int  groupCount = listView_typesList.getCount();

                    for(int i=0;i<groupCount;i++){
                        listView_typesList.expandGroup(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
