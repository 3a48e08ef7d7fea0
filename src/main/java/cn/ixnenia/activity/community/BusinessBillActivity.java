/*
 * Closes out a business item: the user enters a handling note, which is sent with the item id and
 * the current user id as the JSON body of a PUT request. The id comes from the launching intent
 * and is read in onResume. On success a toast shows and the screen finishes. On failure a toast
 * shows and the screen stays open, so the user can submit again.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务结单
 */
public class BusinessBillActivity extends BaseLibActivity implements View.OnClickListener {
    private EditText mEtInput;
    private Button mBtnSubmit;
    String id;//请求的id号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_business_bill_layout);
        setTitleInfo(LehomeApplication.font,"业务结单",String.valueOf((char)0xe600),null);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read on every resume, so it is always set before the submit button can be
        // tapped.
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit://提交业务结单
                // Only a completely empty note is rejected; a note of spaces is submitted as is.
                if (TextUtils.isEmpty(mEtInput.getText().toString())){
                    showToast("请输入处理记录");
                }else{
                    try {
                        businessBill(this.id,mEtInput.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 业务结单
     * @param id
     * @param operateDesc
     */
    private void businessBill(String id,String operateDesc) throws JSONException {
        // The body carries the item id, the typed note and the logged-in user id.
        JSONObject object=new JSONObject();
        object.put("id",id);
        object.put("operateDesc",operateDesc);
        object.put("lehomeUserId",sharedPreferencesUtil.getuserId());
        // The JSON body is passed as a string. The success path does not inspect the response
        // content.
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.businessBill(),  null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                NoteUtil.showSpecToast(BusinessBillActivity.this,"业务结单成功");
                BusinessBillActivity.this.finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                showToast("服务器异常，提交失败");
            }
        },object.toString(),1,true);
    }
}
