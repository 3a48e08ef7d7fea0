/*
 * Shows a city list grouped under index keys, with a tappable index bar down the side, and passes
 * the chosen city on. onCreate first starts a network request through setData, then fills the list
 * from the local cache. When the response arrives, the callback clears and refills the same shared
 * state: newCitys, indextList and selector. It then caches the new list and redraws the index bar.
 * A click on a city either posts it as a "select_city" message and closes, or opens
 * SelectCityCellActivity for that city.
 */
package cn.ixnenia.activity.global.selectCell;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.adapter.selectCell.SelectCityAdapter;
import cn.ixnenia.bean.selectCell.RegionInfoData;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FLOW("selAreaFlow")
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

	/* 索引条布局 */
	private LinearLayout layoutIndex;

	private ListView listView;

	private TextView tv_show;

	// 索引项的高度
	private int height;
	// 城市列表（含分组索引项）
	private List<RegionInfoItem> newCitys = new ArrayList<RegionInfoItem>();
	 
	// 索引字母
	private List<String> indextList = new ArrayList<String>();
	/* 索引字母对应的列表位置 */
	private HashMap<String, Integer> selector;

	/* adapter */
	private SelectCityAdapter adapter;

	private RelativeLayout titleRl;
	public static boolean isFinish = false;
	/**
	 * Static, so another screen sets it before starting this one; it is reset after a selection
	 * and in onDestroy so the next normal open goes on to SelectCityCellActivity.
	 */
	public static boolean isSelectCity;// 用于在其他页面跳过来时，只用来选择城市，选择后回到跳过来的页面
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selcet_city);

		findViewById(R.id.back_img).setOnClickListener(this);
		titleRl = (RelativeLayout) findViewById(R.id.select_city_title_rl);
		layoutIndex = (LinearLayout) findViewById(R.id.layout);
		listView = (ListView) findViewById(R.id.listView);
		tv_show = (TextView) findViewById(R.id.tv);
		tv_show.setVisibility(View.GONE);

		setData();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row id is used directly as the index into newCitys, and rows with an empty
				// pinyin name ignore the click.
				if (!"".equals(newCitys.get((int) id).getPinYinName())) {// 选择城市
					RegionTempModel.savaTempCityInfo(String.valueOf(newCitys
							.get((int) id).getRegionId()), String
							.valueOf(newCitys.get((int) id).getName()));
					if (isSelectCity) {
						// Cleared before the message is sent, so the flag only applies to this one
						// selection.
						isSelectCity = false;
						CityModel model = new CityModel();
						model.setCityId(String.valueOf(newCitys
								.get((int) id).getRegionId()));
						model.setCityName(String.valueOf(newCitys
								.get((int) id).getName()));
						MessageManager.manager().sendMessage("select_city",
								new Object[] {model});
						MessageManager.manager().clearMessage("select_city");
						finishBase();
					} else {
						Intent intent = new Intent(SelectCityActivity.this,
								SelectCityCellActivity.class);
						intent.putExtra("REGIONID", newCitys.get((int) id)
								.getRegionId() + "");
						intent.putExtra("CITYNAME", newCitys.get((int) id)
								.getName() + "");
						startActivity(intent);
					}
				} 

			}
		});

		// 读取本地缓存的城市列表
		newCitys = CommunityUtil.initializateCity(this);
		if (null == newCitys) {
			newCitys = new ArrayList<RegionInfoItem>();
		} else {
			for (int i = 0; i < newCitys.size(); i++) {
				// The cached list holds group entries inline with cities, so one-character names
				// are taken back out as the index keys in list order.
				if (newCitys.get(i).getName().length() == 1) {
					indextList.add(newCitys.get(i).getName());
				}
			}
			if (null == adapter) {
				adapter = new SelectCityAdapter(SelectCityActivity.this,
						newCitys);
				listView.setAdapter(adapter);
			} else {
				adapter.setList(newCitys);
				adapter.notifyDataSetChanged();
			}

			selector = new HashMap<String, Integer>();

			// Maps each key to the last position whose name equals it; with entries "A" at 0 and
			// "B" at 5 this gives {A=0, B=5}.
			for (int j = 0; j < indextList.size(); j++) {
				for (int i = 0; i < newCitys.size(); i++) {
					if (newCitys.get(i).getName().equals(indextList.get(j))) {
						selector.put(indextList.get(j), i);
					}
				}
			}

			setLayout();
		}

	}

	/**
	 * 设置右边的指示条
	 * */
	private void setLayout() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int h = metric.heightPixels;
		// The screen height, less the title bar and a 60-pixel margin, is split into 26 slots; a
		// 1920 screen with a 120 title gives (1920-120-60)/26 = 66 pixels per key.
		height = (h - titleRl.getMeasuredHeight() - 60) / 26;
		getIndexView();
	}

	public void getIndexView() {
		// Views are cleared first because this runs both after the cache read and after each
		// network response.
		layoutIndex.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		for (int i = 0; i < indextList.size(); i++) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setGravity(4);
			tv.setTextSize(14);
			tv.setTextColor(getResources().getColor(R.color.bar_select_blue));
			tv.setText(indextList.get(i));
			layoutIndex.addView(tv);

			layoutIndex.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 减去顶部偏移以及索引条上下居中的留白
					float y = event.getY() - 30 - height
							* ((26 - indextList.size()) / 2);
					// The slot count is integer-divided, so with 20 keys and height 66 the offset
					// is 30 + 66*3 = 228; a touch at y=300 leaves 72, giving c=1, the second key.
					int c = (int) (y / height);
					if (c > -1 && c < indextList.size()) {
						String key = indextList.get(c);
						if (selector.containsKey(key)) {
							int pos = selector.get(key);
							// ListView positions count header views, so the list position from
							// selector is shifted past them.
							if (listView.getHeaderViewsCount() > 0) {
								listView.setSelectionFromTop(
										listView.getHeaderViewsCount() + pos, 0);
							} else {
								listView.setSelectionFromTop(pos, 0);
							}
							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indextList.get(c));
						}

					}

					// The letter popup stays shown while the finger moves and is hidden only on
					// ACTION_UP; returning true keeps the bar receiving the move events.
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						tv_show.setVisibility(View.GONE);
						break;

					default:
						break;
					}
					return true;
				}
			});

		}
	}

	/**
	 * 设置数据
	 * */
	private void setData() {

		try {
			final int TOKEN_DEFAULT = 0;
			VolleyUtilMAPI.execute(this, TOKEN_DEFAULT, HttpUrl
					.getRegionCity(), new ResponseListener() {

				@Override
				public void onResponse(JSONObject resonseObj, int load_token) {
					try {
						int count = resonseObj.getInt("count");
						// 0：没数据
						if (count != 0) {
							// Both lists are emptied so that entries from the cache or an earlier
							// response are not duplicated.
							if (null != newCitys) {
								newCitys.clear();
								indextList.clear();
							}
							GsonBuilder gb = new GsonBuilder();
							Gson gson = gb.generateNonExecutableJson().create();
							RegionInfoData regionInfoData = gson.fromJson(
									resonseObj.toString(),
									new TypeToken<RegionInfoData>() {
									}.getType());
							for (int i = 0; i < regionInfoData.getData().size(); i++) {
								RegionInfoData.Data data = regionInfoData.getData().get(i);
								// Each group adds one entry carrying its key, then its cities, so
								// every key in indextList also appears as a row name that selector
								// can find.
								newCitys.add(new RegionInfoItem(data
										.getGroupKey()));// 添加分组索引项
								indextList.add(data.getGroupKey());
								for (int j = 0; j < data.getRegionInfoItemList()
										.size(); j++) {
									newCitys.add(data.getRegionInfoItemList()
											.get(j));
								}
							}
							selector = new HashMap<String, Integer>();

							for (int j = 0; j < indextList.size(); j++) {
								for (int i = 0; i < newCitys.size(); i++) {
									if (newCitys.get(i).getName()
											.equals(indextList.get(j))) {
										selector.put(indextList.get(j), i);
									}
								}
							}

							// The index bar is rebuilt from the new keys before the list is cached
							// and shown.
							setLayout();

							// 城市本地缓存
							CommunityUtil.saveCityTOFile(
									SelectCityActivity.this, newCitys);
							if (null == adapter) {
								adapter = new SelectCityAdapter(
										SelectCityActivity.this, newCitys);
							} else {
								adapter.setList(newCitys);
								adapter.notifyDataSetChanged();
							}
							// Set on every response, because when the adapter is first created
							// here it has not been attached yet.
							listView.setAdapter(adapter);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(VolleyError error, int load_token) {
				}
			}, TOKEN_DEFAULT, true, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSelectCity = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finishBase();
			break;
		}
	}
}
