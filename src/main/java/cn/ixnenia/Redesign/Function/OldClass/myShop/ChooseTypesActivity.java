/*
 * Loads the third-level shop types for the user's area and shows them in a list so one can be
 * picked. A GET built from the stored area id returns JSON whose "data" array Gson maps into Data
 * objects with a name and a tarCode. Those fill a ChooseTypesAdapter. Tapping an entry writes its
 * name and tarCode into ShopsDataActivity's static fields and closes this screen. The list has no
 * adapter until a non-empty reply arrives, so no item can be tapped before then.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.adapter.ChooseTypesAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTypesActivity extends BaseActivity implements View.OnClickListener {
    // Title组件
    private TextView textView_back;
    /**
     * Assigned in initView, before initData, because httpRequest reads the area id through it.
     */
    public SharedPreferencesUtil sharedPreferencesUtil;

    // (控件)
    private ListView listView_typesList;
    private ProgressiveDialog dialog;
    private ChooseTypesAdapter adapter;

    // list
    private ArrayList<Data> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetype);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(ChooseTypesActivity.this);

        dialog = new ProgressiveDialog(this, "加载中");

        textView_back = (TextView) findViewById(R.id.textView_back);
        listView_typesList = (ListView) findViewById(R.id.listView_typesList);
        setImage();

        listView_typesList.setOnItemClickListener(new MyOnItemClick());
    }

    private void setImage() {
        textView_back.setTypeface(LehomeApplication.font);
        textView_back.setText(String.valueOf('\ue600'));
    }

    private void initData() {
        // Starts empty and is replaced as a whole by the parsed list when the reply arrives.
        groups = new ArrayList<>();

        httpRequest();
    }

    /**
     * 获取三级分类
     */
    private void httpRequest() {
        // Appending "" turns the area id into a string for the URL builder; an id of 12 becomes
        // "12".
        LeHomeRequest.httpGetRequest(ChooseTypesActivity.this, HttpUrl.getThreeShopTypes(sharedPreferencesUtil.getAreaId() + ""), handler, true);
    }

    private void setListener() {
        textView_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textView_back) {
            finish();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo reposeInfo = (ResponseInfo) msg.obj;
            if (reposeInfo == null) {
                Toast.makeText(ChooseTypesActivity.this, "请求失败，请检查网络！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-null reply is read as text and parsed as a JSON object holding the type list.
            String responseText = reposeInfo.result.toString();
            Gson gson = new Gson();
            JSONObject json = null;
            try {
                json = new JSONObject(responseText);
                // getJSONArray throws if "data" is missing or not an array. The catch below prints
                // it and shows a message, and the list stays empty.
                JSONArray jsonArray = json.getJSONArray("data");
                // An empty array sets no adapter, so the list stays blank with no message.
                if (jsonArray!= null && jsonArray.length() > 0){
                    // A TypeToken is needed because a plain List.class loses the element type.
                    // Each element such as {"name":"A","tarCode":"B"} becomes a Data by matching
                    // field names.
                    groups = gson.fromJson(jsonArray.toString(), new TypeToken<List<Data>>() {}.getType());
                    adapter = new ChooseTypesAdapter(ChooseTypesActivity.this,groups);
                    listView_typesList.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ChooseTypesActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Field names must match the JSON keys, because Gson fills them by name.
     */
    public class Data {
        private String name;
        private String tarCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTarCode() {
            return tarCode;
        }

        public void setTarCode(String tarCode) {
            this.tarCode = tarCode;
        }
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes groups, the same list given to the adapter. The fields are read
            // directly, since the outer class can reach the inner class's private members.
            ShopsDataActivity.textView_shopType.setText(groups.get(position).name);
            ShopsDataActivity.code = groups.get(position).tarCode;
            finish();
        }
    }
}
