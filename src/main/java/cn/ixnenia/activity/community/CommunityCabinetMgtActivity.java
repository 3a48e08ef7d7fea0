/*
 * Lists the community's cabinets. onCreate removes the title bar, binds the back key and the list,
 * and issues one GET request built from HttpUrl.getcabinetMgt(0, 999). MyHandler parses the whole
 * reply with Gson into CabinetMgtBean. When both its data and the data's list are present, it
 * binds the list to MyListView through a new CommunityCabinetMgtAdapyer. A null reply shows a
 * network error toast instead.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.adapter.CommunityCabinetMgtAdapyer;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CabinetMgtBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.MyListView;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCabinetMgtActivity extends BaseActivity {
	private Handler myHandler = new MyHandler();
	private TextView mBack;// 返回按钮
	private CommunityCabinetMgtAdapyer adapter; // 数据绑定
	private MyListView mListView; // 显示列表
	private CabinetMgtBean.Data data;
	private ArrayList<CabinetMgtBean.Data.ListData> listdata;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cabinetmgt);
		init();
		// Must follow init, which looks up mBack.
		setimage();
		initDate();

	}

	/**
	 * 控件初始化
	 * */
	private void init() {
		mBack = (TextView) findViewById(R.id.textView_back);
		mListView = (MyListView) findViewById(R.id.cabinet_list);
		dialog = new ProgressiveDialog(this, "加载中");// 加载动画
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 控件赋值
	private void setimage() {
		mBack.setTypeface(LehomeApplication.font);
		mBack.setText(String.valueOf('\ue600'));
	}

	// 请求网络数据
	private void initDate() {
		httpRequest();
	}

	// 网络请求
	private void httpRequest() {
		LeHomeRequest.httpGetRequest(this, HttpUrl.getcabinetMgt(0, 999),
				myHandler, true);
	}

	// 数据更新
	private class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info != null) {
				try {
					JSONObject object = new JSONObject(info.result.toString());
					CabinetMgtBean bean = new GsonBuilder()
							.generateNonExecutableJson()
							.create()
							.fromJson(object.toString(),
									new TypeToken<CabinetMgtBean>() {
									}.getType());
					// If data or its list is absent, no adapter is set and the list stays empty,
					// with no message.
					data = bean.getData();
					listdata = data != null ? data.getListData() : null;
					if (listdata != null) {
						// A new adapter is built for each reply rather than updating an earlier
						// one.
						adapter = new CommunityCabinetMgtAdapyer(
								CommunityCabinetMgtActivity.this, listdata);
						mListView.setAdapter(adapter);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
			} else {
				// A null obj is treated as a failed connection.
				Toast.makeText(CommunityCabinetMgtActivity.this, "网络连接异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
