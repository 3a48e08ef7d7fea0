/*
 * Hosts two fragments, one for parcels not yet collected and one for collected parcels, which the
 * radio buttons swap into R.id.kuaidiFragment. It also shows a QR code popup on request. The
 * number of waiting parcels comes from the launching intent's "CourierCount" extra, and zero hides
 * the badge. A message sent to MyHandler, which is exposed through getHandler, carries an image
 * URL in obj; the handler builds the popup the first time, or reloads the image and shows the
 * existing popup again. The title's left button and the back key close an open popup instead of
 * finishing the activity.
 */
package cn.ixnenia.activity.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.fragment.ExpressNotTateFragment;
import cn.ixnenia.fragment.ExpressTakedFragment;

import com.lidroid.xutils.BitmapUtils;

@SuppressLint("ResourceAsColor")
public class CommunityKuaidiFragmentActivity extends BaseLibActivity implements
		View.OnClickListener {

	/**
	 * Public and replaceable through setHandler; a sender must post to the instance that is
	 * current when it sends.
	 */
	public MyHandler handler = new MyHandler();
	ExpressNotTateFragment mExpressFragment;
	ExpressTakedFragment mExpressTakedFragment;
	/**
	 * Null means no popup exists; every dismissal path resets it to null, so the next QR message
	 * builds a new popup.
	 */
	private PopupWindow arkPopupWindow;
	private BitmapUtils bitmapUtils;
	private ImageView qr_code;
	private TextView courierCount; // 快递单数量提示
	private View view;

	public MyHandler getHandler() {
		return handler;
	}

	public void setHandler(MyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.communitykuaidi);
		setTitleInfo(LehomeApplication.font, "智能快递柜", String.valueOf('\ue600'),
				null);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (arkPopupWindow != null) {
					arkPopupWindow.dismiss();
					arkPopupWindow = null;
				} else {
					finish();
				}
			}
		});
		initView();
		Intent intent = getIntent();
		// The launcher must supply extras; if the CourierCount key is missing, getInt returns 0
		// and the badge is hidden.
		int count = intent.getExtras().getInt("CourierCount");
		if (count == 0) {
			courierCount.setVisibility(View.GONE);
		} else {
			courierCount.setVisibility(View.VISIBLE);
			// Converts the count to text, for example 3 shows "3".
			courierCount.setText(count + "");
		}
		setimage();
	}

	/**
	 * 加载二维码图
	 * */
	private View getPopupWindow() {
		// Inflates a new layout on each call and reassigns view and qr_code, so qr_code always
		// points at the image in the most recently built popup.
		view = LayoutInflater.from(this).inflate(R.layout.ark_code, null);
		qr_code = (ImageView) view.findViewById(R.id.qr_code);
		return view;
	}

	
	/**
	 * 已提货和未提货选项栏目
	 * */
	private void initView() {
		mExpressFragment = new ExpressNotTateFragment();
		mExpressTakedFragment = new ExpressTakedFragment();
		RadioButton mAllFragment = (RadioButton) findViewById(R.id.Button1);
		RadioButton mConductFragment = (RadioButton) findViewById(R.id.Button2);
		courierCount = (TextView) findViewById(R.id.courierCount); // 快递的数量
		mAllFragment.setOnClickListener(this);
		mConductFragment.setOnClickListener(this);
		// show the default tab
		showDefaultTab(mExpressFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 未提货
		case R.id.Button1:
			showDefaultTab(mExpressFragment);
			break;
		// 已提货
		case R.id.Button2:
			// Only the collected tab closes the popup before switching; Button1 leaves it open.
			if (arkPopupWindow != null) {
				arkPopupWindow.dismiss();
				arkPopupWindow = null;
			}
			showDefaultTab(mExpressTakedFragment);
			break;
		default:
			break;
		}
	}

	private void setimage() {
	}

	public void showDefaultTab(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace swaps out whatever fragment is in the container; the two instances created in
		// initView are reused on every switch.
		fragmentTransaction.replace(R.id.kuaidiFragment, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, whether it closes the popup or finishes; other keys go
		// to the default handling.
		boolean result = true;
		// 代表back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (arkPopupWindow != null) {
				arkPopupWindow.dismiss();
				arkPopupWindow = null;
			} else {
				finish();
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onDestroy() {
		// Closed before destruction so the popup window does not outlive the activity.
		if (arkPopupWindow != null) {
			arkPopupWindow.dismiss();
			arkPopupWindow = null;
		}
		super.onDestroy();
	}

	/**
	 * 二维码信息处理
	 * */
	public class MyHandler extends Handler {

		public void handleMessage(Message msg) {
			String imgIcon = (String) msg.obj;
			bitmapUtils = GetBitmapUtils
					.getBitmapUtils(CommunityKuaidiFragmentActivity.this);
			// Popup size and offset are in dp scaled by density, for example at density 2.0 the
			// popup is 530 by 670 px and sits 270 px below the top.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float f = dm.density;
			if (arkPopupWindow == null) {
				View view = getWindow().getDecorView();
				arkPopupWindow = new PopupWindow(getPopupWindow(),
						(int) (265 * f), (int) (335 * f));
				bitmapUtils.display(qr_code, imgIcon);
				// PopupWindow needs a background drawable for setOutsideTouchable to close it on a
				// touch outside.
				arkPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				arkPopupWindow.setOutsideTouchable(true);
				arkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						arkPopupWindow = null;
					}
				});
				arkPopupWindow.showAtLocation(view, Gravity.TOP,
						0, (int) (135 * f));
			} else {
				// An existing popup keeps its layout; only the image in qr_code is reloaded with
				// the new URL before the popup is shown again.
				bitmapUtils.display(qr_code, imgIcon);
				arkPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP,
						0, (int) (135 * f));

			}
		}
	}
}
