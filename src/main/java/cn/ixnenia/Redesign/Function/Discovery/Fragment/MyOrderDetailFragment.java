/*
 * Shows one order's details from the static MyOrderActivity.httpQueryOrderDetailResp, not from
 * fragment state. layout wires the goods list and a pull-to-refresh that sends
 * "refreshOrderDetail". It also registers a "refreshOrderStatus" handler that ends the refresh and
 * re-renders; setUserVisibleHint re-renders too when the page becomes visible. setData fills every
 * view, picking the delivery section by DeliveryType, and stores merchantId and deliveryPhone for
 * onClick. Clicks open the shop, courier tracking, or a confirm dialog that asks for call
 * permission before dialling.
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Delivery.UI.CourierDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.MyOrderGoodsAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.DeliveryType;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryOrderDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderDeliveryInfoModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderScoreInfoModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.PayGoodsItemsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Discovery.UI.MyOrderActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.View.LRatingBar;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.utils.NoteUtil;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@LAYOUT(R.layout.layout_myorder_detail)
public class MyOrderDetailFragment extends BaseFragment {
	/**
	 * Value of the dialog's first click parameter that starts the call flow in showCallTeleDialog.
	 */
	private final static int CALLPHONEPRESSION = 1;
	@ID(R.id.myOrder_detatil_listView)
	private ListViewForScrollView listView;
	private MyOrderGoodsAdapter adapter;
	/**
	 * Replaced by the response's goods list in setData before being handed to the adapter.
	 */
	private ArrayList<PayGoodsItemsModel> list;
	@ID(R.id.myOrder_detatil_shopName)
	private TextView shopName;
	@ID(R.id.myOrder_detatil_shopIcon)
	private SimpleDraweeView shopIcon;
	/**
	 * The three views bound with isBindListener = true are exactly the ids onClick switches on.
	 */
	@ID(value = R.id.myOrder_detatil_shopRl, isBindListener = true)
	private RelativeLayout shopRl;
	@ID(R.id.myOrder_detatil_totalAmt)
	private TextView totalAmt;
	@ID(R.id.myOrder_detatil_deliveryAmt)
	private TextView deliveryAmt;
	@ID(R.id.myOrder_detatil_packAmt)
	private TextView packAmt;
	@ID(R.id.myOrder_detatil_packAmt_rl)
	private RelativeLayout packAmtRl;
	@ID(R.id.myOrder_detatil_payAmt)
	private TextView payAmt;
	@ID(R.id.myOrder_detatil_userIcon)
	private SmartCircleImageView userIcon;
	@ID(R.id.myOrder_detatil_userName)
	private TextView userName;
	@ID(R.id.myOrder_detatil_scoreTime)
	private TextView scoreTime;
	@ID(R.id.myOrder_detatil_ratingBar)
	private LRatingBar ratingBar;
	@ID(R.id.myOrder_detatil_scoreContent)
	private TextView scoreContnt;
	@ID(R.id.myOrder_detatil_descript)
	private TextView descript;

	@ID(R.id.myOrder_detail_orderNo)
	private TextView orderNo;
	@ID(R.id.myOrder_detail_orderTime)
	private TextView orderTime;
	@ID(R.id.myOrder_detail_payMethod)
	private TextView payMethod;
	@ID(R.id.myOrder_detail_remark)
	private TextView remark;

	@ID(R.id.myOrder_detatil_pullToRefreshScrollView)
	private PullToRefreshScrollView pullToRefreshScrollView;
	@ID(R.id.myOrder_detail_courier_ll)
	private LinearLayout courierll;
	@ID(R.id.myOrder_detail_delivery_ll)
	private LinearLayout deliveryll;
	@ID(R.id.myOrder_detail_delivery)
	private TextView delivery;
	@ID(R.id.myOrder_detail_address_txt)
	private TextView addressFlg;

	@ID(R.id.myOrder_detail_address)
	private TextView address;
	@ID(R.id.myOrder_detail_address_shopName)
	private TextView address_shopName;
	@ID(R.id.myOrder_detatil_scorell)
	private LinearLayout scorell;
	@ID(R.id.myOrder_detail_delivery_userIcon)
	private SmartCircleImageView deliveryUserIcon;
	@ID(value = R.id.myOrder_detail_delivery_callPhone, isBindListener = true)
	private Button callPhone;
	/**
	 * Set only in the community-delivery branch of setData; while it is empty, the call button
	 * does nothing.
	 */
	private String deliveryPhone;

	@ID(R.id.myOrder_detail_courier_courierNum)
	private TextView courierNum;
	@ID(R.id.myOrder_detail_courier)
	private TextView courierCmp;
	@ID(R.id.myOrder_detail_courier_address)
	private TextView courierAddress;
	@ID(value = R.id.myOrder_detail_courier_detail, isBindListener = true)
	private Button courierBtn;
	/**
	 * Holds the express tracking number from setData; the courier button sends the order id
	 * instead.
	 */
	private String courierNo;
	@ID(R.id.myOrder_detatil_couponAmt)
	private TextView couponAmt;

	@ID(R.id.myOrder_detail_delivery_onInfo)
	private RelativeLayout noDeliveryInfo;
	@ID(R.id.myOrder_detatil_sm_pay_rl)
	private RelativeLayout smPayLy;
	@ID(R.id.myOrder_detatil_sm_pay_txt)
	private TextView smPayTxt;
	private AnimationDialog animationDialog;
	/**
	 * Shop id from the last setData; the shop row click uses it to open that shop.
	 */
	private String merchantId;
	@Override
	public View layout(LayoutInflater inflater) {
		list = new ArrayList<PayGoodsItemsModel>();
		adapter = new MyOrderGoodsAdapter();
		adapter.setContext(getContext());
		listView.setAdapter(adapter);
		// Acts only when the static response's getIsEcMerchant is exactly "NO"; any other value,
		// including null, ignores the tap. It builds a goods stub with the item's goods id and
		// count 0, and a merchant stub with the order's shop id, image and name, then opens the
		// goods detail screen. It returns false in every case.
		adapter.setListener(new BaseAdapter.AdapterItemListener() {
			@Override
			public boolean onAdapterItemListener(Object... objects) {
				PayGoodsItemsModel goodsModel = (PayGoodsItemsModel) objects[0];
				if(goodsModel != null && MyOrderActivity.httpQueryOrderDetailResp != null && "NO".equals(MyOrderActivity.httpQueryOrderDetailResp.getIsEcMerchant())){
					GoodsModel goodsModel1 = new GoodsModel();
					goodsModel1.setCount(0);
					goodsModel1.setId(goodsModel.getGoodsId());

					HttpQueryMerchantDetailResp httpQueryMerchantDetailResp = new HttpQueryMerchantDetailResp();
					httpQueryMerchantDetailResp.setId(MyOrderActivity.httpQueryOrderDetailResp.getShId());
					httpQueryMerchantDetailResp.setShowImage(MyOrderActivity.httpQueryOrderDetailResp.getShopImgUrl());
					httpQueryMerchantDetailResp.setName(MyOrderActivity.httpQueryOrderDetailResp.getShName());

					Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
					intent.putExtra("goodsModel", goodsModel1);
					intent.putExtra("httpQueryMerchantDetailResp", httpQueryMerchantDetailResp);
					startActivity(intent);
				}
				return false;
			}
		});
		// A pull-down refresh ends only when this message arrives. The handler stops the spinner
		// and redraws, provided the static response is loaded.
		MessageManager.manager().registMessage("refreshOrderStatus", new MessageAction(new MessageAction.MessageActionListener() {

			@Override
			public void actionMessage(Object... object) {
				pullToRefreshScrollView.onRefreshComplete();
				if(MyOrderActivity.httpQueryOrderDetailResp != null)
				setData(MyOrderActivity.httpQueryOrderDetailResp);
			}
		}));
		// Only pull-from-start is enabled, which is why the pull-up callback below stays empty.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Asks for a reload by message rather than calling the network here; completion
				// comes back through "refreshOrderStatus".
				MessageManager.manager().sendMessage("refreshOrderDetail");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

			}
		});
		return super.layout(inflater);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.myOrder_detail_courier_detail:
				// Requires the static response to be loaded; an order id of 0 skips the courier
				// screen.
				if(MyOrderActivity.httpQueryOrderDetailResp.getId() != 0)
					gotoCourierDetailActivity();
				break;
			case R.id.myOrder_detail_delivery_callPhone:
				if(!TextUtils.isEmpty(deliveryPhone))
					showCallTeleDialog(deliveryPhone);
				break;
			case R.id.myOrder_detatil_shopRl:
				if(MyOrderActivity.httpQueryOrderDetailResp != null && "NO".equals(MyOrderActivity.httpQueryOrderDetailResp.getIsEcMerchant()))
					DownstairShopActivity2.startActivity(getActivity(), merchantId);
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Re-renders each time the page becomes visible, so it shows the latest static response
		// even if no refresh message reached it.
		if(isVisibleToUser && MyOrderActivity.httpQueryOrderDetailResp != null){
			setData(MyOrderActivity.httpQueryOrderDetailResp);
		}
	}

	/**
	 * Fills every view inside one try block. Any exception, such as from DeliveryType.valueOf or
	 * an amount parse, is logged, and the views after the failing step keep their old contents.
	 * The goods list shows when getGoodsItems has items; otherwise descript shows the response's
	 * description.
	 */
	private void setData(HttpQueryOrderDetailResp httpQueryOrderDetailResp) {
		try {

			if(httpQueryOrderDetailResp.getGoodsItems()!=null){
				if(httpQueryOrderDetailResp.getGoodsItems().size()>0){
					list = httpQueryOrderDetailResp.getGoodsItems();
					if(list != null && list.size() > 0){
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						descript.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					else{
						descript.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						descript.setText(httpQueryOrderDetailResp.getDescript());
					}
				}
				else {
					descript.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					descript.setText(httpQueryOrderDetailResp.getDescript());
				}
			}
			else {
				descript.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				descript.setText(httpQueryOrderDetailResp.getDescript());
			}

			if(!TextUtils.isEmpty(httpQueryOrderDetailResp.getShopImgUrl())){
				Uri uri = Uri.parse(httpQueryOrderDetailResp.getShopImgUrl());
				shopIcon.setImageURI(uri);
			}
			shopName.setText(httpQueryOrderDetailResp.getShName());
			merchantId = httpQueryOrderDetailResp.getShId();
			// Amounts are shown as returned, with a yuan sign in front and a minus sign for the
			// discount; nothing is rounded here.
			totalAmt.setText("￥" + httpQueryOrderDetailResp.getTotalMoney());
			deliveryAmt.setText("￥" + httpQueryOrderDetailResp.getTransportPrice());
			couponAmt.setText("-￥" + httpQueryOrderDetailResp.getDiscountAmount());
			payAmt.setText("￥" + httpQueryOrderDetailResp.getPayMoney());

			// Hidden first so a later response without a pack price does not keep the row from an
			// earlier one.
			packAmtRl.setVisibility(View.GONE);

			if(!TextUtils.isEmpty(httpQueryOrderDetailResp.getPackPrice())){
				packAmtRl.setVisibility(View.VISIBLE);
				packAmt.setText("￥"+httpQueryOrderDetailResp.getPackPrice());
			}
			OrderScoreInfoModel orderScoreInfoModel = httpQueryOrderDetailResp.getScoreInfo();
			// Reset to hidden for the same reason; the score block shows only when score info
			// exists.
			scorell.setVisibility(View.GONE);
			if(orderScoreInfoModel != null){
				scorell.setVisibility(View.VISIBLE);
				userIcon.setImageUrl(orderScoreInfoModel.getUserIconUrl());
				userName.setText(orderScoreInfoModel.getUserNickname());
				scoreTime.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(orderScoreInfoModel.getTmCreate()), "yyyy-MM-dd"));
                // The star rating is 1 plus PreciseCompute.div of (totalScore − 3) by 0.5. If div
                // is plain division, a score of 5 gives (5 − 3) / 0.5 + 1 = 5 stars, 4 gives 3,
                // and 3 gives 1.
                double math = PreciseCompute.div(
                        orderScoreInfoModel.getTotalScore() - 3.0F, 0.5);
                ratingBar.setLarge(false);
                ratingBar.setRating((float)(math + 1));
				ratingBar.setVisibility(View.VISIBLE);
				scoreContnt.setText(orderScoreInfoModel.getCommentContent());
			}
			OrderDeliveryInfoModel orderDeliveryInfoModel = httpQueryOrderDetailResp.getDeliveryInfo();
			// With delivery info, the delivery row and the no-info row start visible and the
			// courier block hidden; only express delivery swaps them.
			if(orderDeliveryInfoModel != null){
				delivery.setText(httpQueryOrderDetailResp.getDeliveryTypeStr());
				deliveryll.setVisibility(View.VISIBLE);
				courierll.setVisibility(View.GONE);
				noDeliveryInfo.setVisibility(View.VISIBLE);
				// If valueOf rejects the response's delivery type, the exception skips every step
				// below, down to the catch.
				switch (DeliveryType.valueOf(httpQueryOrderDetailResp.getDeliveryType())){
					// Pickup: hides the courier avatar and call button and shows the shop's name
					// and address under a shop-address label.
					case NONE:
						deliveryUserIcon.setVisibility(View.GONE);
						callPhone.setVisibility(View.GONE);
						delivery.setText("上门取货");
						addressFlg.setText("商铺地址");
						address_shopName.setText(httpQueryOrderDetailResp.getShName());
						address.setText(httpQueryOrderDetailResp.getShopAddress());
						break;
					// Merchant delivery shows the buyer's name and phone, two spaces apart, above
					// the delivery address.
					case MERCHANT_DELIVERY:
						deliveryUserIcon.setVisibility(View.GONE);
						callPhone.setVisibility(View.GONE);
						delivery.setText("商家配送");
						addressFlg.setText("配送地址");
						address_shopName.setText(String.format("%s  %s",httpQueryOrderDetailResp.getBuyerName(),httpQueryOrderDetailResp.getBuyerTelephone()));
						address.setText(httpQueryOrderDetailResp.getDeliverAddress());
						break;
					// Only this case shows the call button and stores deliveryPhone. The delivery
					// row shows the courier's nickname instead of a type label, and the avatar is
					// set only when a URL exists.
					case COMMUNITY_DELIVERY:
						deliveryUserIcon.setVisibility(View.VISIBLE);
						callPhone.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(orderDeliveryInfoModel.getDeliveryManImgUrl()))
							deliveryUserIcon.setImageUrl(orderDeliveryInfoModel.getDeliveryManImgUrl());
						delivery.setText(orderDeliveryInfoModel.getDeliveryManNickName());
						addressFlg.setText("配送地址");
						address_shopName.setText(String.format("%s  %s",httpQueryOrderDetailResp.getBuyerName(),httpQueryOrderDetailResp.getBuyerTelephone()));
						address.setText(httpQueryOrderDetailResp.getDeliverAddress());
						deliveryPhone = orderDeliveryInfoModel.getDeliveryManPhone();
						break;
					// Express delivery hides the delivery row and shows the courier block with
					// company, tracking number and address.
					case MERCHANT_EXPRESS_DELIVERY:
						deliveryll.setVisibility(View.GONE);
						courierll.setVisibility(View.VISIBLE);
						courierCmp.setText(orderDeliveryInfoModel.getDeliveryCompanyName());
						courierNum.setText(orderDeliveryInfoModel.getDeliveryExpressNumber());
						courierAddress.setText(httpQueryOrderDetailResp.getDeliverAddress());
						courierNo = orderDeliveryInfoModel.getDeliveryExpressNumber();
						break;
				}
			}else {
				deliveryll.setVisibility(View.VISIBLE);
				courierll.setVisibility(View.GONE);
				noDeliveryInfo.setVisibility(View.GONE);
				address.setVisibility(View.VISIBLE);
				address_shopName.setVisibility(View.VISIBLE);
				address_shopName.setText(String.format("%s  %s",httpQueryOrderDetailResp.getBuyerName(),httpQueryOrderDetailResp.getBuyerTelephone()));
				if(!TextUtils.isEmpty(httpQueryOrderDetailResp.getDeliverAddress())){
					addressFlg.setText("配送地址");
					address.setText(httpQueryOrderDetailResp.getDeliverAddress());
				}else if(!TextUtils.isEmpty(httpQueryOrderDetailResp.getShopAddress())){
					addressFlg.setText("商铺地址");
					address.setText(httpQueryOrderDetailResp.getShopAddress());
				}else {
					address_shopName.setVisibility(View.GONE);
				}
			}

			orderNo.setText(httpQueryOrderDetailResp.getOrderNumber());
			orderTime.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(httpQueryOrderDetailResp.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
			// An empty comment shows a fixed "no remark" text, so the row never stays blank.
			if(!TextUtils.isEmpty(httpQueryOrderDetailResp.getComments())){				
				remark.setText(httpQueryOrderDetailResp.getComments());
			}
			else{
				remark.setText("无备注信息");
			}
			payMethod.setText(httpQueryOrderDetailResp.getPayTypeDescription());

			String changeAmt = httpQueryOrderDetailResp.getChangeAmt();
			String extraAmt = httpQueryOrderDetailResp.getExtraAmt();
			// Both strings must parse as doubles; a null or non-numeric value throws into the
			// catch. Only when both are positive does the change row appear, and the paid amount
			// is then replaced by extraAmt, without a currency sign. For example, changeAmt "2.00"
			// and extraAmt "8.00" show "-￥2.00" and "8.00".
			if(Double.valueOf(changeAmt)>0&&Double.valueOf(extraAmt)>0) {
				smPayLy.setVisibility(View.VISIBLE);
				smPayTxt.setText("-￥" + changeAmt);
				payAmt.setText(extraAmt);
			}
		} catch (Exception e) {
			NoteUtil.Log(e.toString());
		}
	}

	/**
	 * Keeps the dialog in a field so the listener can dismiss it. Every click dismisses it, but
	 * only a first parameter equal to CALLPHONEPRESSION leads on to the permission request.
	 */
	private void showCallTeleDialog(final String number) {
		if(TextUtils.isEmpty(number)) return;
		animationDialog = AnimationDialogFactory.creatSimpleSure(getContext(),
				"确定要拨打电话？", "取消", "呼叫",new AnimationDialogFactory.AnimationDialogEventListener() {
					@Override
					public void clickAnimationView(View v,Object... params) {
						animationDialog.dismiss();
						// The dialog must pass an Integer as its first parameter, or this cast
						// throws.
						int clicktext = (Integer) params[0];
						if(clicktext == CALLPHONEPRESSION){
							// The hosting context must be an Activity for this cast. callTele runs
							// only once permission is granted; both denial callbacks do nothing.
							PermissionUtils.getCallPerssion((Activity) getContext(), new IRequestPermissionResult() {
								@Override
								public void doAllowpermission() {
									callTele(number);
								}

								@Override
								public void onPermissionAlwaysDenied() {

								}

								@Override
								public void onPermissionDenied() {

								}
							});
						}
					}
				});
		animationDialog.showDialog();
	}

	private void callTele(String telNumber) {
		// ACTION_CALL places the call directly rather than opening the dialer, which needs the
		// call permission requested above.
		Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber));
		getContext().startActivity(it);
	}

	/**
	 * Sends the order id, converted to text, as the "courierNumber" extra; it requires the static
	 * response to be loaded.
	 */
	private void gotoCourierDetailActivity(){
		Intent intent = new Intent(getActivity(),CourierDetailActivity.class);
		intent.putExtra("courierNumber", String.valueOf(MyOrderActivity.httpQueryOrderDetailResp.getId()));
		startActivity(intent);
	}
}
