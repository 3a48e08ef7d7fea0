/*
 * Lets the user search communities by name within a city, pick one from the results, and bind it
 * either as the device's area or as the user's community. layout() reads the intent extras, sets
 * up the views and loads the stored search history. The keyboard search action records the query
 * and calls searchCitys, which fills the shared data list behind the result adapter. A row tap
 * stores fields from the chosen cell and calls selectCellOpt, which either calls putSelectArea
 * directly or asks for confirmation and then calls userCommunityBind. Each successful bind saves
 * the area through saveAreaidAndAreaName, posts bus events, clears the "selAreaFlow" flow and
 * finishes this screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SearchCityListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SearchHistoryCityAdapter;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.BaseDialogFactory;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.forum.rxbus.EventAddForum;
import cn.ixnenia.bean.selectCell.SearchCityCell;
import cn.ixnenia.bean.square.responseBean.CircumItemBean;
import cn.ixnenia.bean.square.responseBean.CommunityBindData;
import cn.ixnenia.bean.square.responseBean.DeviceBindBean;
import cn.ixnenia.bean.square.responseBean.SearchDataResp;
import cn.ixnenia.bean.square.responseBean.UserCommunityItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.rxbus.RXEvent.MerchantNumEvent;
import cn.ixnenia.rxbus.RXEvent.RefreshEventForHomePageFragment;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.event.RefreshSelectCommunitySearchEvent;
import cn.ixnenia.view.MyListView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The flow name given here is the same one passed to ActivityManager.clearFlow after a successful
 * bind in putSelectArea and userCommunityBind.
 */
@LAYOUT(R.layout.activity_search_community)
@FLOW("selAreaFlow")
public class SelectCommunitySearchActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener, SearchHistoryCityAdapter.HistoryItemClickListener {


	LinearLayout emptySearchRelativeLayout;
	LinearLayout historyRelativeLayout;
	EditText searchEditText;
	LinearLayout search_list_ll;
	MyListView historyListView;
	Button clearButton;
	NewXListView listView;
	TextView tvSelectCity;

	View viewHide;

	/**
	 * Stays null until the first non-empty search result arrives, which is why onResume checks it
	 * before refreshing.
	 */
	private SearchCityListAdapter searchCityListAdpater;

	private SearchHistoryCityAdapter historyAdapter;
	/**
	 * Mirrors the stored history set. Its order is the set's iteration order, not the order in
	 * which searches were made.
	 */
	private List<String> searchHistoryList = new ArrayList<>();
	/**
	 * Backing list for the result rows. The same list object is handed to the adapter, so clearing
	 * or appending here changes what the adapter shows. Row n of the list view maps to data[n-1].
	 */
	private List<SearchCityCell> data = new ArrayList<>();
	/**
	 * City code sent with every query. It starts at "010" and is replaced only by a
	 * RefreshSelectCommunitySearchEvent arriving through initEvent.
	 */
	private String cityCode = "010";
	View mClean;
	private String isSupportFast;
	public SharedPreferencesUtil sharedPreferencesUtil;

	/**
	 * Shows or hides the no-network layout from connectivity at the moment of the call. If the
	 * base class provides no manager, nothing is toggled.
	 */
	@Override
	public void initNetManager() {
		super.initNetManager();
		boolean isOpenNetwork = NetUtil.getInstance().isOpenNetwork(getApplicationContext());
		if (getNoNetManager() != null) {
			if (isOpenNetwork) {
				getNoNetManager().getNetLayout().setVisibility(android.view.View.GONE);
			} else {
				getNoNetManager().getNetLayout().setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/**
	 * Starts at -1 because searchCitys increments it before each request, so the first request
	 * runs with 0. New searches and refreshes reset it to -1.
	 */
	public int pageIndex = -1;
	private int pageCount = 10;
	private String fullAddress;
	private String supportProperty;
	private int areaId;
	private String areaName;
	private String searchCityName = "";
	/**
	 * When true, the success callback clears data again before appending, so results replace the
	 * list. onLoadMore sets it false so results are appended.
	 */
	public boolean isRefresh = false;
	private boolean isFromHome = false;

	//选择小区后是否直接跳转到LeHomeActivity
	private boolean isJumpToLeHome;
	/**
	 * Holds the confirmation dialog so its click listener can dismiss it.
	 */
	private AnimationDialog dialog;
	private String edition;
	/**
	 * The user's already-bound communities, taken from the intent and possibly null. selectCellOpt
	 * uses it to skip the confirmation dialog when the tapped community is already bound.
	 */
	private CommunityBindData communityBindData;
	/**
	 * 45dp converted to pixels. It is added to the city label's measured width to form the search
	 * box's left padding. For example, a 120px label at density 2 gives 120 + 90 = 210px.
	 */
	private int defaultWidth;

	@Override
	protected void layout() {

		Intent intent = getIntent();
		if (intent != null) {
			isJumpToLeHome = intent.getBooleanExtra("jump_to_lehome", false);
			communityBindData = (CommunityBindData) intent.getSerializableExtra("communityBindData");
		}
		// Keeps the keyboard visible when the screen opens. ADJUST_NOTHING stops the window from
		// resizing or panning when the keyboard appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		// Load-more is disabled. Pull-to-refresh still reaches onRefresh through the listener
		// registered on the next line.
		listView.setPullLoadEnable(false, false);
		listView.setXListViewListener(this);

		historyAdapter = new SearchHistoryCityAdapter(this, this);

		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext());

		clearButton.setOnClickListener(this);

		search_list_ll.setVisibility(View.GONE);
		emptySearchRelativeLayout.setVisibility(View.GONE);

		tvSelectCity.setText(getString(R.string.select_community_search_03));

		// Measuring with UNSPECIFIED specs gives the label's natural text width before any layout
		// pass. getWidth would still return 0 at this point.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tvSelectCity.measure(w, h);

		int tempWidth = tvSelectCity.getMeasuredWidth();
		defaultWidth = MathUtil.diptopx(getApplicationContext(), 45);
		searchEditText.setPadding(tempWidth + defaultWidth, 0, 0, 0);
		SpannableString hint = new SpannableString(getResources().getString(R.string.search_more_community));// 定义hint的值
		// The true flag makes 15 a dip value, so the hint is 15dp whatever text size the EditText
		// uses.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
		hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		searchEditText.setHint(new SpannedString(hint));
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the IME search action is handled. The trimmed query is stored in the
				// history before the request is sent.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String url = searchEditText.getText().toString().trim();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					viewHide.setVisibility(View.GONE);
					addSearchText(url.toString());
					// Clearing data and resetting pageIndex here matters because isRefresh may
					// still be false. Without this, new results would be appended to the previous
					// query's rows.
					data.clear();
					pageIndex = -1;
					searchCitys(url.toString());
				}
				// Returning false leaves the default editor-action handling in place.
				return false;
			}
		});

		// Typing is debounced by 500ms, so the clear icon updates half a second after the last
		// keystroke. The first filter only toggles that icon and passes every value on. The second
		// drops text that is blank after trimming.
		RxTextView.textChanges(searchEditText)
				.debounce(500, TimeUnit.MILLISECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Predicate<CharSequence>() {
					@Override
					public boolean test(CharSequence charSequence) throws Exception {
						mClean.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
						return true;
					}
				})
				.filter(new Predicate<CharSequence>() {
					@Override
					public boolean test(CharSequence charSequence) throws Exception {
						return charSequence.toString().trim().length() > 0;
					}
				})
				.subscribe(
						new Consumer<CharSequence>() {
							@Override
							public void accept(CharSequence charSequence) throws Exception {

							}
						}
						,
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// Errors in the text pipeline are only logged.
								Logger.e(throwable.getMessage());
							}
						}
				);

		// Copies the stored history into the list. It comes from a Set, so duplicate queries
		// cannot appear.
		Set<String> hisList = sharedPreferencesUtil.getCitySearchs();
		Iterator<String> iterator = hisList.iterator();
		while (iterator.hasNext()) {
			searchHistoryList.add(iterator.next());
		}

		historyAdapter.setData(searchHistoryList);
		historyListView.setAdapter(historyAdapter);
		historyListView.setVisibility(View.VISIBLE);

		initEvent();


	}

	private void initEvent() {
		// bindToLifecycle ends the subscription with the activity. Observing on the main thread is
		// needed because the handler changes views.
		BaseRxBus.getInstance().toObservable(RefreshSelectCommunitySearchEvent.class).compose(this.<RefreshSelectCommunitySearchEvent>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshSelectCommunitySearchEvent>() {
			@Override
			public void accept(RefreshSelectCommunitySearchEvent refreshSelectCommunitySearchEvent) throws Exception {
				// Only this event type is handled. It changes cityCode for later searches but does
				// not re-run the current one. The label is re-measured and the padding recomputed
				// as in layout(), so the input text follows the new label width.
				if ("refresh_select_community_search_title".equals(refreshSelectCommunitySearchEvent.getType())) {
					cityCode = refreshSelectCommunitySearchEvent.getCityCode();
					tvSelectCity.setText(refreshSelectCommunitySearchEvent.getCityName().trim());
					int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					tvSelectCity.measure(w, h);

					int tempWidth = tvSelectCity.getMeasuredWidth();
					searchEditText.setPadding(tempWidth + defaultWidth, 0, 0, 0);
				}
			}
		});
	}

	/**
	 * Starts SelectMoreCityActivity without waiting for a result. City changes reach this screen
	 * only through the bus subscription in initEvent.
	 */
	void selectCity() {
		startActivity(new Intent(this, SelectMoreCityActivity.class));
	}

	@Override
	protected void event() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted by one, so position 1 maps to data[0]. Position 0, or any
				// position beyond data, is ignored.
				int index = position - 1;
				if (index < 0 || index > data.size() - 1) {
					return;
				}
				final SearchCityCell searchCityCell = data.get(index);

				// areaId is updated only when the community id is non-empty and all digits.
				// Otherwise it keeps its previous value.
				if (!TextUtils.isEmpty(data.get(index).getCommunityId())) {
					if (TextUtils.isDigitsOnly(data.get(index).getCommunityId())) {
						areaId = Integer.parseInt(data.get(index).getCommunityId());
					}
				}

				areaName = data.get(index).getName();
				isSupportFast = "NO";
				supportProperty = "NO";
				fullAddress = data.get(index).getFullAddress();
				edition = data.get(index).getEdition();

				// Marks the tapped row as selected in the adapter before the bind starts.
				searchCityListAdpater.setIndex(index);
				searchCityListAdpater.notifyDataSetChanged();

				selectCellOpt(searchCityCell);

			}
		});
	}

	private void addSearchText(String url) {
		// Adds the query to the stored set and writes the set back. A query that is already stored
		// is collapsed by the set.
		HashSet<String> histories = (HashSet<String>) sharedPreferencesUtil.getCitySearchs();
		histories.add(url);
		sharedPreferencesUtil.setCitySearchs(histories);
	}

	public void searchCitys(String cityName) {
		// Remembers the query so onRefresh and onLoadMore can repeat it. The request uses the
		// current cityCode, and io_main moves delivery to the main thread.
		this.searchCityName = cityName;
		pageIndex += 1;
		BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetQueryCityInfo(cityCode, searchCityName).compose(bindToLifecycle()).compose(RxSchedulersHelper.io_main())
				.subscribe(new Consumer<SearchDataResp>() {
					@Override
					public void accept(SearchDataResp resp) throws Exception {


						List<CircumItemBean> dataList = resp.getData();

						// Both pull indicators are stopped whichever case follows.
						listView.stopRefresh();
						listView.stopLoadMore();

						if (isRefresh) {
							data.clear();
						}

						// Hides the keyboard once a response arrives.
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

						// Each CircumItemBean becomes a SearchCityCell with the name, id,
						// community ext id, full address and third id copied across.
						if (dataList != null && dataList.size() != 0) {
							for (CircumItemBean circumItemBean : dataList) {
								SearchCityCell searchCityCell = new SearchCityCell();
								searchCityCell.setName(circumItemBean.getName());
								searchCityCell.setCommunityId(circumItemBean.getId());
								searchCityCell.setCommunityExtId(circumItemBean.getCommunityExtId());
								searchCityCell.setFullAddress(circumItemBean.getFullAddress());
								searchCityCell.setThirdId(circumItemBean.getThirdId());
								data.add(searchCityCell);
							}

							if (searchCityListAdpater != null) {
								searchCityListAdpater.setData(data);
								searchCityListAdpater.notifyDataSetChanged();
							} else {
								// The adapter is created on the first non-empty result, using the
								// application-wide font and the shared data list.
								searchCityListAdpater = new SearchCityListAdapter(SelectCommunitySearchActivity.this, LehomeApplication.font, data);

								listView.setAdapter(searchCityListAdpater);
								searchCityListAdpater.notifyDataSetChanged();
							}


							if (data.size() != 0) {
								search_list_ll.setVisibility(View.VISIBLE);
								viewHide.setVisibility(View.VISIBLE);
								emptySearchRelativeLayout.setVisibility(View.GONE);
								historyRelativeLayout.setVisibility(View.GONE);
							} else {
								emptySearchRelativeLayout.setVisibility(View.VISIBLE);
								search_list_ll.setVisibility(View.GONE);
								viewHide.setVisibility(View.GONE);
								historyRelativeLayout.setVisibility(View.GONE);
							}
							return;
						}

						// A null or empty response shows the empty view and hides the results and
						// history.
						emptySearchRelativeLayout.setVisibility(View.VISIBLE);
						search_list_ll.setVisibility(View.GONE);
						historyRelativeLayout.setVisibility(View.GONE);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On failure the indicators stop and the error is logged. The visible
						// views are left as they were.
						listView.stopRefresh();
						listView.stopLoadMore();
						Logger.e(throwable.getMessage());
					}
				});

	}

	private void putSelectArea(final SearchCityCell selectCell) {
		// Binds the device to the area by the cell's thirdId. Callers show the loading dialog
		// first, and both outcomes here dismiss it.
		String areaId = selectCell.getThirdId();
		BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPutSelectArea(areaId)
				.compose(bindToLifecycle())
				.compose(RxSchedulersHelper.<DeviceBindBean>io_main())
				.subscribe(new Consumer<DeviceBindBean>() {
					@Override
					public void accept(DeviceBindBean deviceBindBean) throws Exception {

						dismissBaseLoadingDialog();

						// If isSuccess is false, nothing else happens and the screen stays open.
						if (deviceBindBean.isSuccess()) {
							//设备绑定为true
							sharedPreferencesUtil.setisDeviceBandArea(true);
							saveAreaidAndAreaName(deviceBindBean);
							// With jump_to_lehome set, LeHomeActivity is started directly and no
							// refresh events are posted. Otherwise the home-page and merchant
							// events are posted first, then goToLeHomeActivity is called.
							if (isJumpToLeHome) {
								startActivity(new Intent(SelectCommunitySearchActivity.this, LeHomeActivity.class));
							} else {
								RefreshEventForHomePageFragment event = new RefreshEventForHomePageFragment();
								event.setType("SelectCommunityActivity_to_HomePageFragment");
								RxBus.getInstance().post(event);
								MessageManager.manager().sendMessage("switch_area");

								MerchantNumEvent merchantNumEvent = new MerchantNumEvent();
								merchantNumEvent.setRefresh(true);
								RxBus.getInstance().post(merchantNumEvent);
								LeHomeActivity.goToLeHomeActivity(SelectCommunitySearchActivity.this);
							}
							// Clearing the flow before finish() closes the other screens that
							// belong to "selAreaFlow".
							ActivityManager.shareInstance().clearFlow("selAreaFlow");
							SelectCommunitySearchActivity.this.finish();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						dismissBaseLoadingDialog();
						ToastUtil.showShort(throwable.getMessage());
						Logger.e(throwable.getMessage());
					}
				});
	}

	private void saveAreaidAndAreaName(DeviceBindBean deviceBindBean) {
		// Integer.valueOf throws on a non-numeric id. Because this runs inside the success
		// consumer, RxJava routes the exception to the error consumer, which shows it as a toast,
		// and the screen stays open.
		SharedPreferencesUtil.getInstance(getApplicationContext()).setAreaId(Integer.valueOf(deviceBindBean.getData().getId()));
		SharedPreferencesUtil.getInstance(getApplicationContext()).setAreaName(deviceBindBean.getData().getName());
		SharedPreferencesUtil.getInstance(getApplicationContext()).setCommunityExtId(deviceBindBean.getData().getCommunityExtId());
		String propertyCommunityId = deviceBindBean.getData().getPropertyCommunityId();
		//选择地区成功将propertyCommunityId保存
		SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setPropertyCommunityId(
				propertyCommunityId);
		String location = deviceBindBean.getData().getLocation();
		if (!TextUtils.isEmpty(location)) {
			SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setString("location_address_key",
					location);
		}


		// 将当前切换地区的edition保存在SPCache中
		if (!TextUtils.isEmpty(deviceBindBean.getData().getEditionType())) {
			String newEditionType = deviceBindBean.getData().getEditionType();
			SPCache.manager(getApplicationContext()).save("edition", newEditionType);
		} else {
			// Saving an empty string when no edition type is returned keeps a previous area's
			// edition from lingering.
			SPCache.manager(getApplicationContext()).save("edition", "");
		}

		// 将当前的小区信息转化为json存在SPCache中;
		Gson gson = new Gson();
		// The whole bind data object is stored as JSON under "device_bind_area_info".
		String areaInfo = gson.toJson(deviceBindBean.getData());
		SPCache.manager(getApplicationContext()).save("device_bind_area_info", areaInfo);

		//地区切换后切换圈子
		EventAddForum forum = new EventAddForum();
		forum.setUpdate(true);
		RxBus.getInstance().post(forum);
	}

	/**
	 * Shows its own loading dialog and binds the user to the community by thirdId. On success it
	 * always goes through goToLeHomeActivity, whatever isJumpToLeHome says. On failure it toasts
	 * the server's error message and stays open.
	 */
	private void userCommunityBind(SearchCityCell selectCell) {
		showBaseLoadingDialog(this);
		//用户绑定小区
		String communityId = selectCell.getThirdId();
		BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mPutCommunityBind(communityId)
				.compose(bindToLifecycle())
				.compose(RxSchedulersHelper.<DeviceBindBean>io_main())
				.subscribe(new Consumer<DeviceBindBean>() {
					@Override
					public void accept(DeviceBindBean deviceBindBean) throws Exception {
						dismissBaseLoadingDialog();
						if (deviceBindBean.isSuccess()) {
							//用户绑定小区为true
							sharedPreferencesUtil.setisUserBandArea(true);
							saveAreaidAndAreaName(deviceBindBean);
							RefreshEventForHomePageFragment event = new RefreshEventForHomePageFragment();
							event.setType("SelectCommunityActivity_to_HomePageFragment");
							RxBus.getInstance().post(event);

							MerchantNumEvent merchantNumEvent = new MerchantNumEvent();
							merchantNumEvent.setRefresh(true);
							RxBus.getInstance().post(merchantNumEvent);

							LeHomeActivity.goToLeHomeActivity(SelectCommunitySearchActivity.this);
							MessageManager.manager().sendMessage("switch_area");

							//让流程中所有的成员为finish状态
							ActivityManager.shareInstance().clearFlow("selAreaFlow");

							SelectCommunitySearchActivity.this.finish();
						} else {
							ToastUtil.showShort(deviceBindBean.getErrorMsg());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						dismissBaseLoadingDialog();
						ToastUtil.showShort(throwable.getMessage());
						Logger.e(throwable.getMessage());
					}
				});


	}

	/**
	 * 选择小区操作：
	 * 未登录时直接绑定设备地址；已登录时，若与已绑定的某个小区相同就直接绑定，否则弹框确认。
	 */
	private void selectCellOpt(SearchCityCell selectCell) {
		//1.token不是空的情况
		if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
			//2.token不是空，满足不弹框直接选取的条件之一：需要绑定的地址的id和已经绑定的某一个地址id相同
			boolean equalContain = false;
			// Match is by thirdId against each bound item. The first match ends the loop.
			String areaId = selectCell.getThirdId();
			if (communityBindData != null) {
				List<UserCommunityItem> userCommunityItemList = communityBindData.getUserCommunityItemList();
				if (userCommunityItemList != null) {
					for (UserCommunityItem item : userCommunityItemList) {
						if (areaId.equals(item.getThirdId())) {
							equalContain = true;
							break;
						}
					}
				}
			}
			if (equalContain) {
				showBaseLoadingDialog(SelectCommunitySearchActivity.this);
				//满足不弹框直接选取的条件，直接绑定地址
				sharedPreferencesUtil.setisUserBandArea(true);
				putSelectArea(selectCell);
			} else {
				//满足弹框的条件，提示该用户绑定别的地址
				createSelectDialog(selectCell);
			}
		} else {
			showBaseLoadingDialog(SelectCommunitySearchActivity.this);
			//token是空的情况，直接调用绑定设备地址接口
			putSelectArea(selectCell);
		}
	}

	/**
	 * 创建更改绑定的地址提示弹框
	 */

	private void createSelectDialog(final SearchCityCell selectCell) {

		// The dialog title is the community name. The body text comes from a string resource.
		String title = selectCell.getName();
		String desc = getString(R.string.select_community_03);
		String content = selectCell.getName();
		String leftBtnText = getString(R.string.select_community_01);
		String rightBtnText = getString(R.string.select_community_02);

		dialog = BaseDialogFactory.getInstance().createLayout(SelectCommunitySearchActivity.this, R.layout.dialog_topic_del)
				.createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
				.setLeftBtnBackGround(R.drawable.shap_topic_dialog_right)
				.setRightBtnBackGround(R.drawable.shap_topic_dialog_left)
				.setButtonTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.white))
				.setText(title, leftBtnText, rightBtnText)
				.setContentText(desc, R.id.simple_dialog_sure_content_txt)
				.buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
					@Override
					public void clickAnimationView(View v, Object... obj) {
						dialog.dismiss();
						// Only when the factory reports 1 as the first argument does the user bind
						// start. Any other value just closes the dialog.
						if (((Integer) obj[0]) == 1) {
							userCommunityBind(selectCell);
						}
					}
				});
		dialog.showDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (searchCityListAdpater != null) {
			searchCityListAdpater.notifyDataSetChanged();
		}
		isFromHome = getIntent().getBooleanExtra("is_from_home", false);
	}

	@Override
	public void onClick(View v) {
		// Empties both the in-memory list and the stored set, then hides the history list.
		if (v.getId() == R.id.clear_button) {
			HashSet<String> emptySearchs = new HashSet<>();
			searchHistoryList.clear();
			sharedPreferencesUtil.setCitySearchs(emptySearchs);
			historyAdapter.setData(searchHistoryList);
			historyAdapter.notifyDataSetChanged();
			historyListView.setVisibility(View.GONE);
		}
	}

	private void saveData(SearchCityCell searchCityCell) {
		// 小区的ID
		String communityId = searchCityCell.getCommunityId();
		// Integer.valueOf throws NumberFormatException when the community id is not numeric. The
		// other values written here come from the fields set on the last row tap.
		sharedPreferencesUtil.setAreaId(Integer.valueOf(communityId));

		// 是否支持快修
		sharedPreferencesUtil.setSupportFast(isSupportFast);

		sharedPreferencesUtil.setCityName(fullAddress);
		sharedPreferencesUtil.setAreaName(areaName);

		sharedPreferencesUtil.setIsLocation(1);
		sharedPreferencesUtil.setSupportProperty(supportProperty);
	}

	/**
	 * Rebuilds the history from preferences and switches back to the history view, hiding results
	 * and the empty state.
	 */
	public void setStatue() {
		searchHistoryList.clear();
		Set<String> hisList = sharedPreferencesUtil.getCitySearchs();
		Iterator<String> iterator = hisList.iterator();
		while (iterator.hasNext()) {
			searchHistoryList.add(iterator.next());
		}
		historyAdapter.setData(searchHistoryList);
		historyAdapter.notifyDataSetChanged();
		search_list_ll.setVisibility(View.GONE);
		viewHide.setVisibility(View.GONE);
		historyRelativeLayout.setVisibility(View.VISIBLE);
		emptySearchRelativeLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Setting isRefresh makes the success callback clear data too. The last query is repeated
		// with pageIndex restarting at 0.
		isRefresh = true;
		pageIndex = -1;
		data.clear();
		searchCitys(searchCityName);
	}

	@Override
	public void onLoadMore() {
		// Results are appended, and pageIndex advances by one for each call.
		isRefresh = false;
		searchCitys(searchCityName);
	}

	void cleanText() {
		// Clearing the text triggers the debounced pipeline, which hides the clear icon about
		// 500ms later.
		searchEditText.setText("");
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void setSearchText(String text) {
		// Called when a history row is tapped. It only fills the box and does not start a search.
		// The user still has to press the keyboard search action.
		searchEditText.setText(text);
	}
}
