/*
 * Shows one group-buy order, looked up by the "orderNumber" intent extra, and lets the user pay
 * for it, confirm receipt or cancel it. Each onResume fires two GET requests. One parses the order
 * into model and fills the price, deduction, delivery or pickup, and address views, then sets up
 * the operate button and the cancel title button. The other loads the operation records into a
 * ListView whose height is set to fit all its rows. Paying sends a PUT for the pay state and then
 * starts HttpPayFlowUtil. Completing or cancelling sends a PUT with the new state and then reloads
 * the order.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyOrderDetail;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupbuyOperateRecord;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.adapter.GroupBuyRecordAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团详情界面
 */
public class GroupBuyOrderDetailActivity extends BaseLibActivity implements
		View.OnClickListener {

	/**
	 * Holds the buyer name and phone rows: hidden for pickup orders and shown for delivery orders.
	 */
	private LinearLayout sll_buyer;
	private ScrollView scrollView;

	private TextView textView_address_buyer;// 收货人
	private TextView textView_address_content;// 收货地址
	private TextView textView_address_phonenumber;// 收货人电话
	private TextView textView_address_title;// 签收地址
	private ListView lv_operateRecord;
	private TextView textview_group_icon;// 团购图标
	private SmartImageView imageview_goods_pic;// 商品图片
	private TextView textview_goods_name;// 商品名称
	private TextView textview_goods_money;// 商品价钱
	private TextView textview_goods_number;// 商品数量
	private TextView textview_goods_sum;// 商品总价
	private TextView textview_money_bag;// 包装费
	private TextView textview_money_send;// 配送费
	private TextView textview_money_jifen;// 积分金额
	private TextView textview_money_coupon;// 优惠券金额
	private TextView textview_money_real;// 实际付款金额
	private TextView textview_send_company;// 物流公司
	private TextView textview_send_bill;// 单号
	private TextView textview_send_date;// 发货时间
	private TextView textview_person_notice;// 给谁留言
	private TextView textview_person_ordernumber;// 订单编号
	private Button btn_operate;// 操作按钮
	private RelativeLayout rll_address;
	private OrderInfo orderInfo;// 支付model

	/**
	 * Stays null until the first detail response arrives. onClick checks this for the operate
	 * button, while showAlert and the setState callback read it directly.
	 */
	private GroupBuyOrderDetail model;// 订单详情model
	private GroupBuyRecordAdapter recordAdapter;// 操作记录适配器
	private GroupbuyOperateRecord record;
	/**
	 * These three label views are reused: pickup orders show buyer name, phone and address, while
	 * delivery orders show carrier, tracking number and ship time.
	 */
	private TextView textview_send_first;
	private TextView textview_send_second;
	private TextView textview_send_third;

	private String grouponOrderId = "";
	/**
	 * Read from the intent again on every onResume, then passed to both loaders and to
	 * getPayState.
	 */
	private String orderNumber;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_order_detail);
		setTitleInfo(LehomeApplication.font, "订单详情", "\uE600", null);
		// Sets the static isFinish flags on two other activities before closing, as the back key
		// does in onKeyDown.
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupPurchaseDetailActivity.isFinish = true;
				ConfirmGroupBuyOrderActivity.isFinish = true;
				finish();
			}
		});
		// The right title button starts as "取消订单". Whether it is shown is decided later, from the
		// detail response.
		setTitlebarRightText("取消订单", 16);
		// The adapter is created in initData during onCreate, so it already exists when the record
		// response arrives after onResume.
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		sll_buyer=(LinearLayout) findViewById(R.id.sll_title_buyer);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		textView_address_title = (TextView) findViewById(R.id.textview_address_title);
		textView_address_phonenumber = (TextView) findViewById(R.id.textview_address_phonenumber);
		textView_address_buyer = (TextView) findViewById(R.id.textview_address_buyer);
		textView_address_content = (TextView) findViewById(R.id.textview_address_content);
		lv_operateRecord = (ListView) findViewById(R.id.listview_record);
		btn_operate = (Button) findViewById(R.id.btn_operate);
		// The operate button, the address row and the right title button all share onClick, which
		// branches on the view id.
		btn_operate.setOnClickListener(this);
		textview_group_icon = (TextView) findViewById(R.id.textview_group_icon);
		imageview_goods_pic = (SmartImageView) findViewById(R.id.imageview_goods_pic);
		textview_goods_name = (TextView) findViewById(R.id.textview_goods_name);
		textview_goods_money = (TextView) findViewById(R.id.textview_goods_money);
		textview_goods_number = (TextView) findViewById(R.id.textview_goods_number);
		textview_goods_sum = (TextView) findViewById(R.id.textview_goods_sum);
		textview_money_bag = (TextView) findViewById(R.id.textview_money_bag);
		textview_money_send = (TextView) findViewById(R.id.textview_money_send);
		textview_money_jifen = (TextView) findViewById(R.id.textview_money_jifen);
		textview_money_coupon = (TextView) findViewById(R.id.textview_money_coupon);
		textview_money_real = (TextView) findViewById(R.id.textview_money_real);
		textview_send_company = (TextView) findViewById(R.id.textview_send_company);
		textview_send_bill = (TextView) findViewById(R.id.textview_send_bill);
		textview_send_date = (TextView) findViewById(R.id.textview_send_date);
		textview_person_notice = (TextView) findViewById(R.id.textview_person_notice);
		textview_person_ordernumber = (TextView) findViewById(R.id.textview_person_ordernumber);
		rll_address = (RelativeLayout) findViewById(R.id.rll_address);
		rll_address.setOnClickListener(this);
		
		mBtnRight.setOnClickListener(this);
		
		textview_send_first=(TextView) findViewById(R.id.textview_send_first);
		textview_send_second=(TextView) findViewById(R.id.textview_send_second);
		textview_send_third=(TextView) findViewById(R.id.textview_send_third);
		

	}

	private void initData() {
		// The same adapter instance is kept for the activity's lifetime and refilled from datas on
		// each record response.
		recordAdapter = new GroupBuyRecordAdapter(this);
	}

	/**
	 * Filled by getOperateRecord and handed to recordAdapter through setData.
	 */
	private List<GroupbuyOperateRecord.Data> datas = new ArrayList<GroupbuyOperateRecord.Data>();

	/**
	 * 获取拼团信息详情
	 * 
	 * @param orderNumber
	 */
	private void getGroupOnDetail(String orderNumber) {
		// GET with tag 0. A JSONException, such as a missing "data" object, shows a failure toast.
		// Network errors are silently ignored.
		VolleyUtil.execute(GroupBuyOrderDetailActivity.this, Request.Method.GET,
				HttpUrl.getGroupOnInfo(orderNumber), new ResponseListener() {
					@Override
					public void onError(VolleyError error, int tag) {
					}

					@Override
					public void onResponse(JSONObject response, int tag) {
						try {
							// Formats to two decimals with at least one integer digit, for example
							// 12.5 becomes "12.50" and 0.3 becomes "0.30".
							DecimalFormat df = new DecimalFormat("######0.00");
							// Gson maps the "data" object straight onto GroupBuyOrderDetail and
							// replaces any earlier model.
							model = new GsonBuilder().generateNonExecutableJson()
									.create()
									.fromJson(response.getJSONObject("data")
											.toString(),
											new TypeToken<GroupBuyOrderDetail>() {
											}.getType());

							textview_group_icon.setTypeface(LehomeApplication.font);
							textview_group_icon.setText("\uE619");
							// The "@160w_160h" suffix is appended to the image URL as-is, and
							// icon_default_small is passed as the default image.
							imageview_goods_pic.setImageUrl(model
									.getGrouponImageUrl() + "@160w_160h",
									R.drawable.icon_default_small);
							textview_goods_name.setText(model.getName());
							textview_goods_money.setText("￥"
									+ df.format(Double.valueOf(model
											.getGrouponPrice())));
							textview_goods_number
									.setText("x" + model.getCount());
							textview_goods_sum.setText("￥"
									+ df.format(Double.valueOf(model
											.getOrderTotalPrice())));
							textview_money_bag.setText("￥"
									+ df.format(Double.valueOf(model
											.getPackPrice())));
							textview_money_send.setText("￥"
									+ df.format(Double.valueOf(model
											.getDistributionPrice())));

							// 处理积分
							if (TextUtils.isEmpty(model.getIntegralDeduction())) {

								textview_money_jifen
										.setText("-￥0.00");
							} else {
								if (Double.parseDouble(model
										.getIntegralDeduction()) < 0) {
									textview_money_jifen
											.setText("-￥"
													+ model.getIntegralDeduction()
															.subSequence(1,
																	model.getIntegralDeduction()
																			.length()));
								} else {
									textview_money_jifen.setText("-￥"
											+ model.getIntegralDeduction());
								}
							}

							// 处理优惠券
							if (TextUtils.isEmpty(model.getCouponsDeduction())) {
								textview_money_coupon.setText("-￥0.00");
							} else {
								if (Double.parseDouble(model
										.getCouponsDeduction()) < 0) {
									textview_money_coupon
											.setText("-￥"
													+ model.getCouponsDeduction()
															.subSequence(1,
																	model.getCouponsDeduction()
																			.length()));
								} else {
									textview_money_coupon.setText("-￥"
											+ model.getCouponsDeduction());
								}

							}

							// The amount actually paid comes from goodsTotalPrice, while the goods
							// subtotal above uses orderTotalPrice.
							textview_money_real.setText("￥"
									+ df.format(Double.valueOf(model
											.getGoodsTotalPrice())));
							textview_person_notice.setText(model
									.getDescription());
							textview_person_ordernumber.setText(model
									.getOrderNumber());
							// Shows or hides the operate button and sets its label from the three
							// order states.
							setButtonText(model.getProcessState(),
									model.getStatus(), model.getPayState(),
									btn_operate);
							textView_address_content.setText(model.getAddress());

							
							// Only "PICK_UP" counts as pickup; any other value, including null,
							// takes the delivery branch.
							if("PICK_UP".equals(model.getPickupType())){//自提
								
								sll_buyer.setVisibility(View.GONE);
								textView_address_title.setText("自提地址:");
								
								textview_send_first.setText("买家姓名:");
								textview_send_second.setText("买家电话:");
								textview_send_third.setText("买家地址:");
								
								textview_send_company.setText(model.getBuyerName());
								textview_send_bill.setText(model.getBuyerPhone());
								textview_send_date.setText(model.getBuyerAddress());
								
								
								
							}else{//快递
								
								sll_buyer.setVisibility(View.VISIBLE);
								textView_address_title.setText("快递地址:");
								
								textview_send_first.setText("物流公司:");
								textview_send_second.setText("物流单号:");
								textview_send_third.setText("发货时间:");
								
								
								textview_send_company.setText(model.getDeliveryCompany());
								textview_send_bill.setText(model.getDeliveryExpressNumber());
								textview_send_date.setText(model.getStartedTime());
							}
							
							
							
							// Cancellation is offered in every state except Canceled, Completed
							// and Close. isCancel mirrors the title button's visibility so onClick
							// can check it.
							if ("Canceled".equals(model.getProcessState())
									|| "Completed".equals(model
											.getProcessState())
									|| "Close".equals(model.getProcessState())) {// 如果订单已经完成或者已经取消订单，则隐藏取消订单按钮
								isCancel = false;
								mBtnRight.setVisibility(View.GONE);
							} else {
								isCancel = true;
								mBtnRight.setVisibility(View.VISIBLE);
							}

							textView_address_phonenumber.setText(model
									.getBuyerPhone());
							textView_address_buyer.setText(model.getBuyerName());

						} catch (JSONException e) {
							e.printStackTrace();
							showToast("获取订单详情失败");
						}

					}
				}, 0, true);
	}

	/**
	 * 获取拼团操作记录
	 * 
	 * @param orderNumber
	 */
	private void getOperateRecord(String orderNumber) {

		VolleyUtil.execute(GroupBuyOrderDetailActivity.this, Request.Method.GET,
				HttpUrl.getOperateRecord(orderNumber), new ResponseListener() {
					@Override
					public void onError(VolleyError error, int tag) {
					}

					@Override
					public void onResponse(JSONObject response, int tag) {
						try {
							// Each element of the "data" array is parsed into one record on its
							// own.
							JSONArray jsonArray = response
									.getJSONArray("data");
							// Called on every onResume, so the list is emptied when the reply
							// arrives and refilled from it rather than appended to.
							datas.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								GroupbuyOperateRecord.Data data = new GsonBuilder()
										.generateNonExecutableJson()
										.create()
										.fromJson(
												object.toString(),
												new TypeToken<GroupbuyOperateRecord.Data>() {
												}.getType());
								datas.add(data);
							}
							// The height is worked out from the adapter itself, so it can be set
							// before the adapter is attached to the list.
							recordAdapter.setData(datas);
							recordAdapter.notifyDataSetChanged();

							setListViewHeightBasedOnChildren(
									lv_operateRecord, recordAdapter);
							lv_operateRecord.setAdapter(recordAdapter);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, 2, true);

	}

	/***
	 * ListView嵌套在ScrollView中时，须要调用的方法
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView, GroupBuyRecordAdapter recordAdapter) {
		// A null adapter leaves the list's height unchanged.
		if (recordAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < recordAdapter.getCount(); i++) {
			// Each row is inflated fresh (no convertView) and measured with spec 0, which is
			// UNSPECIFIED, so it reports its natural height.
			View listItem = recordAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Height is the sum of the row heights plus one divider between each pair of rows, e.g. 3
		// rows of 80px with a 2px divider give 240 + 2*2 = 244. With no rows the divider term is
		// zero.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, recordAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 获取订单支付状态
	 * 
	 * @param orderNumber
	 */
	private void getPayState(final String orderNumber) {
		
		// A PUT with tag 2. The reply body is ignored: any successful response goes straight on to
		// pay, and errors are dropped. The order number is final so the listener can use it.
		VolleyUtil.execute(GroupBuyOrderDetailActivity.this, Request.Method.PUT,
				HttpUrl.getPayState(orderNumber), new ResponseListener() {
					@Override
					public void onError(VolleyError error, int tag) {
					}

					@Override
					public void onResponse(JSONObject response, int tag) {
						pay(orderNumber);
					}
				}, 2, true);
	}

	/**
	 * 弹窗提示
	 */
	private void showAlert() {
		// Asks the user to confirm the goods have arrived. Confirming sends the "Completed" state,
		// which then reloads the details.
		ShowAlertDialog.showDialog(GroupBuyOrderDetailActivity.this,
				"请收到货品之后再进行该操作,以免造成不必要的损失。", "取消", "确认完成", "",
				3, true, null,
				new ShowAlertDialog.CallInterface() {
					@Override
					public void execute() {
						setState(model.getOrderNumber(), "Completed");
					}
				});
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_operate:
			// Taps that come before the detail response has set model are ignored.
			if (model == null) {
				break;
			}
			// 如果是已创建状态，则注册支付的点击事件
			if ("Created".equals(model.getProcessState())) {
				getPayState(orderNumber);
			} else {// 如果不是，则注册完成订单的点击事件,调起弹窗
				showAlert();
			}
			break;

		case R.id.title_right://取消订单
			
			// The dialog opens only if the last detail response left cancellation enabled and the
			// order has a non-empty state.
			if(isCancel){
				if (model!= null&&!TextUtils.isEmpty(model.getProcessState())) {
					// Direct cancel is allowed only for the two states in Constance. Other states
					// get a dialog offering to call instead.
					if (Constance.GROUP_TOACCOUNT.equals(model.getProcessState())
							|| Constance.GROUP_CREATED.equals(model.getProcessState())) {// 如果订单状态为已创建或者待支付的时候可以取消

						ShowAlertDialog.showDialog(
								GroupBuyOrderDetailActivity.this,
								"确定要取消此订单？", "取消", "确定", "",
								3, false,
								null, new ShowAlertDialog.CallInterface() {

									@Override
									public void execute() {
										// 取消订单
										setState(model.getOrderNumber(),
												"Canceled");
									}
								});
					} else {
						ShowAlertDialog.showDialog(
								GroupBuyOrderDetailActivity.this,
								"订单已确认，如需取消，请联系邻里通客服。",
								"否，保留订单", "是，联系客服", "",
								3, false,
								null, new ShowAlertDialog.CallInterface() {
									@Override
									public void execute() {
										// Confirming the first dialog opens a second one showing
										// the number, and only its confirm button places the call.
										ShowAlertDialog
												.showDialog(
														GroupBuyOrderDetailActivity.this,
														"400-000-0000",
														"取消",
														"呼叫",
														"",
														3,
														false, null,
														new ShowAlertDialog.CallInterface() {

															@Override
															public void execute() {
																MyUtils.call(
																		GroupBuyOrderDetailActivity.this,
																		"400-000-0000");
															}
														});
									}
								});
					}
				}
				
			}
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * 改变订单拼团状态
	 * 
	 * @param orderNumber
	 * @param state
	 */
	private void setState(String orderNumber, String state) {
		
		// The map goes to VolleyUtil empty. The new state travels as JSON text under "proState",
		// sent with tag 1.
		HashMap<String, String> map = new HashMap<String, String>();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("proState", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtil.execute(GroupBuyOrderDetailActivity.this, Request.Method.PUT,
				HttpUrl.setOrderState(orderNumber), map,
				new ResponseListener() {
					@Override
					public void onError(VolleyError error, int tag) {
					}

					@Override
					public void onResponse(JSONObject response, int tag) {
						// A null response shows a toast. Otherwise the details are reloaded using
						// the order number from model.
						if (response == null) {
							Toast.makeText(GroupBuyOrderDetailActivity.this,
									"修改订单状态失败！", Toast.LENGTH_SHORT).show();
						} else {
							getGroupOnDetail(model.getOrderNumber());
						}
					}
				}, jsonObject.toString(), 1, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-running both loaders on every resume refreshes the page when the user returns, for
		// example from the payment result screen.
		orderNumber = getIntent().getStringExtra("orderNumber");
		getGroupOnDetail(orderNumber);
		getOperateRecord(orderNumber);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after setting the same flags as the left title button. Other keys
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            GroupPurchaseDetailActivity.isFinish = true;
            ConfirmGroupBuyOrderActivity.isFinish = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置按钮的显示样式
	 * 
	 * @param processState
	 * @param status
	 * @param payState
	 * @param btn
	 */
	private void setButtonText(String processState, String status,
			String payState, Button btn) {

		// The branches are checked in order and the first match wins. For example, payState
		// "NotAccount" with "Created" shows "立即支付". Any refund pay state hides the button.
		// "IN_PROGRESS_SUCCESS" with "Delivering" shows "完成订单". The only caller passes
		// btn_operate, so btn and the field are the same button.
		if ("NotAccount".equals(payState) && !"Completed".equals(processState)
				&& !"Canceled".equals(processState)
				&& !"Close".equals(processState)) {
			// 未支付
			btn_operate.setVisibility(View.VISIBLE);
			btn.setText("立即支付");
		} else if ("RefundOngoing".equals(payState)
				|| "Refund".equals(payState)
				|| "RefundFailure".equals(payState)) {
			btn_operate.setVisibility(View.GONE);
		} else if ("IN_PROGRESS".equals(status)
				|| "Canceled".equals(processState)
				|| "Completed".equals(processState)
				|| "Close".equals(processState)) {
			btn_operate.setVisibility(View.GONE);
		} else if ("IN_PROGRESS_SUCCESS".equals(status)
				&& ("Confirmed".equals(processState)
						|| "Delivering".equals(processState) || "Ongoing"
						.equals(processState))) {
			btn_operate.setVisibility(View.VISIBLE);
			btn_operate.setText("完成订单");
		} else if ("FINISHED".equals(status)) {
			btn_operate.setVisibility(View.GONE);
		} else if ("FINISHED_SUCCESS".equals(status)
				&& ("Confirmed".equals(processState)
						|| "Delivering".equals(processState) || "Ongoing"
						.equals(processState))) {
			btn_operate.setVisibility(View.VISIBLE);
			btn_operate.setText("完成订单");
		} else if ("FINISHED_SUCCESS".equals(status)
				&& "ToAccount".equals(processState)) {
			btn_operate.setVisibility(View.GONE);
		} else {
			btn_operate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * False until a detail response shows that the order can still be cancelled.
	 */
	private boolean isCancel=false;

	private void pay(String orderNumber) {
		// An empty order number leaves without starting any payment flow.
		if (StringUtil.isEmpty(orderNumber)) {
			return;
		}
		
		HttpPayFlowUtil.HttpPayFlowListener listener = new HttpPayFlowUtil.HttpPayFlowListener() {

			@Override
			public void payFlowDeal(Object... ret) {
				// ret[0] is a PayFlowEnum step. Order-creation and cashier failures show a toast,
				// a submit success or failure opens the result screen with that outcome, and other
				// steps are ignored.
				switch ((PayFlowEnum) ret[0]) {
				case PayFlowEnumPlayOrder:
					showToast("支付失败");
					break;

				case PayFlowEnumPlayCashierNo:
					showToast("支付失败");
					break;
				case PayFlowEnumPlaySubmitPaySuccess:
					HttpPayFlowUtil.startPayReselt(
							GroupBuyOrderDetailActivity.this, "支付成功", "", true);
					break;
				case PayFlowEnumPlaySubmitPayFailure:
					HttpPayFlowUtil.startPayReselt(
							GroupBuyOrderDetailActivity.this, "支付失败", "",
							false);
					break;

				default:
					break;
				}
			}
		};
		// Starts the payment flow with an order object built from the order number and the
		// TRADE10001 business code, and reports each step back to the listener.
		HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(
				GroupBuyOrderDetailActivity.this, orderNumber, BizEntityEnum.TRADE10001.getCode()),
				listener);
	}
	
}
