/*
 * Shows one shop item's detail page. In onResume it fetches the item and fills in the price,
 * delivery type, promotion tags, purchase limit, countdown, an image carousel and a list of detail
 * pictures. The item id comes from the Intent extra "goods_id" when BrandShopActivity.isFromH5 is
 * set, and from the static BrandShopActivity.bsgb bean otherwise. After each load, bsgb is
 * replaced with a bean built from the fetched item, and BrandShopActivity.sdb is fetched when
 * needed to show the shop name. A background thread advances the carousel every three seconds
 * until onDestroy clears isLoop. Clicks add the item to the shared cart with limit and stock
 * checks, open the shop or the cart, toggle the detail pictures, or close the page.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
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
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.GoodContentModel;
import cn.ixnenia.bean.ShopDetailBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.cart.TimerTextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsActivity extends BaseLibActivity implements
		View.OnClickListener {

	/**
	 * Holds one inflated image view per detail picture; it is emptied and refilled after every
	 * load and every time the detail panel is opened.
	 */
	private LinearLayout goodsDetailsContent;
	private ScrollView mScrollView;
	/**
	 * Carousel timer thread; setView creates it only while this field is null, so later reloads
	 * reuse the running thread instead of starting another.
	 */
	Thread thread;
	// 顶部轮播图
	private ViewPager mViewPager;
	// 图片
	private List<String> listDetails = new ArrayList<String>();
	/**
	 * Parallel to headImages: pager page i shows headImages.get(i) inside adapterViews.get(i), so
	 * both lists must be cleared and filled together.
	 */
	private List<View> adapterViews = new ArrayList<View>();
	private List<String> headImages = new ArrayList<String>();
	private MyPagerAdapter adapter;
	// 标题
	private TextView proviousPeiceTextView;
	private TextView goodsDesTextView;
	private TextView nowPriceTextView;
	private TextView deleveryType, goodsSale, shopCommitTextView;
	private TextView goodsNameTextView;
	private LinearLayout activityContent;
	private LinearLayout activityContentNext;
	// 限购
	private TextView limitTextView;
	/**
	 * Static flag checked on every resume: when set from elsewhere, the next onResume resets it
	 * and closes this page instead of reloading.
	 */
	public static boolean isFinish = false;
	private LinearLayout notNetly;
	/**
	 * Cart singleton; the badge count, the limit check and the add-to-cart call all read and write
	 * it.
	 */
	private CartGoodViewModel cartGoodViewModel;
	private RelativeLayout rll_product_detail;
	private TextView addShopCarTxt;
	private RelativeLayout goShopCarLy;
	private ImageView shopCarImg;
	private TextView goodsNumberTxt;
	private LinearLayout goShopLy;
	private ImageView backImg;
	private RelativeLayout viewPagerContent;
	private LinearLayout offLy;
	private TextView closeTxt;
	private LinearLayout rll_top_deadline;
	/**
	 * 限时时间
	 */
	private TextView deadlineIconTextview;
	private TimerTextView deadlineTextview;
	/**
	 * Bound to the same view id as limitTextView, so both fields point at one TextView.
	 */
	private TextView limitNumTextView;
	private LinearLayout sll_press_showdetail;
	/**
	 * Dot indicator for the carousel; it is rebound each time a new adapter is set on mViewPager.
	 */
	private CirclePageIndicator svcpNews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Binds views and listeners, hides the base title bar, sizes the carousel, logs a
		// page-view event and prepares the offline placeholder; no data is loaded here, that
		// happens in onResume.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.goods_details_activity);
		addShopCarTxt = (TextView) findViewById(R.id.goods_details_add_shopcar_txt);
		addShopCarTxt.setOnClickListener(this);
		// 进入购物车
		goShopCarLy = (RelativeLayout) findViewById(R.id.goods_detail_shop_car_ly);
		goShopCarLy.setOnClickListener(this);
		// 购物车图标
		shopCarImg = (ImageView) findViewById(R.id.goods_detail_shop_car_img);
		goodsNumberTxt = (TextView) findViewById(R.id.goods_detail_number_txt);
		goShopLy = (LinearLayout) findViewById(R.id.goods_detail_shop_ly);
		goShopLy.setOnClickListener(this);
		backImg = (ImageView) findViewById(R.id.goods_detail_back_img);
		backImg.setOnClickListener(this);

		// 去掉标题栏
		mRlTitleLayout.setVisibility(View.GONE);
		// 购物车操作对象
		cartGoodViewModel = CartGoodViewModel.getInstance(this);
		// 限购
		limitTextView = (TextView) findViewById(R.id.txt_detail_limit);
		viewPagerContent = (RelativeLayout) findViewById(R.id.view_pager_content);
		proviousPeiceTextView = (TextView) findViewById(R.id.provious_peice);
		goodsDesTextView = (TextView) findViewById(R.id.goods_des);
		nowPriceTextView = (TextView) findViewById(R.id.now_price);
		deleveryType = (TextView) findViewById(R.id.goods_delivery_type);
		goodsSale = (TextView) findViewById(R.id.goods_sale);
		shopCommitTextView = (TextView) findViewById(R.id.shop_commit);
		goodsNameTextView = (TextView) findViewById(R.id.goods_name);
		proviousPeiceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		// 页面初始化
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		activityContent = (LinearLayout) findViewById(R.id.activity_content);
		activityContentNext = (LinearLayout) findViewById(R.id.activity_content_next);
		goodsDetailsContent = (LinearLayout) findViewById(R.id.goods_details_content);
		svcpNews = (CirclePageIndicator) findViewById(R.id.svc_goods_detail_dot);

		rll_top_deadline = (LinearLayout) findViewById(R.id.rll_goods_detail_deadline);

		deadlineIconTextview = (TextView) findViewById(R.id.txt_deadline_icon);
		deadlineIconTextview.setTypeface(LehomeApplication.font);
		// This private-use code point is drawn with the custom typeface set on the line above.
		deadlineIconTextview.setText(String.valueOf('\ue81d'));

		deadlineTextview = (TimerTextView) findViewById(R.id.txt_deadline_time);

		limitNumTextView = (TextView) findViewById(R.id.txt_detail_limit);
		// 点击按钮进入商品详情页
		sll_press_showdetail = (LinearLayout) findViewById(R.id.sll_press_showdetail);
		sll_press_showdetail.setOnClickListener(this);
		// 详情的内容
		rll_product_detail = (RelativeLayout) findViewById(R.id.rll_goods_detail);
		// 已下架
		offLy = (LinearLayout) findViewById(R.id.goods_detail_off_ly);
		closeTxt = (TextView) findViewById(R.id.goods_detail_off_close_txt);
		closeTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The carousel container's existing layout params get a height equal to the screen width,
		// which makes the carousel square when it spans the full width.
		ViewGroup.LayoutParams params = viewPagerContent.getLayoutParams();
		params.height = MyUtils.getScreenWidth(this);
		mViewPager = (ViewPager) findViewById(R.id.vp_content);

		// 统计数据
		HashMap<String, String> map = new HashMap<String, String>();
		// When the page is not opened from H5, the shared bsgb bean must already be non-null here.
		if (BrandShopActivity.isFromH5) {
			map.put("goodId", getIntent().getStringExtra("goods_id"));
		} else {

			map.put("goodId", BrandShopActivity.bsgb.goodsId);
		}
		MobclickAgent.onEvent(this, Constance.PV_GOOD_DETAIL, map);

		notNetly = (LinearLayout) findViewById(R.id.goods_detail_not_net_ly);
		// The placeholder's retry action hides it and calls onResume directly, which reruns the
		// whole item request.
		notNetly.addView(AnimationDialogFactory.getEmptyView(
				GoodsDetailsActivity.this, new HintView.OptImp() {

					@Override
					public void opt() {
						notNetly.setVisibility(View.GONE);
						onResume();
					}
				}));
		// The placeholder is only shown when there is no connection at creation time; onResume
		// still sends the request either way.
		if (!NetUtils.isNetworkConnected(this)) {
			notNetly.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Starts the carousel timer at most once: the thread sleeps 3000 ms, then posts message 0 to
	 * handler, and repeats while isLoop is true. After onDestroy sets isLoop to false, the loop
	 * ends once its current sleep finishes.
	 */
	public void setView() {
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (isLoop) {
						SystemClock.sleep(3000);
						handler.sendEmptyMessage(0);
					}
				}
			});
			thread.start();
		}
	}

	// 获取ViewPager当前的位置，同时切换到下一视图
	private boolean isLoop = true;
	/**
	 * Created on the main thread, so each message from the timer thread changes the page on the UI
	 * thread. It moves forward one page and wraps from the last header image to the first; with 3
	 * images on page 2, 2 + 1 == 3, so it goes back to page 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 不断获取当前视图的位置，同时轮换到下一个视图
			if ((mViewPager.getCurrentItem() + 1) == headImages.size()) {
				mViewPager.setCurrentItem(0);
			} else {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		}
	};

	/**
	 * Pages are the pre-inflated views in adapterViews: each one is attached to the container when
	 * instantiated and detached when destroyed, so none are inflated here.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adapterViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = adapterViews.get(position);
			final SmartImageView smartImageView = (SmartImageView) view
					.findViewById(R.id.smart_imageview);
			container.addView(view);
			// The default goods icon is used both while the image loads and when it fails; the URL
			// gets the same suffix that addGoodsDetailPic uses.
			smartImageView.setImageUrl(headImages.get(position) + "@!detail-item",
					R.drawable.icon_default_goods, R.drawable.icon_default_goods);
			return adapterViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// 判断被销毁的子View是否越界
			if (position < adapterViews.size()) {
				container.removeView(adapterViews.get(position));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：统计跳出，保存购物车后关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 跳出统计
			HashMap<String, String> map = new HashMap<String, String>();
			if (BrandShopActivity.bsgb != null) {
				map.put("goodId", BrandShopActivity.bsgb.getGoodsId());
				MobclickAgent.onEvent(this, Constance.BOUNCE_GOOD_DETAIL, map);
			}
			// Of the ways out of this page, only the back key saves the cart to file before
			// finishing; returning true stops the default back handling from also running.
			cartGoodViewModel.saveCartGoodModelTOFile();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Most recently parsed item; it stays null until the first response arrives.
	 */
	private GoodContentModel model;

	/**
	 * Appends one green promotion tag; each tag after the first gets a 20 px left margin, set on
	 * the layout params that addView has just given it.
	 */
	private void addGoodsActivity(LinearLayout activityContent, String child) {
		// 添加内容
		TextView activity = new TextView(this);
		activity.setBackgroundResource(R.drawable.backgroud_shop_green);
		activity.setGravity(Gravity.CENTER);
		activity.setPadding(5, 0, 5, 0);
		activity.setText(child);
		activity.setTextSize(10);
		activity.setTextColor(0xffffffff);

		activityContent.addView(activity);

		// 设置内容边界
		if (activityContent.getChildCount() > 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity
					.getLayoutParams();
			params.leftMargin = 20;
		}
	}

	/**
	 * Inflates the carousel page layout only to reuse its SmartImageView, and loads the picture
	 * with the universal image loader instead of setImageUrl.
	 */
	private void addGoodsDetailPic(String imageUrl) {
		View view = View.inflate(GoodsDetailsActivity.this,
				R.layout.goods_detail_view_pager_item, null);
		SmartImageView smartImageView = (SmartImageView) view
				.findViewById(R.id.smart_imageview);
		ImageLoader.getInstance().displayImage(imageUrl + "@!detail-item",
				smartImageView);
		goodsDetailsContent.addView(view);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so the item is fetched again and all lists and
		// views below are rebuilt from scratch.
		super.onResume();
		
		if (isFinish) {
			isFinish = false;
			finish();
			return;
		}
		// The add-to-cart button stays disabled until a response has set model; onClick reads
		// model without a null check.
		addShopCarTxt.setEnabled(false);
		isFromShop = getIntent().getBooleanExtra("is_from_shop", false);
		isScanDetail = getIntent().getBooleanExtra("isScan", false);
		// 获取数据
		String goodsId = "";
		if (BrandShopActivity.isFromH5) {
			goodsId = getIntent().getStringExtra("goods_id");
		} else {
			goodsId = BrandShopActivity.bsgb.goodsId;
		}
		// goodsId must be a numeric string because it is passed through Integer.parseInt to build
		// the request URL.
		VolleyUtil.execute(GoodsDetailsActivity.this, Request.Method.GET,
				HttpUrl.getGoodContent(Integer.parseInt(goodsId)),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonse, int tag) {
						try {
							notNetly.setVisibility(View.GONE);
							JSONObject jsonObject = resonse
									.getJSONObject("data");
							model = new GsonBuilder()
									.generateNonExecutableJson()
									.create()
									.fromJson(
											jsonObject.toString(),
											new TypeToken<GoodContentModel>() {
											}.getType());
							// When opened from a scan, the off-shelf overlay is shown for any
							// salesStatus other than "Sold" (compared ignoring case).
							if (isScanDetail) {
								if (model.salesStatus
										.equalsIgnoreCase("Sold")) {
									offLy.setVisibility(View.GONE);
								} else {
									offLy.setVisibility(View.VISIBLE);
								}
							}
							int goodsNumber = cartGoodViewModel
									.getCartGoodCount();
							if (goodsNumber > 0) {
								goodsNumberTxt.setVisibility(View.VISIBLE);
								// The badge shows at most 99; for example, 150 items in the cart
								// display as "99".
								if (goodsNumber > 99) {
									goodsNumberTxt.setText("99");
								} else {
									goodsNumberTxt.setText(goodsNumber + "");
								}

							} else {
								goodsNumberTxt.setVisibility(View.GONE);
							}
							goodsSale.setText(model.saleVolume + "件已售");
							// 配送类型
							if ("MERCHANT_EXPRESS_DELIVERY"
									.equals(model.deliveryType)) {
								deleveryType.setText("快递配送");

							} else if ("COMMUNITY_DELIVERY"
									.equalsIgnoreCase(model.deliveryType)) {
								deleveryType.setText("平台配送");

							} else if ("MERCHANT_DELIVERY"
									.equalsIgnoreCase(model.deliveryType)) {
								deleveryType.setText("商户配送");
							} else {
								// Any deliveryType outside the three known values, including null,
								// hides the delivery label.
								deleveryType.setVisibility(View.GONE);
							}
							// The shop name comes from the cached sdb when present; otherwise the
							// shop request further down fills it in.
							if (BrandShopActivity.sdb != null) {
								shopCommitTextView.setText("商品由"
										+ BrandShopActivity.sdb.shopsName
										+ "提供");
							}
							goodsNameTextView.setText(model.name);
							nowPriceTextView.setText("￥" + model.price);
							// The struck-through original price is shown only when it is strictly
							// greater than the price; for example, price 59 and original 79 shows
							// ￥79, while an equal or lower original price hides it.
							if (model.price == model.originalPrice) {
								proviousPeiceTextView.setVisibility(View.GONE);
							} else if (model.originalPrice > model.price) {
								proviousPeiceTextView
										.setVisibility(View.VISIBLE);
								proviousPeiceTextView
										.setText("￥" + model.originalPrice);
							} else {
								proviousPeiceTextView.setVisibility(View.GONE);
							}

							// 添加活动内容item

							activityContent.removeAllViews();
							activityContentNext.removeAllViews();
							activityContentNext.setVisibility(View.GONE);
							// activityNames must be non-null; each entry becomes one tag, and the
							// list's first tag has no margin.
							if (model.activityNames.length > 0) {
								activityContent.setVisibility(View.VISIBLE);
								for (int i = 0; i < model.activityNames.length; i++) {
									String child = String
											.valueOf(model.activityNames[i]);
									addGoodsActivity(activityContent, child);
								}

							} else {
								activityContent.setVisibility(View.GONE);
							}

							// 判断是否显示倒计时
							if (!"".equals(model.purchaseLimitBeginTime)
									&& !"".equals(model.purchaseLimitEndTime)) {
								// The countdown bar is shown only when now is strictly between the
								// begin and end times, all parsed with the same pattern. A
								// ParseException is only printed, and the bar keeps whatever
								// visibility it had before.
								try {
									// 当前时间是否介于开始和结束时间之间
									long startTime = TimeUtils.stringToLong(
											TimeUtils
													.getFormatDate("yyyy-MM-dd HH:mm:ss"),
											"yyyy-MM-dd HH:mm:ss");
									if (TimeUtils.stringToLong(
											TimeUtils
													.getFormatDate("yyyy-MM-dd HH:mm:ss"),
											"yyyy-MM-dd HH:mm:ss") > TimeUtils
											.stringToLong(
													model.purchaseLimitBeginTime,
													"yyyy-MM-dd HH:mm:ss")
											&& TimeUtils
													.stringToLong(
															TimeUtils
																	.getFormatDate("yyyy-MM-dd HH:mm:ss"),
															"yyyy-MM-dd HH:mm:ss") < TimeUtils
													.stringToLong(
															model.purchaseLimitEndTime,
															"yyyy-MM-dd HH:mm:ss")) {
										// 显示计时器
										rll_top_deadline
												.setVisibility(View.VISIBLE);
										// 设置计时器时间
										// 获取时间差
										// 结束时间
										long endTime = TimeUtils
												.stringToLong(
														model.purchaseLimitEndTime,
														"yyyy-MM-dd HH:mm:ss");
										// Remaining time is end minus now; for example, now
										// 10:00:00 and end 12:30:15 on the same day give 9015000
										// ms, which is 2 h 30 min 15 s.
										long left = endTime - startTime;
										String format = TimeUtils
												.getFormatTime(
														left,
														"yyyy-MM-dd HH:mm:ss");
										Log.e("time", format);
										// TimerTextView receives four values: the days, hours,
										// minutes and seconds left.
										long[] times = TimeUtils.getTimeAttribute(left);
										deadlineTextview.setTimes(times);
										// setTimes replaces the values on every load, but beginRun
										// is called only when the widget reports it is not already
										// running.
										if (!deadlineTextview.isRun()) {
											deadlineTextview.beginRun();
										}
									} else {
										// 隐藏计时器
										rll_top_deadline
												.setVisibility(View.GONE);
									}

								} catch (ParseException e) {
									e.printStackTrace();
								}

							} else {
								// 隐藏计时器
								rll_top_deadline.setVisibility(View.GONE);
							}

							// 判断是否显示限购
							if (!TextUtils.isEmpty(model.purchaseLimit)
									&& Integer.parseInt(model.purchaseLimit) > 0) {
								// Shown only for a non-empty limit that parses above zero; for
								// example, "3" gives 限购3件, while null, "" or "0" hide it.
								limitNumTextView.setVisibility(View.VISIBLE);
								limitNumTextView.setText("限购"
										+ model.purchaseLimit + "件");
							} else {
								limitNumTextView.setVisibility(View.GONE);
							}
							// 设置商品描述
							goodsDesTextView.setVisibility(View.VISIBLE);
							goodsDesTextView.setText(model.desc);
							// 清楚对应的view
							adapterViews.clear();
							// Both image lists and the detail container are emptied first so that
							// a repeated onResume does not duplicate images.
							headImages.clear();
							goodsDetailsContent.removeAllViews();
							listDetails.clear();

							// 添加头部View，尾部View
							for (int i = 0; i < model.images.size(); i++) {
								// Images are sorted by type: GOODSIMG entries go to the detail
								// list, FIRSTGOODSIMG entries go to the carousel together with a
								// freshly inflated page view, and any other type is dropped. A
								// view is inflated for every image but kept only for header
								// images.
								View view = View
										.inflate(
												GoodsDetailsActivity.this,
												R.layout.goods_detail_view_pager_item,
												null);
								view.setBackgroundColor(0xffffffff);
								if (AddCommodityActivity.GOODSIMG
										.equals(model.images.get(i).type)) {
									listDetails.add(model.images.get(i).imgUrl);
								} else if (AddCommodityActivity.FIRSTGOODSIMG
										.equals(model.images.get(i).type)) {
									headImages.add(model.images.get(i).imgUrl);
									adapterViews.add(view);

								}

							}
							goodsDetailsContent.removeAllViews();
							// 添加具体的图片
							for (int i = 0; i < listDetails.size(); i++) {
								// Detail pictures are added even while the detail panel is hidden;
								// opening the panel later rebuilds them.
								addGoodsDetailPic(listDetails.get(i));
							}

							// 适配器
							adapter = new MyPagerAdapter();
							// A new adapter is created on every load so the pager and indicator
							// reflect the new header image count; the button is enabled only after
							// this point.
							mViewPager.setAdapter(adapter);
							addShopCarTxt.setEnabled(true);
							// 设置小圆点
							svcpNews.setViewPager(mViewPager);

							// Autoplay depends on the total number of images of any type, not on
							// the number of header images.
							if (model.images.size() > 1) {
								// 设置自动播放
								setView();

							}


							// Replaces the shared bsgb with data from this response, with ids and
							// prices stored as strings; the add-to-cart path reads surplusCount
							// and count from it. iconUrl is the first image of any type.
							BrandShopGoodBean shopGoodBean = new BrandShopGoodBean();
							shopGoodBean.activityItems = model.activityItems;
							shopGoodBean.currShopsId = model.shopsId + "";
							shopGoodBean.goodsId = model.id + "";
							shopGoodBean.surplusCount = model.surplusCount;
							if (model.images.size() >= 1) {
								shopGoodBean.iconUrl = model.images.get(0).imgUrl;
							}
							shopGoodBean.name = model.name;
							shopGoodBean.originalPrice = model.originalPrice + "";
							shopGoodBean.price = model.price + "";
							shopGoodBean.saleVolume = model.saleVolume;
							shopGoodBean.updateTime = model.updateTime;
							BrandShopActivity.bsgb = shopGoodBean;
							// The shop is fetched when none is cached, and always on the H5 path,
							// so sdb matches this item's shopsId there.
							if (BrandShopActivity.sdb == null
									|| BrandShopActivity.isFromH5) {
								VolleyUtil.execute(GoodsDetailsActivity.this,
										Request.Method.GET,
										HttpUrl.getShopContent(model.shopsId),
										new ResponseListener() {

											@Override
											public void onResponse(
													JSONObject resonse, int tag) {
												try {
													// The parsed shop goes into static sdb, which the
													// go-to-shop click later uses for its id.
													BrandShopActivity.sdb = new GsonBuilder()
															.generateNonExecutableJson()
															.create()
															.fromJson(
																	resonse.getJSONObject(
																			"data")
																			.toString(),
																	new TypeToken<ShopDetailBean>() {
																	}.getType());
													if (BrandShopActivity.sdb != null) {
														shopCommitTextView
																.setText("商品由"
																		+ BrandShopActivity.sdb.shopsName
																		+ "提供");
													}
												} catch (JsonSyntaxException e) {
													e.printStackTrace();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											// Errors from the shop request are ignored, so the
											// shop label keeps its earlier text.
											@Override
											public void onError(
													VolleyError error, int tag) {
											}
										}, 0, false);
							}
						} catch (JSONException e) {
							// A response without a "data" object lands here and shows the offline
							// placeholder.
							e.printStackTrace();
							notNetly.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onError(VolleyError error, int tag) {
						// The placeholder appears only when the device is offline; other failures
						// leave the page as it was, with the button still disabled.
						if (!NetUtils.isNetworkConnected(GoodsDetailsActivity.this)) {
							notNetly.setVisibility(View.VISIBLE);
						}
					}
				}, 0, false);
	}

	/**
	 * Both flags are read from Intent extras on every resume; "isScan" controls the off-shelf
	 * overlay.
	 */
	private boolean isFromShop;
	private boolean isScanDetail;

	@Override
	public void onClick(View v) {
		// Each branch below is a separate if, matched against the clicked view's id.
		int id = v.getId();
		if (id == R.id.goods_details_add_shopcar_txt) {
			// When the cart already holds at least the limit for this item and shop, it shows a
			// toast, sets the count to exactly the limit and returns without adding; for example,
			// limit 2 with 2 in the cart gives the toast and the count stays 2.
			if (!TextUtils.isEmpty(model.purchaseLimit)) {
				int limit = Integer.parseInt(model.purchaseLimit);
				if (limit > 0) {
					int count = cartGoodViewModel.getCartGoodCount(model.shopsId+"", model.id+"");
					if (count >= limit) {
						NoteUtil.showSpecToast(GoodsDetailsActivity.this, "只能购买"
								+ model.purchaseLimit + "件哦!");
						cartGoodViewModel.setCartGoodCount(model.shopsId+"", model.id+"", limit);
						return;
					}
				}
			}
			// Stock comes from bsgb.surplusCount, which the last load refreshed; false means no
			// more can be added.
			boolean isAdd = cartGoodViewModel.addCartGood(model.shopsId+"",
					model.id+"", BrandShopActivity.bsgb.surplusCount);
			if (!isAdd) {
				NoteUtil.showSpecToast(GoodsDetailsActivity.this, "没有库存了哦!");
			} else {
				// The fly-to-cart animation runs from the button's window position to the cart
				// icon's.
				int[] start_location = new int[2];
				addShopCarTxt.getLocationInWindow(start_location);
				int[] end_location = new int[2];
				shopCarImg.getLocationInWindow(end_location);
				Drawable animationDrawable = null;
				// Uses a new Drawable from the first carousel image's constant state so it does
				// not share state with the image on screen; it falls back to the small default
				// icon when there is no header image or it has not loaded yet.
				if (adapterViews != null && adapterViews.size() > 0) {
					ImageView img = (ImageView) adapterViews.get(0)
							.findViewById(R.id.smart_imageview);
					Drawable d = img.getDrawable();
					if (d == null) {
						ImageView temp = new ImageView(this);
						temp.setImageResource(R.drawable.icon_default_small);
						animationDrawable = temp.getDrawable();
					} else {
						animationDrawable = d.getConstantState().newDrawable();
					}

				} else {
					ImageView temp = new ImageView(this);
					temp.setImageResource(R.drawable.icon_default_small);
					animationDrawable = temp.getDrawable();
				}
				if (animationDrawable != null) {
					AnimationGoCart animation = new AnimationGoCart(this);
					animation.doAnim(animationDrawable, start_location,
							end_location);
				}
				// Counts adds made from this page on the shared bean; the badge is then redrawn
				// with the same 99 cap as after loading.
				BrandShopActivity.bsgb.count++;
				int currentCount = cartGoodViewModel.getCartGoodCount();
				if (currentCount > 0) {
					goodsNumberTxt.setVisibility(View.VISIBLE);
					if (currentCount > 99) {
						goodsNumberTxt.setText("99");
					} else {
						goodsNumberTxt.setText(cartGoodViewModel
								.getCartGoodCount() + "");
					}

				} else {
					goodsNumberTxt.setVisibility(View.GONE);
				}
			}
		}

		if (id == R.id.goods_detail_shop_ly) {
			// 返回商店页面
			if (BrandShopActivity.isFromShops) {
				finish();
			} else {
				if (BrandShopActivity.sdb != null) {
					Intent in = new Intent(GoodsDetailsActivity.this,
							BrandShopActivity.class);
					in.putExtra("brand_shop_good_bean",
							Integer.parseInt(BrandShopActivity.sdb.id));
					startActivity(in);
					BrandShopActivity.isFromShops = false;
					BrandShopActivity.isFinish = false;
				} else {
					showToast("查询商铺详情失败");
				}
			}
		}
		if (id == R.id.goods_detail_shop_car_ly) {
			// 进入购物车
			ConfirmOrderActivity.isFinish = false;
			ShopCartActivity.isFinish = false;
			Intent in = new Intent(GoodsDetailsActivity.this,
					ShopCartActivity.class);
			startActivity(in);
			finish();
		}
		if (id == R.id.sll_press_showdetail) {
			// 点击查看详情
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
		
		if (id == R.id.goods_detail_back_img) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// With isLoop cleared, the carousel thread exits after its current sleep; the countdown is
		// stopped only if it reports it is running.
		super.onDestroy();
		isLoop = false;
		if (deadlineTextview.isRun()) {
			deadlineTextview.stopRun();
		}
	}

	@Override
	protected void onStop() {
		// Nothing beyond the superclass runs here; the carousel thread keeps posting while the
		// page is stopped.
		super.onStop();

	}

}
