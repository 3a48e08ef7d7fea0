/*
 * Lets a user create a goods category by typing a name and tapping done. The name is wrapped in a
 * GoodsType, serialized by Gson to a JSON body like {"name":"..."}, and posted with the stored
 * access token to the add-goods-class URL. The response comes back as a message to handler: null
 * shows a failure toast and keeps the screen open, and anything else closes it.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

/**
 * 新建分类
 */
public class AddNewTypesActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText_className;
    private TextView textView_done;
    private ImageView textView_back;
    // 店铺ID
    private int shopsId;
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_types);
        initView();
        initData();
        setListener();
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Built here with a loading label; this class never calls show or dismiss on it.
        dialog = new ProgressiveDialog(AddNewTypesActivity.this, "加载中");
        textView_back= (ImageView) findViewById(R.id.textView_back);
        textView_done= (TextView) findViewById(R.id.textView_done);
        editText_className= (EditText) findViewById(R.id.editText_className);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 获取店铺ID
        shopsId = getIntent().getIntExtra("shopsId", -1);

    }


    /**
     * 监听事件
     */
    private void setListener() {
        // Only these two views react to clicks, and onClick tells them apart by view id.
        textView_back.setOnClickListener(this);
        textView_done.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_back:
                finish();
                break;
            case R.id.textView_done:
                httpRequest();
                break;
        }
    }

    private void httpRequest() {
        RequestParams params=new RequestParams();
        params.addHeader("Content-Type","application/json");
        // The token comes from the inherited sharedPreferencesUtil and goes to the server in the
        // Access-Token header.
        String Token= sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        GoodsType model=new GoodsType();
        // getText().toString() never yields null, so an empty field is sent as "".
        model.name=editText_className.getText().toString();
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(model);
        try {
            // If building the entity throws, only the stack trace is printed, and the request
            // still goes out without this body.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LeHomeRequest.httpPostRequest(AddNewTypesActivity.this, HttpUrl.addGoodsClass(), params, handler, true);
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // msg.obj is read as a ResponseInfo, and a null value is the failure signal.
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if(responseInfo ==null){
                Toast.makeText(AddNewTypesActivity.this,"添加失败！",Toast.LENGTH_SHORT).show();
            }else{
                // Any non-null response counts as success; the body is not inspected before
                // closing.
                finish();
            }
        };
    };

    /**
     * Gson uses the field name as the JSON key, so renaming name changes the request body.
     */
    private class GoodsType {
        String name;
    }
}
