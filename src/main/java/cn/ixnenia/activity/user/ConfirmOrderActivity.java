/*
 * Shows the order-confirmation screen for the selected cart goods of one shop, then turns it into
 * a paid order. On first resume, freshCar asks the server to price the goods. Its response fills
 * the price rows and the goods lists, then starts the voucher count and, if needed, the
 * default-address lookup. The points toggle and the voucher picker re-price through
 * usePointOrCoupons. The address picker can only open once freshCar has set supportSelfPick.
 * Settling needs a non-null address; it creates the order, then pay runs the payment flow, and
 * intoOrderDetail opens the order-detail screen that matches the self-pickup flag and
 * deliveryType.
 */
package cn.ixnenia.activity.user;

import android.annotation.SuppressLint;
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
import cn.ixnenia.Redesign.Function.UserPerson.UI.Address.ShopAddressManagerActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailMerchantsSelfDeliveryActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Order.ShopOrderDetailUserSelfFetchActivity;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil.HttpPayFlowListener;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
import cn.ixnenia.activity.user.myshops.VoucherDeductionActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BaseAddress;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.bean.cart.ShopCartModel.ShopCartGood;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageAction.MessageActionListener;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 确认订单
@SuppressLint("ResourceAsColor")
public class ConfirmOrderActivity extends BaseLibActivity implements
		View.OnClickListener, CyberPayListener {
	private LinearLayout activity_content;
	private RelativeLayout available_res_content;
	private LinearLayout goods_info_content;
	private LinearLayout orderAdditionaContent;
	private RelativeLayout input_recive_info_content;
	private TextView available_res;
	private TextView available_res_select;
	private TextView available_res_cost;
	private ImageView vouchers_arrow;
	private TextView vouchers_cost;
	private TextView total_content;
	private TextView delivery_cost;
	private TextView good_cost;
	private TextView package_cost;
	private TextView vouchersTextView;
	private TextView online_pay_select;
	private RelativeLayout vouchers_content;
	private TextView recive_persion_name;
	private TextView phone;
	private TextView addressTv;
	private ImageView shopIcon;
	private TextView shopName;
	/**
	 * Whether available points are applied. Tapping the points row flips it, and a returning
	 * voucher choice reads it so that re-pricing keeps the current points choice.
	 */
	private boolean isUseAvailableRes = false;
	private Button settlement;

	/**
	 * Request codes for the pickers. The address picker must reply with resultCode
	 * CHOOSE_ADDRESS_RESQUEST_CODE + 1 (2), while the voucher picker must reply with its own
	 * request code (2).
	 */
	private final int CHOOSE_ADDRESS_RESQUEST_CODE = 1;
	private final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;
	private final int ORDER_NOTES_RESQUEST_CODE = 3;
	/**
	 * Delivery address for the order; null until one is loaded or picked. An id of "0" marks self
	 * pickup, both when the picker returns it and when freshCar sees deliveryType "NONE".
	 * Settlement refuses to proceed while this is null.
	 */
	private BaseAddress address;
	private RelativeLayout none_address_content;
	private ShopCartModel shopCartModel;
	private ImageView img_location;
	private TextView txt_none_address;
	/**
	 * Voucher chosen in the voucher picker; null means none, and it is then sent as coupon id 0.
	 */
	private VoucherDeductionActivity.Datas.Data voucherDeduction;
	/**
	 * Available points as a string, replaced by each freshCar response; the points row is disabled
	 * when it is exactly "0".
	 */
	String integral = "0";
	String integralMon = "0.00";
	/**
	 * Selected goods priced by the last freshCar; once the order is created, each of them is
	 * removed from the local cart.
	 */
	List<ShopCartModel.ShopCartGood> shopCartGoods;
	private EditText note_text;
	/**
	 * Becomes true after the first successful pricing, so returning from a picker does not
	 * re-price in onResume; picking an address calls freshCar directly instead.
	 */
	private boolean isFresh = false;
	private String deliveryType = "";
	private String orderType = "";
	/**
	 * "YES"/"NO" flag sent as chooseSelfPick both when pricing and when submitting; it also
	 * selects the self-fetch order-detail screen.
	 */
	private String self = "NO";
	private String shopUrl;
	private String refer;
	private ImageView none_address_arrow;
	/**
	 * Server flag from freshCar, null until that response arrives; the address rows ignore clicks
	 * while it is empty.
	 */
	private String supportSelfPick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.confirm_order_activity);
		setTitleInfo(LehomeApplication.font, "确认订单", String.valueOf('\ue600'),
				null);
		// The title back button records an analytics event carrying refer and closes the screen,
		// the same as the hardware back key in onKeyDown.
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("refer", refer);
				MobclickAgent.onEvent(ConfirmOrderActivity.this,
						Constance.BOUNCE_CONFIRM_ORDER, map);
				finish();
			}
		});
		// Reset so that the first onResume always prices the cart.
		isFresh = false;
		// The cart arrives under the extra key "ShopCartModle", spelled as it stands here; the
		// intent is expected to carry extras.
		shopCartModel = (ShopCartModel) getIntent().getExtras().get(
				"ShopCartModle");
		refer = getIntent().getExtras().getString("refer");
		activity_content = (LinearLayout) findViewById(R.id.activity_content);
		orderAdditionaContent = (LinearLayout) findViewById(R.id.orderAdditiona_info_content);
		settlement = (Button) findViewById(R.id.settlement_confirm);
		img_location = (ImageView) findViewById(R.id.location_icon_none);
		txt_none_address = (TextView) this.findViewById(R.id.none_address);
		note_text = (EditText) findViewById(R.id.note_text);
		note_text.setHintTextColor(getResources().getColor(
				R.color.edit_text_default_color));
		settlement.setOnClickListener(this);
		available_res = (TextView) findViewById(R.id.available_res);
		vouchers_arrow = (ImageView) findViewById(R.id.vouchers_arrow);
		vouchers_cost = (TextView) findViewById(R.id.vouchers_cost);
		total_content = (TextView) findViewById(R.id.total_content);
		shopIcon = (ImageView) findViewById(R.id.shop_icon);
		shopName = (TextView) findViewById(R.id.shop_name);
		good_cost = (TextView) findViewById(R.id.goods_cost);
		delivery_cost = (TextView) findViewById(R.id.delivery_cost);
		vouchersTextView = (TextView) findViewById(R.id.vouchers);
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
		none_address_content = (RelativeLayout) this
				.findViewById(R.id.none_address_content);
		none_address_content.setOnClickListener(this);
		goods_info_content = (LinearLayout) findViewById(R.id.goods_info_content);
		// initView runs after available_res_select is bound, because it sets that view's font and
		// unselected glyph.
		initView();
		note_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Deleting from s inside afterTextChanged fires the watcher again. A paste that
				// goes past 30 characters is therefore trimmed one trailing character per call
				// until the note is 30 long.
				if (s.length() > 30) {
					s.delete(s.length() - 1, s.length());
					NoteUtil.showSpecToast(ConfirmOrderActivity.this,
							"最多输入30个字！");
				}
			}
		});
	}

	/**
	 * Loads the user's addresses for this order type, area and shop, as page 0 with size 999, and
	 * uses the first entry whose isDeliverRange is not "NO". If none qualifies, address stays null
	 * and the empty-address row stays shown; request errors are ignored.
	 */
	private void getAddress() {
		VolleyUtil.execute(
				ConfirmOrderActivity.this,
				Request.Method.GET,
				HttpUrl.getAddress(orderType,
						sharedPreferencesUtil.getAreaId() + "",
						shopCartModel.shopId, "0", "999"),
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							Gson gson = new GsonBuilder()
									.generateNonExecutableJson().create();
							MyAddressActivity.Datas bean = gson
									.fromJson(
											resonseObj
													.getJSONObject("data")
													.toString(),
											new TypeToken<MyAddressActivity.Datas>() {
											}.getType());
							ArrayList<MyAddressActivity.Datas.Data> datas = bean
									.getListData();
							for (int i = 0; i < datas.size(); i++) {
								MyAddressActivity.Datas.Data data = datas
										.get(i);
								// Any value other than "NO", including null, counts as
								// deliverable; break keeps only the first such entry.
								if (!"NO".equals(data.getIsDeliverRange())) {
									ConfirmOrderActivity.this.address = new BaseAddress();
									ConfirmOrderActivity.this.address.id = data
											.getId() + "";
									ConfirmOrderActivity.this.address.devliverAddress = data
											.getDeliverAddress();
									ConfirmOrderActivity.this.address.name = data
											.getName();
									ConfirmOrderActivity.this.address.phone = data
											.getPhone();
									none_address_content.setVisibility(View.GONE);
									input_recive_info_content
											.setVisibility(View.VISIBLE);
									recive_persion_name
											.setText(ConfirmOrderActivity.this.address.name);
									phone.setText(ConfirmOrderActivity.this.address.phone);
									addressTv
											.setText(ConfirmOrderActivity.this.address.devliverAddress
													+ "");
									break;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(VolleyError error, int tag) {

					}

				}, 0, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume prices the cart, because isFresh becomes true once a pricing
		// response is handled.
		if (!isFresh) {
			freshCar();
		}
	}

	private void initView() {
		none_address_arrow = (ImageView) this
				.findViewById(R.id.none_address_arrow);
		available_res_select.setTypeface(LehomeApplication.font);
		available_res_select.setText(String.valueOf('\uea56'));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 carries a "pay_result" string. success, fail and cancel
		// (case-insensitive) each lead to the order detail, and any other value leaves the screen
		// as it is. data is expected to be non-null here.
		if (requestCode == 10) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				intoOrderDetail(true);
			} else if (str.equalsIgnoreCase("fail")) {
				// "支付失败"
				showToast("支付失败");
				intoOrderDetail(false);
			} else if (str.equalsIgnoreCase("cancel")) {
				// "取消支付"
				showToast("取消支付");
				intoOrderDetail(false);
			}
		} else if (requestCode == CHOOSE_ADDRESS_RESQUEST_CODE
				&& resultCode == CHOOSE_ADDRESS_RESQUEST_CODE + 1) {
			address = (BaseAddress) data.getExtras().get("address");

			if (address != null) {
				// An id of "0" from the picker means self pickup, so the receiver rows are hidden
				// and the prompt is shown in the important-word colour.
				if (address.id.equals("0")) {
					self = "YES";
					none_address_content.setVisibility(View.VISIBLE);
					input_recive_info_content.setVisibility(View.GONE);
					txt_none_address
							.setText("选择自提，无需收货地址");
					txt_none_address
							.setTextColor(getResources().getColor(
									R.color.black_important_word));
				} else {
					none_address_content.setVisibility(View.GONE);
					input_recive_info_content.setVisibility(View.VISIBLE);
					self = "NO";
					none_address_content.setVisibility(View.GONE);
					input_recive_info_content.setVisibility(View.VISIBLE);
					recive_persion_name.setText(address.name);
					phone.setText(address.phone);
					addressTv.setText(address.devliverAddress + "");
				}
				// Re-price so that the pricing request carries the new chooseSelfPick value.
				freshCar();
			} else {
				// A null address from the picker leaves no receiver to show, so the empty-address
				// row comes back.
				none_address_content.setVisibility(View.VISIBLE);
				input_recive_info_content.setVisibility(View.GONE);
			}
		} else if (requestCode == VOUCHERDEDUCTION_RESQUEST_CODE
				&& resultCode == VOUCHERDEDUCTION_RESQUEST_CODE) {
			voucherDeduction = (VoucherDeductionActivity.Datas.Data) data
					.getExtras().get("Data");
			vouchersTextView.setText(voucherDeduction.getName());
			vouchers_arrow.setVisibility(View.GONE);
			vouchers_cost.setVisibility(View.VISIBLE);
			vouchers_cost.setText("-¥" + voucherDeduction.getMoney());
			// Re-price with the new voucher id; points go along only while the toggle is on,
			// otherwise "0" is sent.
			usePointOrCoupons(isUseAvailableRes ? integral : "0",
					voucherDeduction.getId() + "");
		}
	}

	// 01 支付成功，02 支付失败，03 取消支付
	@Override
	public void onPayEnd(String result) {
		switch (result) {
		case "01":
			intoOrderDetail(true);
			break;
		case "02":
			showToast("支付失败");
			intoOrderDetail(false);
			break;
		case "03":
			showToast("取消支付");
			intoOrderDetail(false);
			break;
		// Any other result code is ignored, and the user stays on this screen.
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.available_res_content) {
			// Flips the points toggle and re-prices. When on, all available points are sent; when
			// off, "0" is sent. Both use the current voucher id, or 0 with no voucher.
			isUseAvailableRes = !isUseAvailableRes;
			int id = voucherDeduction == null ? 0 : voucherDeduction.getId();
			if (isUseAvailableRes) {
				available_res_select.setText(String.valueOf('\ue042'));
				if (integral != null)
					usePointOrCoupons(integral, id + "");
			} else {
				available_res_select.setText(String.valueOf('\uea56'));
				if (integral != null)
					usePointOrCoupons("0", id + "");
			}

		}
		if (v.getId() == R.id.none_address_content
				|| v.getId() == R.id.input_recive_info_content) {
			// Opens the address picker only after freshCar has filled supportSelfPick. isSelf
			// tells the picker whether pickup is allowed (true only for "YES"), and an empty
			// selectAddressId means nothing is chosen yet.
			if (!TextUtils.isEmpty(supportSelfPick)) {
				Bundle bundle = new Bundle();
				bundle.putString("merchantsId", shopCartModel.getShopId());
				bundle.putString("orderType", orderType);
				bundle.putBoolean("isSelf", supportSelfPick.equalsIgnoreCase(
						"YES") ? true : false);
				if (address != null) {
					bundle.putString("selectAddressId", address.id);
				} else {
					bundle.putString("selectAddressId", "");
				}
				Intent intent = new Intent(this,
						ShopAddressManagerActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, CHOOSE_ADDRESS_RESQUEST_CODE);
			}
		}
		if (v.getId() == R.id.vouchers_content) {
			Intent intent = new Intent(this, VoucherDeductionActivity.class);
			startActivityForResult(intent, VOUCHERDEDUCTION_RESQUEST_CODE);
		}
		if (v.getId() == R.id.settlement_confirm) {
			// When deliveryType is "NONE", freshCar has already made an address with id "0", so
			// the check passes without the picker.
			if (address == null) {
				NoteUtil.showSpecToast(this, "请选择收货地址！");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("chooseSelfPick", self);
				// Self pickup sends the number 0 as deliverAddressId; delivery sends the chosen
				// address id string.
				if ("YES".equals(self))
					object.put("deliverAddressId", 0);
				else
					object.put("deliverAddressId", address.id);
				object.put("payType", "OnlinePayment");
				object.put("comments", note_text.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.e("----", object.toString());
			// PUT to the order-number endpoint. The order data travels in the JSON string
			// argument; the params map goes along as created.
			VolleyUtil.execute(ConfirmOrderActivity.this,
					Request.Method.PUT, HttpUrl.getOrderNumber(),
					params, new ResponseListener() {
						@Override
						public void onResponse(JSONObject resonseObj, int tag) {
							try {
								// Each good priced by freshCar leaves the local cart before
								// payment starts with the returned orderNumber. A missing data or
								// orderNumber key stops at the JSONException, and no payment
								// starts.
								if (shopCartGoods != null)
									for (ShopCartGood s : shopCartGoods) {
										CartGoodViewModel
												.getInstance(
														ConfirmOrderActivity.this)
												.removeCartShop(s.getShopId(),
														s.getId());
									}
								final String orderNumber = resonseObj
										.getJSONObject("data").getString(
												"orderNumber");
								pay(orderNumber);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(VolleyError error, int tag) {
							// 401 or 403 clears the stored token and opens login. Otherwise the
							// first non-empty of the two error-message extractors is toasted, or a
							// generic submit-failed text if both are empty. The screen closes on
							// every error.
							if (error.networkResponse != null
									&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
								SharedPreferencesUtil.getInstance(
										ConfirmOrderActivity.this)
										.setToken("");
								NetUtils.needReLogin(ConfirmOrderActivity.this,
										LoginActivity.class);
								finish();
							} else {
								if (StringUtil.isNotEmpty(VolleyUtil
										.getErrorMsg(error))) {
									NoteUtil.showSpecToast(
											ConfirmOrderActivity.this,
											VolleyUtil.getErrorMsg(error));
								} else if (StringUtil.isNotEmpty(VolleyUtil
										.getMAPIErrorDetailMsg(error))) {
									NoteUtil.showSpecToast(
											ConfirmOrderActivity.this,
											VolleyUtil
													.getMAPIErrorDetailMsg(error));
								} else {
									NoteUtil.showSpecToast(
											ConfirmOrderActivity.this, "提交订单失败！");
								}
							}
							finish();
						}
					}, object.toString(), 2, true);
		}
	}

	/**
	 * Re-prices with a points amount and coupon id, sent both in the URL and in params. The
	 * response's money replaces the total, and integralMoney updates the points line. For example,
	 * sending "200" and getting integralMoney "2.00" shows "-¥2.00", while "0.00" hides that row.
	 */
	private void usePointOrCoupons(String points, String couponsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("integral", points);
		params.put("couponsId", couponsId);
		VolleyUtil.execute(
				ConfirmOrderActivity.this,
				Request.Method.PUT,
				HttpUrl.usePiontsOrUseCouponsUrl(points, couponsId), params,
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							String totalMoney = resonseObj.getJSONObject(
									"data").getString("money");
							total_content.setText("¥" + totalMoney);
							String ingegralMoney = resonseObj.getJSONObject(
									"data").getString("integralMoney");
							// The label always names all available points (integral), not the
							// points amount sent with this request.
							available_res.setText("可用积分" + integral + ",抵"
									+ ingegralMoney + "元");
							if(!"0.00".equals(ingegralMoney)){
								available_res_cost.setVisibility(View.VISIBLE);
								available_res_cost.setText("-¥" + ingegralMoney);
							}else{
								available_res_cost.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// Only 401/403 is handled, by clearing the token and opening login; other
						// errors keep the previous totals.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil.getInstance(
									ConfirmOrderActivity.this).setToken("");
							NetUtils.needReLogin(ConfirmOrderActivity.this,
									LoginActivity.class);
							finish();
						}
					}
				}, false);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key records the same analytics event as the title button and is consumed; other
		// keys go to the base class.
		boolean isDown = false;
		// 如果按下的是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("refer", refer);
			MobclickAgent.onEvent(this, Constance.BOUNCE_CONFIRM_ORDER, map);
			finish();
			isDown = true;
		} else {
			isDown = super.onKeyDown(keyCode, event);
		}
		return isDown;
	}

	/**
	 * Prices the selected goods: each becomes {goodsId, count, shopsId} in goodsItems, alongside
	 * the shop id and chooseSelfPick, sent by PUT. The response fills every price row, rebuilds
	 * both item lists, refreshes the voucher count and may trigger getAddress. Exceptions while
	 * building the body are swallowed, and the request goes out with whatever was built.
	 */
	private void freshCar() {
		Map<String, String> freshMap = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			shopCartGoods = CartGoodViewModel.getInstance(
					ConfirmOrderActivity.this).getIsSelectGoods(shopCartModel);
			for (int i = 0; i < shopCartGoods.size(); i++) {
				ShopCartGood scg = shopCartGoods.get(i);
				JSONObject object = new JSONObject();
				object.put("goodsId", scg.getId());
				object.put("count", scg.getCount());
				object.put("shopsId", scg.getShopId());
				array.put(object);
			}
			jsonObject.put("goodsItems", array);
			jsonObject.put("shopsId", shopCartModel.getShopId());
			jsonObject.put("chooseSelfPick", self);
		} catch (Exception e) {
		}
		VolleyUtil.execute(ConfirmOrderActivity.this,
				Request.Method.PUT, HttpUrl.sumbitOrder(), freshMap,
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// Set before parsing, so a later resume skips re-pricing even if
							// parsing fails further down.
							isFresh = true;
							String totalMoney = resonseObj.getJSONObject(
									"data").getString("money");
							String goodsTotalMoney = resonseObj.getJSONObject(
									"data").getString("goodsTotalMoney");
							// Each getString throws JSONException when its key is absent, which
							// abandons the rest of this update, including the voucher and address
							// steps.
							resonseObj.getJSONObject("data")
									.getString("originalMoney");
							String shopsName = resonseObj.getJSONObject("data")
									.getString("shopsName");
							integral = resonseObj.getJSONObject("data")
									.getString("availableIntegral");
							String packageCost = resonseObj
									.getJSONObject("data")
									.getString("packPrice");

							String transportPrice = resonseObj.getJSONObject(
									"data").getString("transportPrice");
							String integralMoney = resonseObj.getJSONObject(
									"data").getString("integralMoney");
							deliveryType = resonseObj.getJSONObject("data")
									.getString("deliveryType");
							supportSelfPick = resonseObj
									.getJSONObject("data")
									.getString("supportSelfPick");
							orderType = resonseObj.getJSONObject("data")
									.getString("orderType");
							available_res.setText("可用积分" + integral + ",抵"
									+ integralMoney + "元");
							integralMon = integralMoney;
							// Only the exact string "0" disables the points toggle; any other
							// value keeps the row clickable.
							if ("0".equals(integral)) {
								available_res_content.setClickable(false);
							} else {
								available_res_content.setClickable(true);
							}
							shopUrl = resonseObj.getJSONObject("data")
									.getString("shopImgUrl");
							if (!TextUtils.isEmpty(shopUrl))
								Picasso.with(ConfirmOrderActivity.this)
										.load(shopUrl).into(shopIcon);
							total_content.setText("¥" + totalMoney);
							package_cost.setText("¥" + packageCost);
							delivery_cost.setText("¥" + transportPrice);
							good_cost.setText("¥" + goodsTotalMoney);
							JSONArray orderAdditionaItems = resonseObj
									.getJSONObject("data").getJSONArray(
											"orderAdditionaItems");
							// Both lists are cleared before refilling, so re-pricing after an
							// address or pickup change does not duplicate rows.
							orderAdditionaContent.removeAllViews();
							for (int i = 0; i < orderAdditionaItems.length(); i++) {
								JSONObject object = orderAdditionaItems
										.getJSONObject(i);
								View orderAdditionaItemView = View.inflate(
										ConfirmOrderActivity.this,
										R.layout.confirm_activity_info, null);
								TextView activity_des = (TextView) orderAdditionaItemView
										.findViewById(R.id.activity_des);
								TextView activity_prvice = (TextView) orderAdditionaItemView
										.findViewById(R.id.activity_prvice);
								// An empty desc or money leaves that text unset in the inflated
								// row, but the keys themselves must exist or getString throws.
								if (!TextUtils.isEmpty(object.getString("desc")))
									activity_des.setText(object
											.getString("desc"));
								if (!TextUtils
										.isEmpty(object.getString("money")))
									activity_prvice.setText("¥"
											+ object.getString("money"));
								orderAdditionaContent
										.addView(orderAdditionaItemView);
							}
							JSONArray goodsItemsGroup = resonseObj.getJSONObject("data").getJSONArray("goodsItemsGroup");
							goods_info_content.removeAllViews();
							for (int i = 0; i < goodsItemsGroup.length(); i++) {
								JSONObject jsonObject = (JSONObject) goodsItemsGroup.get(i);
								JSONArray goodsItems = jsonObject.getJSONArray("goodsItems");
								int activityId = jsonObject.getInt("activityId");
								// A group with a non-zero activityId gets a header row with its
								// name and reduction amount above its goods; activityId 0 groups
								// have no header.
								if (activityId != 0) {
									addActivityTiTle(goods_info_content, jsonObject.getString("name"), "￥" + jsonObject.getString("moneyMinus"));
								}
								for (int k = 0; k < goodsItems.length(); k++) {
									JSONObject goodJsonObject=(JSONObject)goodsItems.get(k);
									View itemView = View.inflate(ConfirmOrderActivity.this, R.layout.confir_order_goods_item, null);
									TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
									goods_name.setText(goodJsonObject.getString("name"));
									TextView price = (TextView) itemView.findViewById(R.id.price);
									price.setText("¥" + goodJsonObject.getString("unitPrice"));
									TextView count = (TextView) itemView.findViewById(R.id.count);
									count.setText("×" + goodJsonObject.getString("count"));
									ImageView goodsIcon = (ImageView) itemView.findViewById(R.id.goods_icon);
									if (!TextUtils.isEmpty(goodJsonObject.getString("iconUrl"))) {
										String goodsUrl = goodJsonObject.getString("iconUrl");
										Picasso.with(ConfirmOrderActivity.this).load(goodsUrl).into(goodsIcon);
									}
									goods_info_content.addView(itemView);
								}
							}
							shopName.setText(shopsName);
							// The voucher count is re-fetched after every pricing.
							getVouchersNumber();
							// With deliveryType "NONE" the order is forced to self pickup. The row
							// is locked and an address with id "0" is made, so settlement passes
							// its null check and no address lookup runs.
							if ("NONE".equals(deliveryType)) {
								self = "YES";
								none_address_content.setVisibility(View.VISIBLE);
								input_recive_info_content
										.setVisibility(View.GONE);
								txt_none_address
										.setText("选择自提，无需收货地址");
								txt_none_address
										.setTextColor(getResources()
												.getColor(
														R.color.black_important_word));
								none_address_content.setClickable(false);
								address = new BaseAddress();
								address.id = "0";
								none_address_arrow.setVisibility(View.INVISIBLE);
							}
							// The default address is fetched only while none is set; once the
							// picker or this lookup has set one, later pricing keeps it.
							if (address == null
									&& !"NONE".equals(deliveryType)) {
								getAddress();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// 401/403 clears the token and opens login; other errors toast the server
						// message or a generic order-error text. Every error closes the screen,
						// since it has no prices to show.
						if (error.networkResponse != null
								&& (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
							SharedPreferencesUtil.getInstance(
									ConfirmOrderActivity.this).setToken("");
							NetUtils.needReLogin(ConfirmOrderActivity.this,
									LoginActivity.class);
						} else {
							if (StringUtil.isNotEmpty(VolleyUtil
									.getErrorMsg(error))) {
								NoteUtil.showSpecToast(
										ConfirmOrderActivity.this,
										VolleyUtil.getErrorMsg(error));
							} else {
								NoteUtil.showSpecToast(
										ConfirmOrderActivity.this, "下单错误！");
							}
						}
						finish();
					}
				}, jsonObject.toString(), 0, false);
	}

	/**
	 * Counts vouchers whose available field equals "Yes" ignoring case. For example, three entries
	 * with two marked "yes" show "代金券: 2张可用" with the arrow visible; zero shows the no-voucher
	 * text and hides the arrow. Both cases hide the voucher cost line. Errors are ignored.
	 */
	private void getVouchersNumber() {
		VolleyUtil.execute(ConfirmOrderActivity.this,
				Request.Method.GET, HttpUrl.getCouponsByCart(),
				new ResponseListener() {
					@Override
					public void onResponse(JSONObject resonseObj, int tag) {

						// The whole response object is parsed here, whereas getAddress parses only
						// its "data" member.
						Gson gson = new GsonBuilder().generateNonExecutableJson().create();
						VoucherDeductionActivity.Datas bean = gson
								.fromJson(
										resonseObj.toString(),
										new TypeToken<VoucherDeductionActivity.Datas>() {
										}.getType());
						int count = 0;
						for (int i = 0; i < bean.getData().size(); i++) {
							if ("Yes".equalsIgnoreCase(bean.getData().get(i)
									.getAvailable())) {
								count++;
							}
						}
						if (count == 0) {
							vouchersTextView.setText("暂无可用的代金券");
							vouchers_arrow.setVisibility(View.GONE);
							vouchers_cost.setVisibility(View.GONE);
						} else {
							vouchers_cost.setVisibility(View.GONE);
							vouchers_arrow.setVisibility(View.VISIBLE);
							vouchersTextView.setText("代金券: " + count + "张可用");
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {

					}
				}, 0, false);
	}
	/**
	 * Inflates one activity header with the given name and description and appends it to the given
	 * layout, so it sits above the goods added after it.
	 */
	private void addActivityTiTle(LinearLayout linearLayout,String activityName,String activityDesc){
		View view = View.inflate(ConfirmOrderActivity.this, R.layout.view_confirm_activity_title, null);
		TextView tvActivityName=(TextView)view.findViewById(R.id.activity_name);
		TextView tvActivityDesc=(TextView)view.findViewById(R.id.activity_desc);
		tvActivityName.setText(activityName);
		tvActivityDesc.setText(activityDesc);
		linearLayout.addView(view);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public static boolean isFinish = false;
	private OrderInfo orderInfo;
	/**
	 * Set by pay; intoOrderDetail refuses to open a detail screen while it is empty.
	 */
	private String payOrderNumber;

	/**
	 * Stores the order number and registers a handler for the "weixinPay" message: an Integer 0 in
	 * the first parameter means success, and any other value means failure. It then runs the pay
	 * flow, starting with an order-creation step for this number and the TRADE10001 code. The flow
	 * listener routes failures and success to intoOrderDetail and ignores other flow events.
	 */
	private void pay(String orderNumber) {
		payOrderNumber = orderNumber;
		// 注册支付事件
		MessageManager.manager().clearMessage("weixinPay");
		MessageManager.manager().registMessage("weixinPay",
				new MessageAction(new MessageActionListener() {
					@Override
					public void actionMessage(Object... params) {
						int wxPayState = ((Integer) params[0]).intValue();
						switch (wxPayState) {
						case 0:
							intoOrderDetail(true);
							break;
						default:
							intoOrderDetail(false);
							break;
						}
					}
				}));
		HttpPayFlowListener httpPayFlowListener = new HttpPayFlowListener() {
			@Override
			public void payFlowDeal(Object... parames) {
				switch ((PayFlowEnum) parames[0]) {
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
					showToast("支付失败");
					intoOrderDetail(false);
					break;
				default:
					break;
				}
			}
		};

		HttpPayFlowUtil.Ipay(ConfirmOrderActivity.this,
				new SqbjCreateGigoldOrder(this, orderNumber,
						BizEntityEnum.TRADE10001.getCode()),
				httpPayFlowListener);
	}

	/**
	 * Clears the "weixinPay" handler and opens an order-detail screen chosen in order: self pickup
	 * first, then "MERCHANT_DELIVERY", else the general one. Success first shows a confirming
	 * dialog for 5000 ms; failure opens at once. Both paths close this screen, but not when
	 * payOrderNumber is empty.
	 */
	private void intoOrderDetail(boolean isSuccess) {
		if (StringUtil.isEmpty(payOrderNumber)) {
			showToast("查询订单信息失败");
		} else {
			// 注销支付事件
			MessageManager.manager().clearMessage("weixinPay");
			if (isSuccess) {
				final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(
						ConfirmOrderActivity.this, "支付确认中");
				progressDialogUtil.show();
				// The delayed task runs on the main looper, so it may touch the dialog and start
				// activities; payOrderNumber is checked again after the wait.
				new Handler(getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						progressDialogUtil.dismiss();
						if (StringUtil.isEmpty(payOrderNumber)) {
							showToast("查询订单信息失败");
						} else {
							Bundle mBundle = new Bundle();
							mBundle.putString("shopIconUrl", StringUtil
									.isNotEmpty(shopUrl) ? shopUrl : "");
							mBundle.putString("orderNumber", payOrderNumber);
							if (self.equalsIgnoreCase("YES")) {
								openActivity(
										ShopOrderDetailUserSelfFetchActivity.class,
										mBundle);
							} else if (deliveryType
									.equalsIgnoreCase("MERCHANT_DELIVERY")) {
								openActivity(
										ShopOrderDetailMerchantsSelfDeliveryActivity.class,
										mBundle);
							} else {
								openActivity(ShopOrderDetailActivity.class,
										mBundle);
							}
							finish();
						}
					}
				}, 5000);
			} else {
				Bundle mBundle = new Bundle();
				mBundle.putString("orderNumber", payOrderNumber);
				mBundle.putString("shopIconUrl", StringUtil.isNotEmpty(shopUrl) ? shopUrl
						: "");
				if (self.equalsIgnoreCase("YES")) {
					openActivity(ShopOrderDetailUserSelfFetchActivity.class,
							mBundle);
				} else if (deliveryType
						.equalsIgnoreCase("MERCHANT_DELIVERY")) {
					openActivity(
							ShopOrderDetailMerchantsSelfDeliveryActivity.class,
							mBundle);
				} else {
					openActivity(ShopOrderDetailActivity.class, mBundle);
				}
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing here stops a later "weixinPay" message from reaching this destroyed screen.
		super.onDestroy();
		// 注销支付事件
		MessageManager.manager().clearMessage("weixinPay");
	}

}
