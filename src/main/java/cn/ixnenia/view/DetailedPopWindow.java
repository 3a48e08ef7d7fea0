/*
 * A popup offering two choices; each hands off to the owning ClassFragment and then closes the
 * popup. The constructor inflates the layout, looks up both buttons, makes this class their click
 * listener and then sets the size, focus and background. The buttons must be found before
 * setListener runs, or wiring them fails.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.ixnenia.R;
import cn.ixnenia.fragment.ClassFragment;

public class DetailedPopWindow extends PopupWindow implements View.OnClickListener {
	
	private Context context;
	public static Handler mHandler = null;
	private Button button_Shopping,button_Transfer;
	ClassFragment fragments;

	public DetailedPopWindow(Context context,
			ClassFragment Fragments) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.detailedpopwindow, null);
		this.fragments = Fragments;
		initView(view);
		setListener();
		initSetting(view);
	}
	
	@SuppressWarnings("deprecation")
	private void initSetting(View view) {
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, with a background set below, so the popup receives key and touch input.
		setFocusable(true);
		// Semi-transparent grey; the alpha byte 0x7d (125 of 255) gives roughly half opacity.
		ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
		setBackgroundDrawable(dw);
	}

	private void initView(View view) {
		button_Shopping = (Button)view.findViewById(R.id.button_Shopping);
		button_Transfer = (Button)view.findViewById(R.id.button_Transfer);
	}

	private void setListener() {
		button_Shopping.setOnClickListener(this);
		button_Transfer.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each button first starts its fragment request, then dismisses; whatever follows is up to
		// the fragment.
		case R.id.button_Shopping:	//购物积分
			fragments.httpRequest();
			dismiss();
			break;
            case R.id.button_Transfer:	//转让积分
			fragments.httpRequests();
			dismiss();
			break;
		default:
			break;
		}

	}
}
