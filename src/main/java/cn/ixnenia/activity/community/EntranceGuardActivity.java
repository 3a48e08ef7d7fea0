/*
 * Lists an area's doors in a pull-to-refresh grid, loaded page by page from the server, and opens
 * a tapped door over Bluetooth through the door-key SDK agent. onCreate reads the user details and
 * areaId from the intent, fetches page 0 and registers the agent's listener, which onDestroy
 * unregisters. A tap parses that door's key JSON, records mPosition and doorId, shows the progress
 * dialog and starts the open. The asynchronous listener then dismisses the dialog, reports the
 * outcome, marks the door's status on success and posts an open log. mPosition, doorId and flag
 * are the state shared between the tap and those callbacks.
 */
package cn.ixnenia.activity.community;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.EntranceGuardBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshGridView;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalretec.miaodou.sdk.MiaodouKeyAgent;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;
import com.dalretec.miaodou.sdk.core.model.MDVirtualKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntranceGuardActivity extends BaseLibActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {

	private PullToRefreshGridView mGvDoors;
	private GridViewAdapter adapter;
	private List<EntranceGuardBean> doors = new ArrayList<EntranceGuardBean>();
	private LinearLayout mLLContian;
	private LinearLayout mLLHint;
	private RelativeLayout sll_alert;
	private TextView txt_close_alert;
	ProgressDialog progressDialog;

	/**
	 * Row of the door being opened; onItemClick sets it before each open, and onComplete uses it
	 * to switch that door's status to 0.
	 */
	private int mPosition = -1;
	/**
	 * Becomes true on a successful open and is cleared when a new open starts. While it is true,
	 * onError neither shows a toast nor logs a failure.
	 */
	private boolean flag = false;
	private String userId;
	private String phone;
	private String name;
	private String doorId;
	private int areaId;
	private int pageSize = 6;
	/**
	 * Zero-based index of the page requested last; pull-up raises it before a request, and a
	 * failed request lowers it again.
	 */
	int pageIndex = 0;

	/**
	 * Set to true once a page returns fewer than pageSize items. While it is true, pull-up stops
	 * at once with a toast, and only pull-down clears it.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_entrance_guard_layout);
		setTitleInfo(LehomeApplication.font, "门禁",
				String.valueOf('\ue600'), null);

		mGvDoors = (PullToRefreshGridView) findViewById(R.id.gv_doors);
		mGvDoors.setMode(PullToRefreshBase.Mode.BOTH);
		/**
		 * 监听刷新
		 */
		mGvDoors.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

				// The adapter holds this same list object, so clearing it here also empties the
				// grid's data before page 0 is fetched again.
				doors.clear();
				pageIndex = 0;
				isLoadMore = false;

				getDoorsInfo(areaId, pageSize, pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

				if (isLoadMore) {
					mGvDoors.onRefreshComplete();
					NoteUtil.showSpecToast(EntranceGuardActivity.this, "已经没有更多了");
					return;
				}

				pageIndex = pageIndex + 1;

				getDoorsInfo(areaId, pageSize, pageIndex);
			}
		});

		mLLContian = (LinearLayout) findViewById(R.id.ll_contain);
		mLLHint = (LinearLayout) findViewById(R.id.none_layout);

		sll_alert = (RelativeLayout) findViewById(R.id.sll_entrance_alert);
		sll_alert.setVisibility(View.VISIBLE);
		txt_close_alert = (TextView) findViewById(R.id.tv_entrance_alert_close);
		txt_close_alert.setOnClickListener(this);

		mGvDoors.setOnItemClickListener(this);

		adapter = new GridViewAdapter(this, doors);
		mGvDoors.setAdapter(adapter);

		// A missing userId or areaId extra becomes -1, and the userId int is kept as a string.
		userId = getIntent().getIntExtra("userId",-1) + "";
		areaId = getIntent().getIntExtra("areaId",-1);
		phone = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");

		getDoorsInfo(areaId, pageSize, pageIndex);
		initMiaoDou();
		progressDialog = new ProgressDialog(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MiaodouKeyAgent.unregisterMiaodouAgent();
	}

	private void initMiaoDou() {
		MiaodouKeyAgent.init(this);
		MiaodouKeyAgent.registerBluetooth(this);
		// Only the two-argument onError and onComplete act; the other callbacks do nothing.
		MiaodouKeyAgent.setMDActionListener(new MDActionListener() {
			@Override
			public void onError(int i, int i1, MDVirtualKey mdVirtualKey) {

			}

			@Override
			public void scaningDevices() {

			}

			@Override
			public void onError(int i, int i1) {
				progressDialog.dismiss();
				if (!flag) {
					showToast("开门失败");
					sentOpenDoorLogs(doorId, name, phone, DateFormatUtil.getStringDate(), "Failed");
				}

			}

			@Override
			public void onComplete(int i, MDVirtualKey mdVirtualKey) {
				progressDialog.dismiss();
				flag=true;
				showToast("开门成功");
				// Status 0 makes getView show the second icon for this door, whereas freshly
				// loaded doors carry status 1.
				doors.get(mPosition).setStatus(0);
				adapter.notifyDataSetChanged();

				sentOpenDoorLogs(doorId, name, phone, DateFormatUtil.getStringDate(), "Success");

			}


			@Override
			public void onOpendoorGetSurpirsed(List<BigSurprise> list) {


			}

			@Override
			public void onDisconnect() {

			}

			@Override
			public void findAvaliableKey(MDVirtualKey mdVirtualKey) {

			}
		});
	}

	/**
	 * Passes the key's user id, lock name, community and lock id to the agent; the outcome arrives
	 * later through the listener set in initMiaoDou.
	 */
	private void openDoor(EntranceGuardBean.KeyBean key) {
		String userId = key.getUser_id();
		String keyName = key.getLock_name();
		String community = key.getCommunity();
		String keyId = key.getLock_id();
		MiaodouKeyAgent.openDoor(this, userId, keyName, community, keyId);
	}

	/**
	 * 获取门禁信息
	 */
	private void getDoorsInfo(int areaId, int pageSize, int pageIndex) {
		// The pull indicator stops as the request goes out, not when its response arrives.
		mGvDoors.onRefreshComplete();

		VolleyUtil.execute(this, Request.Method.GET,HttpUrl.getDoorsInfo(areaId, pageSize, pageIndex),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {

							JSONObject response = resonseObj.getJSONObject("data");
							Gson gson = new Gson();
							// 使用Gson的fromJson(json, new TypeToken<XXX<XXX>>(){}.getType())
							Type typeList = new TypeToken<List<EntranceGuardBean>>(){}.getType();
							List<EntranceGuardBean> dataList = gson.fromJson(response.getJSONArray(
									"listData").toString(), typeList);


							// The empty hint shows only when this page is empty and no earlier
							// page added doors; an empty later page keeps the list visible.
							if ((dataList == null || dataList.size() == 0) && doors.size() == 0) {
								mLLContian.setVisibility(View.GONE);
								mLLHint.setVisibility(View.VISIBLE);
							} else {
								mLLContian.setVisibility(View.VISIBLE);
								mLLHint.setVisibility(View.GONE);

								for (int i = 0; i < dataList.size(); i++) {
									// Each loaded door starts at status 1 and is appended, so
									// pages accumulate in doors.
									dataList.get(i).setStatus(1);
									doors.add(dataList.get(i));
								}
								adapter.updateAdapter(doors);
							}

							// A short page ends paging. With pageSize 6, a page of 4 sets
							// isLoadMore, while a full page of 6 leaves it false, so one more
							// request is made that may come back empty.
							if(dataList.size() < pageSize) {
								isLoadMore = true;
							}
						} catch (JsonSyntaxException e) {

							e.printStackTrace();
						} catch (JSONException e) {
							mLLContian.setVisibility(View.GONE);
							mLLHint.setVisibility(View.VISIBLE);

							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// Undoes the increment from onPullUpToRefresh, so the next pull-up asks
						// for the same page again; page 0 stays 0.
						if (EntranceGuardActivity.this.pageIndex > 0) {
							EntranceGuardActivity.this.pageIndex--;
						}
						if (error.networkResponse == null || error.networkResponse.statusCode != 400) {//400已提示Exception-Message
							showToast("加载失败");
						}
					}
				}, 2, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			showToast("请打开蓝牙功能");
		} else {

			mPosition = position;
			List<EntranceGuardBean.KeyBean> key = new ArrayList<EntranceGuardBean.KeyBean>();
			try {
				// An empty key string stops here with a toast, before doorId is set or the dialog
				// is shown.
				if("".equals(doors.get(position).getKey())){
					NoteUtil.showSpecToast(this,"没有钥匙信息");
					return;
				}
				// The key field is JSON text whose "msg" value Gson parses as a list of KeyBean.
				// If either parse fails, key stays the empty list and the method returns below
				// without opening.
				JSONObject jsonObject = new JSONObject(doors.get(position).getKey());
				String jsonStr = jsonObject.getString("msg");
				Gson gson = new Gson();
				Type typeList = new TypeToken<ArrayList<EntranceGuardBean.KeyBean>>(){}.getType();
				key = gson.fromJson(jsonStr,typeList );
			} catch (JsonSyntaxException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// Reads the same list as doors, since the adapter shares it; the id is kept as a
			// string for the open log.
			doorId = ((EntranceGuardBean) adapter.getItem(position)).getId() + "";

			if (key == null || key.size() == 0)
				return;

			progressDialog.setMessage("正在为您开门，请稍候...");
			progressDialog.show();
			flag = false;
			// Only the first key in the list is used.
			openDoor(key.get(0));

		}

	}

	/**
	 * Grid adapter over the list passed in. It keeps that reference, so additions to doors show up
	 * after notifyDataSetChanged.
	 */
	class GridViewAdapter extends BaseAdapter {
		private List<EntranceGuardBean> list;
		private Context context;

		public GridViewAdapter(Context context, List<EntranceGuardBean> data) {
			this.context = context;
			this.list = data;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		public void updateAdapter(List<EntranceGuardBean> data) {
			this.list = data;
			notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			EntranceGuardBean doors = list.get(position);
			ViewHolder holder;
			// Inflates a cell only when no recycled view is offered, and stores the cell's child
			// views in a ViewHolder tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.doors_gridview_item,null);
				holder.ivDoor = (TextView) convertView.findViewById(R.id.tv_door_icon);
				holder.tvDetial = (TextView) convertView.findViewById(R.id.tv_door_detail);
				holder.sll_limit = (LinearLayout)convertView.findViewById(R.id.sll_limit);
				holder.tvLimit = (TextView)convertView.findViewById(R.id.tv_door_limittime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.ivDoor.setTypeface(font);
			// Status 1 shows one icon character; any other status shows the other.
			if (doors.getStatus() == 1)
				holder.ivDoor.setText(String.valueOf('\ue67c'));
			else
				holder.ivDoor.setText(String.valueOf('\ue67b'));

			holder.tvDetial.setText(doors.getDeviceName());

			// Only visitor entries show an expiry; for everyone else, INVISIBLE rather than GONE
			// keeps the cell's layout unchanged.
			if ("Visitor".equals(doors.getUserType())) {
				holder.sll_limit.setVisibility(View.VISIBLE);
				holder.tvLimit.setText(doors.getExpireTime());
			} else {
				holder.sll_limit.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView ivDoor;
			public TextView tvDetial;
			public LinearLayout sll_limit;
			public TextView tvLimit;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_entrance_alert_close: {
				sll_alert.setVisibility(View.GONE);
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Posts one open attempt to the log endpoint as a JSON body holding the door id, user name,
	 * phone, open time and "Success" or "Failed"; the response and any error are ignored.
	 */
	private void sentOpenDoorLogs(String doorId,String userName,String phone,String openTime,String doorStatus) {
			JSONObject jobject = new JSONObject();
			try {
				jobject.put("doorId", doorId);
				jobject.put("userName", userName);
				jobject.put("phone", phone);
				jobject.put("openTime", openTime);
				jobject.put("doorStatus", doorStatus);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			VolleyUtil.execute(this,Request.Method.POST,HttpUrl.getEntrenceLogs(), null,
					new ResponseListener() {
						@Override
						public void onResponse(JSONObject resonseObj, int tag) {

						}

						@Override
						public void onError(VolleyError error, int tag) {
						}
					}, jobject.toString(), 1, false);

	}
}
