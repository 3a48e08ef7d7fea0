/*
 * Lists the merchant's goods for a discount page by page from the server and lets the user tick
 * goods into the shared selection list AddDiscountActivity.goodsID, which the activity edits in
 * place. Responses arrive in the handler, which appends each page to datas, updates the "selected
 * / total" label and turns off load-more on a short or empty page. Ticks are also kept in the
 * adapter's static isSelected map, keyed by goodsId. Back restores the snapshot taken at startup,
 * commit writes the chosen rows into AddDiscountActivity.goods, and onDestroy clears the static
 * map.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop.discount;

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
import cn.ixnenia.Redesign.Function.OldClass.adapter.DiscountGoodsChooseAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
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
 *  选择优惠商品页面
 */

public class DiscountGoodsChooseActivity extends BaseLibActivity implements View.OnClickListener, NewXListView.IXListViewListener {

    private ArrayList<GoodsListModel> datas;
	private DiscountGoodsChooseAdapter adapter;
	private TextView textView_goodsNum;
	private Button button_commit;
	private NewXListView listView_commList;
	private int checkNum;
	private int count;
	private ProgressiveDialog dialog;
	private ArrayList<Integer> saveGoodsID;//备份选中的id

	/**
	 * Page index of the next or last requested load; onLoadMore raises it before requesting and
	 * the handler lowers it again when that load fails.
	 */
	private int page = 0;//当前被选页码地址
	private int downOrUp = 0;
	private boolean isAll = true;//全选还是全不选
	private int pageSize = 10;//每页商品列表条数

	/**
	 * Receives every list response; a null msg.obj is taken as a failed load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
			if(responseInfo == null){
				Toast.makeText(DiscountGoodsChooseActivity.this, "加载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				// Steps back so the next pull-up asks for the same page again; the guard keeps
				// page from going below 0.
				if (page > 0) {
					page--;
				}
				listView_commList.stopLoadMore();
				listView_commList.stopRefresh();
				return;
			}else{

				try {
					String withoutjiami = responseInfo.result.toString();
					JSONObject infoObj = new JSONObject(withoutjiami).getJSONObject("data");

                    //商品总数
					count = infoObj.getInt("totalSize");

					// checkNum is synced from the shared list only when it has entries; with an
					// empty list it keeps its old value.
					if(AddDiscountActivity.goodsID != null && AddDiscountActivity.goodsID.size()>0){
						//已选的商品数量
						checkNum = AddDiscountActivity.goodsID.size();
						textView_goodsNum.setText("已选择： "+(AddDiscountActivity.goodsID.size())+"/"+count);
					}else{
						textView_goodsNum.setText("已选择： "+(0)+"/"+count);
					}
					if (infoObj != null) {
                        Gson gson = new Gson();
						//解析商品列表
						JSONArray infoArray = infoObj.getJSONArray("listData");
						if (infoArray != null && infoArray.length() > 0) {
							ArrayList<GoodsListModel> newDatas = gson.fromJson(infoArray.toString(),
									new TypeToken<List<GoodsListModel>>() {
									}.getType());
							// A page shorter than pageSize marks the end, e.g. 7 rows with
							// pageSize 10 turns off pull-up loading.
							if (newDatas.size() < pageSize) {
								listView_commList.setPullLoadEnable(false,true);
							}

							// Appends rather than replaces, because onRefresh clears datas before
							// it requests page 0.
							datas.addAll(newDatas);
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(DiscountGoodsChooseActivity.this, "没有数据了！", Toast.LENGTH_SHORT).show();
							listView_commList.setPullLoadEnable(false,true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached after a success and after a JSONException, so the pull indicators always
			// stop.
			listView_commList.stopLoadMore();//加入停止加载的方法
			listView_commList.stopRefresh();

		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentLayout(R.layout.activity_marketing_choose);
		setTitleInfo(LehomeApplication.font,"选择商品", String.valueOf('\ue600'), "");
		setTitlebarRightText("全选",16);
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select all: marks each loaded row and adds its id only if absent, so the shared
				// list holds no duplicates.
				if(isAll){//全选
					for(int i = 0;i < datas.size();i ++){
						DiscountGoodsChooseAdapter.getIsSelected().put(datas.get(i).goodsId,true);
						if(!AddDiscountActivity.goodsID.contains(datas.get(i).goodsId)){
							AddDiscountActivity.goodsID.add(datas.get(i).goodsId);
						}
					}
					checkNum = AddDiscountActivity.goodsID.size();
					isAll = false;
					dataChanged();
					setTitlebarRightText("反选",16);
				}else{//全不选
					// Deselect only touches loaded rows that are currently ticked; ids selected
					// outside the loaded pages stay in the shared list.
					for(int i = 0;i < datas.size();i ++){
						if(DiscountGoodsChooseAdapter.getIsSelected().get(datas.get(i).goodsId)){
							DiscountGoodsChooseAdapter.getIsSelected().put(datas.get(i).goodsId,false);
							AddDiscountActivity.goodsID.remove((Integer)datas.get(i).goodsId);
							checkNum--;
						}
					}
					isAll = true;
					dataChanged();
					setTitlebarRightText("全选",16);
				}
			}
		});
		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//如果点击了返回，要重新还原最初选择的商品
				if(saveGoodsID != null && AddDiscountActivity.goodsID != null){
					AddDiscountActivity.goodsID.clear();
					AddDiscountActivity.goodsID.addAll(saveGoodsID);
				}
				finish();
			}
		});
		//初始化控件
		initView();
		//初始化数据
		initData();
		//设置监听
		setListener();
		
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(DiscountGoodsChooseActivity.this, "加载中");
		// Must exist before initData fills it, which is why initView runs first in onCreate.
		saveGoodsID = new ArrayList<>();
		textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
		button_commit = (Button) findViewById(R.id.button_commit);
		listView_commList = (NewXListView) findViewById(R.id.listView_commList);
		listView_commList.setXListViewListener(this);
		listView_commList.setPullLoadEnable(true,true);
	}

	/**
	 * 功能：获取商品列表
	 */
	private void initData() {
		if(AddDiscountActivity.goodsID != null){
			saveGoodsID.addAll(AddDiscountActivity.goodsID);
		}
		// The adapter holds this same list, so the handler's addAll shows up after
		// notifyDataSetChanged.
		datas = new ArrayList<>();
		adapter = new DiscountGoodsChooseAdapter(this, datas);
		listView_commList.setAdapter(adapter);

		//默认请求第一页
		httpRequest(0);

	}

	/**
	 * 功能：请求数据
	 * 参数：1、当前页
	 */
	private void httpRequest(int page){
		RequestParams params = new RequestParams();
		// Sends the stored login token; the response or a null comes back through handler.
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(this, HttpUrl.getMyGoodsListForType
				("Discount",pageSize,page), params, handler, true);
	}

	private void setListener(){
		listView_commList.setOnItemClickListener(new MyOnItemClick());
		button_commit.setOnClickListener(this);
	}

	// 重写onClick()方法
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button_commit){
			// Keeps each loaded row whose goodsId is in the shared list.
			ArrayList<GoodsListModel> newDatas = new ArrayList<GoodsListModel>();
			if(AddDiscountActivity.goodsID != null && AddDiscountActivity.goodsID.size()>0 &&
					datas != null && datas.size()>0){
				for (int i = 0; i < datas.size(); i++) {
					for(int j=0 ; j<AddDiscountActivity.goodsID.size(); j++){
						if(AddDiscountActivity.goodsID.get(j) == datas.get(i).goodsId){
							newDatas.add(datas.get(i));
						}
					}
				}
			}
			// Carries over the discountPrice set earlier for goods that are chosen again.
			if (AddDiscountActivity.goods != null) {
				for (GoodsListModel selectedGoodsModel : AddDiscountActivity.goods) {
					for (GoodsListModel newData : newDatas) {
						if (selectedGoodsModel.goodsId == newData.goodsId) {
							newData.discountPrice = selectedGoodsModel.discountPrice;
							break;
						}
					}
				}
				// A selected goods item that is not in a loaded row keeps its earlier entry.
				for (GoodsListModel selectedGoodsModel : AddDiscountActivity.goods) {
					boolean loaded = false;
					for (GoodsListModel newData : newDatas) {
						if (selectedGoodsModel.goodsId == newData.goodsId) {
							loaded = true;
							break;
						}
					}
					if (!loaded && AddDiscountActivity.goodsID != null && AddDiscountActivity.goodsID.contains(selectedGoodsModel.goodsId)) {
						newDatas.add(selectedGoodsModel);
					}
				}
			}
			// Replaces the earlier goods list wholesale with the rebuilt one.
			AddDiscountActivity.goods = newDatas;
			finish();
		}

	}
	
	/**
	 * 功能：刷新列表和已选数量
	 */
	private void dataChanged() {
		adapter.notifyDataSetChanged();
		// count is the totalSize from the latest response.
		textView_goodsNum.setText("已选择： "+(AddDiscountActivity.goodsID.size())+"/"+count);
	}


	private class MyOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows with id -1 are ignored; other ids are used directly as indexes into datas.
			if (id==-1) {
				return;
			}
			
			CheckBox cBox = (CheckBox) view.findViewById(R.id.checkBox_commType);
			// The checkbox is flipped by hand and its new state is then stored in the adapter map
			// by goodsId.
			cBox.toggle();
			DiscountGoodsChooseAdapter.getIsSelected().put(datas.get((int) id).goodsId,
                    cBox.isChecked());
			if (cBox.isChecked()) {
				checkNum++;
				AddDiscountActivity.goodsID.add(datas.get((int) id).goodsId);
			}else {
				checkNum--;
				AddDiscountActivity.goodsID.remove((Integer)datas.get((int) id).goodsId);
			}
			// Uses the running checkNum, while select all and dataChanged show the shared list
			// size.
			textView_goodsNum.setText("已选择： "+(checkNum)+"/"+count);
		}
		                              
	}

	@Override
	protected void onDestroy() {
		// Drops the static map so a later visit does not reuse these ticks.
		DiscountGoodsChooseAdapter.isSelected = null;
		super.onDestroy();
	}

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resets to page 0, turns load-more back on and clears rows before the request so the
        // handler starts from an empty list.
        page = 0;
        listView_commList.setPullLoadEnable(true,true);
        datas.clear();
        httpRequest(page);
    }
    //上拉加载更多
    @Override
    public void onLoadMore() {
        page++;
        httpRequest(page);
    }
}
