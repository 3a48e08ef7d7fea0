/*
 * Closes a business item with a reason. The user picks a preset reason from a list fetched for
 * their area or types one, then submits it in a PUT request. Tapping a reason copies its text into
 * the input, where it can still be edited before submitting. onResume clears the list and fetches
 * it again each time. ReasonBean is the parse target for each reason, and CloseReasonAdapter
 * renders the reason strings numbered from 1. A successful submit finishes the screen.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭业务
 */
public class CloseBusinessActivity extends BaseLibActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private EditText mEtInput;
    private Button  mBtnSure;
    private String id;//传过来的id号
    private ListView mListView;
    private CloseReasonAdapter adapter;
    /**
     * The same list instance is given to the adapter and passed back through upDateAdapter, so
     * adding to it here changes what the adapter shows.
     */
    private List<String> data = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_closebusiness_layout);
        setTitleInfo(LehomeApplication.font,"关闭业务",String.valueOf((char)0xe600),null);
        mListView = (ListView) findViewById(R.id.lv);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mBtnSure = (Button) findViewById(R.id.btn_submit);
        mBtnSure.setOnClickListener(this);
        mListView.setOnItemClickListener(this);

        adapter = new CloseReasonAdapter(data);
        mListView.setAdapter(adapter);

    }

    //给edittext赋值
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen reason replaces any text already in the input.
        mEtInput.setText(data.get(position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        id = getIntent().getStringExtra("id");
        // The list is cleared before refetching; without this, each return to the screen would
        // append a second copy of the reasons.
        if (data!=null&&data.size()!=0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        // The area id is turned into a string by concatenation before it is used to build the URL.
        closeReasonsList(sharedPreferencesUtil.getAreaId()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://关闭业务
                // Both the intent id and the typed text go into the request, and the user id is
                // sent in its string form.
                if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
                    clossBuness(id, mEtInput.getText().toString(), sharedPreferencesUtil.getuserId() + "");
                } else {
                    NoteUtil.showSpecToast(this,"请填写关闭原因");
                }
                break;
        }
    }
    /**
     * 关闭原因选项
     @areaId
     */
    private void closeReasonsList(String areaid){
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.clossReason(areaid), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                if(!TextUtils.isEmpty(resonseObj.toString())){
                    try {
                        // Reasons are read from data.listData. Each element is parsed on its own,
                        // and only its content text is kept.
                        JSONArray array= resonseObj.getJSONObject("data").getJSONArray("listData");
                        for (int i = 0; i < array.length(); i++) {
                            ReasonBean reasonBean = new GsonBuilder()
                                    .generateNonExecutableJson().create()
                                      .fromJson(array.getJSONObject(i).toString(), new TypeToken<ReasonBean>() {}.getType());
                            data.add(reasonBean.getContent());
                            // The adapter is refreshed after each item, not once after the loop.
                            adapter.upDateAdapter(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(VolleyError error, int tag) {
            }
        },2,true);
    }

    /**
     * 关闭业务
     * @param id
     * @param content
     * @param userid
     */
    private void clossBuness(String id,String content,String userid){
        // If a put fails, the exception is caught and the request still goes out with whatever
        // fields were already set.
        JSONObject object=new JSONObject();
        try {
            object.put("id",id);
            object.put("closeReason",content);
            object.put("lehomeUserId",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.clossBusiness(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // Success finishes the screen without any message.
                CloseBusinessActivity.this.finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                showToast("服务器异常，无法提交");
            }
        },object.toString(),1,true);
    }

    /**
     * Gson fills these fields by matching JSON keys to field names; in this activity only
     * getContent is called.
     */
    class ReasonBean implements Serializable {
        private String content;
        private String id;
        private String enabledStatus;
        private String replyType;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnabledStatus() {
            return enabledStatus;
        }

        public void setEnabledStatus(String enabledStatus) {
            this.enabledStatus = enabledStatus;
        }

        public String getReplyType() {
            return replyType;
        }

        public void setReplyType(String replyType) {
            this.replyType = replyType;
        }
    }

    public class CloseReasonAdapter extends BaseAdapter {
        private List<String> list;
        public CloseReasonAdapter(List<String> list) {
            this.list = list;
        }

        /**
         * Replaces the backing reference and redraws; passing the same list just triggers the
         * redraw.
         */
        public void upDateAdapter(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        /**
         * index is only written and read inside getView, so it holds just the last row drawn.
         */
        private int index;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(CloseBusinessActivity.this).inflate(R.layout.activity_close_business_item_layout, null);
            if (view != null) {
                TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                tv_context.setTextColor(getResources().getColor(R.color.gray_assist_word));
                // Numbering is one-based: position 0 shows as "原因1: " followed by the reason text.
                index = position + 1;
                tv_context.setText("原因" + index + ": " + list.get(position));
            }
            return view;
        }
    }
}
