/*
 * Lets the user enter or scan a courier tracking number and pick a courier company, then sends
 * both to the server. With the SELECT type, the order moves to the "Delivering" state. With the
 * MODIFY type, the order's existing delivery record is updated instead, and the fields start out
 * filled from the order. One TextWatcher serves both fields. It asks the server to guess the
 * company as the tracking number grows, and it enables the confirm button only while both fields
 * hold text. The chosen company lives in deliveryCompanyModel, which a guess, a name lookup or a
 * list pick can set, and confirming needs it to be non-null.
 */
package cn.ixnenia.Redesign.Function.Delivery.UI;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Delivery.Model.DeliveryCompanyModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.zxing.CaptureActivity;

import com.soltelor.ljy.frame.util.json.JsonDataFactory;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_delivery_select)
public class DeliverySelectActivity extends BaseActivity {

    /**
     * Chooses the flow. initCommonData compares it to MODIFY ignoring case, while sure() switches
     * on it and so must match SELECT or MODIFY exactly.
     */
    @RESOURE("type")
    private String type;
    public static final String SELECT = "select";
    public static final String MODIFY = "modify";

    @ID(R.id.delivery_select_order_number_edt)
    private EditText orderNumberEdt;
    @ID(isBindListener = true, value = R.id.delivery_select_scan_img)
    private ImageView scanImg;
    @ID(R.id.delivery_select_company_edt)
    private EditText companyEdt;
    @ID(isBindListener = true, value = R.id.delivery_select_company_img)
    private ImageView companyImg;
    @ID(isBindListener = true, value = R.id.delivery_select_sure_btn)
    private Button sureBtn;

    @RESOURE("orderDetail")
    private OrderDetailedModel orderDetailedModel;

    /**
     * Company whose code and name are submitted. The server guess, the MODIFY-mode match against
     * the full company list, or a pick from the company list sets it. While it is null, sure()
     * sends nothing.
     */
    private DeliveryCompanyModel deliveryCompanyModel;
    //从列表选择物流公司后，不再根据单号猜测物流公司
    private boolean isDontCheck = false;
    /**
     * Text of the field just before the latest edit. A single watcher serves both fields, so this
     * holds whichever field changed last. That field is always the one whose afterTextChanged runs
     * next.
     */
    private String onBeforeStr;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("快递选择");
    }

    @Override
    protected void initCommonData() {
        super.initCommonData();
        // Prefilling only sets the text, so the full company list is fetched to find the matching
        // company model. Without that model, confirming would do nothing.
        if (type.equalsIgnoreCase(MODIFY)) {
            setDeliveryInfo(orderDetailedModel.courierNumber, orderDetailedModel.courierCompanyName);
            getAllDeliveryCompanyInfo();
        }
    }

    @Override
    protected void event() {
        super.event();
        // The same watcher is attached to both fields. afterTextChanged tells them apart by
        // comparing the Editable against the order number field's own Editable.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onBeforeStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Guesses only for the order number field, and only when the earlier text was
                // empty or the text grew. Deleting characters therefore never starts a request.
                // Going from "123456789" to "1234567890" queries, but the reverse does not.
                if (editable == orderNumberEdt.getEditableText() && (!StringUtil.isNotEmpty(onBeforeStr) || editable.toString().length() > onBeforeStr.length())) {
                    queryDeliveryCompanyByOrderNumber(editable.toString());
                }
                // Re-checked after every change in either field, so the button tracks the current
                // contents of both.
                if (StringUtil.isNotEmpty(orderNumberEdt.getText().toString()) && StringUtil.isNotEmpty(companyEdt.getText().toString())) {
                    sureBtn.setEnabled(true);
                    sureBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    sureBtn.setEnabled(false);
                    sureBtn.setTextColor(getResources().getColor(R.color.txt_unselect));
                }
            }
        };
        orderNumberEdt.addTextChangedListener(textWatcher);
        companyEdt.addTextChangedListener(textWatcher);
    }

    /**
     * 根据订单号查询物流公司信息并设置好
     */
    private void queryDeliveryCompanyByOrderNumber(String orderNumber) {
        // Once a company has come from the list, guessing stops for the rest of this screen.
        if (isDontCheck) {
            return;
        }
        if (StringUtil.isEmpty(orderNumber)) {
            return;
        }
        // Numbers shorter than 10 characters are never sent. A 9-character number makes no
        // request, and a 10-character one does.
        if (orderNumber.length() < 10) {
            return;
        }
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.queryDeliveryCompanyByOrderNumber(orderNumber),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int method) {
                        try {
                            String companyCode = JsonUtil.getJsonString(response, "companyCode");
                            String companyName = JsonUtil.getJsonString(response, "companyName");
                            // isDontCheck is checked again because the user may pick from the list
                            // while the request is in flight. This keeps a late guess from
                            // overwriting that choice. Empty code or name leaves everything as it
                            // was.
                            if (!isDontCheck && StringUtil.isNotEmpty(companyCode) && StringUtil.isNotEmpty(companyName)) {
                                deliveryCompanyModel = new DeliveryCompanyModel();
                                deliveryCompanyModel.setCompanyCode(companyCode);
                                deliveryCompanyModel.setCompanyName(companyName);
                                // The "[系统猜测]" prefix appears only in the text field, while the
                                // model keeps the plain name. Setting the text fires the watcher,
                                // which re-evaluates the confirm button but does not query,
                                // because the Editable is the company field's.
                                companyEdt.setText("[系统猜测]" + companyName);
                                // Moves the caret to the end of the new text.
                                Selection.setSelection(companyEdt.getEditableText(), companyEdt.getEditableText().length());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed guess is dropped silently, so the company field stays as it was.
                    @Override
                    public void onError(VolleyError error, int method) {
                    }
                }, 0, false);
    }

    /**
     * 设置快递单号、快递公司
     */
    private void setDeliveryInfo(String courierNumber, String companyName) {
        // Each field gets its caret placed at the end after its text is replaced.
        orderNumberEdt.setText(courierNumber);
        Selection.setSelection(orderNumberEdt.getEditableText(), orderNumberEdt.getEditableText().length());
        companyEdt.setText(companyName);
        Selection.setSelection(companyEdt.getEditableText(), companyEdt.getEditableText().length());
    }

    /**
     * 获取所有的快递公司信息
     */
    private void getAllDeliveryCompanyInfo() {
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAllDeliveryCompanyInfo(),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int method) {
                        try {
                            // Parses the "data" array of the response into company models.
                            ArrayList<DeliveryCompanyModel> deliveryCompanyModels = JsonDataFactory.getJsonDataArray(response.getString("data"), DeliveryCompanyModel.class);
                            for (int i = 0; i < deliveryCompanyModels.size(); i++) {
                                DeliveryCompanyModel dcm = deliveryCompanyModels.get(i);
                                // Matches by name, ignoring case, against the company stored on
                                // the order, and the first match wins. If nothing matches,
                                // deliveryCompanyModel keeps its earlier value.
                                if (dcm.getCompanyName().equalsIgnoreCase(orderDetailedModel.courierCompanyName)) {
                                    deliveryCompanyModel = dcm;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int method) {
                    }
                }, 0, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delivery_select_scan_img:
                scanOrderNumber();
                break;
            case R.id.delivery_select_company_img:
                selectCompany();
                break;
            case R.id.delivery_select_sure_btn:
                sure();
                break;
        }
    }

    /**
     * 扫描订单号
     */
    private void scanOrderNumber() {
        // The callback is registered under "deliveryNumber" before the scanner opens. It takes the
        // first argument as the number and sets it as the field's text. Setting the text fires the
        // watcher, so a longer scanned number can also start a company guess.
        MessageManager.manager().registMessage("deliveryNumber", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                String number = objects[0].toString();
                orderNumberEdt.setText(number);
                Selection.setSelection(orderNumberEdt.getEditableText(), orderNumberEdt.getEditableText().length());
            }
        }));
        Bundle bundle = new Bundle();
        // Flags the scanner launch with "isDeliveryNumber".
        bundle.putBoolean("isDeliveryNumber", true);
        openActivity(CaptureActivity.class, bundle);
    }

    /**
     * 选择物流公司
     */
    private void selectCompany() {
        // A pick from the list sets isDontCheck permanently for this screen. Later edits to the
        // number therefore never replace the chosen company. The first argument is cast to
        // DeliveryCompanyModel.
        MessageManager.manager().registMessage("selectDelivery", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                isDontCheck = true;
                deliveryCompanyModel = (DeliveryCompanyModel) objects[0];
                companyEdt.setText(deliveryCompanyModel.getCompanyName());
                Selection.setSelection(companyEdt.getEditableText(), companyEdt.getEditableText().length());
            }
        }));
        openActivity(DeliveryCompanyListActivity.class);
    }

    /**
     * 确认
     */
    private void sure() {
        String orderNumber = orderNumberEdt.getText().toString();
        // Accepted lengths are 2 to 24 characters inclusive. A 1-character or 25-character number
        // only shows a toast.
        if (orderNumber.length() < 2) {
            showShortToast("快递单号不能小于2个字符");
            return;
        }
        if (orderNumber.length() > 24) {
            showShortToast("快递单号不能大于24个字符");
            return;
        }
        // Without a company model, nothing is sent and no message is shown.
        if (deliveryCompanyModel != null) {
            switch (type) {
                case SELECT:
                    // Uses the order number to move the order to "Delivering", keeping the order's
                    // current comments.
                    setState(orderDetailedModel.orderNumber, "Delivering",
                            orderNumber, deliveryCompanyModel.getCompanyCode(),
                            deliveryCompanyModel.getCompanyName(),
                            orderDetailedModel.comments);
                    break;
                case MODIFY:
                    // Uses the delivery order id rather than the order number, and goes through
                    // VolleyUtilMAPI.
                    modifyExpressCompany(orderDetailedModel.deliveryOrderId, orderNumber, deliveryCompanyModel.getCompanyCode(), deliveryCompanyModel.getCompanyName());
                    break;
            }
        }
    }

    /**
     * 设置订单状态
     */
    public void setState(String orderId, String state, String courierNumber,
                         String courierCompanyCode, String courierCompanyName,
                         String comments) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("proState", state);
            jsonObject.put("comments", comments);
            // The courier fields are added only when the company code is not the empty string.
            // Otherwise only the state and comments are sent.
            if (!"".equals(courierCompanyCode)) {
                jsonObject.put("courierNumber", courierNumber);
                jsonObject.put("courierCompanyCode", courierCompanyCode);
                jsonObject.put("courierCompanyName", courierCompanyName);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Sent as a PUT with the JSON text as body, to a URL built by cn.ixnenia.url.HttpUrl
        // rather than the imported HttpUrl. On success the screen closes, and on error it stays
        // open with a toast.
        VolleyUtil.execute(this, Request.Method.PUT, cn.ixnenia.url.HttpUrl.setOrderState(orderId),
                null, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int method) {
                        showShortToast("修改订单状态成功");
                        // Reports result code 0 to the caller, whereas the modify path reports
                        // RESULT_OK.
                        DeliverySelectActivity.this.setResult(0);
                        finishBase();
                    }

                    @Override
                    public void onError(VolleyError error, int method) {
                        showShortToast("修改订单失败");
                    }
                }, jsonObject.toString(), 0, true);
    }

    /**
     * 修改快递信息
     */
    private void modifyExpressCompany(String deliveryOrderId, String expressNumber, String expressType, String companyName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The server expects "deliveryExpress…" keys here, unlike the "courier…" keys sent by
            // setState. The company code goes under "deliveryExpressType".
            jsonObject.put("deliveryExpressNumber", expressNumber);
            jsonObject.put("deliveryExpressType", expressType);
            jsonObject.put("deliveryCompanyName", companyName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Sent as a POST carrying the JSON text as body. Success closes the screen, and failure
        // keeps it open with a toast.
        VolleyUtilMAPI.execute(this, Request.Method.POST, cn.ixnenia.url.HttpUrl.modifyExpressCompany(deliveryOrderId),
                null, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int method) {
                        showShortToast("修改快递公司成功");
                        // RESULT_OK tells the caller the delivery info was changed.
                        DeliverySelectActivity.this.setResult(RESULT_OK);
                        finishBase();
                    }

                    @Override
                    public void onError(VolleyError error, int method) {
                        showShortToast("修改快递公司失败");
                    }
                }, jsonObject.toString(), 0, true, true, true);
    }
}
