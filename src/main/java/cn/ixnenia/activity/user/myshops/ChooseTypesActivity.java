/*
 * Fetches the third-level shop categories for the area id kept in shared preferences and shows
 * them in a list. The GET response reaches handler, which parses it into groups and builds a
 * ChooseTypesAdapter over that same list. Tapping a row copies its name into
 * ShopsDataActivity.textView_shopType and its tarCode into ShopsDataActivity.code, both static,
 * then closes. Because the adapter and the click handler share groups, a list position always
 * points at the element that is shown.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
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

/**
 * 三级分类列表
 */
public class ChooseTypesActivity extends BaseActivity implements View.OnClickListener {
    private TextView textView_back;
    private ListView listView_typesList;
    private ChooseTypesAdapter adapter;
    /**
     * Starts empty in initData and is replaced by the parsed list; item clicks index into it.
     */
    private ArrayList<Data> groups;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetype);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The preferences instance must exist before initData, since httpRequest reads the area id
        // from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        dialog = new ProgressiveDialog(ChooseTypesActivity.this, "加载中");
        textView_back = (TextView) findViewById(R.id.textView_back);
        listView_typesList = (ListView) findViewById(R.id.listView_typesList);
        setImage();
        // This listener is attached before any data arrives; it only fires once an adapter has
        // been set.
        listView_typesList.setOnItemClickListener(new MyOnItemClick());
    }


    /**
     * 字体
     */
    private void setImage() {
        textView_back.setTypeface(LehomeApplication.font);
        textView_back.setText(String.valueOf('\ue600'));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 初始化列表
        groups = new ArrayList<Data>();
        // groups is created before the request, so it is non-null even if the response fails.
        httpRequest();
    }


    private void httpRequest() {
        // Concatenating with "" turns the area id into the string the URL builder takes, for
        // example 12 becomes "12".
        LeHomeRequest.httpGetRequest(this, HttpUrl.getThreeShopTypes("" + sharedPreferencesUtil.getAreaId()), handler, true);
    }

    /**
     * 监听事件
     */
    private void setListener() {
        textView_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.textView_back:
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo == null) {
                // A null response is treated as a network failure, and the list stays empty.
                Toast.makeText(ChooseTypesActivity.this, "请求失败，请检查网络！", Toast.LENGTH_SHORT).show();
            } else {
                // The response is expected as an object with a "data" array. Each element's name
                // and tarCode are mapped into a Data object. If "data" is missing, getJSONArray
                // throws JSONException, which is logged and shown, and the list stays empty.
                String result = responseInfo.result.toString();
                Gson gson = new Gson();
                JSONArray array;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    array = jsonObject.getJSONArray("data");
                    // An empty array leaves no adapter set, so the list shows nothing and no toast
                    // appears.
                    if (array != null && array.length() > 0) {
                        // Gson fills name and tarCode from JSON keys of the same names and ignores
                        // any other keys.
                        groups = gson.fromJson(array.toString(), new TypeToken<List<Data>>() {
                        }.getType());
                        adapter = new ChooseTypesAdapter(ChooseTypesActivity.this, groups);
                        listView_typesList.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChooseTypesActivity.this, "数据解析失败！", Toast.LENGTH_SHORT).show();
                }


            }
        }

        ;
    };

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i matches groups because the adapter was built from this same list.
            ShopsDataActivity.textView_shopType.setText(groups.get(i).name);
            // Writes the selected code straight into a static field of ShopsDataActivity for that
            // screen to use.
            ShopsDataActivity.code = groups.get(i).tarCode;
            finish();
        }
    }

    /**
     * Its field names must match the JSON keys, since Gson maps them by name.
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
}
