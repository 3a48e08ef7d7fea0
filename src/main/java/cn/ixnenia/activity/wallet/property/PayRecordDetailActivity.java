/*
 * Shows one property-bill payment order, fetched by the "id" extra. It fills header texts, a
 * layout that depends on status, and a list of the bill items, and it lets a pending order be
 * cancelled. initView binds the views and buttons, and initData attaches the adapter and formats
 * the "time" extra once. onResume re-reads the id and requests the detail each time the screen
 * becomes visible. Gson parses the response into a PropertyBillPayDetailBean, whose item list
 * replaces the list field that item clicks index.
 */
package cn.ixnenia.activity.wallet.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.BillPayItemListBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillPayDetailBean;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.wallet.BillDetailsActivity;
import cn.ixnenia.adapter.property.PayRecordDetailAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.OrderBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordDetailActivity extends BaseLibActivity implements AdapterView.OnItemClickListener{
	
	private ListView mListView;
	/**
	 * Replaced by the item list from each detail response. onItemClick indexes this field, so it
	 * always matches the last update handed to the adapter.
	 */
	private List<BillPayItemListBean> list = new ArrayList<BillPayItemListBean>();
	private PayRecordDetailAdapter adapter;
	private Button mBtnApplay,mBtnCancle;
	
	private TextView mMomey,mTime,mStatus,mOrderNO,mBuildingNO,mName,mPayType,mPayTime,mMoneyTotal;
	/**
	 * orderId is set in onResume and is the one the cancel button sends. status comes from the
	 * latest response.
	 */
	private String orderId,status,houseId;
	
	/**
	 * Collects the description, amount, order number, subject and id from each detail response.
	 */
	private OrderBean orderBean = new OrderBean();
	private LinearLayout mBottomLayout;
	private TextView mCancleTime;
	private TextView mCancleTimeHint, mPayTimeHint, mPayTypeHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pay_record_detail_layout);
		setTitleInfo(LehomeApplication.font, "缴费详情", String.valueOf('\ue600'),
				null);
		initView();
		initData();
		
	}
	protected void initView() {
		mPayTimeHint = (TextView) findViewById(R.id.tv_pay_time_hint);
		mPayTypeHint = (TextView) findViewById(R.id.tv_pay_type_hint);
		mCancleTimeHint = (TextView) findViewById(R.id.tv_cancle_pay_time_hint);
		mCancleTime = (TextView) findViewById(R.id.tv_cancle_pay_time);
		mMomey = (TextView) findViewById(R.id.tv_money);
		mTime = (TextView) findViewById(R.id.tv_time);
		mStatus = (TextView) findViewById(R.id.tv_status);
		mOrderNO = (TextView) findViewById(R.id.tv_order_no);
		mBuildingNO = (TextView) findViewById(R.id.tv_cell_building_no);
		mName = (TextView) findViewById(R.id.tv_name);
		mPayType = (TextView) findViewById(R.id.tv_pay_type);
		mPayTime = (TextView) findViewById(R.id.tv_pay_time);
		mMoneyTotal = (TextView) findViewById(R.id.tv_total_money);
		mListView = (ListView) findViewById(R.id.lv);
		mListView.setOnItemClickListener(this);
		mBtnApplay = (Button) findViewById(R.id.btn_apply);
		mBtnCancle = (Button) findViewById(R.id.btn_cancle);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mBtnApplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		mBtnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the id captured in the latest onResume.
				cancleOrder(orderId);
			}
		});
	}
	
	private void initData() {
		adapter = new PayRecordDetailAdapter(this, list);
		mListView.setAdapter(adapter);
		
		// The header time comes from the intent and is formatted only once, in onCreate, so it is
		// not refreshed on resume.
		mTime.setText(DateFormatUtil.getStringDate1(getIntent().getStringExtra("time")));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		orderId = getIntent().getStringExtra("id");
		getRecordDetail(orderId);
	}

	private void getRecordDetail(String orderId) {
		VolleyUtilMAPI.execute(this, Request.Method.GET,
				HttpUrl.getPayRecordDetail(orderId), new ResponseListener(){

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						if(resonseObj != null){
							Gson gson = new Gson();
	 						TypeToken<PropertyBillPayDetailBean> token = new TypeToken<PropertyBillPayDetailBean>(){};
	 						// The whole response object is mapped onto the bean, not a nested
	 						// "data" field as on the list screens.
	 						PropertyBillPayDetailBean propertyBillPayDetailBean = gson.fromJson(resonseObj.toString(), token.getType());
	 						try {
								mMomey.setText("￥"+propertyBillPayDetailBean.getTotalAmount());
								mMoneyTotal.setText("￥"+propertyBillPayDetailBean.getTotalAmount());
								orderBean.setDes(propertyBillPayDetailBean.getDescription());
								orderBean.setMoney(propertyBillPayDetailBean.getTotalAmount());
								orderBean.setOrderNO(propertyBillPayDetailBean.getOrderNumber());
								// The order number is stored both as the order number and as the
								// transaction number.
								orderBean.setOrderTxNumber(propertyBillPayDetailBean.getOrderNumber());
								orderBean.setSubject(propertyBillPayDetailBean.getSubject());
								orderBean.setOrderId(propertyBillPayDetailBean.getId());
								mOrderNO.setText(propertyBillPayDetailBean.getOrderNumber());
								mBuildingNO.setText(propertyBillPayDetailBean.getAddress());
								mName.setText(propertyBillPayDetailBean.getHouseOwnerName());
								status = propertyBillPayDetailBean.getStatus();
								if(status.equals("CREATE")){
									mBottomLayout.setVisibility(View.VISIBLE);
								}
								// COMPLETE shows the success text, hides the actions and reveals
								// the pay time and pay type rows. CANCEL hides the actions and may
								// show a cancel time. CREATE shows the pending text and the
								// actions. ON_PAYMENT changes only the text. Any other status
								// leaves the status text as the layout set it.
								if(status.equals("COMPLETE")){
									mStatus.setText("缴费成功");
									mBottomLayout.setVisibility(View.GONE);
									mPayTime.setVisibility(View.VISIBLE);
									mPayTimeHint.setVisibility(View.VISIBLE);
									mPayType.setVisibility(View.VISIBLE);
									mPayTypeHint.setVisibility(View.VISIBLE);
									// The pay time is shown as the raw createdTime string, without
									// the date formatting used for the header and cancel times.
									mPayTime.setText(propertyBillPayDetailBean.getCreatedTime());
				    			}else if(status.equals("CANCEL")){
				    				mStatus.setText("已取消");
				    				mBottomLayout.setVisibility(View.GONE);
				    				// cancelTime is read from the raw JSON rather than from the
				    				// bean, and only when the key is present.
				    				if(resonseObj.has("cancelTime") && !TextUtils.isEmpty((resonseObj.get("cancelTime").toString()))){
				    					mCancleTimeHint.setVisibility(View.VISIBLE);
				    					mCancleTime.setVisibility(View.VISIBLE);
				    					mCancleTime.setText(DateFormatUtil.getStringDate(resonseObj.get("cancelTime").toString()));
				    				}
				    			}else if(status.equals("CREATE")){
				    				mStatus.setText("待支付");
				    				mBottomLayout.setVisibility(View.VISIBLE);
				    			}else if(status.equals("ON_PAYMENT")){
				    				mStatus.setText("缴费中");
				    			}
								// Keeping the bean's list in the field makes item clicks resolve
								// against the rows now shown.
								list = propertyBillPayDetailBean.getItemList();
								//更新数据
								adapter.updataAdapter(list);
								new ListViewUtil().setListViewHeightBasedOnChildren(mListView);
							    ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
							    // After the items are filled in, the enclosing ScrollView is moved
							    // back to its top so the header fields show first.
							    scrollView.smoothScrollTo(0, 0);
							} catch (JSONException e) {
								// The JSONException can come only from reading cancelTime. Texts
								// already set before that point stay on screen.
								e.printStackTrace();
							}
							
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						
					}}, 2, true, false, true);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("address", mBuildingNO.getText().toString());
		bundle.putString("name", mName.getText().toString());
		// The position is used unshifted here, because this is a plain ListView bound directly to
		// list. The address and name are taken from the texts currently displayed.
		bundle.putString("itemId", list.get(position).getItemId());
		bundle.putString("houseId", "-1");
		openActivity(BillDetailsActivity.class, bundle);
	}
	
	
	/**
	 * Builds a JSON body holding orderId and sends it in a PUT to the cancel URL for the same id.
	 * On success it shows a toast and closes the screen. On error nothing happens and the screen
	 * stays open.
	 */
	public void cancleOrder(String orderId){
		JSONObject obj = new JSONObject();
		try {
			obj.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtilMAPI.execute(this, Request.Method.PUT,
				HttpUrl.canclePropertyBill(orderId),
				null, new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						showToast("取消订单成功");
						finish();
					}

					@Override
					public void onError(VolleyError error, int tag) {

					}
				}, obj.toString(), 3, true, false, true);
	}
}
