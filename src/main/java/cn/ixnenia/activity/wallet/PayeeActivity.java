/*
 * Shows the user's saved payees in a list loaded from the server, and lets them add a payee or act
 * on one. A GET request carrying the stored access token is sent on creation and again on every
 * resume. The reply comes back through MyHandlers, which parses it into the static data list and
 * builds a new adapter for it. Long-pressing a row opens a PayeePopWindow for that row's position
 * and account id, and the static delete method removes a row from that shared list.
 */
package cn.ixnenia.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.adapter.PayeeActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PayeeBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.PayeePopWindow;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayeeActivity extends BaseLibActivity implements View.OnClickListener{


	private ListView mPayeeListview;
	/**
	 * Static so the static delete method can reach the list without an activity instance; it stays
	 * null until the first successful response arrives.
	 */
	private static ArrayList<PayeeBean.Data> data;
	private static PayeeActivityAdapter mPayeeActivityAdapter;
	/**
	 * Receives the request result on the main thread: msg.obj holds the ResponseInfo, or null when
	 * the request failed.
	 */
	private Handler myHandlers=new MyHandlers();
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentLayout(R.layout.payeeactivity);
			// The title text and both icon glyphs are drawn with the application's font;
			// setListener wires the right-hand button to open AddPayeeActivity.
			setTitleInfo(LehomeApplication.font, "常用收款人", String.valueOf('\ue600'),
				String.valueOf('\ue604'));
			initView();
			initData();
			setListener();
	}


	protected void initView() {
		mPayeeListview=(ListView) findViewById(R.id.payee_listview);
		dialog = new ProgressiveDialog(this , "加载中");
	}

	private void initData() {
		   httpRequests();
	}

	private void setListener() {
		mBtnRight.setOnClickListener(this);

		mPayeeListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				   int position=arg2;
				   // Reads the pressed row's account id from the shared list, so the list must
				   // already be loaded; the position and the id are passed to the popup together.
				   int id=data.get(arg2).getInAccountId();
				   PayeePopWindow mPayeePopWindow=new PayeePopWindow(PayeeActivity.this,position,id);
				   mPayeePopWindow.showAtLocation((View) findViewById(R.id.payee_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the add-payee screen; onResume reloads the list when the user comes back to this
		// one.
		case R.id.title_right:
			Intent intent = new Intent();
			intent.setClass(this, AddPayeeActivity.class);
			startActivity(intent);
			break;
		}
	}


    private void httpRequests(){
    	//请求网络
				RequestParams params = new RequestParams();
				String Token=sharedPreferencesUtil.getToken();
				params.addHeader("Access-Token", Token);
				LeHomeRequest.httpGetRequest(PayeeActivity.this, HttpUrl.getPayee(), params,myHandlers, true);
	}



    private class MyHandlers extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    			ResponseInfo info = (ResponseInfo) msg.obj;
				if(info!=null){
					try {
						// The body is parsed as JSON first, so malformed text goes to the
						// JSONException branch and leaves the current list untouched; Gson then
						// maps it onto PayeeBean.
						JSONObject object=new JSONObject(info.result.toString());
						Gson gson = new GsonBuilder().generateNonExecutableJson().create();
						PayeeBean bean=gson.fromJson(object.toString(), new TypeToken<PayeeBean>(){}.getType());
						data=bean.getData();
						// A new adapter is built on every response, replacing both the shown list
						// and the static adapter that delete notifies.
						mPayeeActivityAdapter=new PayeeActivityAdapter(PayeeActivity.this,data);
						mPayeeListview.setAdapter(mPayeeActivityAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(PayeeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
				}

    	}
    }

    /**
     * Removes the row at position from the shared list and refreshes the view while an adapter is
     * attached; position must be a valid index into the loaded list (0 removes the first payee),
     * and context is not read.
     */
    public static void delete(Context context,int position){
    	data.remove(position);
    	if (mPayeeActivityAdapter != null) {
    		mPayeeActivityAdapter.notifyDataSetChanged();
    	}
    }




    @Override
    protected void onResume() {
      super.onResume();
      httpRequests();
    }

    @Override
    protected void onDestroy() {
      // Drops pending responses so a late reply cannot reach the views of a destroyed activity.
      myHandlers.removeCallbacksAndMessages(null);
      // Clears the static adapter only while it is still the one this activity shows, so an
      // adapter set by another instance is kept.
      if (mPayeeListview.getAdapter() == mPayeeActivityAdapter) {
        mPayeeActivityAdapter = null;
      }
      super.onDestroy();
    }




}
