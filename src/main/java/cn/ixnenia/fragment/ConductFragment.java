/*
 * Loads account detail entries filtered by the "ongoing" argument and shows them in an
 * ExpandableListView with every group open. onActivityCreated looks up the list view and the prefs
 * helper, then sends one GET carrying the stored token, with myHandler as the callback. The
 * handler turns the JSON into a DetailedBean, pairs each ListData with its Flows, installs a new
 * adapter and expands every group. httpRequest is private and only initData calls it, so the list
 * reflects the single request made at creation.
 */
package cn.ixnenia.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import cn.ixnenia.R;
import cn.ixnenia.adapter.DetailedFragmentAdapter;
import cn.ixnenia.bean.DetailedBean;
import cn.ixnenia.bean.DetailedBean.Data;
import cn.ixnenia.bean.DetailedBean.Data.ListData;
import cn.ixnenia.bean.DetailedBean.Data.ListData.Flows;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 账户T明细--正在进行
*/
public class ConductFragment extends Fragment{
	private DetailedFragmentAdapter adapter;

	/**
	 * Kept in step with listdata: index i holds the Flows of listdata entry i.
	 */
	private ArrayList<ArrayList<Flows>> flowslist = new ArrayList<ArrayList<Flows>>();
	/**
	 * Bound to the looper of the thread that constructs the fragment; replies are handled there.
	 */
	private android.os.Handler myHandler = new MyHandler();
	private ExpandableListView listView_typesList;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private Data data;
	private ArrayList<ListData> listdata = new ArrayList<ListData>();
	
	private ProgressiveDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.conductfragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView_typesList = (ExpandableListView) getView().findViewById(R.id.listView_typesList);
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());

		// Must come after the lookups, because httpRequest reads sharedPreferencesUtil and the
		// reply fills listView_typesList.
		initData();
		setListener();
	}
	
	private void initData() {
		httpRequest();
	}
	
	private void setListener() {
	}
	
	private void httpRequest() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// Only the fifth argument is set, to "ongoing"; the others are 0, 0 and empty strings.
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.detailed(0,0,"","","ongoing"), params,
				myHandler, true);
	}

	private class MyHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			// A null obj does nothing.
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (null != responseInfo) {
				try {
					// Text that is not a JSON object throws JSONException, which is printed and
					// leaves the list unchanged.
					JSONObject jsonObjects = new JSONObject(responseInfo.result.toString());
					Gson gson = new GsonBuilder().generateNonExecutableJson()
							.create();
					DetailedBean bean = gson.fromJson(
							jsonObjects.toString(),
							new TypeToken<DetailedBean>() {
							}.getType());
					
					// A reply with no data returns early and keeps the previous list.
					data = bean.getData();
					if (data == null) {
						return;
					}
					listdata = data.getListData();
					
					// Clearing first stops a second reply from adding to the first; with four
					// ListData entries the adapter sees four groups.
					flowslist.clear();
					for(int i = 0;i < listdata.size();i++){
						flowslist.add(listdata.get(i).getFlows());
					}
					
					adapter = new DetailedFragmentAdapter(getActivity(),flowslist,listdata);
					listView_typesList.setAdapter(adapter);
					// Returning true consumes the click, so the groups stay expanded.
					listView_typesList.setOnGroupClickListener(new OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) {
							return true;
						}
					});
					// Taken once after setAdapter, before any group is expanded.
					int length = listView_typesList.getCount();
					for(int i = 0;i < length;i++){
						listView_typesList.expandGroup(i);
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
