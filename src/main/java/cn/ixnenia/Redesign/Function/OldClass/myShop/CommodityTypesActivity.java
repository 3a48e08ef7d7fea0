/*
 * Lets the user pick one goods type for a shop and passes that choice back to
 * AddCommodityActivity. Each onResume builds an empty list and, when the intent carries a positive
 * shopsId, sends a GET whose reply reaches handler, which swaps the parsed list into the adapter.
 * The selection is held jointly by id, name, index and saveView. getView seeds it from
 * AddCommodityActivity.goodsType until the first tap sets userChose, and taps own it after that.
 * Confirm writes id and name into static members of AddCommodityActivity and closes, while
 * deleteType sends id to the server and deleteHandler drops the row at index.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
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
 * @ClassName: CommodityTypesActivity
 * @Description: 商品分类
 * 
 */
public class CommodityTypesActivity extends BaseActivity implements View.OnClickListener {
	private ProgressiveDialog dialog;

	private ImageView textView_back;
	private TextView textView_add;
	private Button button_commit;
	private ListView listView_commodityTypes;
	/**
	 * Icon of the row that currently shows the tick, kept so the tick can be cleared when another
	 * row is chosen; null when no row is ticked.
	 */
	private ImageView saveView;

	/**
	 * Replaced as a whole by handler on each response, so the adapter must be given the new list
	 * through setDatas; deleteHandler removes from it by index.
	 */
	private ArrayList<GoodsType> models;// 数据
	private MyBaseAdapter adapter;

	private String name = "";// 商品类型名称
	/**
	 * -1 means no type is selected, and confirm refuses to close in that state.
	 */
	private int id = -1;// 商品类型id
	/**
	 * Read from the intent with a default of -1; only a positive value triggers the fetch, and it
	 * is forwarded to AddNewTypesActivity.
	 */
	private int shopsId;// 商铺id

	/**
	 * Position in models of the last tapped row, used by deleteHandler to remove that row; reset
	 * to -1 after a delete.
	 */
	private int index = -1;// 点击的位置
	/**
	 * True once the user has tapped a row; from then on id, not AddCommodityActivity.goodsType,
	 * decides which row is ticked.
	 */
	private boolean userChose = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_types);
		// Views must be looked up before setListener attaches click handlers to them.
		initView();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(CommodityTypesActivity.this, "\u52a0\u8f7d\u4e2d");
		textView_back = (ImageView) findViewById(R.id.textView_back);
		textView_add = (TextView) findViewById(R.id.textView_add);
		listView_commodityTypes = (ListView) findViewById(R.id.listView_commodityTypes);
		button_commit = (Button) findViewById(R.id.button_commit);
	}

	/**
	 * 设置数据
	 */
	private void initData() {
		// Called from every onResume, so coming back from AddNewTypesActivity rebuilds the adapter
		// and refetches, which shows a newly added type.
		models = new ArrayList<CommodityTypesActivity.GoodsType>();
		adapter = new MyBaseAdapter(models);
		listView_commodityTypes.setAdapter(adapter);

		// With the default -1, or with 0, no request is made and the list stays empty.
		shopsId = getIntent().getIntExtra("shopsId", -1);
		if (shopsId > 0) {
			httpRequest(shopsId);
		}
	}

	/**
	 * 请求商品分类列表
	 * 
	 * @param shopId
	 */
	private void httpRequest(int shopId) {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		// The response is delivered to handler, with a ResponseInfo in msg.obj.
		LeHomeRequest.httpGetRequest(CommodityTypesActivity.this, HttpUrl.getGoodsTypes(), params, handler, true);
	}

	private void setListener() {
		textView_back.setOnClickListener(this);
		textView_add.setOnClickListener(this);
		button_commit.setOnClickListener(this);

		// getItemId returns the position, so the listener's id argument is used directly as an
		// index into models.
		listView_commodityTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView imageView_typeIcon = (ImageView) view.findViewById(R.id.imageView_typeIcon);
				userChose = true;
				// The qualified CommodityTypesActivity.this.id is needed because the listener's id
				// parameter shadows the field. Tapping the row whose type is already selected
				// deselects it (e.g. selected 5, tap type 5 → id becomes -1), but only when
				// saveView is set; name and index keep their old values.
				if (CommodityTypesActivity.this.id == models.get((int) id).id) {
					if (saveView != null) {
						saveView.setBackgroundResource(R.drawable.choice_no);
						saveView = null;
						CommodityTypesActivity.this.id = -1;
					}
				} else {
					// A different row: tick it, untick the previous icon if any, and record its
					// type id, name and position.
					imageView_typeIcon.setBackgroundResource(R.drawable.choice);
					if (saveView != null) {
						saveView.setBackgroundResource(R.drawable.choice_no);
					}
					saveView = imageView_typeIcon;
					CommodityTypesActivity.this.id = models.get((int) id).id;
					CommodityTypesActivity.this.name = models.get((int) id).name;
					CommodityTypesActivity.this.index = (int) id;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView_back:// 返回
			finish();
			break;
		case R.id.textView_add:// 添加分类
			Intent intent = new Intent(CommodityTypesActivity.this, AddNewTypesActivity.class);
			intent.putExtra("shopsId", shopsId);
			startActivity(intent);
			break;
		case R.id.button_commit:// 确认
			// -1 means nothing is chosen, so a toast is shown and the screen stays open.
			if (id == -1) {
				NoteUtil.showSpecToast(CommodityTypesActivity.this, "\u8bf7\u9009\u62e9\u5546\u54c1\u5206\u7c7b\uff0c\u82e5\u6ca1\u6709\u5546\u54c1\u5206\u7c7b\uff0c\u8bf7\u65b0\u5efa\u3002");
				return;
			}
			// The choice is returned by writing directly into AddCommodityActivity's static
			// goodsType and textView_goodsType, so that activity's view must still exist.
			AddCommodityActivity.goodsType = this.id;
			AddCommodityActivity.textView_goodsType.setText(name);
			finish();
			break;
		case R.id.textView_delete:// 删除
			// Only a positive type id leads to deleteType.
			if (id > 0) {
				if (id == 0) {
					NoteUtil.showSpecToast(CommodityTypesActivity.this, "\u6b64\u5206\u7c7b\u4e0d\u53ef\u5220\u9664");
				}
				deleteType();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 重新渲染数据
	 */
	@Override
	protected void onResume() {
		// Reloads on every resume, including the first one right after onCreate.
		initData();
		super.onResume();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// A null ResponseInfo signals a failed request; otherwise the body's data array is
			// parsed.
			if (responseInfo == null) {
				Toast.makeText(CommodityTypesActivity.this, "\u52a0\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				return;
			} else {
				JSONArray jsonArray;
				String responseText = responseInfo.result.toString();
				try {
					JSONObject responseObject = new JSONObject(responseText);
					jsonArray = responseObject.getJSONArray("data");
					Gson gson = new Gson();
					if (jsonArray != null) {
						// Gson turns each element of data into a GoodsType; the new list replaces
						// models, so positions from before the reload now refer to the new list.
						models = gson.fromJson(jsonArray.toString(),
								new TypeToken<List<GoodsType>>() {
								}.getType());
						// The adapter keeps its own list reference, so setDatas must come before
						// notifyDataSetChanged or the old list would still be shown.
						adapter.setDatas(models);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CommodityTypesActivity.this, "\u52a0\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Lists goods types by position; getItem and getItemId both return the position itself, which
	 * the item click listener relies on.
	 */
	private class MyBaseAdapter extends BaseAdapter {
		private ArrayList<GoodsType> datas;

		public MyBaseAdapter(ArrayList<GoodsType> datas) {
			super();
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
			// A fresh row is inflated on every call and convertView is not reused, so each row's
			// tick depends only on this call.
			convertView = View.inflate(parent.getContext(), R.layout.item_commodity_types, null);
			TextView textView_typeName = (TextView) convertView.findViewById(R.id.textView_typeName);
			ImageView imageView_typeIcon = (ImageView) convertView.findViewById(R.id.imageView_typeIcon);
			// With more than one type, a type whose id is 0 gets no name set and is never
			// pre-ticked; with a single type that row is always filled in.
			if (datas.size() > 1) {
				if (datas.get(position).id != 0) {
					textView_typeName.setText(datas.get(position).name);
					// Pre-selects the row matching the type already chosen on
					// AddCommodityActivity, so confirm works without a new tap, until the user taps a row;
					// after that the user's selection is shown.
					if (userChose ? id != -1 : AddCommodityActivity.goodsType != -1) {
						if (datas.get(position).id == (userChose ? id : AddCommodityActivity.goodsType)) {
							// Writing id and name here lets confirm succeed without a tap, e.g.
							// goodsType 7 and a row with id 7 set id to 7 and tick that row.
							id = datas.get(position).id;
							name = datas.get(position).name;
							imageView_typeIcon.setBackgroundResource(R.drawable.choice);
							saveView = imageView_typeIcon;
						}
					}
				}
			} else {
				textView_typeName.setText(datas.get(position).name);
				// Same pre-selection rule for a list with at most one type.
				if (userChose ? id != -1 : AddCommodityActivity.goodsType != -1) {
					if (datas.get(position).id == (userChose ? id : AddCommodityActivity.goodsType)) {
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
	 * Gson fills these fields by name from each element of the response's data array.
	 */
	private class GoodsType {
		int id;
		String name;
		int shopsId;
	}

	/**
	 * 删除商品分类
	 */
	private void deleteType() {
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		// The selected type id is turned into text for the delete URL, and the reply goes to
		// deleteHandler.
		LeHomeRequest.httpDeleteRequest(CommodityTypesActivity.this, HttpUrl.deleteGoodsType(this.id + ""), params, deleteHandler, true);
	}

	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(CommodityTypesActivity.this, "\u5220\u9664\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Removes the row at the last tapped position, then clears the selection so
				// confirm cannot return the deleted type.
				models.remove(index);
				adapter.notifyDataSetChanged();
				name = "";
				id = -1;
				index = -1;
			}
		}
	};
}
