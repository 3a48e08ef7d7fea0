/*
 * Lets the user pick a courier company and enter a tracking number for an order, then sends them
 * to the server. onCreate loads the courier list with a GET and fills list and data_list,
 * preselecting the company named in the launching intent. Tapping the name field opens a wheel
 * popup; wheel changes update expressName and expressCode and post messages to MyHandler, which
 * either shows the chosen name or switches the field to free typing for "其他". Apply checks the
 * number, then either ships the order through setState or changes the courier through
 * modifyExpressCompany, depending on btnString.
 */
package cn.ixnenia.activity.user.myshops.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.wheel.OnWheelChangedListener;
import cn.ixnenia.lib.ui.widget.wheel.WheelView;
import cn.ixnenia.lib.ui.widget.wheel.adapter.ArrayWheelAdapter;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its inputs from intent extras: btnString, comments, orderNO, orderState, expressNumber,
 * expressName and deliveryOrderId.
 */
public class SelectExpressActivity extends BaseLibActivity implements View.OnClickListener {


    private EditText mEtExpressName;
    private EditText mEtExpressCode;
    private Button mBtnApplay;
    /**
     * Courier entries parsed from the server; the wheel shows them in this order, so a wheel index
     * is also an index here.
     */
    private List<ExpressDomen> list = new ArrayList<ExpressDomen>();
    /**
     * Names from list, used to tell whether the name field holds a known company.
     */
    private List<String> data_list = new ArrayList<String>();
    /**
     * Name and code of the chosen list entry; both stay empty until the list loads and a match or
     * selection sets them.
     */
    private String expressName = "";
    private String expressCode = "";
    private String btnString = "";

    private String comments;
    private String orderNo;
    private String orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_express_layout);
        setTitleInfo(LehomeApplication.font, "快递选择", String.valueOf((char) 0xe600), null);

        mEtExpressName = (EditText) findViewById(R.id.et_express_name);
        mEtExpressCode = (EditText) findViewById(R.id.et_express_code);
        mBtnApplay = (Button) findViewById(R.id.btn_apply);
        mBtnApplay.setOnClickListener(this);
        // TYPE_NULL makes the name field act as a picker, so the keyboard cannot type into it
        // until MyHandler switches it to text input.
        mEtExpressName.setInputType(InputType.TYPE_NULL);
        mEtExpressName.setOnClickListener(this);
        // Hides any keyboard while the field is a picker; returning false lets the touch go on to
        // the click listener that opens the popup.
        mEtExpressName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEtExpressName.getInputType() == InputType.TYPE_NULL) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtExpressName.getWindowToken(), 0);
                }
                return false;
            }
        });
        // The back button finishes with result code 0, which is RESULT_CANCELED, so the caller
        // gets no data.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
        getExpressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always runs after onCreate and before any click, so these fields are set before
        // onClick reads them.
        btnString = getIntent().getStringExtra("btnString");
        comments = getIntent().getStringExtra("comments");
        orderNo = getIntent().getStringExtra("orderNO");
        orderStatus = getIntent().getStringExtra("orderState");
        Log.e("------", btnString + "----" + comments + "---"+orderNo+"---"+orderStatus);
    }

    /**
     * Parses the "data" array into list with Gson. If parsing throws, list keeps its earlier
     * value, an empty ArrayList on first load.
     */
    private void getExpressList() {
        VolleyUtil.execute(SelectExpressActivity.this, Request.Method.GET, HttpUrl.getExpressList(), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    JSONArray jsonArray = resonseObj.getJSONArray("data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ExpressDomen>>() {
                    }.getType();
                    list = gson.fromJson(jsonArray.toString(), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Prefills the tracking number from the expressNumber extra, or empty if it is
                // absent.
                mEtExpressCode.setText(getIntent().getExtras().getString("expressNumber", ""));
                boolean isHaveExpress = false;
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        data_list.add(list.get(i).getName());
                        // A known name from the extras is matched exactly against each entry; if
                        // several entries share it, the last match sets the code.
                        if (!"".equals(getIntent().getExtras().getString("expressName", ""))&&
                                getIntent().getExtras().getString("expressName", "").equals(list.get(i).getName())) {

                            mEtExpressName.setText(list.get(i).getName());
                            expressName = list.get(i).getName();
                            expressCode = list.get(i).getCode();

                            isHaveExpress = true;
                        }
                    }
                }
                // Unknown company name: keep the typed name, use the last list entry as the company
                if(!isHaveExpress&&!"".equals(getIntent().getExtras().getString("expressName", ""))){
                    mEtExpressName.setText(getIntent().getExtras().getString("expressName", ""));
                    if (list != null && list.size() != 0) {
                        // If the list is empty, expressName and expressCode stay empty, and
                        // setState then omits the courier fields.
                        expressName = list.get(list.size()-1).getName();
                        expressCode = list.get(list.size()-1).getCode();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }

        }, 1, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.et_express_name:
                // Without a loaded list there is nothing to show in the wheel, so the popup is not
                // opened.
                if (list == null || list.size() == 0) {
                    break;
                }
                // If the field holds free text or nothing, it is reset to the first entry so the
                // name and code match a list entry before the wheel opens.
                if (!data_list.contains(mEtExpressName.getText().toString())) {
                    mEtExpressName.setText(list.get(0).getName());
                    expressName = list.get(0).getName();
                    expressCode = list.get(0).getCode();
                }
                SelectExpressActivity.ShowPopwindow menuWindow = new SelectExpressActivity.ShowPopwindow(SelectExpressActivity.this);
                // Shown at the bottom centre of the layout whose id is linearlayout, spanning the
                // display width.
                menuWindow.showAtLocation((View) findViewById(R.id.linearlayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_apply:
                // Checks run in order and stop at the first failure: empty number, then fewer than
                // 2 characters (for example "A"), then more than 15 (for example a 16-digit
                // number), then an empty company name.
                if (TextUtils.isEmpty(mEtExpressCode.getText().toString())) {
                    showToast("请输入正确的快递单号");
                } else if (mEtExpressCode.getText().toString().length() < 2) {
                    showToast("快递单号不能小于2个字符");
                } else if (mEtExpressCode.getText().toString().length() > 15) {
                    showToast("快递单号不能大于15个字符");
                } else if (TextUtils.isEmpty(mEtExpressName.getText().toString())) {
                    showToast("请输入正确的快递公司名称");
                } else {
                    // With "发货" the order state is changed and the courier attached; any other
                    // value only changes the courier on the delivery order from deliveryOrderId.
                    // When "其他" was picked, the text typed into the name field is sent instead of
                    // the list name.
                    if (btnString.equals("发货")) {
                        setState(orderNo, orderStatus, expressCode, mEtExpressCode.getText().toString(),
                                expressName.equals("其他") ? mEtExpressName.getText().toString() : expressName, comments);
                    } else {
                        modifyExpressCompany(getIntent().getStringExtra("deliveryOrderId"), expressCode, mEtExpressCode.getText().toString(),
                                expressName.equals("其他") ? mEtExpressName.getText().toString() : expressName);
                    }

                }

                break;
        }
    }

    /**
     * The Handler is created while the activity is constructed, so it is bound to the main
     * thread's looper and may touch views.
     */
    private MyHandler hander = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 makes the name field editable, clears it and opens the keyboard for a typed
            // company name; what 2 locks it again and shows the picked name from msg.obj.
            switch (msg.what) {
                case 1:
                    mEtExpressName.setText("");
                    mEtExpressName.setInputType(InputType.TYPE_CLASS_TEXT);
                    NoteUtil.showSpecToast(SelectExpressActivity.this, "请您手动输入快递公司");
                    InputMethodManager imm =(InputMethodManager)SelectExpressActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtExpressName, 0);
                    break;
                case 2:
                    mEtExpressName.setInputType(InputType.TYPE_NULL);
                    mEtExpressName.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Popup holding a WheelView over the names in list, sized to the display width and wrapping
     * its height.
     */
    public class ShowPopwindow extends PopupWindow {
        private View conentView;

        public ShowPopwindow(Activity context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            conentView = inflater.inflate(R.layout.popwindow_select_express, null);
            context.getWindowManager().getDefaultDisplay().getHeight();
            int w = context.getWindowManager().getDefaultDisplay().getWidth();
            this.setContentView(conentView);
            this.setWidth(w);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a background drawable, so a tap outside the
            // popup dismisses it.
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            this.setBackgroundDrawable(dw);
            this.setAnimationStyle(R.style.AnimationPushFromButtom);
            WheelView wvParent = (WheelView) conentView.findViewById(R.id.id_parent);
            String[] datas = null;
            // datas stays null for an empty list, but onClick does not open the popup in that
            // case.
            if (list != null && list.size() != 0) {
                datas = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    datas[i] = list.get(i).getName();
                }
            }
            wvParent.setViewAdapter(new ArrayWheelAdapter<String>(SelectExpressActivity.this, datas));
            wvParent.setVisibleItems(6);
            wvParent.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    Message msg = new Message();
                    msg.obj = list.get(newValue).getName();
                    expressName = list.get(newValue).getName();
                    expressCode = list.get(newValue).getCode();
                    NoteUtil.Log(expressCode + "----" + expressName);
                    // "其他" means the user types the company name manually
                    if (list.get(newValue).getName().equals("其他")) {
                        // The popup closes first so the keyboard that MyHandler opens is not
                        // behind it.
                        dissmiss();
                        msg.what = 1;
                        hander.sendMessage(msg);
                    } else {
                        msg.what = 2;
                        hander.sendMessage(msg);
                    }

                }
            });
        }

        public void dissmiss() {
            NoteUtil.Log("dissmiss");
            this.dismiss();
        }
    }


    /**
     * Builds the PUT body. proState and comments are always sent; courierNumber,
     * courierCompanyCode and courierCompanyName only when the code is non-empty. For example, with
     * an empty list the code is "" and only the state and comments go out.
     */
    public void setState(String orderNumber, String state, String courierCompanyCode, String courierNumber, String courierCompanyName, String comments) {
        JSONObject object = new JSONObject();
        try {
            object.put("proState", state);
            object.put("comments", comments);
            if(!"".equals(courierCompanyCode)){
                object.put("courierNumber", courierNumber);
                object.put("courierCompanyCode", courierCompanyCode);
                object.put("courierCompanyName", courierCompanyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("--------", object.toString());
        VolleyUtil.execute(SelectExpressActivity.this, Request.Method.PUT,
                HttpUrl.setOrderState(orderNumber),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        Toast.makeText(SelectExpressActivity.this, "修改订单状态成功！",
                                Toast.LENGTH_SHORT).show();
                        // On success the screen closes with result 0; on error it shows a toast
                        // and stays open so the user can retry.
                        setResult(0);
                        finish();
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        Toast.makeText(SelectExpressActivity.this, "修改订单失败！",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                , object.toString(), 3, true);
    }

    /**
     * Sends the number, the courier code as deliveryExpressType and the company name in a POST
     * body. expressNames is final because the response callback reads it.
     */
    private void modifyExpressCompany(String orderNo, String deliveryExpressType, String deliveryExpressNumber, final String expressNames) {
        JSONObject object = new JSONObject();
        try {
            object.put("deliveryExpressNumber", deliveryExpressNumber);
            object.put("deliveryExpressType", deliveryExpressType);
            object.put("deliveryCompanyName", expressNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("--------", object.toString());
        VolleyUtilMAPI.execute(SelectExpressActivity.this, Request.Method.POST,
                HttpUrl.modifyExpressCompany(orderNo),
                null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        Toast.makeText(SelectExpressActivity.this, "修改快递公司成功！",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("code", mEtExpressCode.getText().toString().trim());
                        intent.putExtra("expressName", expressNames);
                        // The expressCode field is read when the response arrives, not when the
                        // request was sent.
                        intent.putExtra("expressCode", expressCode);
                        // The result returns the trimmed number, the company name that was sent and
                        // expressCode.
                        SelectExpressActivity.this.setResult(RESULT_OK, intent);
                        SelectExpressActivity.this.finish();
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }

                }
                , object.toString(), 2, true, false, true);
    }

    /**
     * Gson fills name and code by field name from each element of the "data" array.
     */
    class ExpressDomen implements Serializable {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
