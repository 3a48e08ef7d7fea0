/*
 * Shows the user's conversation list, fetched page by page from the server and drawn by the inner
 * MessageAdapter from MessageBean items. onResume clears the list, builds a new adapter over the
 * shared datas list and loads page 0. onRefresh reloads page 0 and onLoadMore the next page, and
 * each appends parsed items to datas. The adapter holds that same list, so appending and then
 * calling upDateAdapter redraws it. Tapping an item opens the report detail screen with the item's
 * id.
 */
package cn.ixnenia.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.ServiceReportDetailActivity;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.utils.DateFormatUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseLibActivity implements AdapterView.OnItemClickListener,NewXListView.IXListViewListener{

	private NewXListView mNewList;
	private MessageAdapter adapter;
	/**
	 * Zero-based page number: onLoadMore raises it before the request, and onRefresh and onResume
	 * reset it.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Shared with the adapter; it is cleared and refilled, never replaced.
	 */
	private List<MessageBean> datas = new ArrayList<MessageActivity.MessageBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_message_layout);
		setTitleInfo(LehomeApplication.font,"对话",String.valueOf('\ue600'),null);
		
		mNewList = (NewXListView) findViewById(R.id.complaint_listview);
		mNewList.setOnItemClickListener(this);
		mNewList.setXListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", 1);
		// The list's positions are offset by one, so position 1 is datas index 0. The id arrives
		// as a string and is parsed to int here; Integer.parseInt throws NumberFormatException for
		// non-numeric text. Index 1 is passed as a fixed value.
		bundle.putInt("id", Integer.parseInt(datas.get(position-1).getId()));
		openActivity(ServiceReportDetailActivity.class, bundle);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		datas.clear();
		// Relies on the adapter built in onResume, which runs before the screen takes input.
		adapter.notifyDataSetChanged();
		getMessageList(sharedPreferencesUtil.getAreaId(), pageIndex, pageSize, sharedPreferencesUtil.getuserId());
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getMessageList(sharedPreferencesUtil.getAreaId(), pageIndex, pageSize, sharedPreferencesUtil.getuserId());
	}
	@Override
	protected void onResume() {
		super.onResume();
		datas.clear();
		pageIndex = 0;
		// A new adapter is built each time the screen resumes, over the just-cleared list.
		adapter = new MessageAdapter(this, datas);
		mNewList.setAdapter(adapter);
		getMessageList(sharedPreferencesUtil.getAreaId(), pageIndex, pageSize, sharedPreferencesUtil.getuserId());
	}
	/**
	 * HttpUrl.getMsgList takes pageSize before pageIndex, unlike this method's own parameter
	 * order. The tag 1 is passed through to the listener callbacks but not read there.
	 */
	private void getMessageList(int areaId, int pageIndex, int pageSize, int userId) {
		showDialog();
		VolleyUtil.execute(this, Request.Method.GET,
				HttpUrl.getMsgList(areaId, pageSize, pageIndex, userId),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						dismissDialog();
						mNewList.mFooterView.setVisibility(View.VISIBLE);
						try {
							// totalSize is compared as text, so only the exact string "0" counts
							// as empty. The indicators are stopped before the return.
							if(resonseObj.getJSONObject("data").getString("totalSize").equals("0")){
								NoteUtil.showSpecToast(MessageActivity.this, "没有对话列表");
								mNewList.setVisibility(View.GONE);
								mNewList.stopLoadMore();
								mNewList.stopRefresh();
								return;
							}
							// Items are parsed one by one with Gson into MessageBean and appended,
							// so a load-more page extends the rows already shown.
							JSONArray array = resonseObj.getJSONObject("data").getJSONArray("listData");
							for(int i=0;i<array.length();i++){
								MessageBean listData = new GsonBuilder()
								.generateNonExecutableJson().create()
								.fromJson(array.getJSONObject(i).toString(),
												new TypeToken<MessageBean>() {
												}.getType());
								datas.add(listData);
							}
							adapter.upDateAdapter(datas);
							mNewList.setVisibility(View.VISIBLE);
							// With pageSize 10, a page of 10 items keeps loading more on, while a
							// page of 4 turns it off as the last page.
							if (array.length() < pageSize) {
								mNewList.setPullLoadEnable(false,false);
							} else {
								mNewList.setPullLoadEnable(true,true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						mNewList.stopLoadMore();
						mNewList.stopRefresh();
						
					}

					@Override
					public void onError(VolleyError error, int tag) {
						// The list is hidden on any request error, whichever page was being
						// loaded.
						NoteUtil.showSpecToast(MessageActivity.this, "服务器异常");
						mNewList.stopLoadMore();
						mNewList.stopRefresh();
						mNewList.setVisibility(View.GONE);
						dismissDialog();
					}
				}, 1, false);
		
	}
	
	/**
	 * Field names match the JSON keys of each listData entry, which Gson fills in; every value, id
	 * included, is kept as a string.
	 */
	private class MessageBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private String id;
		private String userId;
		private String userName;
		private String content;
		private String proState;
		private String createTime;
		private String iconUrl;
		private String houseNumberInfo;
		private String lehomePhone;
		private List<String> imagesList;
		
		
		
		public List<String> getImagesList() {
			return imagesList;
		}

		public void setImagesList(List<String> imagesList) {
			this.imagesList = imagesList;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getProState() {
			return proState;
		}

		public void setProState(String proState) {
			this.proState = proState;
		}


		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getHouseNumberInfo() {
			return houseNumberInfo;
		}

		public void setHouseNumberInfo(String houseNumberInfo) {
			this.houseNumberInfo = houseNumberInfo;
		}

		public String getLehomePhone() {
			return lehomePhone;
		}

		public void setLehomePhone(String lehomePhone) {
			this.lehomePhone = lehomePhone;
		}
	}
	
	
	private class MessageAdapter extends BaseAdapter{

		private List<MessageBean> list;
		private Context context;
		private LayoutInflater inflater;
		
		MessageAdapter(Context ctx, List<MessageBean> listData){
			this.context = ctx;
			this.list = listData;
			inflater = LayoutInflater.from(context);
		}
		/**
		 * Takes the list to show and redraws; in this activity it is given the same datas list it
		 * already holds.
		 */
		public void upDateAdapter(List<MessageBean> listData){
			this.list = listData;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// A null list counts as empty, with no rows to draw.
			if(null==list)
				return 0;
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows have no numeric id of their own here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageBean bean = list.get(position);
			ViewHolder holder = null;
			// A new item view is inflated on every call; convertView is not reused
			if(null==holder){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.message_item_layout, null);
				holder.icon = (RoundAngleImageView)convertView.findViewById(R.id.iv_icon);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The raw createTime string is passed to DateFormatUtil to get the displayed time.
			String time = bean.getCreateTime().toString();
			holder.tvTime.setText(DateFormatUtil.getStringDate(time));
			// When the user name holds a slash, only the part before the first slash is shown;
			// e.g. "A/3-201" shows "A".
			if(bean.getUserName().contains("/")){
				holder.tvTitle.setText(bean.getUserName().split("/")[0]);
			}else{
				holder.tvTitle.setText(bean.getUserName());
			}
			holder.tvContent.setText(bean.getContent());
			// The image load is skipped for an empty or null URL, leaving the freshly inflated
			// icon as the layout sets it.
			if(!TextUtils.isEmpty(bean.getIconUrl())){
				ImageLoader.getInstance().displayImage(bean.getIconUrl(), holder.icon);
			}
			return convertView;
		}
		
		/**
		 * Holds the four views of one row and is stored as that row view's tag.
		 */
		class ViewHolder{			
			 RoundAngleImageView icon;
			 TextView tvTitle;
			 TextView tvContent;
			 TextView tvTime;
		}

	}
}
