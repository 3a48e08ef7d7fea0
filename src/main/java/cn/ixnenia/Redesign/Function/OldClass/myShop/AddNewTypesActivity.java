/*
 * Lets the user name a new goods class and sends it to the server. Tapping the done view wraps the
 * typed text in a small object, serializes it with Gson to a JSON body such as {"name":"Drinks"},
 * and POSTs it with the stored access token. The reply comes back through the handler, which reads
 * msg.obj as a ResponseInfo: null shows a toast and keeps the screen open, anything else closes
 * it. onCreate must look up the views before setListener attaches click listeners to them.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

public class AddNewTypesActivity extends BaseActivity implements View.OnClickListener {

    // Title组件
    private ImageView textView_back;
    private TextView textView_done;

    private EditText editText_className;
    private ProgressiveDialog dialog;
    private int shopsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_types);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        dialog = new ProgressiveDialog(this, "加载中");

        textView_back = (ImageView) findViewById(R.id.textView_back);
        textView_done = (TextView) findViewById(R.id.textView_done);
        editText_className = (EditText) findViewById(R.id.editText_className);
    }

    private void initData() {
        // Falls back to -1 when the starting intent carries no "shopsId" extra.
        shopsId = getIntent().getIntExtra("shopsId", -1);
    }

    private void setListener() {
        textView_back.setOnClickListener(this);
        textView_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.textView_back) {
            finish();
        } else if (id == R.id.textView_done) {
            httpRequest();
        }
    }

    /**
     * Gson writes this field under its own name, so renaming it changes the JSON key the server
     * receives.
     */
    private class GoodsType {
        String name;
    }

    /**
     * A null response object counts as failure; the text the user typed stays in the field, so
     * tapping done again resends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo reposeInfo = (ResponseInfo) msg.obj;
            if (reposeInfo == null) {
                Toast.makeText(AddNewTypesActivity.this, "添加失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            finish();
        }
    };

    private void httpRequest() {
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());

        GoodsType goodsType = new GoodsType();
        // The text is sent as typed, with no trimming or empty check, so a blank field posts
        // {"name":""}.
        goodsType.name = editText_className.getText().toString();

        // serializeNulls keeps a null name in the JSON as "name":null instead of dropping the key.
        Gson gsonPeople = new GsonBuilder().serializeNulls().create();
        String strBedList = gsonPeople.toJson(goodsType);
        // If building the entity throws, the trace is printed and the POST below still goes out
        // without this body.
        try {
            StringEntity entity = new StringEntity(strBedList, "UTF-8");
            params.setBodyEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LeHomeRequest.httpPostRequest(AddNewTypesActivity.this, HttpUrl.addGoodsClass(), params, handler, true);
    }
}
