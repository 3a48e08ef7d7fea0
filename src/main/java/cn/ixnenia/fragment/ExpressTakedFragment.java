/*
 * Fetches the express cabinet records with status "Picked" for the stored user and area, and
 * either lists them or shows an empty-state panel. onActivityCreated finds the list, the empty
 * panel and its label, sets the label text, then sends one GET with the stored token as
 * Access-Token. MyHandler first switches back to the list, parses the reply into a CabinetMgtMode,
 * and then either installs a CommunityExpressAdapter or shows the empty panel again.
 */
package cn.ixnenia.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.adapter.CommunityExpressAdapter;
import cn.ixnenia.bean.CabinetMgtMode;
import cn.ixnenia.bean.CabinetMgtMode.Data;
import cn.ixnenia.bean.CabinetMgtMode.Data.ListData;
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
* @Description: 快递柜派送页面已取件
*/
public class ExpressTakedFragment extends Fragment{
	
	private ListView listView;
	
	private RelativeLayout linearLayout_none;
	
	private TextView textView_value;
	
	/**
	 * Holds the last parsed data; it is null when the reply had none.
	 */
	private Data data;
	
	private android.os.Handler myHandler = new MyHandler();
	
	private ArrayList<ListData> listdata;
	
	private CommunityExpressAdapter adapter;
	
	private ProgressiveDialog dialog;
	
	public SharedPreferencesUtil sharedPreferencesUtil;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same vipfragment layout as ExpressNotTateFragment; only the label text set
		// below and the status argument differ.
		View view = inflater.inflate(R.layout.vipfragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.vip_listview);
		linearLayout_none = (RelativeLayout) getView().findViewById(R.id.linearout_none);
		textView_value = (TextView) getView().findViewById(R.id.text_none);
		// Label for the empty panel, shown when there are no records.
		textView_value.setText("暂无已取件信息");
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		// Must be set before initDate, because httpRequest reads the token, user id and area id
		// from it.
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
		
		initDate();
		setListener();
	}
	
	private void initDate() {
		httpRequest();
	}
	
	private void setListener() {
	}

	private void httpRequest() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		// Passes 0 and 99999, the stored user id, the status "Picked" and the stored area id; the
		// reply arrives on myHandler.
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.cabinetMgt(0,99999,sharedPreferencesUtil.getuserId(),"Picked",sharedPreferencesUtil.getAreaId()), params,
				myHandler, true);
	}
	
	private class MyHandler extends android.os.Handler {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// Starts from the list being visible; each branch below that finds nothing switches
			// back to the empty panel.
			linearLayout_none.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (null != responseInfo) {
				try {
					JSONObject jsonObjects = new JSONObject(responseInfo.result.toString());
					Gson gson = new GsonBuilder().generateNonExecutableJson()
							.create();
					CabinetMgtMode bean = gson.fromJson(
							jsonObjects.toString(),
							new TypeToken<CabinetMgtMode>() {
							}.getType());
					data = bean.getData();
					// Guards against a reply with no data, which then takes the empty branch
					// instead of failing.
					listdata = data != null ? data.getListData() : null;
					// A null list and a zero-length list both show the empty panel; for example,
					// two entries get a new adapter with two rows.
					if(listdata != null && listdata.size() > 0){
						adapter = new CommunityExpressAdapter(getActivity(), listdata);
						listView.setAdapter(adapter);
					}else{
						linearLayout_none.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// A null obj is treated as no records.
				linearLayout_none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}
}
