/*
 * Shows one shop order to the seller and lets the seller move it through its delivery steps.
 * layout() sets up the product list, requests the order by orderNumber, and re-requests it
 * whenever a "jiguangPushMsg" message arrives. Each detail response is stored in
 * orderDetailedModel and telNumber, drawn by setOrder, and then followed by a delivery-task
 * request whose status and deliveryType decide the status icon, colour, courier block and action
 * controls. The text put on orderOpTxt is what opOrder later compares, so the labels set in the
 * status branches and the labels tested in opOrder must match exactly. Status changes and returns
 * from started activities refresh the screen by calling getOrderDetail again.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Delivery.UI.CourierDetailActivity;
import cn.ixnenia.Redesign.Function.Delivery.UI.DeliverySelectActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order.ProductsAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.zxing.CaptureActivity;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_shop_order_detail_seller)
@FLOW("scanningQrcodeOrder")
public class ShopOrderDetailSellerActivity extends BaseActivity{

	/**
	 * The five views marked isBindListener = true are exactly the ids handled in onClick; a new
	 * clickable view needs both the flag and a case there.
	 */
	@ID(R.id.shop_order_detail_ordernumber_txt)
	private TextView orderNumberTxt;
	@ID(R.id.shop_order_detail_time_txt)
	private TextView orderTimeTxt;
	@ID(R.id.shop_order_detail_receive_person_txt)
	private TextView personTxt;
	@ID(R.id.shop_order_detail_address_txt)
	private TextView addressTxt;
	@ID(R.id.shop_order_detail_message_txt)
	private TextView messageTxt;
	@ID(R.id.shop_order_detail_status_txt)
	private TextView statusTxt;
	@ID(R.id.shop_detail_seller_before_view)
	private View beforeView;
	@ID(R.id.shop_order_detail_couriercompany_diver)
	private View couriercompanyDiver;
	@ID(R.id.shop_order_detail_status_img)
	private ImageView statusImg;
	@ID(R.id.shop_order_detail_type_mark_txt)
	private TextView typeMarkTxt;
	@ID(R.id.shop_order_detail_couriercompany_ly)
	private LinearLayout couriercompanyLy;
	@ID(R.id.shop_order_detail_couriercompany_order_txt)
	private TextView couriercompanyOrderTxt;
	@ID(R.id.shop_order_detail_couriercompany_name_txt)
	private TextView couriercompanyNameTxt;
	@ID(R.id.shop_order_detail_shop_img)
	private ImageView shopImg;
	@ID(R.id.shop_order_detail_shop_txt)
	private TextView shopTxt;
	@ID(R.id.shop_order_detail_product_lv)
	private ListView productsLv;
	@ID(R.id.shop_order_detail_allamount_txt)
	private TextView amoutTotalTxt;
	@ID(R.id.shop_order_detail_coupons_txt)
	private TextView couponsTxt;
	@ID(R.id.shop_order_detail_realpay_allamount_txt)
	private TextView realPayTotalTxt;
	@ID(isBindListener = true, value = R.id.shop_order_detail_tel_ly)
	private LinearLayout telLy;
	@ID(R.id.shop_order_detail_op_ly)
	private LinearLayout opLy;
	@ID(isBindListener = true, value = R.id.shop_order_detail_op_txt)
	private TextView  orderOpTxt;
	@ID(R.id.shop_order_detail_sendcost_txt)
	private TextView sendCostTxt;
	@ID(R.id.shop_order_detail_payway_txt)
	private TextView payWayTxt;
	@ID(R.id.shop_order_detail_paytime_txt)
	private TextView payTimeTxt;
	@ID(R.id.shop_order_detail_pay_ly)
	private LinearLayout payLy;
	@ID(isBindListener = true, value = R.id.shop_order_detail_complete_ly)
	private LinearLayout completeLy;
	@ID(isBindListener = true, value = R.id.shop_order_detail_complete_txt)
	private TextView completeTxt;
	@ID(isBindListener = true, value = R.id.shop_order_detail_queryCourier)
	private TextView queryCourier;

	/**
	 * orderNumber keys every detail and status request, and deliveryType is matched
	 * case-insensitively against NONE, MERCHANT_DELIVERY, COMMUNITY_DELIVERY and
	 * MERCHANT_EXPRESS_DELIVERY in setOrder, the status branches, opOrder and doneDeliveryOrder.
	 */
	@RESOURE("orderNumber")
	private String orderNumber;
	
	@RESOURE("deliveryType")
	private String deliveryType;
	
	private ProductsAdapter productsAdapter;
	
	/**
	 * Kept in a field so its own button listener can dismiss it before asking for call permission.
	 */
	private AnimationDialog phoneAnimationDialog;
	/**
	 * Copied from buyerTelephone on every detail response; while it is empty, tel() only shows a
	 * notice.
	 */
	private String telNumber;
	
	/**
	 * Confirmation dialog for finishing delivery without a scan, held so its listener can close
	 * it.
	 */
	private AnimationDialog animationDialog;
	
	/**
	 * Null until the first detail response parses; onClick refuses every action while it is null.
	 */
	private OrderDetailedModel orderDetailedModel;
	/**
	 * Filled once by getGoods and returned as is on later refreshes.
	 */
	private ArrayList<ProductModel> products ;

	
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("订单详情");
	}

	@Override
	protected void layout() {
		super.layout();
		
		productsAdapter =new ProductsAdapter();
		productsAdapter.setContext(this);
		// Tapping a product row sets three static fields on BrandShopActivity, then opens
		// GoodsDetailsActivity with the row's id as goods_id.
		productsAdapter.setListener(new BaseAdapter.AdapterItemListener() {
			
			@Override
			public boolean onAdapterItemListener(Object... objects) {
				ProductModel threeBillBean =  (ProductModel) objects[0];
				BrandShopActivity.isFromH5 = true;
				BrandShopActivity.isFromShops = false;
				BrandShopActivity.sdb = null;
				Intent intent=new Intent(ShopOrderDetailSellerActivity.this,GoodsDetailsActivity.class);
				intent.putExtra("goods_id",threeBillBean.getId());	
				startActivity(intent);
				
				return false;
			}
		});
		productsLv.setAdapter(productsAdapter);
		
		// The adapter must already be attached here, because setOrder feeds it when the response
		// arrives.
		getOrderDetail(orderNumber);

		// Every "jiguangPushMsg" message triggers a full reload, which also re-runs the
		// delivery-task request.
		MessageManager.manager().registMessage("jiguangPushMsg", new MessageAction(new MessageAction.MessageActionListener() {
			@Override
			public void actionMessage(Object... objects) {		
				getOrderDetail(orderNumber);
			}
		}));
	}
	
	
	//显示
		private void setOrder(final OrderDetailedModel orderDetailedModel) {
			// A missing address hides its row, and missing comments show "暂无留言" (no message)
			// instead of a blank.
			orderNumberTxt.setText(orderDetailedModel.orderNumber);
			orderTimeTxt.setText(orderDetailedModel.createTime);
			personTxt.setText(orderDetailedModel.buyerName+" " +orderDetailedModel.buyerTelephone);
			if(StringUtil.isNotEmpty(orderDetailedModel.deliverAddress)){
				addressTxt.setVisibility(View.VISIBLE);
				addressTxt.setText(orderDetailedModel.deliverAddress);
			}else{
				addressTxt.setVisibility(View.GONE);
			}
			messageTxt.setText(StringUtil.isNotEmpty(orderDetailedModel.comments)?orderDetailedModel.comments:"暂无留言"); 
			// The shop icon is always resized to a 25 dp square, and the default icon is used both
			// when there is no URL and when loading fails.
			if(StringUtil.isNotEmpty(orderDetailedModel.iconUrl)){
				Picasso.with(ShopOrderDetailSellerActivity.this).load(orderDetailedModel.iconUrl).error(R.drawable.icon_default_small).resize(MathUtil.diptopx(ShopOrderDetailSellerActivity.this, 25), MathUtil.diptopx(ShopOrderDetailSellerActivity.this, 25)).into(shopImg);
			}else{
				Picasso.with(ShopOrderDetailSellerActivity.this).load(R.drawable.icon_default_small).resize(MathUtil.diptopx(ShopOrderDetailSellerActivity.this, 25), MathUtil.diptopx(ShopOrderDetailSellerActivity.this, 25)).into(shopImg);
			}
			
			// getGoods flattens the item groups into one list. The height call runs after
			// notifyDataSetChanged so it measures the new rows.
			productsAdapter.setList(getGoods(orderDetailedModel));
			productsAdapter.notifyDataSetChanged();
			MathUtil.setListViewHeightBasedOnChildren(productsLv);
			
			shopTxt.setText(orderDetailedModel.shopsName);
			// Self pickup always shows freight as ¥0 whatever transportPrice says; a deliveryType
			// of "none" also matches, because the comparison ignores case.
			sendCostTxt.setText("¥"+("NONE".equalsIgnoreCase(deliveryType)?"0":orderDetailedModel.goodsDetails.transportPrice));
			amoutTotalTxt.setText("¥"+orderDetailedModel.goodsDetails.goodsTotalMoney);
			couponsTxt.setText("¥"+orderDetailedModel.goodsDetails.couponsMoney);
			realPayTotalTxt.setText("¥"+orderDetailedModel.payMoney);
		
		}
		
		/**
		 * Parses the "data" object of the response with Gson into orderDetailedModel. A response
		 * without "data" throws JSONException, which is only printed, so nothing on screen
		 * changes; onError is empty, so a failed request also leaves the previous content in
		 * place.
		 */
		private void getOrderDetail(String orderNumber){
			ResponseListener listener = new ResponseListener() {
				@Override
				public void onResponse(JSONObject response, int flag) {
					try {
						JSONObject jsonObj = response.getJSONObject("data");
						Gson gson = new Gson();
						orderDetailedModel = gson.fromJson(jsonObj.toString(),
		                        new TypeToken<OrderDetailedModel>(){}.getType());
						
						telNumber = orderDetailedModel.buyerTelephone;
						setOrder(orderDetailedModel);

						// Runs only after setOrder, because the status branches read courier and
						// deliveryman fields from the model just stored.
						getDeliverTaskFromBusiness(orderDetailedModel.orderId,orderDetailedModel.merchantId);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(VolleyError error, int flag) {
					
				}
			};
			VolleyUtil.execute(this, 0, HttpUrl.getOrderDetailedInfo(orderNumber), null, listener, 0, false);
		}
		
		/**
		 * Asks for the delivery task of this order and merchant, whose "data" carries a status
		 * code and a description text. The description becomes the status line, and status
		 * together with deliveryType selects which controls appear.
		 */
		private void getDeliverTaskFromBusiness(final String orderId,final String merchantIdStr){
			VolleyUtil.execute(this, 0, HttpUrl.getDeliverTaskFromBusiness(orderId,merchantIdStr), new ResponseListener() {
				@Override
				public void onResponse(JSONObject response, int flag) {
					try {
						// Hides every courier view first, so a refresh after a state change cannot
						// leave courier rows from the earlier state showing; the branches below
						// turn back on only the ones they need.
						beforeView.setVisibility(View.GONE);
						couriercompanyDiver.setVisibility(View.GONE);
						couriercompanyLy.setVisibility(View.GONE);
						queryCourier.setVisibility(View.GONE);
						String status = response.getJSONObject("data").getString("status");
						String description = response.getJSONObject("data").getString("description");
						statusTxt.setText(description);
						if("NONE".equalsIgnoreCase(deliveryType)){
							// 自提
							typeMarkTxt.setVisibility(View.VISIBLE);
							typeMarkTxt.setText("自提");
							statusImg.setImageResource(R.drawable.cells_order_ico_3);
							statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
							// In the completed branches the icon and colour change and opLy and
							// orderOpTxt are hidden.
							if(status.equalsIgnoreCase(Constance.TO_ACCOUNT)){
								// 商家待接单
								opLy.setVisibility(View.GONE);
								// The label "接受订单" (accept order) is what opOrder matches to send
								// the Confirmed state.
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("接受订单");

							}else if(status.equalsIgnoreCase(Constance.CONFIRMED)){
								// 已接单，待配送
								opLy.setVisibility(View.VISIBLE);
								// Accepted self-pickup orders offer only the scan row, completeLy;
								// the plain confirm text stays hidden.
								completeTxt.setVisibility(View.GONE);
								completeLy.setVisibility(View.VISIBLE);
								orderOpTxt.setVisibility(View.GONE);

							}else if(status.equalsIgnoreCase(Constance.ORDER_COMPLETED)){
								// 已完成
								statusImg.setImageResource(R.drawable.cells_order_ico_4);
								statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}else{
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}

						}else if("MERCHANT_DELIVERY".equalsIgnoreCase(deliveryType)){
							// 商户配送
							typeMarkTxt.setVisibility(View.VISIBLE);
							typeMarkTxt.setText("商户配送");
							statusImg.setImageResource(R.drawable.cells_order_ico_3);
							statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
							if(status.equalsIgnoreCase(Constance.TO_ACCOUNT)){
								// 商家待接单
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("接受订单");

							}else if(status.equalsIgnoreCase(Constance.PREPARING) || status.equalsIgnoreCase(Constance.PENDING_PREPARE)){
								// 已接单，备货中
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								// "备货完成" (stock ready) leads opOrder to set the Delivering state
								// for merchant delivery and to call merchantDispatchComplete for
								// the other types.
								orderOpTxt.setText("备货完成");
							}else if(status.equalsIgnoreCase(Constance.PREPARED) || status.equalsIgnoreCase(Constance.PENDING_PICK)
									|| status.equalsIgnoreCase(Constance.PICKING)|| status.equalsIgnoreCase(Constance.PICKED)
									|| status.equalsIgnoreCase(Constance.DELIVERING)){
								// 已备货、待派单、
								opLy.setVisibility(View.VISIBLE);
								// For merchant delivery, from prepared through delivering, both
								// finishing routes are offered: completeTxt, confirm without a
								// scan, and completeLy, scan the buyer's code.
								completeTxt.setVisibility(View.VISIBLE);
								completeLy.setVisibility(View.VISIBLE);
								orderOpTxt.setVisibility(View.GONE);

							}else if(status.equalsIgnoreCase(Constance.ORDER_COMPLETED)){
								// 已完成
								statusImg.setImageResource(R.drawable.cells_order_ico_4);
								statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}else{
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}
						}else if("COMMUNITY_DELIVERY".equalsIgnoreCase(deliveryType)){
							// 平台配送
							typeMarkTxt.setVisibility(View.VISIBLE);
							typeMarkTxt.setText("平台配送");
							statusImg.setImageResource(R.drawable.cells_order_ico_3);
							statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
							
							// The deliveryman block appears when either the name or the phone is
							// present; an absent one is set as the text as it stands.
							if(StringUtil.isNotEmpty(orderDetailedModel.deliverymanName)|| StringUtil.isNotEmpty(orderDetailedModel.deliverymanPhone)){
								couriercompanyDiver.setVisibility(View.VISIBLE);
								couriercompanyLy.setVisibility(View.VISIBLE);
								couriercompanyNameTxt.setText(orderDetailedModel.deliverymanName);
								couriercompanyOrderTxt.setText(orderDetailedModel.deliverymanPhone);
							}
							
							if(status.equalsIgnoreCase(Constance.TO_ACCOUNT)){
								// 商家待接单
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("接受订单");

							}else if(status.equalsIgnoreCase(Constance.PREPARING) || status.equalsIgnoreCase(Constance.PENDING_PREPARE)){
								// 已接单，备货中
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("备货完成");
							}else if(status.equalsIgnoreCase(Constance.PREPARED) || status.equalsIgnoreCase(Constance.PENDING_PICK)
									|| status.equalsIgnoreCase(Constance.PICKING)|| status.equalsIgnoreCase(Constance.PICKED)){
								// 已备货、待派单、
								orderOpTxt.setVisibility(View.GONE);
								// Platform delivery from prepared to picked shows only the scan
								// row; there is no delivering case here, so that status falls to
								// the last else and hides all actions.
								opLy.setVisibility(View.VISIBLE);
								completeTxt.setVisibility(View.GONE);
								completeLy.setVisibility(View.VISIBLE);

							}else if(status.equalsIgnoreCase(Constance.ORDER_COMPLETED)){
								// 已完成
								statusImg.setImageResource(R.drawable.cells_order_ico_4);
								statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}else{
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}
						}else if("MERCHANT_EXPRESS_DELIVERY".equalsIgnoreCase(deliveryType)){
							// 快递配送
							typeMarkTxt.setVisibility(View.VISIBLE);
							typeMarkTxt.setText("快递配送");
							statusImg.setImageResource(R.drawable.cells_order_ico_3);
							statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
							
							// Express orders show the courier company, the waybill number with a
							// "快递单号：" prefix, and the tracking button once either value exists.
							if(StringUtil.isNotEmpty(orderDetailedModel.courierCompanyName)|| StringUtil.isNotEmpty(orderDetailedModel.courierNumber)){
								couriercompanyDiver.setVisibility(View.VISIBLE);
								couriercompanyLy.setVisibility(View.VISIBLE);
								queryCourier.setVisibility(View.VISIBLE);
								couriercompanyNameTxt.setText(orderDetailedModel.courierCompanyName);
								couriercompanyOrderTxt.setText("快递单号："+orderDetailedModel.courierNumber);
							}
							
							if(status.equalsIgnoreCase(Constance.TO_ACCOUNT)){
								// 商家待接单
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("接受订单");

							}else if(status.equalsIgnoreCase(Constance.CONFIRMED)){
								// 已接单，待发货
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								// "发货" (ship) makes opOrder open DeliverySelectActivity in
								// "select" mode.
								orderOpTxt.setText("发货");
							}else if(Constance.ORDER_CLOSE.equals(status) || Constance.ORDER_CANCELED.equals(status)|| Constance.ORDER_COMPLETED.equals(status)){
								// 已关闭、已取消、已完成
								if(status.equalsIgnoreCase(Constance.ORDER_COMPLETED)){
									statusImg.setImageResource(R.drawable.cells_order_ico_4);
									statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
								}
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}else{
								// 修改
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								// Any other express status offers "修改" (modify), which opens
								// DeliverySelectActivity in "modify" mode.
								orderOpTxt.setText("修改");
							}
						}else{
							// 其他配送方式
							typeMarkTxt.setVisibility(View.GONE);
							statusImg.setImageResource(R.drawable.cells_order_ico_3);
							statusTxt.setTextColor(getResources().getColor(R.color.txt_warning_yellow));
							
							if(StringUtil.isNotEmpty(orderDetailedModel.deliverymanName)|| StringUtil.isNotEmpty(orderDetailedModel.deliverymanPhone)){
								couriercompanyDiver.setVisibility(View.VISIBLE);
								couriercompanyLy.setVisibility(View.VISIBLE);
								couriercompanyNameTxt.setText(orderDetailedModel.deliverymanName);
								couriercompanyOrderTxt.setText(orderDetailedModel.deliverymanPhone);
							}
							
							if(status.equalsIgnoreCase(Constance.TO_ACCOUNT)){
								// 商家待接单
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("接受订单");

							}else if(status.equalsIgnoreCase(Constance.PREPARING) || status.equalsIgnoreCase(Constance.PENDING_PREPARE)){
								// 已接单，备货中
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.VISIBLE);
								orderOpTxt.setText("备货完成");
							}else if(status.equalsIgnoreCase(Constance.ORDER_COMPLETED)){
								// 已完成
								statusImg.setImageResource(R.drawable.cells_order_ico_4);
								statusTxt.setTextColor(getResources().getColor(R.color.txt_hint));
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}else{
								opLy.setVisibility(View.GONE);
								orderOpTxt.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(VolleyError error, int flag) {
					
				}
			}, 3, true);
		}
		

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Clicks that arrive before the first detail response show "获取订单详情失败" (failed to get order
		// details) and do nothing else.
		if(null == orderDetailedModel){
			this.showShortToast("获取订单详情失败");
			return;
		}
		
		switch (v.getId()) {
		case R.id.shop_order_detail_tel_ly:
			tel();
			break;
		case R.id.shop_order_detail_op_txt:
			opOrder();
			break;
		case R.id.shop_order_detail_complete_txt:
			// 完成配送
			unQrCodeComplete();
			break;
		case R.id.shop_order_detail_complete_ly:
			// 二维码扫描完成配送
			qrCodeComplete();
			break;
		case R.id.shop_order_detail_queryCourier:
			gotoCourierDetailActivity();
			break;
		default:
			break;
		}
		
	}
	
	// 查询物流详情
	private void gotoCourierDetailActivity() {
		Intent intent = new Intent(this, CourierDetailActivity.class);
		// The order id goes in under the extra key "courierNumber".
		intent.putExtra("courierNumber", orderDetailedModel.orderId);
		startActivity(intent);
	}
	
	private void opOrder(){

		// Chooses the request by the button's current label. For example, a label of "接受订单" sends
		// state "Confirmed", and a label of "备货完成" on a MERCHANT_DELIVERY order sends
		// "Delivering".
		if(orderOpTxt.getText().toString().equalsIgnoreCase("接受订单")){
			// 接受订单
			setShopOrderStatus(orderNumber, "Confirmed", "", "");
		}else if(orderOpTxt.getText().toString().equalsIgnoreCase("备货完成")){
			// 备货完成
			if("MERCHANT_DELIVERY".equalsIgnoreCase(deliveryType)){
				// 商家自配
				setShopOrderStatus(orderNumber, "Delivering", "", "");
				
			}else{
				// 平台配送
				String url = HttpUrl.merchantDispatchComplete(Long.parseLong(orderDetailedModel.deliveryOrderId),Long.parseLong(orderDetailedModel.merchantId));
				changeDeliveryStatus(url);
			}
		}else if(orderOpTxt.getText().toString().equalsIgnoreCase("发货")){
			// 发货
			Intent intent=new Intent(this,DeliverySelectActivity.class);
			intent.putExtra("type","select");
			intent.putExtra("orderDetail", orderDetailedModel);
			// Both ship and modify use request code 100; onActivityResult reloads the order
			// however that screen ends.
			startActivityForResult(intent, 100);
			
		}else if(orderOpTxt.getText().toString().equalsIgnoreCase("修改")){
			// 修改
			Intent intent=new Intent(this,DeliverySelectActivity.class);
			intent.putExtra("type","modify");
			intent.putExtra("orderDetail", orderDetailedModel);
			startActivityForResult(intent, 100);
			
		}
	}
	
	private void changeDeliveryStatus(String url){
		// Posts to the delivery-status URL through VolleyUtilMAPI and reloads the order only when
		// a non-null response arrives and orderNumber is set.
		VolleyUtilMAPI.execute(this, 1, url, null, new ResponseListener() {
			@Override
			public void onResponse(JSONObject response, int i) {
				if(response != null && StringUtil.isNotEmpty(orderNumber))getOrderDetail(orderNumber);
			}

			@Override
			public void onError(VolleyError volleyError, int i) {

			}
		}, "", 4, true,false,true);


	}
	
	//打电话
	private void tel(){
		// Without a buyer phone number, only a plain notice, "暂无联系电话" (no contact number), is
		// shown.
		if(StringUtil.isEmpty(telNumber)){
			AnimationDialogFactory.showSimpleSure(ShopOrderDetailSellerActivity.this, "暂无联系电话");
			return;
		}
		phoneAnimationDialog=AnimationDialogFactory.creatSimpleSure(ShopOrderDetailSellerActivity.this, "你确定要拨打电话", "取消", "呼叫",
				new AnimationDialogFactory.AnimationDialogEventListener() {
					@Override
					public void clickAnimationView(View v, Object... objects) {
						phoneAnimationDialog.dismiss();
						// Only choice 1 from the listener leads to the call-permission request;
						// granting it places the call, and both refusal callbacks do nothing.
						if ((Integer) objects[0] == 1) {
							PermissionUtils.getCallPerssion(ShopOrderDetailSellerActivity.this, new IRequestPermissionResult() {
								@Override
								public void doAllowpermission() {
									callTele();
								}

								@Override
								public void onPermissionDenied() {

								}

								@Override
								public void onPermissionAlwaysDenied() {

								}
							});


						}
					}
				});
		phoneAnimationDialog.showDialog();
	}

	private void callTele(){
		// ACTION_CALL with a tel: URI starts dialling without a further confirmation screen, which
		// is why the permission check above must come first.
		Intent phoneIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + telNumber));
		startActivity(phoneIntent);
	}
	
	private void unQrCodeComplete(){
		animationDialog = AnimationDialogFactory.creatSureQrCode(ShopOrderDetailSellerActivity.this, new AnimationDialogFactory.AnimationDialogEventListener() {

			@Override
			public void clickAnimationView(View v, Object... objects) {
				animationDialog.closeDialog();
				// Choice 0 from the listener confirms completion; any other choice only closes the
				// dialog.
				if ((Integer) objects[0] == 0) {
					doneDeliveryOrder();
				}
			}
		});
		animationDialog.showDialog();
	}
	
	private void doneDeliveryOrder(){
		
		// Self pickup finishes by setting the order state to Completed and reloading; every other
		// type reports the delivery order as done.
		if("NONE".equalsIgnoreCase(deliveryType)){
			setShopOrderStatus(orderNumber, "Completed", "", "");
			return;
		}
		
		VolleyUtilMAPI.execute(this, 1, HttpUrl.doneDelivery(orderDetailedModel.deliveryOrderId + ""), null, new ResponseListener() {
			
			@Override
			public void onResponse(JSONObject response, int flag) {
				// A successful completion closes this screen instead of reloading it.
				showShortToast("配送完成");
				ShopOrderDetailSellerActivity.this.finishBase();
			}
			
			@Override
			public void onError(VolleyError error, int flag) {
				
			}
		}, null, 3, true,false,true);
	}

	private void qrCodeComplete() {
		// Opens the scanner with ORDER_ID only when a camera is found; the scan's result reaches
		// onActivityResult, which reloads the order.
		if (MyUtils.checkCameraDevice(this)) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("ORDER_ID",
					orderDetailedModel.orderId);
			startActivityForResult(intent,
					StaticInfo.GO_CAPTURE_SCAN);
		} else {
			this.showShortToast("请在应用中打开摄像头权限");
		}
	}
	
	/**
	 * Sends the new state as a JSON body such as {"proState":"Confirmed"} to the order's state
	 * URL. A response reloads the order, and an error shows failStr as a long toast.
	 */
	private void setShopOrderStatus(final String orderNumber, final String state, String remark, final String failStr) {
		final HashMap<String, String> params = new HashMap<>();

		JSONObject returns = new JSONObject();
		try {
			returns.put("proState", state);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		VolleyUtil.execute(this, 2,
				HttpUrl.setOrderState(orderNumber), params,
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject response, int flag) {
						if (response != null && StringUtil.isNotEmpty(orderNumber)) {
							getOrderDetail(orderNumber);
						}
					}

					@Override
					public void onError(VolleyError error, int flag) {
						showLongToast(failStr);
					}
				}, returns.toString(), 1, true);
	}
	
	/**
	 * Flattens every item of every group into one ProductModel, turning id, price and count into
	 * strings; null or empty groups and item arrays are skipped. For example, groups [a, b] and
	 * [c] give [a, b, c]. The list is built only while products is null.
	 */
	private ArrayList<ProductModel> getGoods(OrderDetailedModel model) {
		if(products == null){
			products = new ArrayList<ProductModel>();
			OrderDetailedModel.GoodsItemsGroup[] goodsItemsGroups = model.goodsDetails.goodsItemsGroup;
			if (goodsItemsGroups != null && goodsItemsGroups.length > 0) {
				for (int i = 0; i < goodsItemsGroups.length; i++) {
					OrderDetailedModel.GoodsItems[] goodsItems = goodsItemsGroups[i].goodsItems;
					if (goodsItems != null && goodsItems.length > 0) {
						for (int j = 0; j < goodsItems.length; j++) {
							ProductModel product = new ProductModel();
							
							product.setId(goodsItems[j].goodsId+"");
							product.setImageUrl(goodsItems[j].iconUrl);
							product.setName(goodsItems[j].name);
							product.setPrice(goodsItems[j].price+"");
							product.setTotal(goodsItems[j].count+"");

							products.add(product);
						}
					}
	
				}
			}
		}
		return products;
	}

	@Override
	public void backAction() {
		super.backAction();
		// Closes the screen after the base back handling.
		finishBase();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for every request and result code, so returning from the delivery picker or the
		// scanner, even when cancelled, refreshes the status.
		getOrderDetail(orderNumber);
	}
}
