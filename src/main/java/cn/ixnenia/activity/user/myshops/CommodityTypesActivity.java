/*
 * Lets the user pick one goods category from a list loaded from the server and hands the pick back
 * to AddCommodityActivity through that class's static fields. Each onResume calls initData, which
 * builds an empty adapter and, when the "shopsId" extra is positive, sends the request whose reply
 * the handler parses into GoodsType objects and swaps into the adapter. The selection lives in id,
 * name, index and saveView (the ticked icon). The row click listener, the adapter's getView and
 * the commit button all read and write these fields. Commit needs id other than -1, writes the
 * chosen id and name into AddCommodityActivity and finishes.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.lib.utils.NoteUtil;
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
 * 商品分类
 * 
 */
public class CommodityTypesActivity extends BaseActivity implements View.OnClickListener {

	private ImageView textView_back;                //返回按钮
	private TextView textView_add;             //新增按钮
	
	private ListView listView_commodityTypes;      //商品分类列表
	private Button button_commit;                  //提交按钮
	
	private MyBaseAdapter adapter;
	private ProgressiveDialog dialog;
	private int shopsId;
	/**
	 * Id of the selected category, -1 meaning none; set by row taps and also by getView when it
	 * preselects a row.
	 */
	private int id = -1;
	
	/**
	 * The list the adapter shows; the load handler replaces this reference with the parsed list,
	 * so taps and deletes index into the latest data.
	 */
	private ArrayList<GoodsType> models;
	
	/**
	 * Icon of the currently ticked row, kept so a tap on another row can untick it.
	 */
	private ImageView saveView;
	
	private String name = "";
	
	/**
	 * Position of the selected row in models; only a tap on a new row sets it, and deleteHandler
	 * uses it to remove that row.
	 */
	private int index = -1;
	/**
	 * True once the user has tapped a row; from then on id, not AddCommodityActivity.goodsType,
	 * decides which row is ticked.
	 */
	private boolean userChose = false;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_types);
        initView();
        setListener();
    }
	
    private void initView(){
    	dialog = new ProgressiveDialog(this, "加载中");
    	
    	textView_back = (ImageView)findViewById(R.id.textView_back);
    	textView_add = (TextView)findViewById(R.id.textView_add);
    	listView_commodityTypes = (ListView)findViewById(R.id.listView_commodityTypes);
    	button_commit = (Button)findViewById(R.id.button_commit);
    }
    
    /**
     * Runs on every onResume, so coming back from AddNewTypesActivity rebuilds the adapter and
     * reloads the list.
     */
    private void initData(){
		models = new ArrayList<GoodsType>();
		adapter = new MyBaseAdapter(models);
		listView_commodityTypes.setAdapter(adapter);
		
		// A missing extra gives -1, so no request is sent and the list stays empty.
		shopsId = getIntent().getIntExtra("shopsId", -1);
		
		if(shopsId > 0){
			httpRequest(shopsId);
		}
    }
    
    /**
     * Sends only the stored token as the Access-Token header; the reply arrives in handler.
     */
    private void httpRequest(int shopsId){
		RequestParams params = new RequestParams();
		
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);

		LeHomeRequest.httpGetRequest(this, HttpUrl.getGoodsTypes(), params, handler, true);
	}
    
    private void setListener(){
    	textView_back.setOnClickListener(this);
    	textView_add.setOnClickListener(this);
    	button_commit.setOnClickListener(this);
    	// The row id here equals the position, because getItemId returns the position, so
    	// models.get((int) id) is the tapped row. Tapping the already selected row unticks it and
    	// resets id to -1, keeping name and index. Tapping any other row ticks it, unticks the
    	// previous icon and records its id, name and position.
    	listView_commodityTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView imageView = (ImageView) view.findViewById(R.id.imageView_typeIcon);
				userChose = true;
				if(CommodityTypesActivity.this.id == models.get((int) id).id){
					if(saveView != null){
						saveView.setBackgroundResource(R.drawable.choice_no);
						saveView = null;
						CommodityTypesActivity.this.id = -1;
					}
				}else{
					imageView.setBackgroundResource(R.drawable.choice);
					if(saveView != null){
						saveView.setBackgroundResource(R.drawable.choice_no);
					}
					saveView = imageView;
					CommodityTypesActivity.this.id = models.get((int) id).id;
					CommodityTypesActivity.this.name = models.get((int) id).name;
					CommodityTypesActivity.this.index = (int) id;
				}
			}
		});
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back://返回
			finish();
			break;
		case R.id.textView_add://新增
			// Passes shopsId on; the new category shows up because initData reloads the list when
			// this screen resumes.
			Intent intent = new Intent(this, AddNewTypesActivity.class);
			intent.putExtra("shopsId", shopsId);
			startActivity(intent);
			break;
		case R.id.textView_delete://刪除
			if(id > 0){
				if(id == 0){
					NoteUtil.showSpecToast(CommodityTypesActivity.this, "此分类不可删除");
				}
				deleteType();
			}
			break;
		case R.id.button_commit://提交
			// -1 means nothing is ticked, so the screen stays open with a hint.
			if(id == -1){
				NoteUtil.showSpecToast(CommodityTypesActivity.this, "请选择商品分类，若没有商品分类，请新建。");
				return;
			}
			// The result goes out through AddCommodityActivity's static goodsType field and its
			// static label view, not through setResult.
			AddCommodityActivity.goodsType = id;
			AddCommodityActivity.textView_goodsType.setText(name);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刪除分类
	 */
	private void deleteType(){
		RequestParams params = new RequestParams();
		
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);

		// The selected id is put into the URL; the reply goes to deleteHandler.
		LeHomeRequest.httpDeleteRequest(this, HttpUrl.deleteGoodsType(id + ""), params, deleteHandler, true);
	}
	
	/**
	 * 加载商品分类列表
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			// A null ResponseInfo is how LeHomeRequest reports a failed request here.
			if (info == null) {
				Toast.makeText(CommodityTypesActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
			}else{
				try {
					String json = info.result.toString();
					JSONArray data = new JSONObject(json).getJSONArray("data");
					Gson gson = new Gson();
					if(data != null){
						// Gson fills each element of "data" into a GoodsType by field name.
						models = (ArrayList<GoodsType>) gson.fromJson(data.toString(), new TypeToken<List<GoodsType>>(){}.getType());	
						adapter.setDatas(models);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CommodityTypesActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * 刪除分類
	 */
	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(CommodityTypesActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
			}else{
				// On success the row is dropped locally without reloading, and the selection is
				// cleared so commit asks for a new pick.
				models.remove(index);
				adapter.notifyDataSetChanged();
				name = "";
				id = -1;
				index = -1;
			}
		}
	};
	
	@Override
	protected void onResume() {
		// initData runs before super.onResume, on the first start and on every return to this
		// screen.
		initData();
		super.onResume();
	}
	
	/**
	 * Holds its own reference to the list; the load handler passes in the new list with setDatas
	 * before notifying.
	 */
	private class MyBaseAdapter extends BaseAdapter{
		
		private ArrayList<GoodsType> datas;
		
		public MyBaseAdapter(ArrayList<GoodsType> datas) {
			this.datas = datas;
		}
		
		public void setDatas(ArrayList<GoodsType> datas) {
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so each icon starts unticked and only the
			// selected row gets the tick below.
			convertView = View.inflate(parent.getContext(), R.layout.item_commodity_types, null);
			TextView textView_typeName = (TextView)convertView.findViewById(R.id.textView_typeName);
			ImageView imageView_typeIcon = (ImageView) convertView.findViewById(R.id.imageView_typeIcon);
			
			// With more than one category, a row whose id is 0 gets no name and cannot be
			// preselected. For example, with ids [0, 5] the first row stays blank. A single-row
			// list always shows its name.
			if(datas.size() > 1){
				if(datas.get(position).id != 0){
					textView_typeName.setText(datas.get(position).name);
					// Preselects the type already chosen in AddCommodityActivity, where -1 means
					// none, until the user taps a row; after that the user's selection is shown.
					if(userChose ? id != -1 : AddCommodityActivity.goodsType != -1){
						if(datas.get(position).id == (userChose ? id : AddCommodityActivity.goodsType)){
							// Writing id and name here lets a category preselected from
							// AddCommodityActivity be committed without a tap. For example,
							// goodsType 5 with a row of id 5 gives id 5, that row's name, and
							// saveView pointing at its icon.
							id = datas.get(position).id;
							name = datas.get(position).name;
							imageView_typeIcon.setBackgroundResource(R.drawable.choice);
							saveView = imageView_typeIcon;
						}
					}
				}
			}else{
				textView_typeName.setText(datas.get(position).name);
				if(userChose ? id != -1 : AddCommodityActivity.goodsType != -1){
					if(datas.get(position).id == (userChose ? id : AddCommodityActivity.goodsType)){
						id = datas.get(position).id;
						name = datas.get(position).name;
						imageView_typeIcon.setBackgroundResource(R.drawable.choice);
						saveView = imageView_typeIcon;
					}
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Parsed by Gson from the "data" array; shopsId is filled but not read in this class.
	 */
	private class GoodsType{
		int id;
		int shopsId;
		String name;
	}
}
