/*
 * Loads the user's coupons once the host activity is created and lists them, showing an
 * empty-state layout when there are none or the reply can't be read. The request carries the
 * stored token, and LeHomeRequest delivers its result to MyHandler as a message whose obj is the
 * response. The handler rebuilds the bean list and the adapter from that message. Tapping a coupon
 * opens CouponActivity with the coupon id and the "page" argument this fragment was given.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.activity.wallet.CouponActivity;
import cn.ixnenia.adapter.OnSaleFragmentAdapter;
import cn.ixnenia.bean.CouponsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnSaleFragment extends Fragment {
	private ListView listView;
	private OnSaleFragmentAdapter adapter;
	private ArrayList<CouponsBean.Data.ListData> data=new ArrayList<CouponsBean.Data.ListData>();
	private Handler myHandler=new MyHandler();
	private LinearLayout sll_none;
	private ProgressiveDialog dialog;
	public SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * Value of the "page" argument, passed on unchanged to CouponActivity.
	 */
	private String previousPage="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.youhuifragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.youhu_listview);
		sll_none = (LinearLayout) getView().findViewById(R.id.none_layout);
		dialog = new ProgressiveDialog(getActivity(), "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
		initDate();
		setListener();

	}

	private void initDate() {
		// The fragment must be created with an arguments bundle, since getArguments is
		// dereferenced directly here.
		previousPage=getArguments().getString("page");
		httpRequest();
	}

	private void setListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				// Position indexes data directly, because this plain ListView is given no header
				// rows here.
				intent.putExtra("id",""+data.get(position).getCouponsId());
				intent.putExtra("page",previousPage);
				intent.setClass(getActivity(), CouponActivity.class);
				getActivity().startActivity(intent);
			}
		});
	}
	/**
	 * 网络请求
	 */
	private void httpRequest() {


		RequestParams params = new RequestParams();
		// The stored token goes in the Access-Token header of the request.
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		LeHomeRequest.httpGetRequest(getActivity(), HttpUrl.youhuiquan(), params, myHandler, true);
	}
	
	
	/**
	 * 优惠券信息的处理
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Emptied before parsing, so a repeated response replaces the list instead of
			// appending to it.
			data.clear();
			ResponseInfo resp = (ResponseInfo) msg.obj;
			if(resp!=null){
				try {
					JSONObject jsonObject = new JSONObject(resp.result.toString());
					JSONArray cardsJsonArray = jsonObject.getJSONArray("data");
					if(cardsJsonArray.length()==0){
						sll_none.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else {
						sll_none.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						for(int i=0;i<cardsJsonArray.length();i++){
							JSONObject obj = cardsJsonArray.getJSONObject(i);
							CouponsBean.Data.ListData bean = new GsonBuilder()
									.generateNonExecutableJson()
									.create()
									.fromJson(obj.toString(), new TypeToken<CouponsBean.Data.ListData>() {
									}.getType());
							data.add(bean);
						}
						// A new adapter is built and set on every successful response, rather than
						// the old one being updated.
						adapter = new OnSaleFragmentAdapter(getActivity(),data);
						listView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that can't be parsed is shown the same way as an empty one.
					sll_none.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}else {
				sll_none.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		}
	}
}
