/*
 * Handles checkout for one shop's cart. It takes the cart passed in the intent, asks the server
 * for a priced order preview, and fills the screen with goods, fees, promotions and vouchers. The
 * user then picks a delivery address or self-pickup and a voucher before submitting. onResume
 * requests the preview once a login token exists, a successful preview may then load a default
 * address, and submitting creates the order and hands its number to the payment flow. Payment
 * results arrive through onActivityResult, onPayEnd, the "weixinPay" message and the pay-flow
 * listeners, and each of these ends in intoOrderDetail. The fields self, address,
 * voucherDeduction, payOrderNumber and isFinishFlow are shared across these steps and decide what
 * is sent and when a held voucher is released.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListReqBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.BuyerAccountingBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.DownstairShopCartBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.CouponsItem;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsItems;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsItemsBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsItemsGroup;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsOrdPreviewReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsOrdPreviewResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsOrderCreatResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.GoodsOrderCreateReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.MerchantType;
import cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder.OrderAdditionaItems;
import cn.ixnenia.Redesign.Function.Discovery.Model.ShopCartBean;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.OldClass.myShop.VoucherDeductionActivity;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpReleaseCouponsUserRspBean;
import cn.ixnenia.Redesign.Function.Shop.Http.HttpReleaseCouponsUserRsqBean;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.ShopAddressManagerActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品确认订单界面
 */
public class ConfirmOrderActivity extends BaseLibActivity implements View.OnClickListener, CyberPayListener {
    private static final String TAG = "ConfirmOrderActivity";
    public static boolean isFinish;
    // 是否已选择活动资源
    private boolean isUseAvailableRes = false;
    // 选择到的收货地址
    private AddressListBean address;
    private TextView addressTv;

    // 返回收货地址信息标志
    private final int CHOOSE_ADDRESS_RESQUEST_CODE = 1;
    // 返回优惠券信息标志
    private final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;
    // 返回备注信息标志
    private final int ORDER_NOTES_RESQUEST_CODE = 3;

    private LinearLayout activity_content;
    private TextView costTxt;
    private TextView good_cost;
    private TextView delivery_cost;
    private TextView package_cost;
    private TextView total_content;
    private TextView available_res;
    private TextView vouchers_cost;
    private TextView vouchersTextView;
    private TextView shopName;
    private ImageView shopIcon;

    private EditText note_text;

    private TextView recive_persion_name;
    private TextView phone;

    private Button settlement;

    private TextView available_res_select;
    private TextView online_pay_select;

    // 无收货地址提示语
    private TextView txt_none_address;
    // 向右箭头
    private ImageView none_address_arrow;
    // 收货信息布局
    private RelativeLayout input_recive_info_content;
    // 无地址信息容器布局
    private RelativeLayout none_address_content;
    // 可用资源容器布局
    private RelativeLayout available_res_content;
    // 商品信息容器布局
    private LinearLayout goods_info_content;
    // 优惠活动
    private LinearLayout orderAdditionaContent;
    // 选择代金券布局
    private RelativeLayout vouchers_content;
    // 代金券向右箭头
    private ImageView vouchers_arrow;
    // 包装费布局
    private RelativeLayout packageRl;

    // 可用资源总额
    private TextView available_res_cost;

    /**
     * Cart read from the "ShopCartModle" extra. Its shop id and goods groups feed the preview
     * request, the address query, the analytics tag and the cart clean-up after payment.
     */
    private ShopCartModel shopCartModel;
    List<ShopCartModel.ShopCartGood> shopCartGoods;

    /**
     * Set once the login screen has been started from onResume, so coming back without logging in
     * does not open that screen a second time.
     */
    private boolean isJumpToLogin;

    private OrderInfo orderInfo;

    /**
     * Compared with "0" after each preview to decide whether the available-resources row accepts
     * clicks.
     */
    String integral = "0";

    /**
     * Self-pickup support flag from the last preview. While it is empty, the address rows ignore
     * taps. When it is "YES", the address picker is told to offer self-pickup.
     */
    private String supportSelfPick;
    // 自提标识
    private String self = "NO";

    /**
     * Delivery type from the preview. "NONE" forces self-pickup and skips the default-address
     * lookup.
     */
    private String deliveryType = "";
    /**
     * Order type from the preview, forwarded to the address picker.
     */
    private String orderType = "";
    /**
     * Payable total from the last preview, kept as a string so a chosen voucher can be subtracted
     * from it with PreciseCompute.
     */
    private String totalMoney;
    /**
     * Vouchers usable for this order. It is replaced by each preview that returns a list and is
     * handed to the voucher picker.
     */
    private ArrayList<CouponsItem> couponsList;
    /**
     * Voucher the user picked. Null means none, which sends coupon id 0 on submit. Each successful
     * preview resets it to null because totals are recomputed.
     */
    private CouponsItem voucherDeduction;
    private String shopUrl;
    private ImageView img_location;
    // 判断是否完成支付流程
    private boolean isFinishFlow;
    // 订单编号
    private String payOrderNumber;

    private String refer;
	/**
	 * Becomes true after a preview response arrives, so later onResume calls do not request it
	 * again. An address choice still triggers a fresh preview directly.
	 */
	private boolean isFresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.confirm_order_activity);
        couponsList = new ArrayList<>();
        setTitleInfo(LehomeApplication.font, "确认订单", String.valueOf('\ue600'), null);
        // The title back button logs the back event and closes the screen, the same as the
        // hardware back key in onKeyDown.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                youMengStatistics(Constance.SQBJ_GLB_ORDER_BACK_CLK);
                finish();
            }
        });
        isFresh = false;
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // the cart.
        shopCartModel = (ShopCartModel) getIntent().getExtras().get("ShopCartModle");
        refer = getIntent().getExtras().getString("refer");
        activity_content = (LinearLayout) findViewById(R.id.activity_content);
        orderAdditionaContent = (LinearLayout) findViewById(R.id.orderAdditiona_info_content);
        settlement = (Button) findViewById(R.id.settlement_confirm);
        img_location = (ImageView) findViewById(R.id.location_icon_none);
        txt_none_address = (TextView) findViewById(R.id.none_address);
        note_text = (EditText) findViewById(R.id.note_text);
        note_text.setHintTextColor(getResources().getColor(R.color.edit_text_default_color));
        settlement.setOnClickListener(this);
        
        available_res = (TextView) findViewById(R.id.available_res);
        
        vouchers_arrow = (ImageView) findViewById(R.id.vouchers_arrow);
        vouchers_cost = (TextView) findViewById(R.id.vouchers_cost);
        total_content = (TextView) findViewById(R.id.total_content);
        shopIcon = (ImageView) findViewById(R.id.shop_icon);
        shopName = (TextView) findViewById(R.id.shop_name);
        good_cost = (TextView) findViewById(R.id.goods_cost);
        costTxt = (TextView) findViewById(R.id.delivery_cost_txt);
        delivery_cost = (TextView) findViewById(R.id.delivery_cost);
        vouchersTextView = (TextView) findViewById(R.id.vouchers);
        packageRl = (RelativeLayout) findViewById(R.id.packageRl);
        package_cost = (TextView) findViewById(R.id.package_cost);
        recive_persion_name = (TextView) findViewById(R.id.recive_persion_name);
        available_res_select = (TextView) findViewById(R.id.available_res_select);
        online_pay_select = (TextView) findViewById(R.id.online_pay_select);
        vouchers_content = (RelativeLayout) findViewById(R.id.vouchers_content);
        vouchers_content.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.phone);
        available_res_content = (RelativeLayout) findViewById(R.id.available_res_content);
        available_res_cost = (TextView) findViewById(R.id.available_res_cost);
        input_recive_info_content = (RelativeLayout) findViewById(R.id.input_recive_info_content);
        input_recive_info_content.setOnClickListener(this);
        available_res_content.setOnClickListener(this);
        addressTv = (TextView) findViewById(R.id.address);
        none_address_content = (RelativeLayout) findViewById(R.id.none_address_content);
        none_address_content.setOnClickListener(this);
        goods_info_content = (LinearLayout) findViewById(R.id.goods_info_content);
        // initView runs only after available_res_select has been bound above, because it styles
        // that view.
        initView();

        note_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the note at 30 characters. Typing a 31st character makes the length 31,
                // which is over 30, so the last character is deleted back to 30 and a toast shows
                // the limit. The deletion re-enters this callback with length 30 and stops there.
                if (s.length() > 30) {
                    s.delete(s.length() - 1, s.length());
                    NoteUtil.showSpecToast(ConfirmOrderActivity.this,"最多输入30个字！");
                }
            }
        });
    }

    /**
     * Loads the merchant's saved delivery addresses (page "0", up to 99 entries). The preview
     * response calls it only while address is still null and the delivery type is not "NONE".
     */
    private void getAddress() {
        AddressListReqBean reqBean = new AddressListReqBean();
        reqBean.setMerchantId(shopCartModel.shopId);
        reqBean.setDeliveryAddressType("Merchant");
        reqBean.setPageNo("0");
        reqBean.setPageSize("99");
        new JsonBeanRequestEngine.Builder<AddressListResp>(this, "https://api.shop.example/bapi/delivery/queryDeliverAddressPage.do", AddressListResp.class).setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<AddressListResp>(this,
                "地址列表查询失败") {
            @Override
            public void onResponse(AddressListResp resp) {
                try {
                    // A missing or empty list leaves address null and keeps the "no address" row
                    // showing, so submitting will ask for an address.
                    if (resp.getPageInfo().getList() != null && resp.getPageInfo().getList().size() > 0) {
                        for (AddressListBean addressListBean : resp.getPageInfo().getList()) {
                            // Prefers the first address flagged "YES" for delivery range. For
                            // example, with entries [A: NO, B: YES, C: YES], B is chosen.
                            if (addressListBean.getIsDeliverRange().equalsIgnoreCase("YES")){
                                address = addressListBean;
                                break;
                            }
                        }
                        // If no entry is in range, the code falls back to the first entry, so a
                        // non-empty list ends with some address selected.
                        if (address == null) {
                            address = resp.getPageInfo().getList().get(0);
                        }
                        none_address_content.setVisibility(View.GONE);
                        input_recive_info_content.setVisibility(View.VISIBLE);
                        recive_persion_name.setText(address.getBuyerName());
                        // Names longer than 15 characters cap the name view at 180dp, converted to
                        // pixels for this screen.
                        if (address.getBuyerName().length() > 15) {
                            recive_persion_name.setMaxWidth(MathUtil.diptopx(ConfirmOrderActivity.this, 180.0F));
                        }
                        phone.setText(address.getPhone());
                        addressTv.setText(address.getDeliverAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
            }
        });

    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Without a token, the login screen opens instead of the order loading. The preview is
        // then fetched on the resume that follows a successful login.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            if (!isJumpToLogin) {
                startActivity(new Intent(this, LoginBySmsActivity.class));
                isJumpToLogin = true;
            }
        } else {
            // The preview is requested here only until the first response sets isFresh.
            if (!isFresh) {
                getOrderPreview();
            }
            youMengStatistics(Constance.SQBJ_GLB_ORDER_VIEW);
            // An order number whose pay flow is not marked finished means the screen resumed
            // before any payment result arrived, so the voucher held by that order is released.
            if (StringUtil.isNotEmpty(payOrderNumber)&&!isFinishFlow) {
                releaseCoupon(payOrderNumber);
            }
        }
    }
    
    /**
     * Sends an analytics event tagged with the cart's order type. Nothing is sent when no cart was
     * passed in.
     */
    private void youMengStatistics(String eventId) {
        if (shopCartModel != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderType",shopCartModel.getOrderType());
            MobclickAgent.onEvent(this, eventId, map);
        }
    }

    @Override
    protected void initView() {
        none_address_arrow = (ImageView) findViewById(R.id.none_address_arrow);
        available_res_select.setTypeface(LehomeApplication.font);
        available_res_select.setText(String.valueOf('\uea56'));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 returns a "pay_result" extra. "success" opens the paid order, "fail"
        // shows a toast, opens the order and releases the voucher, and "cancel" opens the order
        // unpaid. Any other value only marks the flow finished.
        if (requestCode == 10) {
            isFinishFlow = true;
            String errorStr = data.getExtras().getString("pay_result");
            if (errorStr.equalsIgnoreCase("success")) {
                intoOrderDetail(true);
            } else if (errorStr.equalsIgnoreCase("fail")) {
                showToast("支付失败");
                intoOrderDetail(false);
                releaseCoupon(payOrderNumber);
            } else if (errorStr.equalsIgnoreCase("cancel")) {
                showToast("取消支付");
                intoOrderDetail(false);
            }
        } else if (requestCode == CHOOSE_ADDRESS_RESQUEST_CODE && resultCode == 2) {
            address = (AddressListBean) data.getExtras().get("address");
            if (address != null) {
            	// An id of "0" is the self-pickup choice. self becomes "YES" and the address rows
            	// are replaced by the self-pickup notice.
            	if (address.getId().equals("0")) {
                    self="YES";
            		none_address_content.setVisibility(View.VISIBLE);
            		input_recive_info_content.setVisibility(View.GONE);
            		txt_none_address.setText("选择自提，无需收货地址");
            		txt_none_address.setTextColor(getResources().getColor(R.color.black_important_word));
            	} else {
            		none_address_content.setVisibility(View.GONE);
            		input_recive_info_content.setVisibility(View.VISIBLE);
                    self="NO";
            		none_address_content.setVisibility(View.GONE);
            		recive_persion_name.setText(address.getBuyerName());
            		phone.setText(address.getPhone());
            		addressTv.setText("" + address.getDeliverAddress());
            	}
        		// Fees depend on self-pickup versus delivery, so the preview is requested again
        		// after any non-null choice.
        		getOrderPreview();
            } else {
                // A null result also sets address to null, so the user must pick again before
                // submitting.
                none_address_content.setVisibility(View.VISIBLE);
                input_recive_info_content.setVisibility(View.GONE);
            }
        } else if (requestCode == VOUCHERDEDUCTION_RESQUEST_CODE && resultCode == VOUCHERDEDUCTION_RESQUEST_CODE) {
            voucherDeduction = (CouponsItem) data.getExtras().get("Data");
            vouchersTextView.setText(voucherDeduction.getName());
            vouchers_arrow.setVisibility(View.GONE);
            vouchers_cost.setVisibility(View.VISIBLE);
            vouchers_cost.setText("-" + "\u00a5" + voucherDeduction.getMoney());
            String sub = PreciseCompute.sub(totalMoney, voucherDeduction.getMoney());
            total_content.setText("\u00a5" + sub);
        }
    }

    /**
     * Maps the payment callback code to an outcome: "01" is paid, "02" is a failure that also
     * releases the voucher, and "03" is a cancel. Any other code only marks the flow finished and
     * leaves the screen open.
     */
    @Override
    public void onPayEnd(String code) {
        isFinishFlow = true;
        int earn=-1;
        switch(code){
            case "01":
                earn=0;
                break;
            case "02":
                earn=1;
                break;
            case "03":
                earn=2;
                break;
        }

        switch (earn) {
            case 0:
                intoOrderDetail(true);
                break;
            case 1:
                showToast("支付失败");
                intoOrderDetail(false);
                releaseCoupon(payOrderNumber);
                break;
            case 2:
                showToast("取消支付");
                intoOrderDetail(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.input_recive_info_content:
        case R.id.none_address_content:

            // Address rows respond only after a preview has filled supportSelfPick. The picker
            // receives the shop id, order type, self-pickup support and the chosen address id, or
            // "" when none is chosen.
            if (!TextUtils.isEmpty(supportSelfPick)) {
                Bundle bundle = new Bundle();
                bundle.putString("merchantsId", shopCartModel.getShopId());
                bundle.putString("orderType", orderType);
                bundle.putBoolean("isSelf", supportSelfPick.equalsIgnoreCase("YES"));
                bundle.putBoolean("isFromGroupBuy", false);
                if (address!=null){
                    bundle.putString("selectAddressId",address.getId());
                }else {
                    bundle.putString("selectAddressId","");
                }
                Intent intent = new Intent(this, ShopAddressManagerActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, CHOOSE_ADDRESS_RESQUEST_CODE);
            }
            break;
        case R.id.vouchers_content:
            // Passes the current voucher list. The choice comes back in onActivityResult with
            // request code 2 as both request and result code.
            Intent intent = new Intent(this, VoucherDeductionActivity.class);
            intent.putExtra("couponsList", couponsList);
            startActivityForResult(intent, VOUCHERDEDUCTION_RESQUEST_CODE);
            break;
        case R.id.settlement_confirm:
                creatOrder();
            break;
        default:
            break;
        }
    }

    /**
     * Submits the order with the self-pickup flag, address id, note and voucher id. The request
     * carries no goods list of its own.
     */
    private void creatOrder() {

        // Self-pickup passes this check because that path always stores a placeholder address with
        // id "0".
        if (address == null) {
            NoteUtil.showSpecToast(ConfirmOrderActivity.this,"请选择收货地址！");
            return;
        }
        // The progress dialog is dismissed in both the error and the response callback.
        final ProgressDialogUtil dailog = new ProgressDialogUtil(this, "提交订单中");
        dailog.show();
        GoodsOrderCreateReq req = new GoodsOrderCreateReq();
        req.setChooseSelfPick(self);
        // Self-pickup sends address id "0" whatever address is stored.
        if ("YES".equals(self)) {
            req.setDeliverAddressId("0");
        } else {
            req.setDeliverAddressId(address.getId());
        }
        req.setComments(note_text.getText().toString());
        if (voucherDeduction != null) {
            req.setUserCouponId(voucherDeduction.getId());
        } else {
            // Coupon id 0 means no voucher is used.
            req.setUserCouponId(0);
        }

        new JsonBeanRequestEngine.Builder<GoodsOrderCreatResp>(this, "https://api.shop.example/bapi/orderCreate/goodsOrderCreate.do", GoodsOrderCreatResp.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<GoodsOrderCreatResp>(
                this, "提交订单失败！") {
            @Override
            public void onError(VolleyError error) {
                dailog.dismiss(); 
            }
            @Override
            public void onResponse(GoodsOrderCreatResp resp) {
                try {
                    dailog.dismiss(); 
                    // A non-null response hands the order number to pay, which starts the payment
                    // flow, and then records the submit event for analytics.
                    if (resp != null) {
                        pay(resp.getOrderNumber());
                        AnalysisEventUtil.submitOrder(ConfirmOrderActivity.this, resp.getOrderNumber());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after logging the back event and closing the screen. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            youMengStatistics(Constance.SQBJ_GLB_ORDER_BACK_CLK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the preview request by flattening every goods entry of every cart group into one list
     * of count, goods id and shop id items. The request also carries the self-pickup flag and the
     * shop id.
     */
    private void getOrderPreview() {
        GoodsOrdPreviewReq req = new GoodsOrdPreviewReq();
        req.setChooseSelfPick(self);
        ArrayList<GoodsItemsBean> bodylist = new ArrayList<GoodsItemsBean>();
        if (shopCartModel != null && shopCartModel.getGoodsItemGroups() != null
                && shopCartModel.getGoodsItemGroups().size() > 0) {
            int gruopSize = shopCartModel.getGoodsItemGroups().size();
            for (int j = 0; j < gruopSize; j++) {
                ShopCartModel.GoodsItemGroup goodsItemGroup = shopCartModel.getGoodsItemGroups().get(j);
                if (goodsItemGroup.getShopCartGoods() != null && goodsItemGroup.getShopCartGoods().size() > 0) {
                    for (ShopCartModel.ShopCartGood shopCartGood : goodsItemGroup.getShopCartGoods()) {
                        GoodsItemsBean goodsItemsBean = new GoodsItemsBean();
                        goodsItemsBean.setCount(shopCartGood.getCount());
                        goodsItemsBean.setGoodsId(shopCartGood.getId());
                        goodsItemsBean.setShopsId(shopCartGood.getShopId());
                        bodylist.add(goodsItemsBean);
                    }
                }
            }

        }

        req.setGoodsItems(bodylist);
        req.setShopsId(shopCartModel.getShopId());
        new JsonBeanRequestEngine.Builder<GoodsOrdPreviewResp>(this, "https://api.shop.example/bapi/orderCreate/goodsOrderPreview.do", GoodsOrdPreviewResp.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<GoodsOrdPreviewResp>(this,
                "获取订单预览信息失败") {
            @Override
            public void onError(VolleyError error) {
                // A failed preview disables the submit button until a later preview succeeds.
                settlement.setEnabled(false);
            }

            @Override
            public void onResponse(GoodsOrdPreviewResp body) {
                try {
                    isFresh = true;
                    totalMoney = body.getMoney();
                    String goodsMoney = body.getGoodsTotalMoney();
                    String originalMoney = body.getOriginalMoney();
                    String shopsName = body.getShopsName();
                    String packPrice = body.getPackPrice();
                    String transportPrice = body.getTransportPrice();
                    deliveryType = body.getDeliveryType();
                    supportSelfPick = body.getSupportSelfPick();
                    orderType = body.getOrderType();
                    // The available-resources row is clickable only when integral holds something
                    // other than "0".
                    if ("0".equals(integral)) {
                        available_res_content.setClickable(false);
                    } else {
                        available_res_content.setClickable(true);
                    }

                    shopUrl = body.getShopImgUrl();
                    if (!TextUtils.isEmpty(shopUrl)) {
                        Picasso.with(ConfirmOrderActivity.this).load(shopUrl).into(shopIcon);
                    }

                    try {
                        // valueOf throws for a missing or unknown merchant type, and the catch
                        // falls back to the freight label, the same label EC gets. Any other known
                        // type uses the delivery-fee label.
                        switch (MerchantType.valueOf(body.getMerchantType())) {
                        case EC:
                            costTxt.setText("运费:");
                            break;
                        default:
                            costTxt.setText("配送费:");
                            break;
                        }
                    } catch (Exception e) {
                        costTxt.setText("运费:");
                    }

                    total_content.setText("\u00a5" + totalMoney);
                    package_cost.setText("\u00a5" + packPrice);
                    delivery_cost.setText("\u00a5" + transportPrice);
                    good_cost.setText("\u00a5" + goodsMoney);

                    ArrayList<OrderAdditionaItems> activityValues = body.getOrderAdditionaItems();
                    // Promotion rows and goods rows are cleared before being rebuilt, so repeated
                    // previews do not stack duplicate rows.
                    orderAdditionaContent.removeAllViews();
                    for (int j = 0; j < activityValues.size(); j++) {
                        OrderAdditionaItems orderAdditionaItems = activityValues.get(j);
                        View view1 = View.inflate(ConfirmOrderActivity.this, R.layout.confirm_activity_info, null);
                        TextView activityDesTxt = (TextView) view1.findViewById(R.id.activity_des);
                        TextView activityPriceTxt = (TextView) view1.findViewById(R.id.activity_prvice);

                        String desc = orderAdditionaItems.getDesc();
                        String money = orderAdditionaItems.getMoney();
                        if (!TextUtils.isEmpty(desc)) {
                            activityDesTxt.setText(desc);
                        }
                        if (!TextUtils.isEmpty(money)) {
                            activityPriceTxt.setText("\u00a5" + money);
                        }
                        orderAdditionaContent.addView(view1);
                    }

                    ArrayList<GoodsItemsGroup> goodsItemsGroup = body.getGoodsItemsGroup();
                    goods_info_content.removeAllViews();
                    for (int i = 0; i < goodsItemsGroup.size(); i++) {
                        GoodsItemsGroup activityGoods = goodsItemsGroup.get(i);
                        ArrayList<GoodsItems> goodsItems = activityGoods.getGoodsItems();
                        // Groups with a non-zero activity id get a header row showing the activity
                        // name and its discount, so a discount of 5 shows "-￥5". Groups with id 0
                        // list only their goods.
                        if(activityGoods.getActivityId()!=0){
                            addActivityTiTle(goods_info_content, activityGoods.getName(), "-￥" + activityGoods.getMoneyMinus());
                        }
                       
                        for (int k = 0; k < goodsItems.size(); k++) {
                            GoodsItems GoodsItems = goodsItems.get(k);
                            View view1 = View.inflate(ConfirmOrderActivity.this, R.layout.confir_order_goods_item, null);
                            TextView goodsName = (TextView) view1.findViewById(R.id.goods_name);
                            goodsName.setText(GoodsItems.getName());
                            TextView price = (TextView) view1.findViewById(R.id.price);
                            price.setText("\u00a5" + GoodsItems.getUnitPrice());
                            TextView count = (TextView) view1.findViewById(R.id.count);
                            count.setText("\u00d7" + GoodsItems.getCount());
                            ImageView iconIv = (ImageView) view1.findViewById(R.id.goods_icon);
                            if (!TextUtils.isEmpty(GoodsItems.getIconUrl())) {
                                String iconUrl = GoodsItems.getIconUrl();
                                Picasso.with(ConfirmOrderActivity.this).load(iconUrl).into(iconIv);
                            }
                            goods_info_content.addView(view1);
                        }
                    }

                    shopName.setText(shopsName);
                    // Any voucher chosen before this preview is dropped, and the voucher row is
                    // reset from the new list.
                    voucherDeduction = null;
                    if (body.getCouponList() != null) {
                        setVouchersNumber(body.getCouponList());
                        couponsList = body.getCouponList();
                    } else {
                        vouchersTextView.setText("暂无可用的代金券");
                        vouchers_arrow.setVisibility(View.GONE);
                        vouchers_cost.setVisibility(View.GONE);
                    }
                    // "NONE" means no delivery. Self-pickup is forced with a placeholder address
                    // of id "0", and the address row stops accepting taps.
                    if ("NONE".equals(deliveryType)) {
                        self = "YES";
                        none_address_content.setVisibility(View.VISIBLE);
                        input_recive_info_content.setVisibility(View.GONE);
                        txt_none_address.setText("选择自提，无需收货地址");
                        txt_none_address.setTextColor(getResources().getColor(R.color.black_important_word));
                        none_address_content.setClickable(false);
                        address = new AddressListBean();
                        address.setId("0");
                        none_address_arrow.setVisibility(View.INVISIBLE);
                    }
                    // The default address is fetched only when none exists yet, so an address the
                    // user picked survives later previews.
                    if (address == null && !"NONE".equals(deliveryType)) {
                        getAddress();
                    }
                    settlement.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows how many vouchers can be used, for example "代金券: 3张可用" for three. An empty list shows
     * the none-available text and hides the arrow. The voucher amount stays hidden until one is
     * picked.
     */
    private void setVouchersNumber(ArrayList<CouponsItem> couponsList) {
        int size = couponsList.size();
        if (size == 0) {
            vouchersTextView.setText("暂无可用的代金券");
            vouchers_arrow.setVisibility(View.GONE);
            vouchers_cost.setVisibility(View.GONE);
        } else {
            vouchers_cost.setVisibility(View.GONE);
            vouchers_arrow.setVisibility(View.VISIBLE);
            vouchersTextView.setText("代金券: " + size + "张可用");
        }

    }

    /**
     * Inflates an activity header row, fills in its name and discount text, and appends it to the
     * given container ahead of that group's goods.
     */
    private void addActivityTiTle(LinearLayout linearLayout, String activityName, String activityMoneyMinus) {
        View view = View.inflate(this, R.layout.view_confirm_activity_title, null);
        TextView activityNameTxt = (TextView) view.findViewById(R.id.activity_name);
        TextView activityDescTxt = (TextView) view.findViewById(R.id.activity_desc);
        activityNameTxt.setText(activityName);
        activityDescTxt.setText(activityMoneyMinus);
        linearLayout.addView(view);
    }

    @Override
    public void finish() {
        super.finish();
    }
    /**
     * Stores the order number and marks the pay flow unfinished, then wires three result paths
     * before starting payment: the "weixinPay" message, the pay-flow listener and the additional
     * listener.
     */
    private void pay(final String orderNumber) {
        this.payOrderNumber = orderNumber;
        isFinishFlow = false;
        // Clearing before registering leaves a single "weixinPay" handler even when pay runs more
        // than once.
        MessageManager.manager().clearMessage("weixinPay");
        MessageManager.manager().registMessage("weixinPay", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... params) {
                isFinishFlow = true;
                // A first parameter of 0 is treated as paid. Any other value opens the order as
                // unpaid.
                switch ((Integer) params[0]) {
                    case 0:
                        intoOrderDetail(true);
                        break;
                    default:
                        intoOrderDetail(false);
                }
            }
        }));
        HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... params) {
                isFinishFlow = true;
                // Failures at the order or cashier stage show a generic failure toast. A failed
                // submit shows the server message when there is one, and success opens the paid
                // order.
                switch ((PayFlowEnum) params[0]) {
                    case PayFlowEnumPlayOrder:
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showToast("支付失败");
                        intoOrderDetail(false);
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        intoOrderDetail(true);
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        try {
                            // This case acts only when a second parameter is present. With fewer
                            // parameters, nothing is shown and the screen stays open.
                            if (params.length >= 2) {
                                String errorMsg = (String) params[1];
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    showToast(errorMsg);
                                } else {
                                    showToast("支付失败");
                                }
                                intoOrderDetail(false);
                            }
                        } catch (Exception e) {
                            Log.e("", e.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // This listener is held statically by HttpPayFlowUtil. It reopens the flow and releases
        // the voucher for this order, and onDestroy clears it again.
        HttpPayFlowUtil.setAdditionalPayFlowListener(new HttpPayFlowUtil.AdditionalPayFlowListener() {
            @Override
            public void additionalPayFlowDeal(Object... params) {
                isFinishFlow = false;
                releaseCoupon(orderNumber);
            }
        });
        // Starts payment for this order number with the TRADE10001 business code, reporting
        // progress to the listener built above.
        HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this, orderNumber, BizEntityEnum.TRADE10001.getCode()) ,httpPayFlowListener);
    }

    /**
     * 买家结算订单
     */
    private void buyerAccounting(String orderNumber) {
        // Sends the order number to the buyer settlement endpoint. The response and the error
        // callback do nothing here, and only the base listener's error display runs.
        BuyerAccountingBean req = new BuyerAccountingBean();
        req.setOrderNumber(orderNumber);
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "https://api.shop.example/bapi/orderFlow/buyerAccounting.do", HttpCommonModel.class).setReqEntity(req).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void showErrorMsg(VolleyError error, boolean handler) {
                super.showErrorMsg(error, handler);
            }
            @Override
            public void onResponse(HttpCommonModel resp) {
            }
        });
    }

    /**
     * 跳转到订单详情
     */
    private void intoOrderDetail(boolean isPay) {
        // The cart is cleared first, even when no order number is available.
        clearCart();
        if (StringUtil.isEmpty(payOrderNumber)) {
            showToast("查询订单信息失败(CO_NOORD)");
            return;
        }
        // Removes the "weixinPay" handler so a later message cannot start this navigation again.
        MessageManager.manager().clearMessage("weixinPay");
        if (isPay) {
            buyerAccounting(payOrderNumber);
            final ProgressDialogUtil dailog = new ProgressDialogUtil(this, "支付确认中");
            dailog.show();
            Handler mainHandler = new Handler(getMainLooper());
            // After settlement is requested, a dialog waits 5000 ms before opening the order
            // details for the number and closing this screen.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dailog.dismiss();
                    if (StringUtil.isEmpty(payOrderNumber)) {
                        showToast("查询订单信息失败");
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("orderNumber", payOrderNumber);
                    openActivity(MyOrderActivity.class, bundle);
                    finish();

                }
            }, 5000);
        } else {
            // The unpaid path releases the voucher and opens the order details at once.
            releaseCoupon(payOrderNumber);
             Bundle bundle = new Bundle();
             bundle.putString("orderNumber", payOrderNumber);
             openActivity(MyOrderActivity.class, bundle);
             finish();
        }
    }

    /**
     * 释放代金券
     *
     * @param orderNumber
     */
    private void releaseCoupon(String orderNumber) {

        // Asks the server to free the vouchers held by the given order number. Success and failure
        // are only logged.
        HttpReleaseCouponsUserRsqBean rsqBean = new HttpReleaseCouponsUserRsqBean();
        rsqBean.setOrderNumber(orderNumber);
        JsonBeanRequestEngine<HttpReleaseCouponsUserRspBean> engine = new JsonBeanRequestEngine.Builder<HttpReleaseCouponsUserRspBean>(this, "https://api.shop.example/bapi/coupon/releaseCouponsUser.do", HttpReleaseCouponsUserRspBean.class).setReqEntity
                (rsqBean).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpReleaseCouponsUserRspBean>(this) {
            @Override
            public void onError(VolleyError error) {
                Log.e("ConfirmOrderActivity", "onError: release coupons fail");
            }

            @Override
            public void onResponse(HttpReleaseCouponsUserRspBean body) {
                Log.e("ConfirmOrderActivity", "onResponse: release coupons success");
            }
        });
    }

    /**
     * 清空购物车
     */
    private void clearCart() {
        // The in-memory cart is cleared without any condition.
        CartGoodViewModel.getInstance(this).clearGoodCart();
        DownstairShopCartBean bean = SharedPreferencesUtil.getInstance(this).getDownstairShopCartBean();
        // The stored cart is changed only when it belongs to the phone number currently saved for
        // the user.
        if (bean == null || !bean.getUserPhone().equals(SharedPreferencesUtil.getInstance(this).getPhone())) {
            return;
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            for (ShopCartBean shopCartBean : bean.getList()) {
                // Only this shop's entry is removed, and the loop breaks at once so it does not
                // continue over the list it just changed. Other shops' entries stay stored.
                if (shopCartBean.getShopId().equals(shopCartModel.getShopId())) {
                    bean.getList().remove(shopCartBean);
                    SharedPreferencesUtil.getInstance(this).setDownstairShopCartBean(bean);
                    break;
                }
            }
            // The refresh message is sent whenever the stored list was non-empty, whether or not
            // an entry for this shop matched.
            MessageManager.manager().sendMessage("refreshDownstair", "goodDetail", shopCartModel);
        }
    }
    @Override
   protected void onDestroy() {
       super.onDestroy();
       // Drops the static pay-flow listener and the "weixinPay" handler, so payment callbacks
       // after destruction do not reach this activity.
       HttpPayFlowUtil.setAdditionalPayFlowListener(null);
       MessageManager.manager().clearMessage("weixinPay");
   }
}
