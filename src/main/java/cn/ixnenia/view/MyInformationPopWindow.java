/*
 * A two-button popup for removing one message from the list. Cancel only closes it. Delete reads
 * the saved access token, passes it as a header with the message id to
 * LeHomeRequest.httpDeleteRequest, and closes the popup. The reply comes back later through
 * MyHandler, which shows a toast and, on success, removes the row at the stored position through
 * MyInformationActivity.delete. The constructor must find the buttons before it attaches
 * listeners, and it sets the window's content and size last.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.MyInformationActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 我的消息Popwindow
 */
public class MyInformationPopWindow extends PopupWindow implements View.OnClickListener{

	private Context context;
	
	public SharedPreferencesUtil sharedPreferencesUtil;
	
	private Button button_cancel;
	
	private Button button_delete;
	
	private String msgIds;//消息id
	
	private int position;
	
	//网络连接
	public static Handler mHandler = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread running the constructor, so the
	 * popup must be built on a thread that has one, normally the UI thread.
	 */
	private Handler myHandlers = new MyHandler();
	
	//加载动画
	private ProgressiveDialog dialog;
	
	public MyInformationPopWindow(final Context context,int position,int msgId){
		super(context);
		this.context = context;
		LayoutInflater mInflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflate.inflate(R.layout.popwindow_myinformation,null);
		dialog = new ProgressiveDialog(context,"加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
		this.position = position;
		// The int id is turned into a string once for the URL builder, so 42 becomes "42".
		msgIds = msgId + "";
		initView(view);
		setListener();
		initSetting(view);
	}
	
	/**
	 * 初始化
	 * @param view
	 */
	private void initSetting(View view){
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.dialogAnimation);
		ColorDrawable dw = new ColorDrawable(0x7DC0C0C0);
		setBackgroundDrawable(dw);
	}
	
	/**
	 * 初始化布局
	 * @param view
	 */
	private void initView(View view){
		button_cancel = (Button)view.findViewById(R.id.button_cancel);
		button_delete = (Button)view.findViewById(R.id.button_delete);
	}
	
	/**
	 * 设置监听
	 */
	private void setListener(){
		button_cancel.setOnClickListener(this);
		button_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.button_cancel:
			dismiss();
			break;
		// 删除
		case R.id.button_delete:
			// The request starts before the popup closes. The reply still reaches myHandlers,
			// which uses the context and position saved here.
			httpRequest();
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 网络连接
	 */
	private void httpRequest(){
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
    	params.addHeader("Access-Token",Token);
		LeHomeRequest.httpDeleteRequest(context, HttpUrl.deleteMessage(msgIds), params, myHandlers, true);
	}
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			ResponseInfo<String> info = (ResponseInfo<String>)msg.obj;
			// Any non-null ResponseInfo counts as success. The body is not read, so a null msg.obj
			// is the only case reported as a failure.
			if(info != null){
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
				//删除本地数据
				MyInformationActivity.delete(context, position);
			}else{
				Toast.makeText(context, "请求失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
