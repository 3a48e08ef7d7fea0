/*
 * Lets the user pick goods for a discount from a paged server list. The picked ids live in the
 * shared static list AddDiscountActivity.goodsID, while the adapter's isSelected map drives the
 * checkboxes. onCreate snapshots those ids so the back button can restore them, then loads page 0;
 * pull to refresh and load more fetch further pages, which the handler appends to datas. Row
 * clicks and the title-bar button add or remove ids and update the counter. Commit turns the ids
 * into GoodsListModel items in AddDiscountActivity.goods, carrying over discount prices entered
 * earlier, and then finishes.
 */
package cn.ixnenia.activity.user.myshops.discount;

import android.content.pm.ActivityInfo;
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
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.DiscountGoodsChooseAdapter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动商品选择页面
 */
public class DiscountGoodsChooseActivity extends BaseLibActivity  implements View.OnClickListener,NewXListView.IXListViewListener{
	private NewXListView listView_commList;
	private DiscountGoodsChooseAdapter adapter;
	private ArrayList<GoodsListModel> datas;
	private Button button_commit;
	/**
	 * Zero-based page last requested. onLoadMore raises it before the request, and the handler
	 * lowers it again when no response arrives.
	 */
	private int page = 0;
	private int downOrUp = 0;
	private ProgressiveDialog dialog;
	/**
	 * True while the title button offers select all; each press flips it and swaps the button
	 * text.
	 */
	private boolean isAll=true;
	private TextView textView_goodsNum;
	private int count;//总商品数量
	/**
	 * Copy of AddDiscountActivity.goodsID taken when the screen opens. The back button writes it
	 * back, so leaving that way discards this visit's selection changes.
	 */
	private ArrayList<Integer> saveGoodsID;
	private int pageSize = 10;
	private int checkNum;//选择数量
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentLayout(R.layout.activity_marketing_choose);
		setTitleInfo(LehomeApplication.font, "选择商品", String.valueOf((char) (0xe600)),
				"");
		setTitlebarRightText("全选", 16);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isAll){
					// Only rows already loaded are marked, and each id is added once, so repeated
					// presses leave no duplicates in the shared list.
					for(int i=0;i<datas.size();i++){
						adapter.getIsSelected().put(datas.get(i).goodsId,true);
						if(!AddDiscountActivity.goodsID.contains(datas.get(i).goodsId)){
							AddDiscountActivity.goodsID.add(datas.get(i).goodsId);
						}
					}
					// Every chosen id counts, including those picked on pages not loaded now.
					checkNum = AddDiscountActivity.goodsID.size();
					isAll=false;
					dataChanged();
					setTitlebarRightText("反选", 16);
				}
				else {
					// Clears only loaded rows that are checked, removing their ids and lowering
					// checkNum once per row; ids chosen outside the loaded rows stay selected.
					for(int i=0;i<datas.size();i++){
						if(adapter.getIsSelected().get(datas.get(i).goodsId)){
							adapter.getIsSelected().put(datas.get(i).goodsId, false);
							AddDiscountActivity.goodsID.remove(Integer.valueOf(datas.get(i).goodsId));
							checkNum--;
						}
					}
					isAll=true;
					dataChanged();
					setTitlebarRightText("全选", 16);
				}
			}
		});
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the ids held when the screen opened, then leaves without touching
				// AddDiscountActivity.goods.
				if(saveGoodsID!=null&&AddDiscountActivity.goodsID!=null){
					AddDiscountActivity.goodsID.clear();
					AddDiscountActivity.goodsID.addAll(saveGoodsID);
				}
				finish();
			}
		});
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		saveGoodsID = new ArrayList<Integer>();
		textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
		button_commit = (Button) findViewById(R.id.button_commit);
		listView_commList = (NewXListView) findViewById(R.id.listView_commList);
		listView_commList.setXListViewListener(this);
		listView_commList.setPullLoadEnable(true, true);
	}

	private void initData() {
		// The snapshot is taken before any click can change the shared list.
		if(AddDiscountActivity.goodsID!=null){
			saveGoodsID.addAll(AddDiscountActivity.goodsID);
		}
		datas = new ArrayList<GoodsListModel>();
		adapter = new DiscountGoodsChooseAdapter(this, datas);
		listView_commList.setAdapter(adapter);
		httpRequest(0);
	}

	/**
	 * 加载商品信息
	 * 
	 */
	private void httpRequest(int page) {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// handler reads msg.obj as a ResponseInfo and treats null as a failed load.
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMyGoodsListForType("Discount",pageSize,page), params, handler,true);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			String json;
			// On failure the page steps back, so the next load more asks for the same page again;
			// for example, if page 2 fails, page returns to 1 and the next pull requests 2.
			if(info==null){
				Toast.makeText(DiscountGoodsChooseActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				if(page>0){
					page--;
				}
				listView_commList.stopLoadMore();
				listView_commList.stopRefresh();
			}
			else {
				try {
					json = info.result.toString();
					JSONObject jsonObject = new JSONObject(json);
					JSONObject data =  jsonObject.getJSONObject("data");
					// totalSize is the server's count of all goods and is the denominator of the
					// counter.
					count = data.getInt("totalSize");
					// checkNum is reset from the shared list on each response, so the counter also
					// includes ids picked in rows not loaded now.
					if(AddDiscountActivity.goodsID!=null&&AddDiscountActivity.goodsID.size()>0){
						checkNum = AddDiscountActivity.goodsID.size();
						textView_goodsNum.setText("已选择： "+AddDiscountActivity.goodsID.size()+"/"+count);
					}
					else {
						textView_goodsNum.setText("已选择： "+0+"/"+count);
					}
					if(data!=null){
						Gson gson = new Gson();
						JSONArray jsonArray = data.getJSONArray("listData");
						if(jsonArray!=null&&jsonArray.length()>0){
							ArrayList<GoodsListModel> temp = gson.fromJson(jsonArray.toString(), new TypeToken<List<GoodsListModel>>(){}.getType());
							// A short page means there is no more data: with pageSize 10, a page
							// of 7 rows turns load more off.
							if(temp.size()<pageSize){  
							   listView_commList.setPullLoadEnable(false,  true);  
							}
							// Rows are appended here; onRefresh clears datas first, so a refresh
							// starts the list over.
							datas.addAll(temp);
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						}
						else {
							Toast.makeText(DiscountGoodsChooseActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
							listView_commList.setPullLoadEnable(false, true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listView_commList.stopLoadMore();
				listView_commList.stopRefresh();
			}
		}
	};

	private void setListener() {
		listView_commList.setOnItemClickListener(new MyOnItemClick());
		button_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
			ArrayList<GoodsListModel> goods = new ArrayList<GoodsListModel>();
			// Loaded rows whose id is selected are returned, in list order. A selected id that is
			// not in a loaded row keeps its earlier goods item, if there is one.
			if(AddDiscountActivity.goodsID!=null&&AddDiscountActivity.goodsID.size()>0&&datas!=null&&datas.size()>0){
				for(int j=0;j<datas.size();j++)
					for(int i=0;i<AddDiscountActivity.goodsID.size();i++){
						if(AddDiscountActivity.goodsID.get(i)==datas.get(j).goodsId){
							goods.add(datas.get(j));
						}
					}
			}
			//还原折扣价格
			if(AddDiscountActivity.goods!=null){
				// For each earlier item, its discountPrice is copied onto the newly built item
				// with the same goodsId, so prices entered before are kept.
				for (GoodsListModel goodsListModel : AddDiscountActivity.goods) {
					for(GoodsListModel goodsListModel_new:goods){
						if(goodsListModel.goodsId==goodsListModel_new.goodsId){
							goodsListModel_new.discountPrice = goodsListModel.discountPrice;
							break;
						}
					}
				}
				// Example: with ids 5 and 9 chosen and only 5 loaded, goods holds the loaded row
				// for 5 followed by the earlier item for 9.
				for (GoodsListModel goodsListModel : AddDiscountActivity.goods) {
					boolean loaded = false;
					for(GoodsListModel goodsListModel_new:goods){
						if(goodsListModel.goodsId==goodsListModel_new.goodsId){
							loaded = true;
							break;
						}
					}
					if(!loaded&&AddDiscountActivity.goodsID!=null&&AddDiscountActivity.goodsID.contains(goodsListModel.goodsId)){
						goods.add(goodsListModel);
					}
				}
			}
			// The old list is replaced, so items whose ids were deselected drop out.
			AddDiscountActivity.goods = goods;
			finish();
			break;
		default:
			break;
		}
	}

	private class MyOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// A row id of -1 is ignored; any other id is used directly as the index into datas.
			if(id!=-1){
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_commType);
				checkBox.toggle();
				// The checkbox is toggled first, and its new state decides whether the id is added
				// or removed and whether checkNum goes up or down.
				adapter.getIsSelected().put(datas.get((int) id).goodsId, checkBox.isChecked());
				if(checkBox.isChecked()){
					checkNum++;
					AddDiscountActivity.goodsID.add(datas.get((int) id).goodsId);
				}
				else {
					checkNum--;
					AddDiscountActivity.goodsID.remove(Integer.valueOf(datas.get((int) id).goodsId));
				}
				textView_goodsNum.setText("已选择： "+checkNum+"/"+count);
			}
		}
	}
	/**
	 * 选择数据变化的刷新显示
	 */
	private void dataChanged(){
		adapter.notifyDataSetChanged();
		textView_goodsNum.setText("已选择： "+AddDiscountActivity.goodsID.size()+"/"+count);
	}

	@Override
	protected void onDestroy() {
		// isSelected is a static field of the adapter; clearing it drops this screen's checked
		// state when the activity goes away.
		DiscountGoodsChooseAdapter.isSelected=null;
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from page 0 and re-enables load more, which a short or empty page
		// may have turned off.
		page = 0;
		listView_commList.setPullLoadEnable(true,true);
		datas.clear();
		httpRequest(page);
	}

	@Override
	public void onLoadMore() {
		page++;
		httpRequest(page);
	}
}
