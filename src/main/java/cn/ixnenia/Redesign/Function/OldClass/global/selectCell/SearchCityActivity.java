/*
 * Lets the user search communities by name, pages the results in a pull-to-refresh list and
 * switches the user's selected community. Typing is debounced in layout() and starts searchCitys,
 * which appends each returned page to data and shows either the results list or the empty view.
 * onRefresh and onLoadMore repeat the stored query through the shared pageIndex. Queries are kept
 * as a history set in SharedPreferencesUtil. A tap goes to selectCellOpt, which saves the choice
 * locally when there is no token, or after a successful server call otherwise, and then leaves the
 * selAreaFlow flow.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SearchCityListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SearchHistoryCityAdapter;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.selectCell.SearchCityBean;
import cn.ixnenia.bean.selectCell.SearchCityCell;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.soltelor.ljy.frame.util.NetUtil;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_search_city)
@FLOW("selAreaFlow")
public class SearchCityActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener,
		SearchHistoryCityAdapter.HistoryItemClickListener {

    EditText searchEditText;
    View mClean;

	private int areaId;
	private String cityName, isSupportFast, areaName;
	private String supportProperty;
	private String edition;
	private SearchCityListAdapter searchCityListAdpater;
	private Button clearButton;
	private LinearLayout historyRelativeLayout;//历史记录
	private LinearLayout emptySearchRelativeLayout;
	private MyListView historyListView;
	private SearchHistoryCityAdapter historyAdapter;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private NewXListView listView;
	private LinearLayout search_list_ll;

	private View viewHide;

	private List<String> searchHistoryList = new ArrayList<>();

	private List<SearchCityCell> data = new ArrayList<>();
	/**
	 * -1 means no page has been fetched yet; searchCitys increments before it requests, so the
	 * first request after a reset asks for page 0.
	 */
	public int pageIndex = -1;
	private int pageCount = 10;

	private String searchCityName = "";
	private boolean isFromHome = false;
	/**
	 * Set by onRefresh and cleared by onLoadMore; it tells the response handler whether to drop
	 * the earlier rows.
	 */
	public boolean isRefresh = false;


	@Override
	public void initNetManager() {
		super.initNetManager();
		boolean isNet = NetUtil.getInstance().isOpenNetwork(this);
		// Without a no-network manager there is no layout to toggle.
		if (getNoNetManager() == null) {
			return;
		}
		if (isNet) {
			getNoNetManager().getNetLayout().setVisibility(View.GONE);
		} else {
			getNoNetManager().getNetLayout().setVisibility(View.VISIBLE);
		}
	}


    @Override
    protected void layout() {
        // ALWAYS_VISIBLE opens the keyboard as the screen appears, and ADJUST_NOTHING keeps the
        // layout from resizing around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        listView = findViewById(R.id.listView_cityList);
        listView.setPullLoadEnable(true, true);
        listView.setXListViewListener(this);

        viewHide = findViewById(R.id.view_hide);

        historyListView = (MyListView) findViewById(R.id.search_list);
        search_list_ll = (LinearLayout) findViewById(R.id.search_list_ll);
        historyAdapter = new SearchHistoryCityAdapter(this, this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        clearButton = (Button) findViewById(R.id.clear_button);
        historyRelativeLayout = (LinearLayout) findViewById(R.id.history);
        emptySearchRelativeLayout = (LinearLayout) findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);

        search_list_ll.setVisibility(View.GONE);
        emptySearchRelativeLayout.setVisibility(View.GONE);
        // Needs searchEditText and mClean to be bound already, since both are used here. Each text
        // change must be followed by 500 ms of quiet before it goes on, so typing "abc" quickly
        // yields a single search for "abc".
        RxTextView.textChanges(searchEditText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // Runs for every text, including empty text, so the clear icon follows the
                    // field; this filter never drops anything.
                    mClean.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
                    return true;
                })
                .filter(charSequence -> {
                    // Blank or whitespace-only text stops here, so clearing the field does not
                    // start a search.
                    return charSequence.toString().trim().length() > 0;
                })
                .subscribe(charSequence -> {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    viewHide.setVisibility(View.GONE);

                    // A new query starts over: the row list is emptied and pageIndex is reset so
                    // that searchCitys fetches page 0.
                    addSearchText(charSequence.toString());
                    data.clear();
                    pageIndex = -1;
                    searchCitys(charSequence.toString());
                }, e -> Logger.e(e.getMessage()));
		// Loads the saved queries into the list shown in the history panel.
		for (String id : sharedPreferencesUtil.getCitySearchs()) {
			searchHistoryList.add(id);
		}
		historyAdapter.setData(searchHistoryList);
		historyListView.setAdapter(historyAdapter);
		historyListView.setVisibility(View.VISIBLE);

    }

	@Override
	protected void event() {
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// Rows are offset by one from data, so tapping position 1 selects data[0]; position 0
			// and any position past the last row are ignored.
			int finalPosition = position - 1;
			if (finalPosition < 0 || finalPosition > data.size() - 1) {
				return;
			}

			// The community id arrives as text and must parse as an int, otherwise parseInt
			// throws.
			areaId = Integer.parseInt(data.get(finalPosition).getCommunityId());
			areaName = data.get(finalPosition).getName();
			isSupportFast = "NO";
			supportProperty = "NO";
			cityName = data.get(finalPosition).getFullAddress();
			edition = data.get(finalPosition).getEdition();

			// Marks the tapped row in the adapter before the selection is saved.
			searchCityListAdpater.setIndex(finalPosition);
			searchCityListAdpater.notifyDataSetChanged();
			selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty, edition);
		});
	}

	private void addSearchText(String queryText) {
		// The stored collection must actually be a HashSet for this cast to work. Because it is a
		// set, a repeated query is stored only once and no order is kept.
		HashSet<String> set = (HashSet<String>) sharedPreferencesUtil.getCitySearchs();
		set.add(queryText);
		sharedPreferencesUtil.setCitySearchs(set);
	}

	/**
	 * Remembers the query so onRefresh and onLoadMore can repeat it. The page number advances on
	 * every call and goes back when the request fails.
	 */
	public void searchCitys(String searchCityName) {
		this.searchCityName = searchCityName;
		// Example: after a reset pageIndex goes from -1 to 0, and each onLoadMore then asks for
		// page 1, 2 and so on, with pageCount rows, 10, per page.
		pageIndex++;
		try {
            VolleyUtilMAPI.execute(this, Request.Method.GET,
                    HttpUrl.searchCity(searchCityName, "" + pageIndex, "" + pageCount),
                    new ResponseListener() {
						@Override
						public void onResponse(JSONObject url, int service_id) {
							try {
								listView.stopRefresh();
								listView.stopLoadMore();

								// A refresh replaces the rows instead of appending this page to
								// them.
								if (isRefresh) {
									data.clear();
								}
								getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
								// A total of zero shows only the empty-search view and leaves the
								// rows and the adapter as they were.
								if (url.getInt("total") == 0) {
									emptySearchRelativeLayout.setVisibility(View.VISIBLE);
									search_list_ll.setVisibility(View.GONE);
									historyRelativeLayout.setVisibility(View.GONE);
								} else {
									Type type = new TypeToken<SearchCityBean>() {
									}.getType();
									SearchCityBean mSearchCityBean = new GsonBuilder().generateNonExecutableJson()
											.create().fromJson(url.toString(), type);

									// Rows are appended, so with pageCount 10 the list holds 20
									// rows after two full pages.
									for (int i = 0; i < mSearchCityBean.getData().size(); i++) {
										data.add(mSearchCityBean.getData().get(i));
									}

									// The adapter is created on the first non-empty response and
									// then reused with the growing list.
									if (searchCityListAdpater != null) {
										searchCityListAdpater.setData(data);
										searchCityListAdpater.notifyDataSetChanged();
									} else {
										searchCityListAdpater = new SearchCityListAdapter(SearchCityActivity.this, LehomeApplication.font, data);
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
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(VolleyError error, int service_id) {
							// Undoes the increment so the next load asks for the same page again.
							// For example, a failed page 2 leaves pageIndex at 1, and the next
							// onLoadMore requests page 2.
							pageIndex--;
							listView.stopRefresh();
							listView.stopLoadMore();
						}
					}, 0, false, false, false);

		} catch (Exception e) {
			Log.i(SearchCityActivity.class.getSimpleName(), e.toString());
		}
	}


	private void selectCellOpt(final int cellId, final String supportFast, final String areaName, final String cityName, final String supportProperty,
							   final String edition) {
		// Without a token the choice is stored only on the device and no request is sent.
		if (TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
			saveData(cellId, supportFast, areaName, cityName, supportProperty);
			DiscoveryFragment.isLoaded = false;
			SelectCellActivity.isFinish = true;

			// The first selection ever made opens the home screen, and later ones broadcast
			// "switch_area" instead. Both branches then clear the selAreaFlow activities, finish
			// and post the home page bus event.
			if (SharedPreferencesUtil.getInstance(this).getFirstSelectArea()) {
				SharedPreferencesUtil.getInstance(this).setFirstSelectArea(false);
				Intent intent = new Intent(this, LeHomeActivity.class);
				startActivity(intent);
				ActivityManager.shareInstance().clearFlow("selAreaFlow");
				finish();
				PostBusUtils.postHomePageFragmentBus();

			} else {
				MessageManager.manager().sendMessage("switch_area");
				ActivityManager.shareInstance().clearFlow("selAreaFlow");
				finish();
				PostBusUtils.postHomePageFragmentBus();
			}

			return;
		}

		// With a token, the server must accept the new community id before anything is saved.
		VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.setCommunityID("" + cellId),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject url, int service_id) {
						saveData(cellId, supportFast, areaName, cityName, supportProperty);

						NoteUtil.showSpecToast(SearchCityActivity.this, "切换小区成功！");
						DiscoveryFragment.isLoaded = false;

						// When the switch came from the address screen, the flag is consumed and
						// several screens get their static finish flags set.
						if (SharedPreferencesUtil.isFromAddress) {
							SharedPreferencesUtil.isFromAddress = false;
							DiscoveryFragment.isGoBack = true;
							ConfirmOrderActivity.isFinish = true;
							ShopCartActivity.isFinish = true;
							MyAddressActivity.isFinish = true;
							BrandShopActivity.isFinish = true;
							BrandShopsActivity.isFinish = true;
						}
						sharedPreferencesUtil.setIsLocation(1);
						// Only this path also stores edition, which goes into SPCache.
						SPCache.manager(SearchCityActivity.this).save("edition", edition);
						SelectCellActivity.isFinish = true;

						if (SharedPreferencesUtil.getInstance(SearchCityActivity.this).getFirstSelectArea()) {
							SharedPreferencesUtil.getInstance(SearchCityActivity.this).setFirstSelectArea(false);
							Intent intent = new Intent(SearchCityActivity.this, LeHomeActivity.class);
							startActivity(intent);
							ActivityManager.shareInstance().clearFlow("selAreaFlow");
							finish();
							PostBusUtils.postHomePageFragmentBus();

						} else {
							MessageManager.manager().sendMessage("switch_area");
							ActivityManager.shareInstance().clearFlow("selAreaFlow");
							finish();
							PostBusUtils.postHomePageFragmentBus();
						}


					}

					@Override
					public void onError(VolleyError error, int service_id) {
						// On failure nothing is saved and the screen stays open, but the home page
						// bus event is still posted.
						NoteUtil.showSpecToast(SearchCityActivity.this, "切换小区失败！");
						PostBusUtils.postHomePageFragmentBus();
					}

				}, 2, true, false, true);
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
		if (v.getId() == R.id.clear_button) {
			// Clearing replaces the stored history with an empty set and hides the history list.
			HashSet<String> hashSet = new HashSet<>();
			searchHistoryList.clear();
			sharedPreferencesUtil.setCitySearchs(hashSet);
			historyAdapter.setData(searchHistoryList);
			historyAdapter.notifyDataSetChanged();
			historyListView.setVisibility(View.GONE);
		}
	}

	private void saveData(int cellId, String supportFast, String areaName, String cityName, final String supportProperty) {
		// Persists the chosen community; isLocation is set to 1 here and again in the logged-in
		// response.
		sharedPreferencesUtil.setAreaId(cellId);
		sharedPreferencesUtil.setSupportFast(supportFast);
		sharedPreferencesUtil.setCityName(cityName);
		sharedPreferencesUtil.setAreaName(areaName);
		sharedPreferencesUtil.setIsLocation(1);
		sharedPreferencesUtil.setSupportProperty(supportProperty);
	}


	/**
	 * Returns the screen to its history state: it reloads the saved queries and shows the history
	 * panel on its own.
	 */
	public void setStatue() {
		searchHistoryList.clear();
		for (String id : sharedPreferencesUtil.getCitySearchs()) {
			searchHistoryList.add(id);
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
		isRefresh = true;
		// Restarts from page 0 with the same query and empties the rows before the request.
		pageIndex = -1;
		data.clear();
		searchCitys(searchCityName);
	}

	@Override
	public void onLoadMore() {
		// Keeps the existing rows so that the next page is appended to them.
		isRefresh = false;
		searchCitys(searchCityName);
	}

	@Override
	public void finish() {
		super.finish();
	}

    /**
     * Bound to the clear icon. The empty text still passes through the text watcher, which hides
     * the icon but starts no search.
     */
    void cleanText(){
        searchEditText.setText("");
    }

	@Override
	public void setSearchText(String text) {
		// Filling the field from a history item goes through the same debounced watcher, so it
		// runs a search after 500 ms.
		searchEditText.setText(text);
	}
}
