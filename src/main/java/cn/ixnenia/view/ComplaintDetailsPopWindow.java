/*
 * A popup with buttons that change a complaint's state. Each state button stores its state string,
 * sends a PUT request with the complaint id and that state as a JSON body, and closes the popup;
 * the cancel button only closes it. The result of the request arrives at MyHandler, which shows a
 * success toast when the message carries a response object and a failure toast otherwise. The
 * constructor inflates the layout, finds and wires the buttons, then applies the window settings.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

@SuppressWarnings("deprecation")
public class ComplaintDetailsPopWindow extends PopupWindow implements
		android.view.View.OnClickListener {
	private Button button_cancel, button_weijiejue, button_jiejue,
			button_yijiejue, button_guanbi;
	private Context context;
	private String state;
	private int compId;
	/**
	 * Handler() binds to the constructing thread's Looper, so the popup must be built on a thread
	 * that has one, such as the main thread.
	 */
	private Handler myHandlers = new MyHandler();
	public static Handler mHandler;
	public SharedPreferencesUtil sharedPreferencesUtil;
	private ProgressiveDialog dialog;

	public ComplaintDetailsPopWindow(Context context, int compId) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.complaintdetailspopwindow,
				null);
		dialog = new ProgressiveDialog(context, "加载中");
		sharedPreferencesUtil = SharedPreferencesUtil
				.getInstance(context);
		this.compId = compId;
		initView(mMenuView);
		setListener();
		initSetting(mMenuView);
	}

	private void initSetting(View mMenuView) {
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key and touch focus; the background drawable set below is
		// what PopupWindow uses for its window background.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.dialogAnimation);
		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		this.setBackgroundDrawable(dw);
	}

	private void initView(View mMenuView) {
		button_cancel = (Button) mMenuView
				.findViewById(R.id.button_cancel);
		button_weijiejue = (Button) mMenuView
				.findViewById(R.id.button_daijiejue);
		button_jiejue = (Button) mMenuView
				.findViewById(R.id.button_jiejue);
		button_yijiejue = (Button) mMenuView
				.findViewById(R.id.button_yijiejue);
		button_guanbi = (Button) mMenuView
				.findViewById(R.id.button_guanbi);
	}

	private void setListener() {
		button_cancel.setOnClickListener(this);
		button_weijiejue.setOnClickListener(this);
		button_jiejue.setOnClickListener(this);
		button_yijiejue.setOnClickListener(this);
		button_guanbi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_daijiejue:
			// The state string is sent both as a JSON field and as an argument to the URL builder.
			state = "Created";
			httpRequests();
			// The popup closes right after the request starts; the result toast uses the stored
			// context, not the popup's views.
			dismiss();
			break;
		case R.id.button_jiejue:
			state = "Confirmed";
			httpRequests();
			dismiss();
			break;
		case R.id.button_yijiejue:
			state = "Completed";
			httpRequests();
			dismiss();
			break;
		case R.id.button_guanbi:
			state = "Closed";
			httpRequests();
			dismiss();
			break;
		case R.id.button_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	private void httpRequests() {
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Content-Type", "application/json");
		requestParams.addHeader("Access-Token",sharedPreferencesUtil.getToken());
		UserInfo userInfo = new UserInfo();
		userInfo.compId = compId;
		userInfo.state = state;
		// serializeNulls keeps a null state as an explicit null field; compId 12 with state
		// "Closed" serializes as {"compId":12,"state":"Closed"}.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(userInfo);
		Log.e("..............", json);
		try {
			// If building the entity fails, the exception is printed and the request is still sent
			// without a body.
			requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		LeHomeRequest.httpPutRequest(context,
				HttpUrl.updateState(compId,state), requestParams,
				myHandlers, true);
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo<?> responseInfo = (ResponseInfo<?>) msg.obj;
			// Success is judged only by a non-null response object; its status and content are not
			// checked.
			if (responseInfo != null) {
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "修改异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Request body; its field names become the JSON keys.
	 */
	public class UserInfo {
		int compId;
		String state;
	}
}
