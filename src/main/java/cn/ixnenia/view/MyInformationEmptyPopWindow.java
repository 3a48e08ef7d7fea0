/*
 * A confirmation popup for clearing the message list. Cancel closes it; delete sends one DELETE
 * request covering every message id it was given, then closes. The constructor stores the list,
 * creates a progress dialog and preferences access, wires the buttons, then applies the window
 * settings. The result arrives on MyHandler, which shows a toast and, on success, finishes the
 * hosting MyInformationActivity.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.MyInformationActivity;
import cn.ixnenia.bean.MyMessageBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class MyInformationEmptyPopWindow extends PopupWindow implements
		View.OnClickListener {
	
	private Context context;
	public static Handler mHandler = null;
	private Button button_cancel, button_delete;
	private ProgressiveDialog dialog;
	public SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * The same list object the caller passed in, read when delete is tapped, so items the caller
	 * adds later are included.
	 */
	ArrayList<MyMessageBean.Data.Listdata> listdatas;

	public MyInformationEmptyPopWindow(Context context,
			ArrayList<MyMessageBean.Data.Listdata> listdata) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popwindow_myinformation, null);
		dialog = new ProgressiveDialog(context, "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
		listdatas = listdata;
		initView(view);
		setListener();
		initSetting(view);
	}
	
	@SuppressWarnings("deprecation")
	private void initSetting(View view) {
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.dialogAnimation);
		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		setBackgroundDrawable(dw);
	}

	private void initView(View view) {
		button_cancel = (Button) view.findViewById(R.id.button_cancel);
		button_delete = (Button) view.findViewById(R.id.button_delete);
		// The delete button of the layout is relabelled for clearing all messages.
		button_delete.setText("清空消息");
	}

	private void setListener() {
		button_cancel.setOnClickListener(this);
		button_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			dismiss();
			break;
		case R.id.button_delete:
			httpRequest();
			// Dismissed right after the request is queued; the outcome is reported by the handler.
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Created while the popup is constructed; a no-argument Handler binds to that thread's looper.
	 */
	private Handler myHandlers = new MyHandler();

	private void httpRequest() {
		RequestParams params = new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		// The stored token is sent in the Access-Token header.
		params.addHeader("Access-Token", Token);
		StringBuffer id = new StringBuffer();
		// Builds a comma-separated list: ids 3, 7 and 9 give "3,7,9," and the trailing comma is
		// cut below. An empty list leaves the buffer empty, so no request is sent.
		for (int i = 0; i < listdatas.size(); i++) {
			id.append(listdatas.get(i).getId()+",");
		}
		String ids = id.toString();
		if (ids.length() == 0) {
			return;
		}
		//去掉最后一个“，”
		ids = ids.substring(0, ids.length()-1);
		// The joined ids go into the URL built by HttpUrl.deleteMessage.
		LeHomeRequest.httpDeleteRequest(context, HttpUrl.deleteMessage(ids), params,
				myHandlers, true);
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			ResponseInfo info = (ResponseInfo) msg.obj;
			// Any non-null ResponseInfo counts as success, whatever it contains; null counts as a
			// failed connection.
			if (info != null) {
				Toast.makeText(context,
						"清空消息成功", Toast.LENGTH_LONG).show();
				((MyInformationActivity) context).finish();
			} else {
				Toast.makeText(context, "连接网络失败"
						, Toast.LENGTH_LONG).show();
			}

		}

	}
		
}
