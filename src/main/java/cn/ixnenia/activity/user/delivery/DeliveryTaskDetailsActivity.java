/*
 * Shows one delivery task to a courier and drives it from pickup to completion. On creation and on
 * each pull-to-refresh it fires three independent requests: task detail (merchant groups for the
 * list), order status (which sets the button labels) and order message (customer and order
 * fields). The status string, read through getDeliveryStatus(String), decides what the two buttons
 * do. In the pickup stage the code button shows a QR popup and starts a polling thread that waits
 * for a merchant scan. Later it opens the camera scanner, and the complete button either marks a
 * shop's goods picked or finishes the delivery.
 */
package cn.ixnenia.activity.user.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.delivery.DeliveryTaskAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.delivery.AllShopStatus;
import cn.ixnenia.bean.delivery.DeliveryOrderMessage;
import cn.ixnenia.bean.delivery.DeliveryTask;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.thread.LookRoundThread;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;
import cn.ixnenia.view.StyleAlertDialog;
import cn.ixnenia.view.delivery.CodeView;
import cn.ixnenia.view.delivery.SelectShopPopWindow;
import cn.ixnenia.zxing.CaptureActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送任务详情页面
 */
@SuppressLint("ResourceAsColor")
public class DeliveryTaskDetailsActivity extends BaseLibActivity implements View.OnClickListener , CodeView.OnCodeViewClick{
    /******************************************  页面控件对象   START ******************************************/
    /**
     * 刷新组件
     */
    private PullToRefreshScrollView mScrollView;
    /**
     * 配送任务类型
     */
    private TextView deliveryTaskTag;
    /**
     * 订单号
     */
    private TextView orderNumber;
    /**
     * 下单时间
     */
    private TextView placeOrderTime;
    /**
     * 倒计时文本
     */
    private TextView countdownName;
    /**
     * 倒计时时间
     */
    private TextView countdownTime;
    /**
     * 完成配送文本
     */
    private TextView completedTag;
    /**
     * 顾客姓名
     */
    private TextView customerName;
    /**
     * 顾客电话按钮
     */
    private TextView phoneNumberIcon;
    /**
     * Filled from the order message response; onClick reads its text as the number to dial, so it
     * is empty until that response arrives.
     */
    private TextView phoneNumber;
    /**
     * Its label and action switch with the order status: in the pickup stage it opens the QR
     * popup, in the delivering stage it launches the scanner.
     */
    private Button button_code;
    /**
     * 送货地址
     */
    private TextView shippingAddress;
    /**
     * 订单下载时间
     */
    private TextView downloadOrderTime;
    /**
     * 备注信息
     */
    private TextView remarkText;
    /**
     * 配送任务列表
     */
    private MyListView distributionTaskListView;
    /**
     * 完成配送按钮
     */
    private Button completeDeliverybutton;
    /**
     * 确认配送完成提示框
     */
    private StyleAlertDialog updateDialog;
    /**
     * 二维码popwindow
     */
    private PopupWindow codeWindow;
    /**
     * popwindow中的二维码内容view
     */
    private CodeView codeView;
    /**
     * 控制布局
     */
    private LinearLayout controlLayout;

    /******************************************  页面控件对象   ENDED ******************************************/

    /******************************************  数据对象   START ******************************************/
    /**
     * 传递过来的配送订单id
     */
    private long deliveryOrderId;
    /**
     * 传递过来的订单id
     */
    private int orderId;
    /**
     * 配送订单信息对象
     */
    private DeliveryTask deliveryTask;
    /**
     * 信息列表
     */
    private List<DeliveryTask.MerchantGroup> merchantGroups;
    /**
     * 配送任务item操作适配器
     */
    private DeliveryTaskAdapter deliveryTaskAdapter;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 用户机型
     */
    private int sdk;
    /**
     * Read only inside the complete-button callback, to pick the vertical offset of the shop
     * selection popup.
     */
    private String model;
    private String release;
    /**
     * 选择商铺弹窗
     */
    private SelectShopPopWindow selectShopPopWindow;


    /**
     * Non-null only while the QR popup is open; closeWindow flags it closed and drops the
     * reference.
     */
    private LookRoundThread lookRoundThread;

    /**
     * Merchant id from the last polled scan that matched a merchant group; onSuccessScanOKClick
     * sends it to mark that shop's goods picked. It stays as it is after the popup closes.
     */
    private String scanMerchantId = "";
    /******************************************  数据对象   ENDED ******************************************/


    /******************************************  View 基础操作   START ******************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.delivery_task_details_activity);
        // The last text argument is one character from the app's icon font, which is also passed
        // here.
        setTitleInfo(LehomeApplication.font, "配送任务详情", String.valueOf((char) 0xe600), null);
        // Requires the launching intent to carry extras, otherwise getExtras() returns null;
        // Bundle.getLong returns 0 if the key is missing.
        deliveryOrderId = getIntent().getExtras().getLong("DeliveryOrderId");
        orderId = getIntent().getExtras().getInt("OrderId");
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        deliveryTaskTag = (TextView) findViewById(R.id.delivery_tag);
        orderNumber = (TextView) findViewById(R.id.order_number);
        placeOrderTime = (TextView) findViewById(R.id.place_order_time);
        countdownName = (TextView) findViewById(R.id.countdown_name);
        countdownTime = (TextView) findViewById(R.id.countdown_time);
        completedTag = (TextView) findViewById(R.id.completed_tag);
        customerName = (TextView) findViewById(R.id.customer_name);
        phoneNumberIcon = (TextView) findViewById(R.id.phone_icon);
        phoneNumber = (TextView) findViewById(R.id.phone_numer);
        shippingAddress = (TextView) findViewById(R.id.shipping_address);
        downloadOrderTime = (TextView) findViewById(R.id.download_order_time);
        remarkText = (TextView) findViewById(R.id.remark_value);
        distributionTaskListView = (MyListView) findViewById(R.id.listView_distributionList);
        completeDeliverybutton = (Button) findViewById(R.id.button_completedelivery);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        button_code = (Button) findViewById(R.id.button_code);
        button_code.setOnClickListener(this);
        button_code.setTypeface(LehomeApplication.font);

        phoneNumberIcon.setTypeface(LehomeApplication.font);
        phoneNumberIcon.setText(String.valueOf((char) 0xe63d));
        phoneNumberIcon.setOnClickListener(this);
        completeDeliverybutton.setOnClickListener(this);
        button_code.setOnClickListener(this);
        //设置刷新监听
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDeliveryDetail();
                getDeliveryStatus();
                getDeliveryOrderMessage();
            }
        });
        //获取配送详情
        getDeliveryDetail();
        //获取配送状态
        getDeliveryStatus();
        //获取订单内容
        getDeliveryOrderMessage();
        // Device info is only used later in click callbacks, so capturing it after the requests
        // start is enough.
        sdk = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //拨打电话
            case R.id.phone_icon:
                // If the message response has not arrived, the text is empty and the dial intent
                // gets a bare "tel:" URI.
                makePhone(phoneNumber.getText().toString().trim());
                break;
            //出示二维码 扫码完成
            case R.id.button_code:
                //如果为已配送任务 则直接出示二维码
                if (getDeliveryStatus(orderStatus) == 1) {
                    setCodeWindow(v);
                //如果订单已经不在已配送任务中，则直接扫码 直接跳转到扫码页面
                }else if (getDeliveryStatus(orderStatus) == 2) {
                    //检查摄像头
                    if(MyUtils.checkCameraDevice(this)){
                        Intent it = new Intent(this,CaptureActivity.class);
                        // The order id is sent as a string extra; a successful scan comes back
                        // through onActivityResult with GO_CAPTURE_SCAN.
                        it.putExtra("ORDER_ID",""+orderId);
                        startActivityForResult(it, StaticInfo.GO_CAPTURE_SCAN);
                    }else{
                        NoteUtil.showSpecToast(this ,"请在应用中打开摄像头权限");
                    }
                }
                break;
            //完成配送
            case R.id.button_completedelivery:
                //如果为已配送任务 则点击按钮 获取订单中的 商铺商品的更新状态
                if (getDeliveryStatus(orderStatus)==1){
                    // Fetches per-shop status for this delivery order so the courier can pick
                    // which shop's goods were collected; the choice comes back through
                    // setShopGoodsStatus.
                    VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.GET, HttpUrl.getShopStatus(""+deliveryOrderId), new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                            // Parses the whole response body into AllShopStatus, not a "data"
                            // sub-object.
                            Gson gson =new GsonBuilder().generateNonExecutableJson().create();
                            AllShopStatus allShopStatus = gson.fromJson(resonseObj.toString(), new TypeToken<AllShopStatus>() {
                            }.getType());
                            // A popup is built only when none is open; the dismiss listener resets
                            // the field, so taps while it is visible still send the request but
                            // show nothing new.
                            if (selectShopPopWindow==null){
                            selectShopPopWindow =new SelectShopPopWindow(DeliveryTaskDetailsActivity.this,allShopStatus);
                            // On this one model string, with API 17 or later, the popup is shown
                            // 135 pixels up from the bottom gravity; on every other device it sits
                            // flush at the bottom.
                            if (model.contains("PLK-CL00")&&sdk>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                                selectShopPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,135);}
                            else {selectShopPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);}


                            //获取窗口参数
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            //修改透明度
                            params.alpha = 0.6f;
                            //应用修改
                            getWindow().setAttributes(params);
                            //监听PopupWindow消失事件
                            selectShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    //窗口消失后窗口设为原来的透明度
                                    WindowManager.LayoutParams params = getWindow().getAttributes();
                                    params.alpha = 1f;
                                    getWindow().setAttributes(params);
                                    // Clearing the field lets the next tap build a fresh popup
                                    // from newly fetched shop status.
                                    selectShopPopWindow =null;
                                }
                            });
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {

                        }


                    },0,true,false,true);

                    //如果无二维码 且订单在配送中 则显示提示内容 确认后访问更改状态接口
                }else if (getDeliveryStatus(orderStatus)==2){
                    ShowAlertDialog.showDialog( this ,
                            "您还没有扫码,扫码签收将是您配送完成的重要凭证。" ,
                            "确认完成",
                            "返回扫码" ,
                            "确认配送完成?" ,
                            3 , true ,  new ShowAlertDialog.CallInterface() {
                                @Override
                                public void execute() {
                                    doneDeliveryOrder();

                                }
                            } , null ) ;

                }
                break;
            default:
                break;
        }
    }
    /******************************************  View 基础操作   ENDED ******************************************/


    /******************************************  数据处理   START ******************************************/

    /**
     * 配送订单状态
     */
    public int getDeliveryStatus(String orderStatus) {
        // Maps the server status string to a stage: 1 for CONFIRMED through PICKING, 2 for PICKED
        // or DELIVERING, 3 for completed, failed, closed or canceled strings. Anything else,
        // including null, stays 0. Example: "DELIVERING" matches the second branch and returns 2.
        // Comparisons start from the constant, so a null argument never throws.
        int status = 0;
        if (Constance.CONFIRMED.equals(orderStatus) || Constance.PENDING_PREPARE.equals(orderStatus) ||
                Constance.PREPARING.equals(orderStatus) || Constance.PREPARED.equals(orderStatus) ||
                Constance.PENDING_PICK.equals(orderStatus) || Constance.PICKING.equals(orderStatus)) {
            //已配送
            status = 1;

        } else if (Constance.PICKED.equals(orderStatus) || Constance.DELIVERING.equals(orderStatus)) {
            //待配送
            status = 2;

        } else if (Constance.DELIVERY_COMPLETED.equals(orderStatus) || Constance.DELIVERY_FAILED.equals(orderStatus) ||
                Constance.DELIVERY_CLOSED.equals(orderStatus) || Constance.ORDER_COMPLETED.equals(orderStatus) ||
                Constance.ORDER_CANCELED.equals(orderStatus) || Constance.ORDER_CLOSE.equals(orderStatus)) {
            status = 3;
        }
        return status;
    }

    /**
     * 修改商家的订单配送状态
     */
    public void modifyStatusForOrder(String orderId) {
        // PUT to the dispatching URL for the given order id; on success it toasts, relabels the
        // button and closes the page.
        VolleyUtil.execute(DeliveryTaskDetailsActivity.this, Request.Method.PUT, HttpUrl.dispatching(orderId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // 修改订单配送状态后 关闭当前页面
                NoteUtil.showSpecToast(DeliveryTaskDetailsActivity.this, "修改订单配送状态成功！");
                completeDeliverybutton.setText("配送完成");
                finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 2, true);
    }


    /**
     * 确认配送完成提示框
     */
    public void showDialog(Context con, String content) {
        // A new dialog is built only when none is showing; a call while one is visible is ignored.
        if (updateDialog==null||!updateDialog.isShowing()) {
            updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
            updateDialog.setTitleMsg("");
            updateDialog.setCancelable(true);
            updateDialog.setContent(content);
            updateDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; a successful doneDeliveryOrder finishes
                    // the activity, which takes the dialog with it.
                    doneDeliveryOrder();
                }
            });
            updateDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            updateDialog.show();
        }
    }

    /**
     * 获取配送状态
     */
    private void getDeliveryStatus() {
        // Reads the live order status; this call and setShopGoodsStatus are the only places that
        // update orderStatus and the button labels.
        VolleyUtil.execute(DeliveryTaskDetailsActivity.this, Request.Method.GET, HttpUrl.getDeliveryStauts(""+orderId), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                mScrollView.onRefreshComplete();
                try {
                    // If "data", "status" or "description" is missing, the exception skips the
                    // rest, leaving the previous orderStatus and labels unchanged.
                    orderStatus = resonseObj.getJSONObject("data").getString("status");
                    String description = resonseObj.getJSONObject("data").getString("description");

                    deliveryTaskTag.setText(description);
                    //已配送 按钮显示 完成取货
                    if (getDeliveryStatus(orderStatus) == 1) {
                        completeDeliverybutton.setText("完成取货");
                        button_code.setText(String.valueOf((char) 0xe640) + " 取货二维码");
                        //待配送 按钮显示 配送完成
                    } else if (getDeliveryStatus(orderStatus) == 2) {
                        completeDeliverybutton.setText("不扫码,完成");
                        button_code.setText(String.valueOf((char) 0xe648) + " 扫码完成配送");
                        //其它状态则隐藏按钮
                    } else if (getDeliveryStatus(orderStatus)==3){
                        // No code here makes the control layout visible again, so once a finished
                        // status is seen the buttons stay hidden for this activity instance.
                        controlLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                mScrollView.onRefreshComplete();
            }
        }, 1, false);
    }


    /**
     * 配送订单留言
     */
    private void getDeliveryOrderMessage() {
        // Loads the order header (comments, number, customer, phone, address, created time) from
        // the "data" object.
        VolleyUtil.execute(DeliveryTaskDetailsActivity.this, Request.Method.GET, HttpUrl.getDeliveryOrderMsg(""+orderId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                mScrollView.onRefreshComplete();
                try {
                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    // Any parse failure or missing "data" is caught and logged, leaving the header
                    // fields as they were.
                    DeliveryOrderMessage bean = gson.fromJson(resonseObj.getJSONObject("data").toString(), new TypeToken<DeliveryOrderMessage>() {
                    }.getType());
                    remarkText.setText(bean.getComments());
                    orderNumber.setText(bean.getOrderNumber());
                    customerName.setText(bean.getUserName());
                    phoneNumber.setText(bean.getPhone());
                    shippingAddress.setText(bean.getAddress());
                    downloadOrderTime.setText(bean.getCreatedTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                mScrollView.onRefreshComplete();
            }
        }, 1, false);
    }


    /**
     * 获取配送详情信息
     */
    private void getDeliveryDetail() {
        // Task detail comes from the MAPI client, keyed by the delivery order id rather than the
        // order id used by the status and message requests.
        VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.GET, HttpUrl.getDeliveryDetail("" + deliveryOrderId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                mScrollView.onRefreshComplete();
                Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                // The whole response body is parsed as the DeliveryTask, with no "data" wrapper.
                deliveryTask = gson.fromJson(resonseObj.toString(), new TypeToken<DeliveryTask>() {
                }.getType());
                placeOrderTime.setText(deliveryTask.getStartedTime());
                merchantGroups = deliveryTask.getMerchantGroupItemList();
                // Each successful load replaces both the list and a new adapter. A null group list
                // keeps the previous list and adapter, which setShopGoodsStatus and the poll
                // callback go on using.
                if (merchantGroups != null) {
                    deliveryTaskAdapter = new DeliveryTaskAdapter(DeliveryTaskDetailsActivity.this, merchantGroups, LehomeApplication.font);
                    distributionTaskListView.setAdapter(deliveryTaskAdapter);
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                mScrollView.onRefreshComplete();
            }
        }, "", 1, false, false, true);
    }

    /**
     * 完成配送
     */
    private void doneDeliveryOrder(){
        // POSTs completion for the delivery order; on success the activity finishes, so the
        // caller's dialog and page go away together.
        VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.POST, HttpUrl.doneDelivery("" + deliveryOrderId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                NoteUtil.showSpecToast(DeliveryTaskDetailsActivity.this,"配送完成");
                finish();
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, null,  3, false, false, true);

    }


    /**
     * 拨打电话
     */
    private void makePhone(String number) {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission on the platform;
        // without it startActivity throws a SecurityException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }





    /******************************************  数据处理   ENDED ******************************************/
    
    /****************************************** 二维码操作 START  ******************************************/
    /**
     * 显示取货二维码并开始轮询扫码结果
     */
    private void setCodeWindow(final View v){
        // Requests a pickup code for the order; the response's "data" string becomes the QR
        // content.
        VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.POST, HttpUrl.getDeliveryCode(""+orderId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The request is sent on every tap, but a window is created and polling
                    // started only when none is open, so only one popup and one polling thread
                    // exist at a time.
                    if (codeWindow==null){

                        codeView = new CodeView(DeliveryTaskDetailsActivity.this,resonseObj.getString("data"),"出示二维码给商户,快速取货",DeliveryTaskDetailsActivity.this);
                        // The popup covers the full default display size and is not focusable.
                        codeWindow = new PopupWindow(codeView.initView(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                        codeWindow.setFocusable(false);
                        codeWindow.showAtLocation(v, Gravity.CENTER, -2, 0);
                        // Polling starts only after the popup is shown, because its callbacks
                        // update or close codeView and codeWindow.
                        lookRound();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
            }
        }, "", 1, false, false, true);
    }
    /**
     * 轮询线程监测商户扫码结果
     */
    private void lookRound(){
        // The thread reports which merchant scanned the code for this order. The id is matched by
        // string against each group's merchant id; for example "12" matches a getMerchantId() of
        // 12 because ""+12 is "12".
        lookRoundThread = new LookRoundThread(this,LookRoundThread.DELIVERYLOOKROUND, new LookRoundThread.OnThreadCallBack() {
            @Override
            public void onGetScanSuccess(String merchantId) {
                boolean isCorrectShopScan = false;
                for (int i = 0; merchantGroups != null && i < merchantGroups.size();i++) {
                    if (merchantId.equals(""+ merchantGroups.get(i).getMerchantId())) {
                        isCorrectShopScan = true;
                        scanMerchantId = merchantId;
                        // A match switches the popup from the QR view to that merchant's goods,
                        // waiting for the courier to confirm or cancel.
                        codeView.setGoodsLayout(merchantGroups.get(i), null);
                        break;
                    }
                }
                // No match also covers groups that are still null. The popup and polling stop, and
                // an alert says this shop is not in the delivery.
                if(!isCorrectShopScan){
                    closeWindow();
                    ShowAlertDialog.showDialog( DeliveryTaskDetailsActivity.this ,
                            "配送单中没有此商铺商品，请确认" ,
                            "",
                            "我知道了",
                            "" ,
                            3 , false ,  null , null ) ;
                }

            }

            @Override
            public void onGetScanFail() {
                // A failed poll just closes the popup and stops polling.
                closeWindow();
            }
        },""+orderId);
        lookRoundThread.start();
    }


    /**
     * 监测线程暂停，二维码窗口销毁
     */
    public void closeWindow(){
        // The popup, its view and the polling thread are released together. The thread is flagged
        // closed only when a window exists, so a repeat call does nothing.
        if (codeWindow!=null) {
            codeWindow.dismiss();
            codeWindow = null;
            codeView = null;
            if (lookRoundThread!=null)
            {
                lookRoundThread.setIsClose(true);
                lookRoundThread =null;
            }
        }
    }

    /**
     * 取消取货二维码
     */
    @Override
    public void onCodeCancelClick() {
        // Cancelling the code view closes the popup and flags polling closed.
        closeWindow();
    }

    /**
     * 取消显现订单详细商品信息
     */
    @Override
    public void onSuccessScanCancelClick() {
        // Dismissing the matched goods view does not mark anything picked; only
        // onSuccessScanOKClick does.
        closeWindow();
    }


    /****************************************** 扫码操作 START  ******************************************/
    /**
     * 请求设置订单中某商铺商品为取货状态
     */
    public void setShopGoodsStatus(final String merchantId) {
        //关闭选择商铺面板
        if (selectShopPopWindow!=null) {
            // Dismissing runs the popup's listener, which restores window alpha and clears the
            // field.
            selectShopPopWindow.dismiss();
        }
        // POSTs the pickup for one merchant within this delivery order. The response body is not
        // read; success alone drives the updates below.
        VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.POST, HttpUrl.getDeliveryShop("" + deliveryOrderId, merchantId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                // The list and status are refreshed only when groups are loaded; with a null or
                // empty list the server change is made but the page is not refetched.
                if (merchantGroups != null && merchantGroups.size() > 0) {
                    for (int i = 0; i < merchantGroups.size(); i++) {
                        DeliveryTask.MerchantGroup merchantGroup = merchantGroups.get(i);
                        if (merchantId.equals("" + merchantGroup.getMerchantId())) {
                            // Marks every group with this merchant id as picked locally, so the
                            // adapter shows it without reloading the task detail.
                            merchantGroup.setDeliveryPickGoodsStatus("PICKED");
                        }
                    }
                    if (deliveryTaskAdapter != null) {
                        deliveryTaskAdapter.notifyDataSetChanged();
                    }
                    //修改订单状态
                    getDeliveryStatus();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, "", 2, false, false, true);
    }
    @Override
    public void onSuccessScanOKClick() {
       // The pickup request reads scanMerchantId before closeWindow tears down the popup;
       // closeWindow does not clear this field.
       setShopGoodsStatus(scanMerchantId);
       closeWindow();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan from the scanner launched by the code button, returning
        // COMEFROM_CAPTURE_SCAN, shows the confirmation alert.
        if(requestCode== StaticInfo.GO_CAPTURE_SCAN&&resultCode==StaticInfo.COMEFROM_CAPTURE_SCAN){
            ShowAlertDialog.showDialog( this ,
                    "请提醒用户验收并现场确认" ,
                    "",
                    "我知道了",
                    "扫描成功" ,
                    3 , false ,  null , null ) ;
        }
    }
/****************************************** 扫码操作 END  ******************************************/

    /****************************************** 二维码窗口创建操作 END  ******************************************/

    @Override
    protected void onDestroy() {
        // Closes any open QR popup and flags its polling thread closed before the activity is torn
        // down.
        closeWindow();
        super.onDestroy();
    }





}
