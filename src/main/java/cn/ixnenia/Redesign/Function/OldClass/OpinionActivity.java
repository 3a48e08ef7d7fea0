/*
 * Lets a user type feedback and submit it with the title bar's right-hand "完成" button. On click,
 * the text is wrapped in a Feedback object and serialized by Gson to a JSON body. It is posted
 * with the user's access token through LeHomeRequest, which reports back to MyHandler. A non-null
 * ResponseInfo shows a success toast and closes the screen; a null one shows a connection-error
 * toast and keeps the text for another try.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

public class OpinionActivity extends BaseLibActivity implements
        View.OnClickListener {

    private EditText content;
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_opinion);
        setTitleInfo(LehomeApplication.font, "意见反馈", String.valueOf('\ue600'), "完成");
        setTitlebarRightText("完成", 16);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        content = (EditText) findViewById(R.id.content);
        content.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));
        dialog = new ProgressiveDialog(this, "加载中");
    }

    private void setListener() {
        // mBtnRight is the title bar's right button labelled "完成"; its clicks reach onClick as
        // R.id.title_right.
        mBtnRight.setOnClickListener(this);
    }

    private Handler myHandler = new MyHandler();
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null msg.obj is treated as a failed request.
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info != null) {
                Toast.makeText(OpinionActivity.this, "意见反馈成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(OpinionActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                httpRequests();
                break;

        }
    }

    /**
     * There is no length check, so empty text is posted as an empty content string.
     */
    private void httpRequests() {
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("Access-Token",
                sharedPreferencesUtil.getToken());
        Feedback feedback = new Feedback();
        feedback.content = content.getText().toString();
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonStr = gson.toJson(feedback);
        // If building the entity throws, the error is only logged and the request is still posted
        // without a body.
        try {
            params.setBodyEntity(new StringEntity(jsonStr,
                    "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LeHomeRequest.httpPostRequest(OpinionActivity.this, HttpUrl.getFeedback(),
                params, myHandler, true);
    }

    /**
     * Its field name content becomes the JSON key of the request body.
     */
    public class Feedback {
        String content;

    }

}
