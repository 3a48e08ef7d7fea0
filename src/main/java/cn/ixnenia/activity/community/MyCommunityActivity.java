/*
 * Shows the user's resident quarters in a list. onCreate sets up the back glyph and the list view,
 * then httpRequest sends a GET through LeHomeRequest with myHandler as the callback. MyHandler
 * receives the response in msg.obj, parses it with Gson into ResidentQuarterInfosBean and binds
 * its listData to a MycommunityAdpater. The back view finishes the screen.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.adapter.MycommunityAdpater;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ResidentQuarterInfosBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的所有社区
 */
public class MyCommunityActivity extends BaseActivity  implements View.OnClickListener{
	
	private TextView textView_back;
	private ListView mListView;
	private ProgressiveDialog dialog;
	private MycommunityAdpater adapter;
	private ArrayList<ResidentQuarterInfosBean.Data.ListData> listdata;
	private ResidentQuarterInfosBean.Data data;
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread that builds
     * the activity, where handleMessage will then run.
     */
    private Handler myHandler = new MyHandler();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycommunity);
		initView();
		initData();
		setListener();
	}
	protected void initView()
	{
		textView_back=(TextView)findViewById(R.id.textView_back);
		mListView=(ListView)findViewById(R.id.listview_community);
		dialog=new ProgressiveDialog(this, "加载中");
        setImage();
	}
	
	
	private void setImage(){

		textView_back.setTypeface(LehomeApplication.font);
		textView_back.setText(String.valueOf('\ue600'));

	}
	private void initData()
	{
		httpRequest();
	}
	private void setListener()
	{
		textView_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back:
			finish();
			break;
		default:
			break;
		}
	}
	
    
    private void httpRequest() {
		// The response arrives later as a Message on myHandler rather than as a return value.
		LeHomeRequest.httpGetRequest(MyCommunityActivity.this, HttpUrl.residentQuarterInfos(0, 0),
				myHandler, true);
    }
   
    private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// A null obj is treated as a failed request and produces the network error toast
			// below.
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			
			if (responseInfo!=null) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
					Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                    ResidentQuarterInfosBean residenInfo = gson.fromJson(jsonObject.toString(), new TypeToken<ResidentQuarterInfosBean>() {}.getType());
					data = residenInfo.getData();
					// A null data object or listData leaves the list view without an adapter, and
					// no message is shown.
					listdata = data != null ? data.getListData() : null;
					if(listdata!=null){
						adapter=new MycommunityAdpater(MyCommunityActivity.this,listdata);
						mListView.setAdapter(adapter);	
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(MyCommunityActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
