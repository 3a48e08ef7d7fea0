/*
 * Shows a confirmation screen after an order is submitted. It reads the order number, amount,
 * payment type and state from the launching Intent, fills the views, and fetches an optional tip
 * text for the order from the server. The screen can be left in three ways: the title's left
 * button, the "go back" button or the back key. Each of these sets public static flags on several
 * other screen classes and then finishes. The "check order" button opens an order-detail screen
 * picked by the Intent's "DeliveryType" extra and then finishes this screen.
 */
package cn.ixnenia.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.ConfirmGroupBuyOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupBuyOrderDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.groupPurchase.GroupPurchaseDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myorder.MyOrderDeliverFormActivity;
import cn.ixnenia.activity.user.myorder.MyOrderFormActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentContentActivity extends BaseLibActivity implements View.OnClickListener{
	private Button button_checkOrder;
	private Button button_goBack;
	private TextView textView_icon,textView_money,textView_orderType,textView_orderNum,textView_payChoose;
	private String orderNum;
	/**
	 * Overwritten in initData from the "tabIndex" extra, with 1 kept as the default when the extra
	 * is absent.
	 */
	private int tabIndex=1;
	private LinearLayout tipLayout;
	private TextView tipText;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_payment_content);
        
        setTitleInfo(LehomeApplication.font, "提交订单成功", "\ue600", null);
        // These static flags outlive this activity, so they stay set after finish().
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DiscoveryFragment.isGoBack=true;
				BrandShopActivity.isFinish=true;
				ConfirmOrderActivity.isFinish=true;
				GroupPurchaseDetailActivity.isFinish=true;
				ConfirmGroupBuyOrderActivity.isFinish=true;
				ShopCartActivity.isFinish=true;
				finish();
			}
		});

        // Order matters. initView must run first because initData writes into the views and the
        // tip callback uses tipLayout. setListener needs the buttons that initView found.
        initView();
        initData();
        setListener();
    }

	protected void initView() {
		textView_icon=(TextView)findViewById(R.id.textView_icon);
		textView_orderNum=(TextView)findViewById(R.id.textView_orderNum);
		textView_payChoose=(TextView)findViewById(R.id.textView_payChoose);
		textView_money=(TextView)findViewById(R.id.textView_money);
		textView_orderType=(TextView)findViewById(R.id.textView_orderType);
		tipLayout=(LinearLayout)findViewById(R.id.tip);
		tipText=(TextView)findViewById(R.id.textView_tip);
		button_checkOrder=(Button)findViewById(R.id.button_checkOrder);
		button_goBack=(Button)findViewById(R.id.button_goBack);
		textView_icon.setTypeface(LehomeApplication.font);
		textView_icon.setText("\ue042");
	}
	private void initTip(){
		// The asynchronous GET is built from orderNum, so it needs initData to have set orderNum
		// first. The tip row is made visible only when "data" is a non-empty string. A missing
		// "data" key throws JSONException, which is only printed, and errors are ignored, so in
		// those cases the tip row keeps its layout state.
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getOrderTip(orderNum), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int returnTag) {
                if(resonseObj!=null){
					try {
						String data = resonseObj.getString("data");
						if(!TextUtils.isEmpty(data)) {
							tipLayout.setVisibility(View.VISIBLE);
							tipText.setText(resonseObj.getString("data"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
            }

            @Override
            public void onError(VolleyError error, int returnTag) {
            }
        }, 0, true);

	}
	private void initData() {
		Intent intent = getIntent();
		// This is null when the extra is missing, and it is then passed as-is to the text view,
		// the tip URL and the detail screens.
		orderNum = intent.getStringExtra("orderNum");
		double payMoney = intent.getDoubleExtra("payMoney", 0.00);
		String payType = intent.getStringExtra("payType");
		String orderProcessState = intent.getStringExtra("orderProcessState");
		intent.getStringExtra("orderPayState");
		tabIndex = getIntent().getIntExtra("tabIndex",1);
		
		textView_orderNum.setText(orderNum);
		textView_payChoose.setText(payType);
		// Concatenating the double gives Java's default formatting, so 10 shows as "10.0" and 12.5
		// shows as "12.5". A missing extra shows "0.0".
		textView_money.setText(payMoney+"");
		initTip();
		
		// Maps the server state code to a display label. A null, empty or unrecognised code leaves
		// the label's layout text unchanged.
		if(orderProcessState!=null&&!orderProcessState.equals("")){
			if(orderProcessState.equals("create")){
				textView_orderType.setText("新建");
			}else if(orderProcessState.equals("complete")){
				textView_orderType.setText("完成");
			}else if(orderProcessState.equals("close")){
				textView_orderType.setText("关闭");
			}else if(orderProcessState.equals("refused")){
				textView_orderType.setText("被拒绝");
			}else if(orderProcessState.equals("wait")){
				textView_orderType.setText("等待充值");
			}else if(orderProcessState.equals("ongoing")){
				textView_orderType.setText("进行中");
			}else if(orderProcessState.equals("toAccount")){
				textView_orderType.setText("已付款");
			}
		}
	}
	
	private void setListener() {
		button_checkOrder.setOnClickListener(this);
		button_goBack.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_checkOrder:
				// Calling equals on the literal keeps a missing "DeliveryType" from throwing, and
				// such a case falls through to MyOrderFormActivity. Every branch passes the order
				// number under the key "orderNumber", but only the last branch also forwards the
				// delivery type.
				if("MERCHANT_EXPRESS_DELIVERY".equals(getIntent().getStringExtra("DeliveryType"))){
					Intent intent=new Intent(this,MyOrderDeliverFormActivity.class);
					intent.putExtra("orderNumber", orderNum);
					startActivity(intent);
				}else if("groupBuyOrder".equals(getIntent().getStringExtra("DeliveryType"))){
					Intent intent=new Intent(this,GroupBuyOrderDetailActivity.class);
					intent.putExtra("orderNumber", orderNum);
					startActivity(intent);
				}else{
					Intent intent=new Intent(this,MyOrderFormActivity.class);
					intent.putExtra("orderNumber", orderNum);
					intent.putExtra("deliveryType", getIntent().getStringExtra("DeliveryType"));//配送方式类型
					startActivity(intent);
				}			
	
				// Finishing here removes this confirmation screen from the back stack, so Back
				// from the detail screen skips it.
				finish();
				break;

			case R.id.button_goBack:
				// Sets static flags and finishes, like the title button and the back key, but this
				// list does not include BrandShopActivity.
				DiscoveryFragment.isGoBack=true;
				ConfirmOrderActivity.isFinish = true;
				GroupPurchaseDetailActivity.isFinish = true;
				ConfirmGroupBuyOrderActivity.isFinish=true;
				ShopCartActivity.isFinish =true;
				finish();
				break;

			default:
				break;
		}
	}
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so super never handles it. All other keys go
		// to the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DiscoveryFragment.isGoBack=true;
			BrandShopActivity.isFinish=true;
			ConfirmOrderActivity.isFinish = true;
			GroupPurchaseDetailActivity.isFinish = true;
			ConfirmGroupBuyOrderActivity.isFinish=true;
			ShopCartActivity.isFinish =true;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
