/*
 * Shows one group-buy deal, lets the user pick a quantity and hands that quantity to the order
 * confirmation screen. onCreate only binds views and listeners. Each onResume fetches the deal
 * detail, parses it into model, and then rebuilds the header image pager, the detail images, the
 * price and total, the countdown and the state of the buy button. The quantity in numberTextView
 * is shared by the plus, minus and checkout handlers, and each of them reads model, so they rely
 * on a load having completed. A background thread and a handler keep advancing the image pager
 * until the activity is destroyed.
 */
package cn.ixnenia.activity.groupPurchase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.groupbuying.GroupBuyDetail;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pay.wechatpay.CoreMathUtils;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.viewpagerindicator.CirclePageIndicator;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.cart.TimerTextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the quantity buttons, the back and scroll-to-top icons, the buy button and the two
 * detail tabs all arrive at onClick, which dispatches on the view id.
 */
public class GroupPurchaseDetailActivity extends BaseLibActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private MyPagerAdapter adapter;
	private CirclePageIndicator svcpNews;
	private LinearLayout goodsDetailsContent = null;
	private ScrollView mScrollView = null;
	private TextView returnTextView = null;
	private TextView proviousPeiceTextView = null;
	private TextView nowPriceTextView = null;
	private Button settlement = null;
	private TextView iconTextView = null;
	private RelativeLayout goShopRelativeLayout = null;
	private TextView groupBuyNameTextView = null;
	public TextView groupbuy_count = null;
	public TextView topTay;
	public TextView icon;
	public TextView centerRadius;
	private TextView goodsDesTextView = null;
	private TextView addTextView = null;
	private TextView desTextView = null;
	private TextView numberTextView = null;
	private TextView addressValue = null;
	/**
	 * Set on each successful load. The total and the buy-button checks read their limits from it.
	 */
	private GroupBuyDetail model; // 拼团model
	private TextView payValue = null;
	private TextView payKey = null;
	private LinearLayout goodsControlNumber = null;

	/**
	 * URLs of the large detail images. They are appended as views into goodsDetailsContent, both
	 * after a load and when the product tab is reopened.
	 */
	private List<String> listDetails = new ArrayList<String>();
	/**
	 * Page views and their image URLs are filled in the same loop, so index i in adapterViews
	 * pairs with index i in headImages.
	 */
	private List<View> adapterViews = new ArrayList<View>();
	private ArrayList<String> headImages = new ArrayList<String>();
	private RelativeLayout viewPagerContent = null;
	private LinearLayout notNetLy = null;

	private TextView txt_top_left;
	private LinearLayout rll_top_deadline;
	private TextView deadlineIconTextview;
	private TimerTextView deadlineTextview;
	private LinearLayout sll_press_showdetail;
	private TextView showDetail;
	private TextView showDetailExplain;
	private RelativeLayout rll_product_detail;
	private RelativeLayout rll_groupbug_detail;
	private TextView groupbuyDesTextView;
	private View line_bottom_left;
	private View line_bottom_right;
	private View hideView;
	/**
	 * Condition of the auto-scroll loop. Clearing it in onDestroy lets the loop exit after its
	 * current sleep.
	 */
	private boolean isLoop = true;
	/**
	 * Static flag checked in onResume. When it is true, returning to this screen closes it instead
	 * of reloading.
	 */
	public static boolean isFinish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.groupbuy_details_activity);
		mRlTitleLayout.setVisibility(View.GONE);
		goodsControlNumber = (LinearLayout)findViewById(R.id.goods_control_number);
		viewPagerContent = (RelativeLayout)findViewById(R.id.view_pager_content);
		payValue = (TextView)findViewById(R.id.pay_value);
		payKey = (TextView)findViewById(R.id.pay_key);
		addressValue = (TextView)findViewById(R.id.address_value);
		goShopRelativeLayout = (RelativeLayout)findViewById(R.id.go_shop);
		goShopRelativeLayout.setOnClickListener(this);
		iconTextView = (TextView)findViewById(R.id.icon);
		returnTextView = (TextView)findViewById(R.id.return_top);
		returnTextView.setVisibility(View.GONE);
		settlement = (Button)findViewById(R.id.settlement_detail);
		settlement.setOnClickListener(this);
		proviousPeiceTextView = (TextView)findViewById(R.id.provious_peice);
		goodsDesTextView = (TextView)findViewById(R.id.goods_des);
		nowPriceTextView = (TextView)findViewById(R.id.now_price);
		groupBuyNameTextView = (TextView)findViewById(R.id.groupbuy_name);
		// Draws the market price with a strike-through line so it reads as the old price.
		proviousPeiceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		returnTextView.setTypeface(LehomeApplication.font);
		returnTextView.setText(String.valueOf('\ue674'));
		returnTextView.setOnClickListener(this);
		mScrollView = (ScrollView)findViewById(R.id.scroll_view);
		goodsDetailsContent = (LinearLayout)findViewById(R.id.goods_details_content);
		addTextView = (TextView)findViewById(R.id.add);
		desTextView = (TextView)findViewById(R.id.des);
		numberTextView = (TextView)findViewById(R.id.number);

		icon = (TextView)findViewById(R.id.icon);
		centerRadius = (TextView)findViewById(R.id.center_radius);
		topTay = (TextView)findViewById(R.id.txt_top_tag);
		groupbuy_count = (TextView)findViewById(R.id.groupbuy_count);

		addTextView.setOnClickListener(this);
		desTextView.setOnClickListener(this);

		svcpNews = (CirclePageIndicator)findViewById(R.id.svc_goods_detail_dot);

		// 倒计时区域
		txt_top_left = (TextView)findViewById(R.id.txt_top_left);
		txt_top_left.setTypeface(LehomeApplication.font);
		txt_top_left.setText(String.valueOf('\ue600'));
		txt_top_left.getBackground().setAlpha(200);
		txt_top_left.setOnClickListener(this);
		rll_top_deadline = (LinearLayout)findViewById(R.id.rll_goods_detail_deadline);
		deadlineIconTextview = (TextView)findViewById(R.id.txt_deadline_icon);
		deadlineIconTextview.setTypeface(LehomeApplication.font);
		deadlineIconTextview.setText(String.valueOf('\ue63c'));
		deadlineTextview = (TimerTextView)findViewById(R.id.txt_deadline_time);
		// 底部点击菜单区域
		sll_press_showdetail = (LinearLayout)findViewById(R.id.sll_press_showdetail);

		showDetail = (TextView)findViewById(R.id.showdetail);
		showDetailExplain = (TextView)findViewById(R.id.showdetail_explain);

		showDetail.setOnClickListener(this);
		showDetailExplain.setOnClickListener(this);
		rll_product_detail = (RelativeLayout)findViewById(R.id.rll_goods_detail);

		rll_groupbug_detail = (RelativeLayout)findViewById(R.id.rll_groupbuy_detail);

		groupbuyDesTextView = (TextView)findViewById(R.id.groupbuy_des);

		hideView = findViewById(R.id.view_hide);
		line_bottom_left = findViewById(R.id.view_bottom_lefeline);
		line_bottom_right = findViewById(R.id.view_bottom_rightline);
		ViewGroup.LayoutParams params = viewPagerContent.getLayoutParams();
		// Gives the image pager a height equal to the screen width, making the header area square.
		params.height=MyUtils.getScreenWidth(this);

		mViewPager = (ViewPager)findViewById(R.id.vp_content);

		notNetLy = (LinearLayout)findViewById(R.id.groupbuy_detail_not_net_ly);
		// The retry action of the empty view hides the panel and calls onResume directly, which
		// sends the detail request again.
		notNetLy.addView(AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {

			@Override
			public void opt() {
				notNetLy.setVisibility(View.GONE);
				onResume();
			}
		}));
		// This is only the initial state. A failed request shows the panel again later, from
		// onError.
		if(!NetUtils.isNetworkConnected(this)) {
			notNetLy.setVisibility(View.VISIBLE);
		} else {
			notNetLy.setVisibility(View.GONE);
		}
	}

	Thread thread;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * page changes run there even though the timer thread sends the messages. It advances one page
	 * and wraps at the end. For example, with 3 images, current item 2 gives 2+1 == 3, so it
	 * returns to page 0.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mViewPager.getCurrentItem() + 1 == headImages.size()) {
				mViewPager.setCurrentItem(0);
			} else {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		};
	};

	/**
	 * 启动轮播图自动翻页线程
	 */
	public void setView() {
		// The null check means only one scroll thread is ever started, even though every reload
		// calls this method. It sends a message every 3000 ms while isLoop is true.
		if(thread == null) {
			thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while(isLoop) {
						SystemClock.sleep(3000);
						handler.sendEmptyMessage(0);
					}

				}
			});;

			thread.start();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			GroupPurchaseDetailActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加底部的详情图片
	 * 
	 * @param url
	 */
	private void addGoodsDetailPic(String url) {
		View view = View.inflate(this, R.layout.goods_detail_view_pager_item, null);
		SmartImageView smartImageView = (SmartImageView)view.findViewById(R.id.smart_imageview);
		// The same suffix is appended to every image URL here and in the pager adapter.
		ImageLoader.getInstance().displayImage(url + "@!detail-item", smartImageView);
		goodsDetailsContent.addView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the page is refreshed from the server each time
		// it comes back to the foreground.
		if(isFinish) {
			finish();
		} else {
			String groupBuyId = getIntent().getStringExtra("GroupBuyId");
			VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getGroupBuyDetail(sharedPreferencesUtil.getAreaId() + "", groupBuyId), new ResponseListener() {

				@Override
				public void onResponse(JSONObject resonseObj, int tag) {
					try {
						notNetLy.setVisibility(View.GONE);
						JSONObject jsonObject = resonseObj.getJSONObject("data");
						Gson gson = new GsonBuilder().generateNonExecutableJson().create();
						model = gson.fromJson(jsonObject.toString(),
								new TypeToken<GroupBuyDetail>() {
						}.getType());
						// The group counts as formed once the joined count reaches the success
						// threshold. For example, 7 joined and 10 needed gives 10-7 = 3, which
						// shows "3 more portions needed".
						if(model.getJoinQuantity() - model.getSuccessQuantity() >= 0) {
							topTay.setText("已成团");
							topTay.setBackgroundColor(Color.parseColor("#ff8a00"));
							centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_btn_back);
						} else {
							topTay.setText("还差" + (model.getSuccessQuantity() - model.getJoinQuantity()) + "份成团");
							topTay.setBackgroundColor(Color.parseColor("#ffb400"));
							centerRadius.setBackgroundResource(R.drawable.backgroud_groupbuy_shamll_btn_back);
						}
						// Every load resets the quantity to 1, and the total is recomputed right
						// away so the price matches.
						numberTextView.setText("1");
						updateSettlementButton();
						groupBuyNameTextView.setText(model.getName());
						nowPriceTextView.setText("￥" + model.getGrouponPrice());
						groupbuyDesTextView.setText(model.getGrouponDesc());
						// The old price is hidden when it is absent or parses to zero. A
						// non-numeric string would throw from parseDouble.
						if(model.getMarketPrice() == null || Double.parseDouble(model.getMarketPrice()) == 0) {
							proviousPeiceTextView.setVisibility(View.GONE);
						} else {
							proviousPeiceTextView.setVisibility(View.VISIBLE);
							proviousPeiceTextView.setText("￥" + model.getMarketPrice());
						}

						// If either bound is empty, the whole countdown row is hidden and the
						// button keeps its previous state.
						if("".equals(model.getStartTime()) || "".equals(model.getEndTime())) {
							rll_top_deadline.setVisibility(View.GONE);
						} else {
							boolean star = TimeUtils.compareDate(model.getStartTime(), model.getCurrentTime());
							// When compareDate returns true for (start, current), the deal is
							// treated as not yet open. The timer is stopped and the button is
							// disabled with a "coming soon" label.
							if(star) {
								String time = model.getStartTime();
								// The substrings assume the "yyyy-MM-dd HH:mm:ss" layout also used
								// for parsing below. Indexes 0-4, 5-7 and 8-10 hold the year,
								// month and day, and 11-16 holds hours and minutes.
								deadlineTextview.setText(time.substring(0, 4) + "年" + time.substring(5, 7) + "月" + time.substring(8, 10) + "日" + time.substring(11, 16) + "开抢");
								deadlineTextview.stopRun();
								settlement.setTextColor(getResources().getColor(R.color.txt_login_white));
								settlement.setText("即将开团");
								settlement.setClickable(false);
								settlement.setBackgroundColor(0xfff7b74f);
							} else {
								boolean end = TimeUtils.compareDate(model.getStartTime(), model.getCurrentTime());
								if(!end) {
									// Here compareDate(current, end) being false means the deal is
									// still running, so a countdown is started. Otherwise the deal
									// is shown as ended.
									boolean endDeadline = TimeUtils.compareDate(model.getCurrentTime(), model.getEndTime());
									if(!endDeadline) {
										try {
											// The end time minus the current time, both parsed
											// with the same pattern, is split by getTimeAttribute
											// into the array the timer counts down from. A parse
											// failure only skips the countdown.
											long time = TimeUtils.stringToLong(model.getEndTime(), "yyyy-MM-dd HH:mm:ss") - TimeUtils.stringToLong(model.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
											long[] limit = TimeUtils.getTimeAttribute(time);
											deadlineTextview.setDefaultString(model.getStartTime().substring(0, 10) + " - " + model.getEndTime().substring(0, 10));
											deadlineTextview.setTimes(limit);
											// Starts the timer only when it is not already
											// running, since each reload sets fresh times on the
											// same view.
											if(!deadlineTextview.isRun()) {
												deadlineTextview.beginRun();
											}
										} catch (ParseException e) {
											e.printStackTrace();
										}

										// An upper limit of 0 means no cap. For example, a limit
										// of 50 with 50 joined shows sold out. Only in the open
										// case does setAddDec reveal the quantity controls and the
										// total.
										if(model.getJoinQuantity() >= model.getUpperLimit() && model.getUpperLimit() != 0) {
											settlement.setText("已售罄");
											settlement.setClickable(false);
											settlement.setBackgroundResource(R.color.button_enable);
										} else {
											settlement.setText("立即拼团");
											settlement.setClickable(true);
											settlement.setBackgroundResource(R.color.txt_warning_yellow);
											setAddDec();
										}
									} else {
										deadlineTextview.stopRun();
										deadlineTextview.setText(model.getStartTime().substring(0, 10) + " - " + model.getEndTime().substring(0, 10));
										settlement.setText("已结束");
										settlement.setClickable(false);
										settlement.setBackgroundResource(R.color.button_enable);
									}
								}
							}
						}
						groupbuy_count.setText("已团" + model.getJoinQuantity() + "份");
						SpannableStringBuilder str = new SpannableStringBuilder(groupbuy_count.getText().toString());// 需要处理的字符串

						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);// 需要处理的文本颜色
						// Colours only the number. For "已团5份" the length is 4, so the span covers
						// index 2 to 3, which is just "5".
						str.setSpan(redSpan, 2, groupbuy_count.getText().toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						groupbuy_count.setText(str);
						// The "PICK_UP" type shows the pickup address. Any other value, including
						// null, shows courier delivery.
						if("PICK_UP".equals(model.getPickupType())) {
							icon.setText("自提地址:");
							addressValue.setText(model.getPickupAddress());
						} else {
							icon.setText("配送方式:");
							addressValue.setText("快递配送");
						}
						// These are cleared before refilling because the same lists and container
						// are reused on every reload.
						adapterViews.clear();
						headImages.clear();
						goodsDetailsContent.removeAllViews();
						listDetails.clear();
						if(model.getGrouponGoods() != null) {
							goodsDesTextView.setText(model.getGrouponGoods().getDescription());
							if(model.getGrouponGoods().getLittleImageUrlList() != null) {
								for (int i = 0; i < model.getGrouponGoods().getLittleImageUrlList().size(); i++) {
									View view = View.inflate(GroupPurchaseDetailActivity.this, R.layout.goods_detail_view_pager_item, null);
									view.setBackgroundColor(Color.WHITE);
									headImages.add(model.getGrouponGoods().getLittleImageUrlList().get(i));
									adapterViews.add(view);
								}
							}
							if(model.getGrouponGoods().getDetailImageUrlList() != null) {
								// Replaces the list reference with the model's own detail list
								// instead of copying into it.
								listDetails = model.getGrouponGoods().getDetailImageUrlList();
							}
						}
						goodsDetailsContent.removeAllViews();
						for (int i = 0; i < listDetails.size(); i++) {
							addGoodsDetailPic(listDetails.get(i));
						}
						// A new adapter is set on each load so the pager and the dot indicator
						// reflect the rebuilt lists.
						adapter = new MyPagerAdapter();
						mViewPager.setAdapter(adapter);
						svcpNews.setViewPager(mViewPager);
						// Auto-scrolling only starts when there is more than one header image.
						if(headImages.size() > 1) {
							setView();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error, int tag) {
					// Only shows the offline panel when the device has no network. Other errors
					// leave the screen as it was.
					if(!NetUtils.isNetworkConnected(GroupPurchaseDetailActivity.this)) {
						notNetLy.setVisibility(View.VISIBLE);
					}
				}
			}, 0, false, false, false);
		}

	}

	/**
	 * Reveals the quantity stepper and the total row. It is called only when the deal is open and
	 * not sold out.
	 */
	private void setAddDec() {
		goodsControlNumber.setVisibility(View.VISIBLE);
		payValue.setVisibility(View.VISIBLE);
		payKey.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新拼团的总价
	 * 
	 */
	private void updateSettlementButton() {
		// Multiplies the displayed quantity by the group price through CoreMathUtils.mul. For
		// example, quantity 3 with price "12.5" passes 3 and 12.5. This needs model to be loaded
		// and the text to be an integer.
		int value = Integer.parseInt(numberTextView.getText().toString());
		payValue.setText("￥" + CoreMathUtils.mul(value, Double.parseDouble(model.getGrouponPrice())));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.add) {
			int value = Integer.parseInt(numberTextView.getText().toString());
			value++;
			numberTextView.setText("" + value);
			updateSettlementButton();
		}
		if(id == R.id.des) {
			int value = Integer.parseInt(numberTextView.getText().toString());
			// The quantity never drops below 1.
			if(value <= 1) {
				NoteUtil.showSpecToast(this, "您最少需要购买一份哦");
				return;
			}
			// With a minimum of 3, a value of 3 is blocked, while 4 goes down to 3. So stepping
			// down never goes below the minimum, and a minimum of 0 imposes no limit.
			if(model.getMinPurchaseQuantity() != 0 && value <= model.getMinPurchaseQuantity()) {
				NoteUtil.showSpecToast(this, "您必须购买" + model.getMinPurchaseQuantity() + "份才可参团哦");
				return;
			}
			value--;
			numberTextView.setText("" + value);
			updateSettlementButton();
		}
		if(id == R.id.return_top) {
			mScrollView.smoothScrollTo(0, 0);
		}
		if(id == R.id.settlement_detail) {
			// With no stored token, the user is sent to login with LoginActivity.isFromShopCart
			// set, and no order is started.
			if(TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
				Intent intent = new Intent(this, LoginActivity.class);
				LoginActivity.isFromShopCart = true;
				startActivity(intent);
			} else {
				int value = Integer.parseInt(numberTextView.getText().toString());
				// Checked again at checkout, because the quantity starts at 1 after each load and
				// can be below the minimum.
				if(model.getMinPurchaseQuantity() != 0 && value < model.getMinPurchaseQuantity()) {
					NoteUtil.showSpecToast(this, "您至少要购买" + model.getMinPurchaseQuantity() + "份才可参团哦");
					return;
				}
				Intent intent = new Intent(this, ConfirmGroupBuyOrderActivity.class);
				// The confirm screen's static flag is reset before it opens, so it does not close
				// itself right away.
				ConfirmGroupBuyOrderActivity.isFinish = false;
				intent.putExtra("GroupBuyId", model.getId() + "");
				intent.putExtra("GroupBuyCount", numberTextView.getText().toString());
				startActivity(intent);
			}
		}
		if(id == R.id.txt_top_left) {
			finish();
		}
		if(id == R.id.showdetail) {
			rll_groupbug_detail.setVisibility(View.GONE);
			// The detail images are rebuilt only when the product panel was hidden, so repeated
			// taps on the open tab add no duplicates.
			if(rll_product_detail.getVisibility() == View.GONE) {
				rll_product_detail.setVisibility(View.VISIBLE);
				goodsDetailsContent.removeAllViews();
				for (int i = 0; i < listDetails.size(); i++) {
					addGoodsDetailPic(listDetails.get(i));
				}
			}

		}
		if(id == R.id.showdetail_explain) {
			rll_product_detail.setVisibility(View.GONE);
			rll_groupbug_detail.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the auto-scroll loop and the countdown timer when the screen is destroyed.
		isLoop = false;
		if(deadlineTextview.isRun()) {
			deadlineTextview.stopRun();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Serves the prebuilt views in adapterViews as pages and loads the matching headImages URL
	 * when a page is attached.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adapterViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is identified by the view itself, because instantiateItem returns the view as
			// its key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = (View)adapterViews.get(position);
			SmartImageView smartImageView = (SmartImageView)view.findViewById(R.id.smart_imageview);
			container.addView(view);
			// The default goods icon serves as both the placeholder and the error image.
			smartImageView.setImageUrl(headImages.get(position) + "@!detail-item", R.drawable.icon_default_goods, R.drawable.icon_default_goods);

			return adapterViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The bounds check covers the case where a reload has already cleared adapterViews
			// when the pager removes an old page.
			if(position < adapterViews.size()) {
				container.removeView(adapterViews.get(position));
			}
		}
	}
}
