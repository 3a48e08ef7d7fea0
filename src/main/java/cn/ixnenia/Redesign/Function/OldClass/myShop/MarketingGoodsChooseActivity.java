/*
 * Shows the shop's goods of type "FullSend" as a paged, pull-to-refresh list and lets the user
 * tick goods for ReductionActivity. The chosen ids live in the static list
 * ReductionActivity.goodsID, which is shared with that screen. Each row's checkbox state lives in
 * the adapter's static map, keyed by row position. On entry the activity copies goodsID into
 * saveGoodsID so the back button can undo changes. Commit writes the ticked loaded goods into
 * ReductionActivity.goods. Server replies arrive on handler, which reads totalSize and listData
 * and appends rows to datas.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.MarketingGoodsChooseAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品
 * 
 */
public class MarketingGoodsChooseActivity extends BaseLibActivity implements
		View.OnClickListener, NewXListView.IXListViewListener {
	private NewXListView listView_commList;
	private Button button_commit;
	private TextView textView_goodsNum;
	private MarketingGoodsChooseAdapter adapter;
	private ArrayList<GoodsListModel> datas;
	/**
	 * page is the index of the last page requested: onRefresh resets it to 0 and onLoadMore
	 * pre-increments it.
	 */
	private int page = 0, downOrUp = 0;
	/**
	 * Holds totalSize from the latest response and is the denominator of every "已选择" label.
	 */
	private int count;
	/**
	 * True while the right title button acts as select-all ("全选"), false while it acts as deselect
	 * ("反选").
	 */
	private boolean isAll = true;
	private int pageSize = 0;
	private ProgressiveDialog dialog;
	/**
	 * Selected count used by row clicks; each response resets it to goodsID's size.
	 */
	private int checkNum;
	/**
	 * Copy of goodsID taken at entry; the back button restores it.
	 */
	private ArrayList<Integer> saveGoodsID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_marketing_choose);

		setTitleInfo(LehomeApplication.font, "选择商品",
				String.valueOf('\uE600'), null);
		setTitlebarRightText("全选", 16);
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Select-all marks every loaded row position true and adds only ids not already
				// present, so goodsID gets no duplicates; pages not yet loaded are untouched.
				if(isAll){
					for (int i = 0; i < datas.size(); i++) {
						MarketingGoodsChooseAdapter.getIsSelected().put(i,true);
						if(!ReductionActivity.goodsID.contains(datas.get(i).goodsId))
							ReductionActivity.goodsID.add(datas.get(i).goodsId);
					}
					// Counts every chosen id, the same count the label in dataChanged shows.
					checkNum = ReductionActivity.goodsID.size();
					isAll = false;
					dataChanged();
					setTitlebarRightText("反选", 16);
				}else{
					for (int i = 0; i < datas.size(); i++) {
						if(MarketingGoodsChooseAdapter.getIsSelected().get(i)){
							MarketingGoodsChooseAdapter.getIsSelected().put(i,false);
							// Integer.valueOf makes this remove(Object) and remove the id by
							// value, not by index; for goodsID [7, 3] and id 3 it removes the 3
							// rather than the element at index 3.
							ReductionActivity.goodsID.remove(Integer.valueOf(datas.get(i).goodsId));
							checkNum = checkNum -1;
						}
					}
					isAll =true;
					dataChanged();
					setTitlebarRightText("全选", 16);
				}
				
			}
		});

		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back replaces every change made on this screen with the entry snapshot.
				if (saveGoodsID != null && ReductionActivity.goodsID != null){
					ReductionActivity.goodsID.clear();
					ReductionActivity.goodsID
							.addAll(saveGoodsID);
				}
			
				finish();
			}
		});
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		saveGoodsID = new ArrayList<Integer>();
		
		textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
		button_commit = (Button) findViewById(R.id.button_commit);
		listView_commList = (NewXListView) findViewById(R.id.listView_commList);
		listView_commList.setXListViewListener(this);
		listView_commList.setPullLoadEnable(true,true);
	}

	private void initData() {
		// The snapshot must be taken before any click changes the shared list.
		if(ReductionActivity.goodsID != null)
			saveGoodsID.addAll(ReductionActivity.goodsID);

		datas = new ArrayList<GoodsListModel>();

		adapter = new MarketingGoodsChooseAdapter(this, datas);
		listView_commList.setAdapter(adapter);
		httpRequest(0);
	}

	private void httpRequest(int page) {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		// pageSize is passed as the page size and page as the page index.
		String url = HttpUrl.getMyGoodsListForType("FullSend",pageSize,page);
		LeHomeRequest.httpGetRequest(this, url, params, handler, true);
	}

	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			// Rows with id -1 are ignored; otherwise the id serves as both the datas index and the
			// selection map key.
			if (id == -1)
				return;
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.checkBox_commType);
			// The checkbox is toggled first, so isChecked() below already gives the new state.
			checkBox.toggle();
			MarketingGoodsChooseAdapter.getIsSelected().put((int) id,
					checkBox.isChecked());
			if (checkBox.isChecked()) {
				checkNum = checkNum +1;
				ReductionActivity.goodsID.add(datas.get((int) id).goodsId);
			} else {
				checkNum = checkNum -1;
				ReductionActivity.goodsID.remove(Integer.valueOf(datas.get((int) id).goodsId));
			}
			// This label uses checkNum, while dataChanged uses goodsID's size.
			textView_goodsNum.setText("已选择： " + checkNum +"/"+count);
		}
	}

	private void setListener() {
		listView_commList.setOnItemClickListener(new MyOnItemClick());
		button_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.button_commit) {
			// Updates the label on ReductionActivity through its static view before this screen
			// closes.
			ReductionActivity.textView_goodsNum.setText("已选择"
					+ ReductionActivity.goodsID.size() + "件商品");
			//保存商品
			ArrayList<GoodsListModel> selectedGoods = new ArrayList<GoodsListModel>();
			if (ReductionActivity.goodsID != null
					&& ReductionActivity.goodsID.size() > 0) {
				if (datas != null && datas.size() > 0) {
					// Outer loop over datas keeps goods in list order; ids whose goods were never
					// loaded stay in goodsID but get no entry in goods.
					for (int i = 0; i < datas.size(); i++) {
						for (int j = 0; j < ReductionActivity.goodsID.size(); j++) {
							if (ReductionActivity.goodsID.get(j) == datas.get(i).goodsId) {
								selectedGoods.add(datas.get(i));
							}
						}
					}
				}
			}
			ReductionActivity.goods = selectedGoods;
			finish();
		}
	}

	/**
	 * Redraws the rows from the selection map and shows goodsID's size over count.
	 */
	private void dataChanged() {
		adapter.notifyDataSetChanged();
		textView_goodsNum.setText("已选择： " + ReductionActivity.goodsID.size() +"/"+count);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = ((ResponseInfo) msg.obj);
			if (responseInfo == null) {
				Toast.makeText(MarketingGoodsChooseActivity.this,
						"加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				listView_commList.stopLoadMore();
				listView_commList.stopRefresh();
				return;
			} else {
				listView_commList.mFooterView.setVisibility(View.VISIBLE);
				try {
					JSONObject object = new JSONObject(responseInfo.result.toString());
					JSONObject data= object.getJSONObject("data");
					// checkNum is resynced to goodsID here so row clicks count on from the current
					// selection.
					count = data.getInt("totalSize");
					if (ReductionActivity.goodsID != null
							&& ReductionActivity.goodsID.size() > 0) {
						checkNum = ReductionActivity.goodsID.size();
						textView_goodsNum.setText("已选择： " + ReductionActivity.goodsID.size() + "/" + count);
					} else {
						textView_goodsNum.setText("已选择： " + "0" + "/" + count);
					}
					
					if (data != null) {
						Gson gson = new Gson();
						JSONArray array = data.getJSONArray("listData");
						// An empty listData means no further page, so load-more is stopped with a
						// notice.
						if(array == null || array.length() <=0){
							Toast.makeText(MarketingGoodsChooseActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
							listView_commList.stopLoadMore();
						}else{
							ArrayList<GoodsListModel> goods = gson.fromJson(
									array.toString(),
									new TypeToken<List<GoodsListModel>>() {
									}.getType());
							// A page shorter than pageSize disables pull-to-load-more.
							if(goods.size()<pageSize){
								listView_commList.setPullLoadEnable(false, true);	
							}
							// New rows are appended, so after load-more the earlier pages stay in
							// place.
							datas.addAll(goods);
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null response stops loading and refreshing before it returns earlier.
			listView_commList.stopLoadMore();
			listView_commList.stopRefresh();
		}
	};

	@Override
	public void onRefresh() {
		page = 0;
		// Refresh re-enables load-more, empties datas and asks again for page 0.
		listView_commList.setPullLoadEnable(true,false);
		datas.clear();
		httpRequest(page);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: after page 0 this asks for page 1.
		httpRequest(++page);
	}
}
