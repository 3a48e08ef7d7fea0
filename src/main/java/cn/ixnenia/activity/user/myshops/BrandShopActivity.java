/*
 * Shows one shop's page: a header with the shop's name, phone, hours, address, labels and coupon
 * row, then a strip of goods-class tabs over a pager with one BrandShopFragment per class, all
 * inside a pull-to-refresh scroll view. onResume reads the shop id from the intent and, on first
 * show or after an H5 arrival, calls freshView, which fetches the class list and the shop details
 * in two independent requests. The class list sets the page count and both tab strips. Selecting a
 * page empties every other cached fragment and reloads the chosen one. Static fields such as sdb
 * and isFinish are read and written by other screens, and the cart badge comes from the shared
 * CartGoodViewModel.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.SXPRuntimeContext;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandClassBean;
import cn.ixnenia.bean.BrandShopBean;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.ShopDetailBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.fragment.BrandShopFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.FragumentCusourView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener role is wired to this instance: clicks and refresh in onCreate, tab changes on
 * both strips, and add-to-cart through the pager adapter's getItem.
 */
public class BrandShopActivity extends BaseLibActivity implements
		View.OnClickListener , PullToRefreshBase.OnRefreshListener2,BrandShopFragment.OnSelectGoodsChange , FragumentCusourView.OnFragumentChange{
	//商店id
	private int shopId; 
	private ImageView backImg;
	private TextView titleTxt;
	private ImageView carImg;
	public PullToRefreshScrollView mPullToRefreshScrollView;
	private MyPagerAdapter myPagerAdapter;
	private TextView carNumberTxt;
	private RelativeLayout allContentRelativeLayout;
	//滑动到这个位置可以悬停
	private int showTop;
	//当前纵向滚动位置
	private int currentY = 0;
	// 页脚
	private RelativeLayout goodsControlRelativeLayout;
	//没有商品的时候显示的textView
	private TextView emptyNoticeTextView;
	private LinearLayout lablesLinearLayout;//满减等标签布局
	private ImageView shopIcon;
	private TextView shopPhoneTextView;
	private TextView shopOpenTimeTextView;
	
	/**
	 * A second tab strip that is pinned at the top once the content has scrolled past showTop;
	 * fragumentChange and onPageSelected keep it on the same index as mFragumentCusourView.
	 */
	private FragumentCusourView mFragumentCusourViewReplace;

	/**
	 * mViewPager uses MyPagerAdapter over adapterViews and is hidden at creation; listViewPager
	 * holds the per-class goods fragments.
	 */
	private ViewPager mViewPager, listViewPager;
	private FragumentCusourView mFragumentCusourView;
    private LinearLayout titleLy;
    private TextView addressTxt;
    private LinearLayout couponsLy,phoneLinearLayout;
	private List<View> adapterViews = new ArrayList<View>();
	/**
	 * Matched to adapterViews by position: MyPagerAdapter reads entry position's image URL when it
	 * adds view position, so both lists need the same length.
	 */
	public List<BrandShopBean> brandShopBeans = new ArrayList<BrandShopBean>();
	//当前商品所属的商店
	public static ShopDetailBean sdb;
	//本商店的详情，回到本页面时交还给sdb
	private ShopDetailBean shopDetailBean;
	public static BrandShopGoodBean bsgb;
	/**
	 * Set by the back key and title_left_img before finishing; any instance whose onResume sees it
	 * true clears it and finishes as well.
	 */
	public static boolean isFinish = false;
	public static boolean isFromShops = true;
	/**
	 * Cleared on every onPause.
	 */
	public static boolean isFromShopList = false;
	private TextView shopNameTxt;
	//是否从H5界面过来
	public static boolean isFromH5 = false;
	double startPrice = 0.0;
	private boolean needFresh = false;
	
	/**
	 * Builds views and listeners only and loads no data; shopId is read and the first freshView is
	 * triggered from onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置内容区域
		this.setContentView(R.layout.brand_shop_activity);
		backImg = (ImageView) findViewById(R.id.brand_shop_back_img);
		backImg.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.brand_shop_title_txt);
		//获取车的图片
		carImg = (ImageView) findViewById(R.id.brand_shop_car_img);
		carImg.setOnClickListener(this);
		//车的数字
		carNumberTxt = (TextView) findViewById(R.id.brand_shop_number_txt);
		//初始化商品购车帮助类
		cartGoodViewModel = CartGoodViewModel.getInstance(this);
		//获取下来刷新控件ID
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
		
		//监听scrollView垂直的位置
		mPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
			@Override
			public void onScroll(int left, int top, int oldLeft, int oldTop) {
				Message msg = new Message();
				msg.obj = top;
				// currentY keeps the latest offset, and the same offset is posted to handler 500
				// ms later.
				currentY = top;
				
				handler.sendMessageDelayed(msg, 500);
				
				// Pin rule: with showTop 586, top 600 shows the pinned strip and top 500 hides it.
				// Until the class list has loaded, showTop is 0, so any scroll shows it.
				if(top >= showTop){
					mFragumentCusourViewReplace.setVisibility(View.VISIBLE);
				}else{
					mFragumentCusourViewReplace.setVisibility(View.GONE);
				}
			}
		});
		phoneLinearLayout=(LinearLayout) findViewById(R.id.rll_brand_phone);
		phoneLinearLayout.setOnClickListener(this);
		//中间内容区域
		allContentRelativeLayout = (RelativeLayout) findViewById(R.id.all_content);
		//获取底部控制区域ID
		goodsControlRelativeLayout = (RelativeLayout) findViewById(R.id.goods_control);
		//添加下啦刷新监听事件
		mPullToRefreshScrollView.setOnRefreshListener(this);
		//设置当分类没有商品时的文字提示
		emptyNoticeTextView = (TextView) findViewById(R.id.empty_notice);
		
		lablesLinearLayout=(LinearLayout) findViewById(R.id.brand_shop_activity_ly);
		shopIcon=(ImageView) findViewById(R.id.shop_icon);
		shopPhoneTextView=(TextView) findViewById(R.id.shop_phone);
		shopOpenTimeTextView=(TextView) findViewById(R.id.business_time);
		//可以悬浮的控件
		mFragumentCusourViewReplace = (FragumentCusourView) findViewById(R.id.cusour_view_replace);
		mFragumentCusourViewReplace.setOnFragumentChange(this);
		titleLy=(LinearLayout) findViewById(R.id.brand_shop_title_ly);
		shopNameTxt=(TextView) findViewById(R.id.brand_shop_name_txt);
		addressTxt=(TextView) findViewById(R.id.brand_shop_address_txt);
		couponsLy=(LinearLayout) findViewById(R.id.brand_shop_coupons_ly);
		couponsLy.setOnClickListener(this);
		//设置下来刷新模式为两边都可以刷新
		
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//设置ViewPage
		mViewPager = (ViewPager) findViewById(R.id.vp_content);
		mViewPager.setVisibility(View.GONE);
		//获取ListViewPager
		listViewPager = (ViewPager) findViewById(R.id.view_pager);
		//获取切换选项卡
		mFragumentCusourView = (FragumentCusourView) findViewById(R.id.cusour_view);
		mFragumentCusourView.setOnFragumentChange(this);
		mFragumentCusourView.setCanTouchMove(true);
		mFragumentCusourViewReplace.setCanTouchMove(true);
		myPagerAdapter = new MyPagerAdapter();
		// Both adapters are created before setAdapter; the fragment adapter starts with zero pages
		// because brandShopClassBeanList is still empty.
		brandShopFragmentStatePagerAdapter = new BrandShopFragmentStatePagerAdapter(getSupportFragmentManager());
		myPagerAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(myPagerAdapter);
		listViewPager.setAdapter(brandShopFragmentStatePagerAdapter);
		listViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Both strips follow the page, other cached fragments are emptied, then the
				// selected fragment gets its class bean and reloads. Page position doubles as the
				// index into brandShopClassBeanList and the fragment cache.
				mFragumentCusourView.setSelect(position);
				mFragumentCusourViewReplace.setSelect(position);
				
				clearOtherFragumentData(position);
				brandShopFragmentCashMap.get(position).setBrandClassBean((BrandClassBean)brandShopClassBeanList.get(position));
				brandShopFragmentCashMap.get(position).onfreshData();
				brandShopFragmentStatePagerAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		listViewPager.setCurrentItem(0);
		setTitleInfo(LehomeApplication.font, "店铺详情", '\uE600'+"", "");
		// Code 0 hides the header until the shop details response calls setVisibility(1).
		setVisibility(0);
	}

	/**
	 * 设置控件显示隐藏
	 * @param v
	 */
	private void setVisibility(int v){
		switch (v) {
		case 0:
			shopIcon.setVisibility(View.GONE);
			titleLy.setVisibility(View.GONE);
			addressTxt.setVisibility(View.GONE);
			phoneLinearLayout.setVisibility(View.GONE);
			couponsLy.setVisibility(View.GONE);
			break;
		case 1://显示
			shopIcon.setVisibility(View.VISIBLE);
			titleLy.setVisibility(View.VISIBLE);
			addressTxt.setVisibility(View.VISIBLE);
			phoneLinearLayout.setVisibility(View.VISIBLE);
			couponsLy.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		if(isDownstairs()){
			addressTxt.setVisibility(View.VISIBLE);
			lablesLinearLayout.setVisibility(View.GONE);
		}else{
			addressTxt.setVisibility(View.GONE);
			lablesLinearLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean isDownstairs(){
		// Read from the shared runtime context; onDestroy writes false back.
		return SXPRuntimeContext.sharedInstance().getBoolean("isDownstairs");
	}
	
	private void isNeedShowFragumentCusourView(){
		// Same threshold as the scroll listener, but measured against the scroll view's
		// scrollRange field.
		if(mPullToRefreshScrollView.scrollRange >= showTop){
			mFragumentCusourViewReplace.setVisibility(View.VISIBLE);
		}else{
			mFragumentCusourViewReplace.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clears every cached fragment except the one at index. A null entry ends the walk, so
	 * fragments not yet visited keep their data; HashMap order is not page order.
	 */
	private void clearOtherFragumentData(int index){
		BrandShopFragment fragment = null;
		
		Iterator<Integer> iterators = brandShopFragmentCashMap.keySet().iterator();
		int i = 0;
		while(iterators.hasNext()){
			i = iterators.next();
			fragment = brandShopFragmentCashMap.get(i);
				
			if(fragment == null){
				return ;
			}
			
			if(i != index){
				fragment.clearData();
			}
			
		}
	}
	
	/**
	 * 这是数据的地方
	 */
	private List<Object> brandShopClassBeanList = new ArrayList<Object>();
	//存储的商品
	private Map<Integer , List<BrandShopGoodBean>> fragmentDataMap = new HashMap<Integer, List<BrandShopGoodBean>>();
	/**
	 * Fragments by page position, filled lazily in getItem and not pruned here, so a position
	 * keeps the same instance even after FragmentStatePagerAdapter destroys and recreates its
	 * page.
	 */
	public Map<Integer,BrandShopFragment>brandShopFragmentCashMap = new HashMap<Integer, BrandShopFragment>();
	private BrandShopFragmentStatePagerAdapter brandShopFragmentStatePagerAdapter;


	/**
	 * Starts two GETs that can finish in either order; each one ends the refresh spinner on
	 * success or error.
	 */
	private void freshView(){ 
		VolleyUtil.execute(this,Request.Method.GET,
				HttpUrl.getGoodsType(shopId+""),
				new ResponseListener(){

					@Override
					public void onResponse(JSONObject response, int what) {
						try{
							mPullToRefreshScrollView.onRefreshComplete();
							
							brandShopClassBeanList.clear();
							
							JSONArray array = response.getJSONArray("data");
							for(int i = 0 ; i < array.length() ; i++){
								// Each element is turned back into a string and parsed by Gson
								// into one BrandClassBean.
								BrandClassBean brandClassBean = new GsonBuilder().generateNonExecutableJson().create().fromJson(array.getJSONObject(i).toString(), new TypeToken<BrandClassBean>(){}.getType());
								
								brandShopClassBeanList.add(brandClassBean);
							}
							
							// The adapter is notified first so its count matches the new list
							// before the strips receive it.
							brandShopFragmentStatePagerAdapter.notifyDataSetChanged();
							mFragumentCusourView.setFastDeliveryCommunityGoodsClassBean(brandShopClassBeanList);
							mFragumentCusourViewReplace.setFastDeliveryCommunityGoodsClassBean(brandShopClassBeanList);
							mFragumentCusourViewReplace.setVisibility(View.GONE);
							// showTop is the in-content strip's top plus MathUtil.diptopx of 93; a
							// top of 400 and a result of 186 give 586.
							showTop = mFragumentCusourView.getTop() + MathUtil.diptopx(BrandShopActivity.this, 93);
							// Compared before the move, because after setCurrentItem the two
							// indexes are always equal.
							boolean isCurrentPage = listViewPager.getCurrentItem() == mFragumentCusourView.getSelectIndex();
							listViewPager.setCurrentItem(mFragumentCusourView.getSelectIndex());
							// setCurrentItem does not report a page that is already current, so
							// that page is given its class and loaded directly here.
							if(isCurrentPage){
								BrandShopFragment fragment = brandShopFragmentCashMap.get( mFragumentCusourView.getSelectIndex());
								if(fragment != null){
									fragment.setBrandClassBean((BrandClassBean)brandShopClassBeanList.get( mFragumentCusourView.getSelectIndex()));
									fragment.onfreshData();
								}
							}
						}catch(JSONException e){
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int what) {
						mPullToRefreshScrollView.onRefreshComplete();
					}
				},0,false);
				
			
			
			//获取商店信息
			VolleyUtil.execute(BrandShopActivity.this,Request.Method.GET,
				HttpUrl.getShopContent(shopId),
				new ResponseListener(){

					@Override
					public void onResponse(JSONObject response, int what) {
						try{
							mPullToRefreshScrollView.onRefreshComplete();
							// The parsed details are assigned to both fields as the same object;
							// shopDetailBean is what onResume restores into sdb.
							sdb = new GsonBuilder().generateNonExecutableJson().create().fromJson(response.getJSONObject("data").toString(), new TypeToken<ShopDetailBean>(){}.getType());
							shopDetailBean = sdb;
							
							setVisibility(1);
							// A name longer than 10 characters stacks the title vertically; a
							// 12-character name gives VERTICAL, while a name of 10 or fewer
							// characters, or an empty one, gives HORIZONTAL.
							if(StringUtil.isNotEmpty(sdb.getShopsName()) &&sdb.getShopsName().length()>10 ){
								titleLy.setOrientation(LinearLayout.VERTICAL);
							}else{
								titleLy.setOrientation(LinearLayout.HORIZONTAL);
								
							}
							shopNameTxt.setText(sdb.getShopsName());
							// telephone wins over phone; if both are empty, the text view keeps
							// its previous text, which is what the phone row later dials.
							if(StringUtil.isNotEmpty(sdb.telephone)){
								shopPhoneTextView.setText(sdb.telephone);
							}else if(StringUtil.isNotEmpty(sdb.phone)){
								shopPhoneTextView.setText(sdb.phone);
							}
							addressTxt.setText(sdb.getAddress());
							// A null isDoBusiness is shown like an open shop; start 09:00 and end
							// 21:00 give "(09:00-21:00)", and any value other than "Yes" shows
							// 休息中.
							if(sdb.isDoBusiness!=null){
								if(sdb.isDoBusiness.equals("Yes")){
									shopOpenTimeTextView.setText("(" + sdb.startBusyTime
											+ "-" + sdb.endBusyTime + ")");
								}else{
									shopOpenTimeTextView.setText("休息中");
								}
								
								
							}else{
								shopOpenTimeTextView.setText("(" + sdb.startBusyTime
										+ "-" + sdb.endBusyTime + ")");
							}
							//加载商店的图标
							if(sdb.icons != null && sdb.icons.size() >= 1){
								 // Only the first icon is used; the URL gets "@120w_120h"
								 // appended, falls back to the default drawable on error, and is
								 // resized to a 92 dp square.
								 Picasso.with(BrandShopActivity.this).load(sdb.icons.get(0)+"@120w_120h").error(R.drawable.icon_default_small).resize(MathUtil.diptopx(BrandShopActivity.this, 92), MathUtil.diptopx(BrandShopActivity.this, 92)).into(shopIcon);
							}
							//设置提示
							lablesLinearLayout.removeAllViews();
							hasDiscount=false;
							for(String str:sdb.activityItems){
								// hasDiscount is reset with the labels, so the 特价 label is added
								// at most once per response. 满减 is appended each time a
								// FullSend item arrives.
								if((str.equals("Discount") || str.equals("GoodsPriceDiscount")) && !hasDiscount){
									addLabel(lablesLinearLayout,"特价",R.drawable.backgroud_shop_green);
									hasDiscount=true;
								}
								if(str.equals("FullSend")){
									addLabel(lablesLinearLayout,"满减",R.drawable.backgroud_shop_green);
								}
							}
							// Any hasCoupons value except exactly "No" shows the coupon row. A
							// null value hides it.
							if(sdb.hasCoupons != null && !sdb.hasCoupons.equals("No")){
								couponsLy.setVisibility(View.VISIBLE);
							}else{
								couponsLy.setVisibility(View.GONE);
							}
							
							updateSettlementButton();
							
						}catch(JsonSyntaxException e){
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int what) {
						mPullToRefreshScrollView.onRefreshComplete();
					}
				},0,false);
		}	

		@Override
		protected void onResume() {
			super.onResume();
			
			if(isFinish){
				isFinish = false;
				finish();
				return;
			}
			
			shopId = getIntent().getIntExtra("brand_shop_good_bean", -1);
			
			if(shopId == -1){
				return;
			}
			
			updateSettlementButton();
			// 其他商店页面会改写静态的sdb，回到本页面时恢复为本商店的详情
			if(shopDetailBean != null){
				sdb = shopDetailBean;
			}
			
			if(isFromH5){
				freshView();
				return;
			}
			BrandShopFragment fragment = brandShopFragmentCashMap.get(mFragumentCusourView.getSelectIndex());
			
			if(fragment != null){
				fragment.dataChange();
			}else{
				freshView();
			}
		}
		
		/**
		 * Shows the cart count on the badge, capped at 99: a count of 150 shows "99", and 0 hides
		 * the badge.
		 */
		private void updateSettlementButton() {
			int count = cartGoodViewModel.getCartGoodCount();
			
			if(count > 0){
				carNumberTxt.setVisibility(View.VISIBLE);
				
				if(count > 99){
					carNumberTxt.setText("99");
				}else{
					carNumberTxt.setText(count+"");
				}
			}else{
				carNumberTxt.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPause() {
			isFromShopList = false;
			super.onPause();
		}

		/**
		 * 商品的购物车
		 */
	private CartGoodViewModel cartGoodViewModel;

	@Override
	public void onClick(View v) {
		// Ids are tested one after another without else; each id matches only one branch.
		int vId = v.getId();
		
		if (vId == R.id.brand_shop_back_img) {
			
			this.finish();
		}
		
		if (vId == R.id.return_top) {
			mPullToRefreshScrollView.scrollToTop();
		}

		if (vId == R.id.show_want_to_buy_list) {
			// Both static isFinish flags are reset to false before the cart opens, here and in the
			// two other cart branches.
			ConfirmOrderActivity.isFinish = false;
			ShopCartActivity.isFinish = false;
			startActivity(new Intent(this, ShopCartActivity.class));
		}
		
		if (vId == R.id.search_edit) {
			// Search needs the shop details, since it passes sdb.id; before they load, the click
			// does nothing.
			if(null==sdb){
				return;
			}
			Intent intent = new Intent(this , BrandShopGoodSearchActivity.class);
			intent.putExtra("id", sdb.id);
			intent.putExtra("hintText", "搜索该商铺商品");
			startActivity(intent); 
		}
		
		if (vId == R.id.title_left_img) {

			// Same exit path as the back key: save the cart to file, set isFinish, finish.
			cartGoodViewModel.saveCartGoodModelTOFile();
			isFinish = true;
			this.finish();
		}	
		
		if(vId == R.id.brand_shop_car_img){
			ConfirmOrderActivity.isFinish = false;
			ShopCartActivity.isFinish = false;
			startActivity(new Intent(this, ShopCartActivity.class));
		}
		
		if (vId == R.id.brand_shop_coupons_ly) {
			// Returns when hasCoupons is "No"; the details response only shows this row for other
			// non-null values.
			if(sdb.hasCoupons.equals("No")){
				return;
			}
			Bundle bundle=new Bundle();
			bundle.putString("shopId",String.valueOf( shopId));
			Intent intent = new Intent(BrandShopActivity.this, CouponsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		if (vId == R.id.sll_shopcar_pop_right) {
			ConfirmOrderActivity.isFinish = false;
			ShopCartActivity.isFinish = false;
			startActivity(new Intent(this, ShopCartActivity.class));
		}
		if (vId == R.id.rll_brand_phone) {
			// Dials whatever number the header is showing, so the telephone/phone fallback applies
			// here too.
			String phone=shopPhoneTextView.getText().toString().trim();
			telPhone(phone);
		}
		
	}
	
	/**
	 * 打电话
	 */
	private AnimationDialog animationDialog;
	/**
	 * An empty number shows an info dialog instead. Otherwise a confirm dialog opens, and only a
	 * choice index of 1 places the call, after a runtime check of CALL_PHONE that shows a toast
	 * instead of asking for the permission.
	 */
	private void telPhone(final String callPhone){
		if(StringUtil.isEmpty(callPhone)){
			AnimationDialogFactory.showSimpleSure(this, "暂无商铺联系电话");
			return;
		}
		animationDialog=AnimationDialogFactory.creatSimpleSure(this, "确定要拨打电话？", "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener(){

			@Override
			public void clickAnimationView(View view, Object... object) {
				animationDialog.dismiss();
				int which = (Integer) object[0];
				switch (which) {
				case 1:
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + callPhone));
					// 启动
					if (ActivityCompat.checkSelfPermission(BrandShopActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
						NoteUtil.showSpecToast(BrandShopActivity.this, "你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
						return;
					}
					startActivity(phoneIntent);
					break;
				default:
					break;
				}
			}
		});
		animationDialog.showDialog();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		freshView();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With no fragment for the selected tab, the refresh is ended at once so the pull-up
		// spinner stops.
		BrandShopFragment fragment = brandShopFragmentCashMap.get(mFragumentCusourView.getSelectIndex());
		
		if(fragment != null){
			fragment.loadMore(null);
		}else{
			mPullToRefreshScrollView.onRefreshComplete();
		}
	}

	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the cart, sets isFinish and consumes the event; other keys go to the base
		// class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			cartGoodViewModel.saveCartGoodModelTOFile();
			isFinish = true;
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void selectGoodsChange(BrandShopGoodBean bsgb, Drawable drawable, int[] startLocation) {
		// Adding is blocked only when isDoBusiness is present and not "Yes". Before the shop
		// details have loaded, sdb is null and adding is allowed.
		if(sdb != null && sdb.isDoBusiness!=null && !sdb.isDoBusiness.equals("Yes")){
			NoteUtil.showSpecToast(this, "商铺在休息哦!");
			return;
		}
		
		boolean isAdd = cartGoodViewModel.addCartGood(bsgb.getCurrShopsId(), bsgb.getGoodsId(), bsgb.getSurplusCount());
		
		if(!isAdd){
			NoteUtil.showSpecToast(this, "没有库存了哦！");
			return;
		}
		
		int[] endLocation = new int[2];
		carImg.getLocationInWindow(endLocation);
		
		//显示动画在购物车条上
		AnimationGoCart animationGoCart = new AnimationGoCart(this);
		animationGoCart.doAnim(drawable, startLocation, endLocation);
		
		updateSettlementButton();
	}
	
	class BrandShopFragmentStatePagerAdapter extends FragmentStatePagerAdapter{

		public BrandShopFragmentStatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A cached fragment is reused by position; index and listener are set again on every
			// call so a reused instance stays bound to this activity.
			BrandShopFragment fragment = null;
			
			if(brandShopFragmentCashMap.containsKey(position)){
				fragment = brandShopFragmentCashMap.get(position);
			}else{
				fragment = new BrandShopFragment();
				fragment.setFatherActivity(BrandShopActivity.this);
				brandShopFragmentCashMap.put( position , fragment);
			}
			
			fragment.setIndex( position);
			fragment.setOnSelectGoodsChange(BrandShopActivity.this);
			return fragment;
		} 

		@Override
		public int getCount() {
			// Page count follows the class list, so the pager is empty until freshView's class
			// response arrives.
			return brandShopClassBeanList.size();
		}
	}
	
	@Override
	public void fragumentChange(int index) {
		//改变listViewPager的位置
		listViewPager.setCurrentItem(index);
		mFragumentCusourViewReplace.setSelect(index);
		mFragumentCusourView.setSelect(index);
	}

	public int getCenterContentHight(){
		// Before layout these heights are 0. With a 1600 px content area, 88 px for 44 dp and a
		// 100 px strip, the result is 1412.
		int height = allContentRelativeLayout.getHeight();
		int cusourViewHeight = mFragumentCusourView.getHeight();
		
		return height - MathUtil.diptopx(this, 44) - cusourViewHeight;
	}
	
	public boolean isCusourAtTop(){
		try{
			// isShown also needs every ancestor visible; any exception yields false.
			return mFragumentCusourViewReplace.isShown();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	private void addCoupon(String couppon, boolean isCouponAvailable) {
	}
	/**
	 * 添加标签
	 */
	private void addLabel(LinearLayout fatherView , String labText,int resId) {

		// Empty text or a null parent adds nothing.
		if (TextUtils.isEmpty(labText)) {
			return;
		}

		if (fatherView != null) {
			View lableView = View.inflate(this, R.layout.shop_list_label, null);
			TextView lableText = (TextView) lableView
					.findViewById(R.id.shop_full_reduction);
			lableText.setBackgroundResource(resId);
			lableText.setText(labText);
			fatherView.addView(lableView);
			// 间隔设置
			LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) lableView
					.getLayoutParams();
			// Checked after addView, so the count is at least 1 and every label, the first
			// included, gets the 5 dp right margin.
			if(fatherView.getChildCount()!=0){
				parmas.rightMargin = (int) MyUtils.dip2px(this, 5);
			}
		}

	}
	
	//是否已添加特价标签
	private boolean hasDiscount=false;
	
	/**
	 * 商铺广告等页面
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return adapterViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// The image view lookup searches the whole container, not just the view added for this
			// position.
			container.addView(adapterViews.get(position));
			SmartImageView smartImageView = (SmartImageView) container.findViewById(R.id.smart_image_view);
			smartImageView.setImageUrl(brandShopBeans.get(position).imageUrl);			
			return adapterViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(adapterViews.get(position));
		}

	}
	
		  /**
		   * Created without a looper argument, so it binds to the main thread where onCreate runs;
		   * it receives the scroll offsets posted 500 ms after each scroll event.
		   */
		  Handler handler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
		     super.handleMessage(msg);
		     int oldScrollValue = (Integer) msg.obj;
		    }
		   };
		   
		   @Override
			protected void onDestroy() {
				super.onDestroy();
				// Writes the shared isDownstairs flag back to false, so a later instance hides the
				// address unless the flag is set again before its setVisibility calls.
				SXPRuntimeContext.sharedInstance().savaBoolean("isDownstairs", false);
			}
}
