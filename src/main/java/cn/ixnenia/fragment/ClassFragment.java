/*
 * Shows account detail entries of one of two kinds, chosen with the cost and transfer buttons, in
 * an ExpandableListView that keeps every group open. onActivityCreated wires up the buttons and
 * loads the "toOrder" kind first; onClick sends the same GET with "toOrder" or "toTransfer". Both
 * requests share myHandler, so whichever reply it handles last decides what is shown. The adapter,
 * list view, data and lists are static, so every instance of this fragment shares them and no
 * single instance owns them.
 */
package cn.ixnenia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.RelativeLayout;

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
* @Description: 账户T明细--支出,、转账
*/
public class ClassFragment extends Fragment implements OnClickListener{
	private RelativeLayout header;
	private Button cost;
	private Button transfer;
	/**
	 * Static like the fields below, so a new instance's onActivityCreated overwrites the list view
	 * and adapter that any earlier instance set.
	 */
	private static DetailedFragmentAdapter adapter;

	/**
	 * Entry i holds the Flows of listdata entry i, which matches each group to its children.
	 */
	private static ArrayList<ArrayList<Flows>> flowslist = new ArrayList<ArrayList<Flows>>();
	private Handler myHandler = new MyHandler();
	private static ExpandableListView listView_typesList;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private static Data data;
	private static ArrayList<ListData> listdata = new ArrayList<ListData>();
	
	private static ProgressiveDialog dialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.classfragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views, click listeners and the prefs helper are all set before initData, because the
		// request reads the token and the reply writes to the list view.
		listView_typesList = (ExpandableListView) getView().findViewById(R.id.listView_typesList);
		header = (RelativeLayout) getView().findViewById(R.id.header);
		cost = (Button) getView().findViewById(R.id.cost);
		transfer = (Button) getView().findViewById(R.id.transfer);
		cost.setOnClickListener(this);
		transfer.setOnClickListener(this);
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());

		initData();
		setListener();
	}
	
	private void initData() {
		httpRequest();
	}
	
	private void setListener() {
	}
	
	/**
	 * Loads the "toOrder" kind; used for the first load and by the cost button.
	 */
	public void httpRequest() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.detailed(0,0,"","toOrder",""), params,
				myHandler, true);
	}
	
	/**
	 * The same request as httpRequest except that the fourth argument is "toTransfer"; used by the
	 * transfer button.
	 */
	public  void httpRequests() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.detailed(0,0,"","toTransfer",""), params,
				myHandler, true);
	}

	private class MyHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			// A null obj leaves the shown list as it was.
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (null != responseInfo) {
				try {
					JSONObject jsonObjects = new JSONObject(responseInfo.result.toString());
					Gson gson = new GsonBuilder().generateNonExecutableJson()
							.create();
					DetailedBean bean = gson.fromJson(
							jsonObjects.toString(),
							new TypeToken<DetailedBean>() {
							}.getType());
					
					// Missing data returns early, before the clearing below, so the groups of the
					// other kind stay visible.
					data = bean.getData();
					if (data == null) {
						return;
					}
					// Cleared after parsing so switching between cost and transfer replaces the
					// groups instead of appending. They are left as they were if parsing throws.
					flowslist.clear();
					// Empties the old list object, which the previous adapter was built with,
					// before the field points at the new one.
					listdata.clear();
					listdata = data.getListData();
					
					// For example, two ListData entries give flowslist two inner lists, which
					// become two groups.
					for(int i = 0;i < listdata.size();i++){
						flowslist.add(listdata.get(i).getFlows());
					}
					
					adapter = new DetailedFragmentAdapter(getActivity(),flowslist,listdata);
					listView_typesList.setAdapter(adapter);
					// Returning true consumes group clicks, so a tap cannot collapse the groups
					// that are expanded below.
					listView_typesList.setOnGroupClickListener(new OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) {
							return true;
						}
					});
					// Read once, right after setAdapter and before any group is expanded.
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

	@Override
	public void onClick(View v) {
		// Ids other than cost and transfer match no case and do nothing.
		switch (v.getId()) {
		case R.id.cost:
			httpRequest();
			break;
		case R.id.transfer:
			httpRequests();
			break;
		}
	}
}
