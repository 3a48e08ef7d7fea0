/*
 * Shows one delivery order to a courier and drives its pickup and delivery steps. On create and on
 * each pull-to-refresh, three requests run: the task detail with its merchant groups, the order
 * status, and the order message. The status string is reduced by getDeliveryStatus(String) to a
 * phase: 1 before pickup, 2 once picked, 3 when finished. The phase sets the labels of the two
 * action buttons and what they do. In phase 1 the code button shows a pickup code popup and starts
 * a LookRoundThread. A matched scan plus confirm posts that merchant's pickup and reloads the
 * status. orderStatus, merchantGroups, scanMerchantId and the codeWindow/codeView/lookRoundThread
 * trio are shared across callbacks, and closeWindow resets the trio together.
 */
package cn.ixnenia.Redesign.Function.OldClass.delivery;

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
import cn.ixnenia.Redesign.Function.OldClass.adapter.delivery.DeliveryTaskAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.delivery.AllShopStatus;
import cn.ixnenia.bean.delivery.DeliveryOrderMessage;
import cn.ixnenia.bean.delivery.DeliveryTask;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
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
 * 配送单详情界面
 */
public class DeliveryTaskDetailsActivity extends BaseLibActivity implements View.OnClickListener,
        CodeView.OnCodeViewClick {
    /**
     * 配送任务滚动视图
     */
    private PullToRefreshScrollView mScrollView;
    /**
     * 商户适配器
     */
    private DeliveryTaskAdapter deliveryTaskAdapter;
    /**
     * 顶部配送任务状态标签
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
     * 倒计时姓名
     */
    private TextView countdownName;
    /**
     * 倒计时
     */
    private TextView countdownTime;
    /**
     * 已结束标签
     */
    private TextView completedTag;
    /**
     * 用户姓名
     */
    private TextView customerName;
    /**
     * 手机图标
     */
    private TextView phoneNumberIcon;
    /**
     * 手机号码
     */
    private TextView phoneNumber;
    /**
     * 送货地址
     */
    private TextView shippingAddress;
    /**
     * 下单时间
     */
    private TextView downloadOrderTime;
    /**
     * 备注
     */
    private TextView remarkText;
    /**
     * 配送任务的listview
     */
    private MyListView distributionTaskListView;
    /**
     * 完成配送按钮
     */
    private Button completeDeliverybutton;
    /**
     * 打开二维码按钮
     */
    private Button button_code;
    /**
     * 选择商户的popWindow
     */
    private SelectShopPopWindow selectShopPopWindow;
    /**
     * 取货二维码弹窗
     */
    private PopupWindow codeWindow;
    /**
     * 操作按钮布局
     */
    private LinearLayout controlLayout;

    /**
     * 从上一个界面传过来的配送订单ID
     */
    private long deliveryOrderId;

    /**
     * 订单ID
     */
    private int orderId;

    /**
     * 配送订单状态
     */
    private String orderStatus;

    /***
     * 系统SDK版本
     */
    private int sdk;

    /**
     * 手机型号
     */
    private String model;
    /**
     * 版本
     */
    private String release;

    /**
     * 填充的数据
     */
    private DeliveryTask deliveryTask;

    /**
     * 商户实体类
     */
    private List<DeliveryTask.MerchantGroup> merchantGroups;


    /**
     * 扫码显示的条形码View
     */
    private CodeView codeView;

    /**
     * 确认完成配送的对话框
     */
    private StyleAlertDialog updateDialog;

    /**
     * 获取二维码后开启的线程用于判断二维码是否扫描
     */
    private LookRoundThread lookRoundThread;

    /**
     * 扫码成功的商铺号
     */
    private String scanMerchantId = "";

    /**
     * Expects an intent carrying the extras DeliveryOrderId and OrderId. getExtras() returns null
     * when the intent has none, which would fail at the next line.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.delivery_task_details_activity);
        setTitleInfo(LehomeApplication.font, "配送任务详情",
                String.valueOf('\ue600'), null);
        Bundle bundle = getIntent().getExtras();
        // The two ids address different endpoints. deliveryOrderId goes to the detail, shop
        // status, per-shop pickup and done-delivery calls. orderId goes to the status, order
        // message, pickup code, camera scan and polling thread. A missing key reads as 0.
        deliveryOrderId = bundle.getLong("DeliveryOrderId");
        orderId = bundle.getInt("OrderId");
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
        phoneNumberIcon.setText(String.valueOf('\ue63d'));
        phoneNumberIcon.setOnClickListener(this);
        completeDeliverybutton.setOnClickListener(this);
        button_code.setOnClickListener(this);
        // Each of the three loaders calls onRefreshComplete in both its success and error paths,
        // so the pull indicator stops as soon as the first of them returns.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDeliveryDetail();
                getDeliveryStatus();
                getDeliveryOrderMessage();
            }
        });
        // Responses can arrive in any order. Until the status request answers, orderStatus is
        // null, getDeliveryStatus(null) matches no constant and returns 0, and both action buttons
        // do nothing when tapped.
        getDeliveryDetail();
        getDeliveryStatus();
        getDeliveryOrderMessage();

        // These values are read only inside the shop-status response in onClick, which cannot run
        // before onCreate has returned.
        sdk = Build.VERSION.SDK_INT; // Build.VERSION.SDK_INT是一个常量，直接获取值
        model = Build.MODEL;
        release = Build.VERSION.RELEASE;

    }


    /**
     * Dispatches taps by view id. The meaning of the complete and code buttons depends on the
     * current phase from getDeliveryStatus(orderStatus). Phases 0 and 3 fall through without any
     * action.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.button_completedelivery://完成配送
                // In phase 1 the complete button first loads the pickup state of every shop in the
                // delivery order, then lets the courier choose a shop in SelectShopPopWindow.
                // Request errors are ignored, so nothing is shown on failure.
                if (getDeliveryStatus(orderStatus) == 1) {//未取货
                    //点击完成配送的时候请求该订单所有商铺的配送分发状态,再弹出选择配送店铺的弹框
                    VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.GET, HttpUrl.getShopStatus(deliveryOrderId + ""), new ResponseListener() {
                        @Override
                        public void onError(VolleyError volleyError, int tag) {

                        }

                        @Override
                        public void onResponse(JSONObject jsonObject, int tag) {
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.generateNonExecutableJson().create();
                            //显示pop
                            AllShopStatus allShopStatus = gson.fromJson(jsonObject.toString(), new TypeToken<AllShopStatus>() {
                            }.getType());
                            // A popup is created only when none is open. The dismiss listener sets
                            // the field back to null, so a later tap can open a fresh one. Taps
                            // while one is open still send the request but show nothing.
                            if (selectShopPopWindow == null) {
                                selectShopPopWindow = new SelectShopPopWindow(DeliveryTaskDetailsActivity.this, allShopStatus);
                                // On a device whose model string contains "PLK-CL00" and whose API
                                // level is 17 or higher, the popup sits 135 pixels above the
                                // bottom edge. Everywhere else it sits flush with the bottom.
                                if (model.contains("PLK-CL00") && sdk >= 17) {
                                    selectShopPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                            0, 135);
                                } else {
                                    selectShopPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                            0, 0);
                                }

                                // Dims the activity window to 60% opacity while the popup is up.
                                // The dismiss listener restores full opacity, so the two must stay
                                // paired.
                                WindowManager.LayoutParams params = getWindow()
                                        .getAttributes();
                                params.alpha = 0.6f;
                                getWindow().setAttributes(params);
                                selectShopPopWindow
                                        .setOnDismissListener(new PopupWindow.OnDismissListener() {

                                            @Override
                                            public void onDismiss() {
                                                // 设置背景颜色变化
                                                WindowManager.LayoutParams params = getWindow()
                                                        .getAttributes();
                                                params.alpha = 1f;
                                                getWindow().setAttributes(params);
                                                selectShopPopWindow = null;
                                            }
                                        });
                            }
                        }
                    }, 0, true, false, true);

                } else if (getDeliveryStatus(orderStatus) == 2) {//'已取货' 可配送
                    // In phase 2 completing without a scan needs confirmation. Only the confirm
                    // choice calls doneDeliveryOrder; the other button has no callback.
                    ShowAlertDialog.showDialog(this, "您还没有扫码,扫码签收将是您配送完成的重要凭证。", "确认完成", "返回扫码", "确认配送完成?", 3, true, new ShowAlertDialog.CallInterface() {

                        @Override
                        public void execute() {
                            doneDeliveryOrder();
                        }
                    }, null);
                }
                break;
            case R.id.phone_icon:
                // Dials whatever the phone field shows. Before the order message has loaded, the
                // field is empty and the URI is just "tel:".
                makePhone(phoneNumber.getText().toString().trim());
                break;
            case R.id.button_code://1.未配送则为 取货二维码 2:已配送 则为 扫商品码
                // Phase 1 shows the pickup code for merchants to scan. Phase 2 opens the camera so
                // the courier scans goods; that result comes back through onActivityResult.
                if (getDeliveryStatus(orderStatus) == 1) {//分配<==>未取货
                    setCodeWindow(view);
                } else if (getDeliveryStatus(orderStatus) == 2) {//已取货<==>可配送 扫单个商品的二维码
                    if (MyUtils.checkCameraDevice(DeliveryTaskDetailsActivity.this)) {
                        // The order id is passed as a string under ORDER_ID, and the request code
                        // is GO_CAPTURE_SCAN, which onActivityResult checks.
                        Intent intent = new Intent(DeliveryTaskDetailsActivity.this, CaptureActivity.class);
                        intent.putExtra("ORDER_ID", orderId + "");//订单Id
                        startActivityForResult(intent, StaticInfo.GO_CAPTURE_SCAN);
                    } else {
                        NoteUtil.showSpecToast(DeliveryTaskDetailsActivity.this, "请在应用中打开摄像头权限");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Maps a server status string to a phase. 1 covers confirmed through picking, 2 covers picked
     * and delivering, and 3 covers every completed, failed, closed or canceled state. Anything
     * else, including null, gives 0. For example, a status equal to Constance.DELIVERING returns
     * 2.
     */
    public int getDeliveryStatus(String status) {
        if (Constance.CONFIRMED.equals(status) || Constance.PENDING_PREPARE.equals(status) || Constance.PREPARING.equals(status) || Constance.PREPARED.equals(status)
                || Constance.PENDING_PICK.equals(status) || Constance.PICKING.equals(status)) {
            return 1;//未取货
        } else if (Constance.PICKED.equals(status) || Constance.DELIVERING.equals(status)) { //'已取货','配送中'
            return 2;//可配送
        } else if (Constance.DELIVERY_COMPLETED.equals(status) || Constance.DELIVERY_FAILED.equals(status) || Constance.DELIVERY_CLOSED.equals(status)
                || Constance.ORDER_COMPLETED.equals(status) || Constance.ORDER_CANCELED.equals(status) || Constance.ORDER_CLOSE.equals(status)) {
            return 3;//已完成
        } else {
            return 0;
        }
    }


    /**
     * Sends a PUT to the dispatching URL for the given order id. On success it shows a toast,
     * relabels the complete button and finishes the activity. Errors are ignored.
     */
    public void modifyStatusForOrder(String orderId) {
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.dispatching(orderId), new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {

            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                NoteUtil.showSpecToast(DeliveryTaskDetailsActivity.this, "修改订单配送状态成功！");
                completeDeliverybutton.setText("配送完成");
                finish();
            }
        }, 2, true);
    }

    /**
     * Builds a confirm dialog whose positive button runs doneDeliveryOrder. Returning early while
     * a dialog is showing keeps a second one from stacking on top of it.
     */
    public void showDialog(Context context, String msg) {
        //防止多个updateDialog同时存在
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        } else {
            updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
        }
        updateDialog.setTitleMsg("");
        updateDialog.setCancelable(true);
        updateDialog.setContent(msg);
        updateDialog.setPositiveButton("确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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


    /**
     * 网络请求，获取配送分发状态,以此判断
     */
    private void getDeliveryStatus() {
        // Reloads the status, and with it orderStatus and the visible controls. This is also the
        // follow-up call after a shop's pickup is recorded, so the screen can move from phase 1 to
        // phase 2.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliveryStauts(orderId + ""), new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                mScrollView.onRefreshComplete();
                try {
                    // If data or status is missing, the JSONException is caught and orderStatus
                    // keeps its previous value. If only description is missing, orderStatus is
                    // already updated but the tag and button labels are not.
                    orderStatus = jsonObject.getJSONObject("data").getString("status");
                    String description = jsonObject.getJSONObject("data").getString("description");
                    deliveryTaskTag.setText(description);
                    // Phase 1 labels the buttons for pickup, and phase 2 for delivery with or
                    // without a scan. Phase 3 hides the whole control bar, and nothing in this
                    // class shows it again.
                    if (getDeliveryStatus(orderStatus) == 1) {//'已分配' 未取货可操作
                        completeDeliverybutton.setText("完成取货");
                        button_code.setText(String.valueOf('\ue640') + " 取货二维码");
                    } else if (getDeliveryStatus(orderStatus) == 2) {//'已取货' 可配送
                        completeDeliverybutton.setText("不扫码,完成");
                        button_code.setText(String.valueOf('\ue648') + " 扫码完成配送");
                    } else if (getDeliveryStatus(orderStatus) == 3) {//'已完成'
                        controlLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1, false);
    }

    private void getDeliveryOrderMessage() {
        // Loads the order message from the data object and fills the order number, customer,
        // phone, address, created time and remark fields. Any parse or missing-field failure is
        // caught and leaves the fields unchanged.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliveryOrderMsg(orderId + ""), new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                mScrollView.onRefreshComplete();
                try {
                    DeliveryOrderMessage mesEntity = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonObject.getJSONObject("data").toString(),
                            new TypeToken<DeliveryOrderMessage>() {
                            }.getType());
                    remarkText.setText(mesEntity.getComments());
                    orderNumber.setText(mesEntity.getOrderNumber());
                    customerName.setText(mesEntity.getUserName());
                    phoneNumber.setText(mesEntity.getPhone());
                    shippingAddress.setText(mesEntity.getAddress());
                    downloadOrderTime.setText(mesEntity.getCreatedTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1, false);


    }

    /**
     * 获取页面的配送任务详情
     */
    private void getDeliveryDetail() {
        // Loads the delivery task by parsing the top-level response rather than a data child. It
        // sets the start time and rebuilds the merchant list adapter.
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getDeliveryDetail(deliveryOrderId + ""), null, new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                mScrollView.onRefreshComplete();
                deliveryTask = new GsonBuilder().generateNonExecutableJson().create().fromJson(jsonObject.toString(),
                        new TypeToken<DeliveryTask>() {
                        }.getType());
                placeOrderTime.setText(deliveryTask.getStartedTime());
                // merchantGroups is shared with lookRound's scan matching and setShopGoodsStatus,
                // and each refresh replaces it. When the response has no list, the field becomes
                // null while the previous adapter stays on screen.
                merchantGroups = deliveryTask.getMerchantGroupItemList();
                if (merchantGroups != null) {
                    deliveryTaskAdapter = new DeliveryTaskAdapter(DeliveryTaskDetailsActivity.this, merchantGroups, LehomeApplication.font);
                    distributionTaskListView.setAdapter(deliveryTaskAdapter);
                }
            }
        }, "", 1, false, false, true);
    }

    private void doneDeliveryOrder() {
        // Posts completion for the delivery order. On success it shows a toast and finishes. An
        // error leaves the screen as it was, with no message.
        VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.doneDelivery(deliveryOrderId + ""), null, new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {

            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                NoteUtil.showSpecToast(DeliveryTaskDetailsActivity.this, "配送完成");
                finish();
            }
        }, null, 3, false, false, true);
    }


    /***
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void makePhone(String phoneNum) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent();
        // 指定intent的action是拨打电话
        intent.setAction(Intent.ACTION_CALL);
        // 为intent设置数据（url），以指明拨打哪个电话
        intent.setData(Uri.parse("tel:" + phoneNum));
        // 启动activity，拨打电话
        startActivity(intent);
    }

    /**
     * 设置二维码条形码
     *
     * @param view
     */
    private void setCodeWindow(final View view) {
        // Asks the server for a pickup code for this order, shows the data string through CodeView
        // in a popup the size of the display, and then starts polling for a scan. The codeWindow
        // null check keeps repeated taps from opening a second popup or thread.
        VolleyUtilMAPI.execute(DeliveryTaskDetailsActivity.this, Request.Method.POST, HttpUrl.getDeliveryCode(orderId + ""), null, new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {

            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                try {
                    if (codeWindow == null) {
                        codeView = new CodeView(DeliveryTaskDetailsActivity.this, jsonObject.getString("data"), "出示二维码给商户,快速取货", DeliveryTaskDetailsActivity.this);
                        codeWindow = new PopupWindow(codeView.initView(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                        // The popup is not focusable, so it does not take input focus from the
                        // activity window.
                        codeWindow.setFocusable(false);
                        // 居中显示
                        codeWindow.showAtLocation(view, Gravity.CENTER, (-2), 0);
                        lookRound();//等待条形码扫描
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "", 1, false, false, true);

    }

    /**
     * 开始监听用户是否扫取条形码
     */
    private void lookRound() {
        // Starts the polling thread for this order. On success the scanned string is compared
        // against each merchant id as text, and the first match is kept in scanMerchantId and its
        // goods are shown in the code view. For example, with merchant ids 12 and 35 and a scan of
        // "35", index 1 matches and scanMerchantId becomes "35".
        lookRoundThread = new LookRoundThread(this, LookRoundThread.DELIVERYLOOKROUND, new LookRoundThread.OnThreadCallBack() {
            @Override
            public void onGetScanSuccess(String s) {
                boolean isFound = false;
                // A null merchantGroups skips the loop entirely, so every scan is treated as not
                // found.
                for (int i = 0; merchantGroups != null && i < merchantGroups.size(); i++) {
                    if (s.equals(merchantGroups.get(i).getMerchantId() + "")) {
                        scanMerchantId = s;
                        isFound = true;
                        //根据商户ID,在商户的List中找到商品的List
                        codeView.setGoodsLayout(merchantGroups.get(i), null);
                        break;
                    }
                }

                // A scan that matches no merchant in this delivery closes the popup and stops
                // polling, then tells the courier the shop has no goods in this order.
                if (!isFound) {
                    closeWindow();
                    ShowAlertDialog.showDialog(DeliveryTaskDetailsActivity.this, "配送单中没有此商铺商品，请确认", "", "我知道了", "", 3, false, null, null);
                }

            }

            @Override
            public void onGetScanFail() {

                // A failed scan report only closes the popup and polling. No message is shown.
                closeWindow();
            }
        }, orderId + "");
        lookRoundThread.start();
    }


    /**
     * 关闭扫码窗口 此为二维码和条形码的popwindow
     */
    public void closeWindow() {
        // Only acts while a code popup exists. It then dismisses the popup, drops the view and
        // signals the polling thread to stop through setIsClose(true). A second call does nothing.
        if (codeWindow != null) {
            codeWindow.dismiss();
            codeWindow = null;
            codeView = null;
            if (lookRoundThread != null) {
                lookRoundThread.setIsClose(true);
                lookRoundThread = null;
            }
        }
    }

    /**
     * Cancelling from the code view before a scan closes the popup and stops polling.
     */
    @Override
    public void onCodeCancelClick() {
        closeWindow();
    }

    /**
     * Cancelling after a successful scan does the same, and no pickup is recorded.
     */
    @Override
    public void onSuccessScanCancelClick() {
        closeWindow();
    }


    /**
     * 更新商户的取货状态
     */
    public void setShopGoodsStatus(final String merchantId) {
        //关闭选择商户的弹窗
        if (selectShopPopWindow != null) {
            // Dismissing the shop popup also runs its dismiss listener, which restores the window
            // opacity and clears the field.
            selectShopPopWindow.dismiss();
        }
        // Records pickup for one merchant in this delivery order. Errors are ignored and the local
        // state is left unchanged.
        VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.getDeliveryShop(deliveryOrderId + "", merchantId), null, new ResponseListener() {
            @Override
            public void onError(VolleyError volleyError, int tag) {

            }

            @Override
            public void onResponse(JSONObject jsonObject, int tag) {
                // The local merchant list is updated only when it holds entries; otherwise nothing
                // changes and the status is not reloaded.
                if (merchantGroups != null && merchantGroups.size() > 0) {
                    for (int i = 0; i < merchantGroups.size(); i++) {
                        DeliveryTask.MerchantGroup merchantGroup = merchantGroups.get(i);
                        // Ids are compared as strings, so a merchantId of "35" matches a group
                        // whose numeric id is 35. Every matching group is marked PICKED locally,
                        // without reloading the task detail.
                        if (merchantId.equals(merchantGroup.getMerchantId() + "")) {
                            merchantGroup.setDeliveryPickGoodsStatus("PICKED");
                        }
                    }
                    if (deliveryTaskAdapter != null) {
                        deliveryTaskAdapter.notifyDataSetChanged();
                    }
                    //获取状态,判断是否全部扫完
                    getDeliveryStatus();
                }

            }
        }, "", 2, false, false, true);
    }

    /**
     * Records the pickup for the merchant matched by the last scan, then closes the popup. The id
     * is read before closeWindow runs, and closeWindow does not reset scanMerchantId anyway.
     */
    @Override
    public void onSuccessScanOKClick() {

        setShopGoodsStatus(scanMerchantId);
        closeWindow();

    }

    /**
     * Only the pair GO_CAPTURE_SCAN and COMEFROM_CAPTURE_SCAN shows the reminder dialog. No status
     * or detail is reloaded after a scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticInfo.GO_CAPTURE_SCAN && resultCode == StaticInfo.COMEFROM_CAPTURE_SCAN) {
            ShowAlertDialog.showDialog(this, "请提醒用户验收并现场确认", "", "我知道了", "扫描成功", 3, false, null, null);
        }

    }

    /**
     * Closing the window here dismisses the code popup and tells the polling thread to stop before
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        closeWindow();
        super.onDestroy();
    }
}
