/*
 * Shows the detail screen for one shop item. Each onResume fetches the item by id and fills in
 * prices, delivery type, promotion tags, a flash-sale countdown, the purchase limit, a header
 * image carousel, a stacked list of detail images and the cart badge. The id comes from the
 * "goods_id" extra on H5 entries and from the static BrandShopActivity.bsgb otherwise, and each
 * successful load writes a fresh bean back into bsgb, which addGoods reads for stock. A background
 * thread posts to a main-thread Handler every three seconds to turn the carousel until onDestroy
 * clears isLoop.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.GoodContentModel;
import cn.ixnenia.bean.ShopDetailBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.cart.TimerTextView;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class GoodsDetailsActivity extends BaseLibActivity implements View.OnClickListener {
	private TextView addShopCarTxt;
	private RelativeLayout goShopCarLy;
	private ImageView shopCarImg;
	private TextView goodsNumberTxt;
	private LinearLayout goShopLy;
	/**
	 * Static flag that other screens can set; the next onResume clears it and finishes instead of
	 * loading.
	 */
	public static boolean isFinish;
	private ImageView backImg;
	private CartGoodViewModel cartGoodViewModel;
	private ImageView img_share;
	private TextView limitTextView;
	private ViewPager mViewPager;
	private RelativeLayout viewPagerContent;

	private GoodContentModel model;
	// 限时抢购
	private LinearLayout rll_top_deadline;
	private TextView deadlineIconTextview;
	private TimerTextView deadlineTextview;
	/**
	 * URLs of images typed "GoodsImg", drawn one under another in goodsDetailsContent.
	 */
	private List<String> listDetails = new ArrayList<String>();
	/**
	 * One inflated page per "FirstGoodsImg" image, index-aligned with headImages so the adapter
	 * can pair view i with URL i.
	 */
	private List<View> adapterViews = new ArrayList<View>();
	private List<String> headImages = new ArrayList<String>();
	private MyPagerAdapter adapter;
	private TextView limitNumTextView;
	// 商品详情
	private LinearLayout sll_press_showdetail;
	private RelativeLayout rll_product_detail;
	private boolean isFromShop = false;
	private LinearLayout offLy;
	private LinearLayout goodsDetailsContent;
	private TextView closeTxt;
	private String goodsId;
	private TextView proviousPeiceTextView, goodsDesTextView, nowPriceTextView;
	private TextView deleveryType, goodsSale, shopCommitTextView;
	private TextView goodsNameTextView;
	private LinearLayout notNetly;
	private ScrollView mScrollView;
	private LinearLayout activityContent;
	private LinearLayout activityContentNext;

	// 轮播图片
	private CirclePageIndicator svcpNews;
	/**
	 * Read from the "isScan" extra; it enables the off-shelf overlay logic and the automatic add
	 * to cart.
	 */
	private boolean isScanDetail;
	/**
	 * Kept across resumes so the scan auto-add happens once per activity instance, although
	 * onResume reloads every time.
	 */
	private boolean scanGoodsAdded = false;
	/**
	 * Created at most once by setView; a non-null value stops later loads from starting a second
	 * loop.
	 */
	Thread thread;
	/**
	 * Cleared in onDestroy; the loop checks it only after each sleep, so one more message can
	 * still be posted after the flag is cleared.
	 */
	private boolean isLoop = true;
	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to
	 * that thread's looper and the page changes run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Wraps around at the end, so with three head images the pages go 0, 1, 2, 0.
			if (mViewPager.getCurrentItem() + 1 == headImages.size()) {
				mViewPager.setCurrentItem(0);
			} else {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.goods_details_activity);
		addShopCarTxt = (TextView) findViewById(R.id.goods_details_add_shopcar_txt);
		addShopCarTxt.setOnClickListener(this);
		// 商品购物车
		goShopCarLy = (RelativeLayout) findViewById(R.id.goods_detail_shop_car_ly);
		goShopCarLy.setOnClickListener(this);
		shopCarImg = (ImageView) findViewById(R.id.goods_detail_shop_car_img);
		goodsNumberTxt = (TextView) findViewById(R.id.goods_detail_number_txt);
		// 进入店铺
		goShopLy = (LinearLayout) findViewById(R.id.goods_detail_shop_ly);
		goShopLy.setOnClickListener(this);
		backImg = (ImageView) findViewById(R.id.goods_detail_back_img);
		backImg.setOnClickListener(this);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_share.setOnClickListener(this);
		// Hides the title bar from BaseLibActivity; this layout supplies its own back and share
		// controls.
		mRlTitleLayout.setVisibility(View.GONE);
		cartGoodViewModel = CartGoodViewModel.getInstance(GoodsDetailsActivity.this);
		limitTextView = (TextView) findViewById(R.id.txt_detail_limit);
		viewPagerContent = (RelativeLayout) findViewById(R.id.view_pager_content);
		proviousPeiceTextView = (TextView) findViewById(R.id.provious_peice);
		goodsDesTextView = (TextView) findViewById(R.id.goods_des);
		nowPriceTextView = (TextView) findViewById(R.id.now_price);
		deleveryType = (TextView) findViewById(R.id.goods_delivery_type);
		goodsSale = (TextView) findViewById(R.id.goods_sale);
		shopCommitTextView = (TextView) findViewById(R.id.shop_commit);
		goodsNameTextView = (TextView) findViewById(R.id.goods_name);
		// Adds a strike-through to the original price through the view's Paint flags.
		proviousPeiceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		activityContent = (LinearLayout) findViewById(R.id.activity_content);
		activityContentNext = (LinearLayout) findViewById(R.id.activity_content_next);
		goodsDetailsContent = (LinearLayout) findViewById(R.id.goods_details_content);
		svcpNews = (CirclePageIndicator) findViewById(R.id.svc_goods_detail_dot);
		// 限时抢购
		rll_top_deadline = (LinearLayout) findViewById(R.id.rll_goods_detail_deadline);
		deadlineIconTextview = (TextView) findViewById(R.id.txt_deadline_icon);
		deadlineIconTextview.setTypeface(LehomeApplication.font);
		// Shows a single glyph from LehomeApplication.font, chosen by its code point.
		deadlineIconTextview.setText(String.valueOf((char) 0xe81d));
		deadlineTextview = (TimerTextView) findViewById(R.id.txt_deadline_time);
		// Uses the same view id as limitTextView, so both fields refer to one TextView.
		limitNumTextView = (TextView) findViewById(R.id.txt_detail_limit);
		// 商品详情
		sll_press_showdetail = (LinearLayout) findViewById(R.id.sll_press_showdetail);
		sll_press_showdetail.setOnClickListener(this);
		rll_product_detail = (RelativeLayout) findViewById(R.id.rll_goods_detail);
		offLy = (LinearLayout) findViewById(R.id.goods_detail_off_ly);
		closeTxt = (TextView) findViewById(R.id.goods_detail_off_close_txt);
		closeTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Makes the carousel container square by setting its height to the screen width.
		viewPagerContent.getLayoutParams().height = MyUtils.getScreenWidth(this);
		mViewPager = (ViewPager) findViewById(R.id.vp_content);
		HashMap<String, String> map = new HashMap<String, String>();
		// Picks the item id for the analytics event the same way onResume does; on the non-H5 path
		// bsgb must already be set.
		if (BrandShopActivity.isFromH5) {
			map.put("goodId", getIntent().getStringExtra("goods_id"));
		} else {
			map.put("goodId", BrandShopActivity.bsgb.goodsId);
		}
		MobclickAgent.onEvent(GoodsDetailsActivity.this, Constance.PV_GOOD_DETAIL, map);
		notNetly = (LinearLayout) findViewById(R.id.goods_detail_not_net_ly);
		notNetly.setVisibility(View.GONE);
		// The retry action hides the panel and calls onResume directly, which runs the whole load
		// again.
		notNetly.addView(AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {

			@Override
			public void opt() {
				notNetly.setVisibility(View.GONE);
				onResume();
			}

		}));
		// When offline at creation the retry panel shows, but onResume still sends the request.
		if (!NetUtils.isNetworkConnected(this)) {
			notNetly.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the carousel loop the first time a load has more than one image; later loads reuse
	 * the running thread.
	 */
	public void setView() {
		if (thread == null) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (isLoop) {
						// Sleeps before posting, so the first page change comes three seconds
						// after the thread starts.
						SystemClock.sleep(3000);
						handler.sendEmptyMessage(0);
					}
				}
			});
			thread.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			HashMap<String, String> map = new HashMap<String, String>();
			if (BrandShopActivity.bsgb != null) {
				map.put("goodId", BrandShopActivity.bsgb.getGoodsId());
				MobclickAgent.onEvent(GoodsDetailsActivity.this, Constance.BOUNCE_GOOD_DETAIL, map);
			}
			cartGoodViewModel.saveCartGoodModelTOFile();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds one promotion chip to the row; the margin is set after addView because only then does
	 * the child have LinearLayout params, so three chips get left margins 0, 20 and 20.
	 */
	private void addGoodsActivity(LinearLayout layout, String content) {
		TextView textView = new TextView(GoodsDetailsActivity.this);
		textView.setBackgroundResource(R.drawable.backgroud_shop_green);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 0, 5, 0);
		textView.setText(content);
		textView.setTextSize(10);
		textView.setTextColor(android.graphics.Color.WHITE);
		layout.addView(textView);
		if (layout.getChildCount() > 1) {
			((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = 20;
		}
	}

	/**
	 * Appends one detail image below the others, reusing the pager item layout; an empty URL
	 * leaves the ImageView without a load.
	 */
	private void addGoodsDetailPic(String img_url) {
		View view = View.inflate(GoodsDetailsActivity.this, R.layout.goods_detail_view_pager_item, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.smart_imageview);
		if (!TextUtils.isEmpty(img_url)) {
			Picasso.with(GoodsDetailsActivity.this).load(img_url + "@!detail-item").into(imageView);
		}
		goodsDetailsContent.addView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked before any loading so that a screen marked to close does not send a request.
		if (isFinish) {
			isFinish = false;
			finish();
			return;
		}
		// Stays disabled until a successful parse sets model, so a click cannot reach addGoods
		// before the first load.
		addShopCarTxt.setEnabled(false);
		isFromShop = getIntent().getBooleanExtra("is_from_shop", false);
		isScanDetail = getIntent().getBooleanExtra("isScan", false);
		if (BrandShopActivity.isFromH5) {
			goodsId = getIntent().getStringExtra("goods_id");
		} else {
			// On this path bsgb must be non-null, or reading goodsId throws.
			goodsId = BrandShopActivity.bsgb.goodsId;
		}
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getGoodContent(goodsId), new ResponseListener() {

			@Override
			public void onResponse(JSONObject json, final int code) {
				try {
					notNetly.setVisibility(View.GONE);
					JSONObject result = json.getJSONObject("data");
					Gson gson = new GsonBuilder().generateNonExecutableJson().create();
					model = gson.fromJson(result.toString(), new TypeToken<GoodContentModel>() {
					}.getType());
					// For scan entries only, the overlay is hidden when salesStatus equals "Sold"
					// ignoring case and shown for any other status; other entries leave it as the
					// layout has it.
					if (isScanDetail) {
						if (model.salesStatus.equalsIgnoreCase("Sold")) {
							offLy.setVisibility(View.GONE);
						} else {
							offLy.setVisibility(View.VISIBLE);
						}
					}
					// Badge rule: a count of 150 shows "99", 7 shows "7", and 0 hides the badge.
					int count = cartGoodViewModel.getCartGoodCount();
					if (count > 0) {
						goodsNumberTxt.setVisibility(View.VISIBLE);
						if (count > 99) {
							goodsNumberTxt.setText("99");
						} else {
							goodsNumberTxt.setText("" + count);
						}
					} else {
						goodsNumberTxt.setVisibility(View.GONE);
					}
					goodsSale.setText(model.saleVolume + "件已售");
					// The first type is matched with case, the other two ignoring case; any other
					// value hides the delivery label.
					if ("MERCHANT_EXPRESS_DELIVERY".equals(model.deliveryType)) {
						deleveryType.setText("快递配送");
					} else if ("COMMUNITY_DELIVERY".equalsIgnoreCase(model.deliveryType)) {
						deleveryType.setText("平台配送");
					} else if ("MERCHANT_DELIVERY".equalsIgnoreCase(model.deliveryType)) {
						deleveryType.setText("商户配送");
					} else {
						deleveryType.setVisibility(View.GONE);
					}
					if (BrandShopActivity.sdb != null) {
						shopCommitTextView.setText("商品由" + BrandShopActivity.sdb.shopsName + "提供");
					}
					goodsNameTextView.setText(model.name);
					nowPriceTextView.setText("￥" + model.price);
					// The struck price shows only when the original is higher: price 19.9 with
					// original 29.9 shows "￥29.9", while an equal or lower original hides it.
					if (model.price == model.originalPrice) {
						proviousPeiceTextView.setVisibility(View.GONE);
					} else {
						if (model.originalPrice > model.price) {
							proviousPeiceTextView.setVisibility(View.VISIBLE);
							proviousPeiceTextView.setText("￥" + model.originalPrice);
						} else {
							proviousPeiceTextView.setVisibility(View.GONE);
						}
					}
					// Both tag rows are emptied first because every resume rebuilds them.
					activityContent.removeAllViews();
					activityContentNext.removeAllViews();
					activityContentNext.setVisibility(View.GONE);
					// activityNames must be a non-null array; an empty one hides the row.
					if(model.activityNames.length > 0) {
						activityContent.setVisibility(View.VISIBLE);
						for (int i = 0; i < model.activityNames.length; i++) {
							String activityNmae = String.valueOf(model.activityNames[i]);
							addGoodsActivity(activityContent, activityNmae);
						}
					} else {
						activityContent.setVisibility(View.GONE);
					}
					// 显示限时抢购的倒计时
					if (!"".equals(model.purchaseLimitBeginTime) && !"".equals(model.purchaseLimitEndTime)) {
						try {
							if (TimeUtils.stringToLong(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm:ss"),
									"yyyy-MM-dd HH:mm:ss") > TimeUtils.stringToLong(model.purchaseLimitBeginTime,
									"yyyy-MM-dd HH:mm:ss")
									&& TimeUtils.stringToLong(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm:ss"),
											"yyyy-MM-dd HH:mm:ss") < TimeUtils.stringToLong(model.purchaseLimitEndTime,
											"yyyy-MM-dd HH:mm:ss")) {
								// 在时间之内
								rll_top_deadline.setVisibility(View.VISIBLE);
								// The remaining span is the end time minus now in milliseconds. It
								// is split into day, hour, minute and second fields that feed the
								// timer.
								long startTime = TimeUtils.stringToLong(model.purchaseLimitEndTime,
										"yyyy-MM-dd HH:mm:ss");
								long currentTime = TimeUtils.stringToLong(
										TimeUtils.getFormatDate("yyyy-MM-dd HH:mm:ss"),
										"yyyy-MM-dd HH:mm:ss");
								// This formatted value is only written to the log; the timer uses
								// the fields from getTimeAttribute.
								String endTime = TimeUtils.getFormatTime(startTime - currentTime,
										"yyyy-MM-dd HH:mm:ss");

								Log.e("time", endTime);
								long[] times = TimeUtils.getTimeAttribute(startTime - currentTime);

								deadlineTextview.setTimes(times);
								// A repeated resume only replaces the timer fields, and beginRun
								// is called only when the timer is not already running.
								if (!deadlineTextview.isRun()) {
									deadlineTextview.beginRun();
								}
							} else {
								// 不在时间之内
								rll_top_deadline.setVisibility(View.GONE);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						rll_top_deadline.setVisibility(View.GONE);
					}
					// A limit of zero or less counts as no limit and hides the label.
					if (model.purchaseLimit > 0) {
						limitNumTextView.setVisibility(View.VISIBLE);
						limitNumTextView.setText("限购" + model.purchaseLimit + "件");
					} else {
						limitNumTextView.setVisibility(View.GONE);
					}
					goodsDesTextView.setVisibility(View.VISIBLE);
					goodsDesTextView.setText(model.desc);
					// All image state is reset before rebuilding so repeated resumes do not
					// duplicate pages or detail images.
					adapterViews.clear();
					headImages.clear();
					goodsDetailsContent.removeAllViews();
					listDetails.clear();

					// Each image is classified by type, and any other type is ignored; a view is
					// inflated for every image but kept only for "FirstGoodsImg" entries.
					for (int i = 0; i < model.images.size(); i++) {
						View view = View.inflate(GoodsDetailsActivity.this, R.layout.goods_detail_view_pager_item, null);
						view.setBackgroundColor(Color.WHITE);

						if ("GoodsImg".equals(model.images.get(i).type)) {
							listDetails.add(model.images.get(i).imgUrl);
						} else if ("FirstGoodsImg".equals(model.images.get(i).type)) {
							headImages.add(model.images.get(i).imgUrl);
							adapterViews.add(view);
						}
					}
					goodsDetailsContent.removeAllViews();
					for (int i = 0; i < listDetails.size(); i++) {
						addGoodsDetailPic(listDetails.get(i));
					}
					// A new adapter each load, with the indicator then re-bound to the pager so
					// the dots match the new page count.
					adapter = new MyPagerAdapter();
					mViewPager.setAdapter(adapter);

					addShopCarTxt.setEnabled(true);

					svcpNews.setViewPager(mViewPager);

					// 轮播
					if (model.images.size() > 1) {
						setView();
					}
					// Rebuilds the static bsgb from the loaded model so addGoods sees current
					// stock and ids; the icon is the first image of any type.
					BrandShopGoodBean bean = new BrandShopGoodBean();
					bean.activityItems = model.activityItems;
					bean.currShopsId = "" + model.shopsId;
					bean.goodsId = "" + model.id;
					bean.surplusCount = model.surplusCount;
					if (model.images.size() >= 1) {
						bean.iconUrl = model.images.get(0).imgUrl;
					}
					bean.name = model.name;
					bean.originalPrice = "" + model.originalPrice;
					bean.price = "" + model.price;
					bean.saleVolume = model.saleVolume;
					bean.updateTime = model.updateTime;
					BrandShopActivity.bsgb = bean;
					// Shop details are fetched only when none are cached or on H5 entries;
					// failures are ignored and the go-shop button then shows its failure toast.
					if ((BrandShopActivity.sdb == null) || (BrandShopActivity.isFromH5)) {
						VolleyUtil.execute(GoodsDetailsActivity.this, Request.Method.GET,
								HttpUrl.getShopContent(model.shopsId), new ResponseListener() {

									@Override
									public void onResponse(JSONObject json, int returnCode) {
										try {
											Gson shopsGson = new GsonBuilder().generateNonExecutableJson().create();
											BrandShopActivity.sdb = shopsGson.fromJson(json.getJSONObject("data").toString(),
													new TypeToken<ShopDetailBean>() {
													}.getType());
											if (BrandShopActivity.sdb != null) {
												shopCommitTextView.setText("商品由"
														+ BrandShopActivity.sdb.shopsName + "提供");
											}
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onError(VolleyError error, int returnCode) {

									}
								}, 0, false);
					}
					// A scan entry adds one unit to the cart automatically after the first
					// successful load.
					if (isScanDetail && !scanGoodsAdded && BrandShopActivity.bsgb != null) {
						scanGoodsAdded = true;
						addGoods();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					notNetly.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(VolleyError error, final int code) {

				// Failures while online leave the screen as it was; only offline failures show the
				// retry panel.
				if (!NetUtils.isNetworkConnected(GoodsDetailsActivity.this)) {
					notNetly.setVisibility(View.VISIBLE);
				}
			}
		}, 0, false);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.goods_details_add_shopcar_txt) {
			addGoods();
		}
		if (viewId == R.id.goods_detail_shop_ly) {
			// With isFromShops set this screen just finishes; otherwise it opens BrandShopActivity
			// with sdb.id, which must be a decimal integer string for parseInt, and resets both
			// static flags.
			if (BrandShopActivity.isFromShops) {
				finish();
			} else {
				if (BrandShopActivity.sdb != null) {
					Intent shopsintent = new Intent(GoodsDetailsActivity.this,
							BrandShopActivity.class);
					shopsintent.putExtra("brand_shop_good_bean",Integer.parseInt(BrandShopActivity.sdb.id));
					startActivity(shopsintent);
					BrandShopActivity.isFromShops = false;
					BrandShopActivity.isFinish = false;
				} else {
					showToast("查询商铺详情失败");
				}
			}
		}
		if (viewId == R.id.goods_detail_shop_car_ly) {
			// Clears the close flags of the cart and confirm screens before opening the cart, then
			// finishes this screen.
			ConfirmOrderActivity.isFinish = false;
			ShopCartActivity.isFinish = false;
			Intent intent = new Intent(GoodsDetailsActivity.this, ShopCartActivity.class);
			startActivity(intent);
			finish();
		}
		if (viewId == R.id.sll_press_showdetail) {
			// Each time the section opens, the detail images are rebuilt from listDetails; closing
			// only hides it.
			if (rll_product_detail.getVisibility() == View.GONE) {
				rll_product_detail.setVisibility(View.VISIBLE);
				goodsDetailsContent.removeAllViews();
				for (int i = 0; i < listDetails.size(); i++) {
					addGoodsDetailPic(listDetails.get(i));
				}
			} else {
				rll_product_detail.setVisibility(View.GONE);
			}
		}
		if (viewId == R.id.goods_detail_back_img) {
			finish();
		}
		if (viewId == R.id.img_share) {
			// Ignores a second tap that ButtonUtils counts as too fast.
			if (ButtonUtils.isFastDoubleClick(R.id.img_share)) {
				return;
			}
			ShareUtils.getShareUitls(this).startShare("7", goodsId, true);
		}
	}

	/**
	 * Needs model and bsgb to be set. With a limit of 2 and 2 already in the cart, it shows the
	 * limit toast, sets the cart count to 2 and returns without animating; otherwise addCartGood
	 * checks stock against surplusCount.
	 */
	private void addGoods() {
		if (model.purchaseLimit > 0 && (cartGoodViewModel.getCartGoodCount(model.shopsId + "", model.id + "") >= model.purchaseLimit)) {
			NoteUtil.showSpecToast(GoodsDetailsActivity.this, "只能购买" + model.purchaseLimit + "件哦!");
			cartGoodViewModel.setCartGoodCount(model.shopsId + "", model.id + "", model.purchaseLimit);
			return;
		} else {
			if (!cartGoodViewModel.addCartGood(model.shopsId + "", model.id + "", BrandShopActivity.bsgb.surplusCount)) {
				NoteUtil.showSpecToast(GoodsDetailsActivity.this, "没有库存了哦!");
				return;
			}
		}
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		addShopCarTxt.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
		int[] end_location = new int[2];// 一个整型数组，用来存储购物车图片在屏幕的X、Y坐标
		shopCarImg.getLocationInWindow(end_location);// 这是获取购物车照片的X、Y坐标（这也是动画结束的坐标）
		// The fly-to-cart image is the first head page's drawable, or the default icon when there
		// are no head pages or the image has not loaded yet.
		Drawable iv = null;
		if ((adapterViews != null) && (adapterViews.size() > 0)) {
			ImageView item_top = (ImageView) adapterViews.get(0).findViewById(R.id.smart_imageview);
			Drawable drawable = item_top.getDrawable();
			if (drawable == null) {
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.icon_default_small);
				iv = imageView.getDrawable();

			} else {
				// A new Drawable from the constant state gives the animation its own instance
				// instead of the one shown in the pager.
				iv = drawable.getConstantState().newDrawable();
			}
		} else {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.icon_default_small);
			iv = imageView.getDrawable();
		}
		if (iv != null) {
			AnimationGoCart agc = new AnimationGoCart(this);
			agc.doAnim(iv, start_location, end_location);
		}
		// Keeps the static bean's count in step with the successful add.
		BrandShopActivity.bsgb.count += 1;
		int count = cartGoodViewModel.getCartGoodCount();
		if (count > 0) {
			goodsNumberTxt.setVisibility(View.VISIBLE);
			if (count > 99) {
				goodsNumberTxt.setText("99");
			} else {
				goodsNumberTxt.setText("" + cartGoodViewModel.getCartGoodCount());
			}
		} else {
			goodsNumberTxt.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results to the share helper, which started the share flow in onClick.
		ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the carousel loop and stops the countdown timer if it is running.
		isLoop = false;
		if (deadlineTextview.isRun())
			deadlineTextview.stopRun();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Serves prebuilt views from adapterViews rather than inflating; each instantiateItem adds the
	 * view and starts its image load again.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = adapterViews.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.smart_imageview);
			container.addView(view);
			if (!TextUtils.isEmpty(headImages.get(position))) {
				Picasso.with(GoodsDetailsActivity.this).load(headImages.get(position) + "@!detail-item").into(imageView);
			}
			return adapterViews.get(position);
		}

		@Override
		public int getCount() {
			return adapterViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return (view == object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Skips removal when a reload has shrunk adapterViews below a position the pager still
			// holds.
			if (position < adapterViews.size()) {
				container.removeView(adapterViews.get(position));
			}
		}
	}
}
