/*
 * Lists the current user's locker parcels for the current area that the request marks as "Picked",
 * or shows an empty-state panel saying there are no picked-up parcels. onActivityCreated binds the
 * views and reads the token, user id and area id from shared preferences, then sends a GET
 * request. MyHandler receives the reply on the main thread, parses it with Gson into
 * CabinetMgtMode and switches between the list and the empty panel.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.os.Bundle;
import android.os.Handler;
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

public class ExpressTakedFragment extends Fragment {
	private ListView listView;
	private CommunityExpressAdapter adapter;
	private CabinetMgtMode.Data data;
	private ArrayList<CabinetMgtMode.Data.ListData> listdata;
	private ProgressiveDialog dialog;
	private RelativeLayout linearLayout_none;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private TextView textView_value;

	private Handler myHandler = new MyHandler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The null parent means the root view takes no layout parameters from the container.
		return inflater.inflate(R.layout.vipfragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.vip_listview);
		linearLayout_none = (RelativeLayout) getView().findViewById(R.id.linearout_none);
		textView_value = (TextView) getView().findViewById(R.id.text_none);
		textView_value.setText("暂无已取件信息");
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
		initDate();
		setListener();
	}

	private void initDate() {
		httpRequest();
	}

	private void setListener() {
	}

	/**
	 * 发送请求
	 */
	private void httpRequest() {

		RequestParams params = new RequestParams();
		// The access token from shared preferences is sent as a header on every request.
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.cabinetMgt(0, 99999, sharedPreferencesUtil.getuserId(),
				"Picked", sharedPreferencesUtil.getAreaId()), params, myHandler, true);
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message message) {

			ResponseInfo responseInfo = (ResponseInfo) message.obj;
			// The list becomes visible before parsing, so each response decides visibility afresh
			// instead of keeping the last empty state.
			linearLayout_none.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (responseInfo != null) {
				try {
					JSONObject res = new JSONObject(responseInfo.result.toString());
					// The non-executable option changes only what Gson writes, not how fromJson
					// reads this body.
					Gson gson = new GsonBuilder().generateNonExecutableJson().create();
					String responseJson = res.toString();

					CabinetMgtMode modes = gson.fromJson(responseJson, new TypeToken<CabinetMgtMode>() {
					}.getType());

					data = modes.getData();
					// If the response has no "data" object, the list is null and the empty panel
					// is shown below.
					listdata = data != null ? data.getListData() : null;

					if (listdata != null && listdata.size() > 0) {

						adapter = new CommunityExpressAdapter(getActivity(), listdata);
						listView.setAdapter(adapter);
					} else {
						linearLayout_none.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);

					}

				} catch (JSONException e) {
					e.printStackTrace();

				}
			} else {
				// A null ResponseInfo means the request failed, so the empty panel is shown.
				linearLayout_none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

			}
		}
	}

}
