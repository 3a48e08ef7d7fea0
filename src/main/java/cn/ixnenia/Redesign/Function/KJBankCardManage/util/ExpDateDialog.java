/*
 * A bottom dialog for picking a card expiry month and year that writes the choice as "MM/YY" into
 * the caller's TextView. onCreate widens the window, then findViews wires the pickers and buttons,
 * then initData fills the pickers and their lookup maps from the current date. initData needs the
 * pickers that findViews looks up. Each picker's select callback stores the shown label in
 * monthStr or yearStr. The OK handler maps those labels to two-digit parts and shows a toast when
 * TimeUtil.monthIsAbort rejects the result. Otherwise it sets the text, calls onOkBtnClickListener
 * and dismisses. isDismiss decides whether the back key, an outside touch and the msg_null area
 * can close the dialog.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.common.utils.ShowUtil;

import com.soltelor.ljy.frame.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExpDateDialog extends Dialog{
	private PickerView day_pv;
	private PickerView month_pv;
	private PickerView year_pv;
	private View msg_null;

	/**
	 * yearMap maps a year label such as "yyyy年" to the year's last two digits. mothMap maps a
	 * month label such as "03月" to "03".
	 */
	private Map<String, String> yearMap = new HashMap<>();
	private Map<String, String> mothMap = new HashMap<>();

	private ArrayList<String> monthList = new ArrayList<String>();
	private ArrayList<String> yearList = new ArrayList<String>();

	/**
	 * Both start as the middle entries chosen in initData and then follow whatever the pickers
	 * report.
	 */
	private String monthStr;
	private String yearStr;

	private Button okButton;
	private Button cancleBtn;
	private String okString;
	private TextView title;
	private TextView dialog_symbol;
	private Context context;

	private TextView textView;

	/**
	 * Optional callback run after a valid date has been written. It receives okButton as its view.
	 */
	View.OnClickListener onOkBtnClickListener;

	/**
	 * Stays false with the two-argument constructor, so that dialog cannot be closed by the back
	 * key or an outside touch.
	 */
	private boolean isDismiss = false;

	public ExpDateDialog(Context context, TextView textView) {
		super(context, R.style.BottomDialogStyle);
		this.context = context;
		this.textView = textView;
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// Returning true for back key events with no repeat stops the default back
				// handling, so this form never closes on back.
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
	}
	public ExpDateDialog(Context context, TextView textView,View.OnClickListener onOkBtnClickListener,final boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);
		this.context = context;
		this.textView = textView;
		this.onOkBtnClickListener = onOkBtnClickListener;
		this.isDismiss = isDismiss;
		this.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
					// When isDismiss is true, returning false lets the dialog's default back
					// handling close it.
					if(isDismiss){

						return false  ;
					}else {
						return true;
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_time);
		// The window is widened to the full display width after setContentView, whose floating decor resets it to wrap.
		Display d = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		getWindow().setAttributes(p);
		// initData calls setData on the pickers that findViews assigns, so this order is required.
		findViews();
		initData();
	}
	
	public void findViews(){
		title = (TextView) this.findViewById(R.id.dialog_explain_titleText);
		dialog_symbol = (TextView) this.findViewById(R.id.dialog_symbol);
		// The layout's month_pv view serves as the hidden day picker, hour_pv as the month picker
		// and minute_pv as the year picker.
		day_pv = (PickerView) this.findViewById(R.id.month_pv);
		month_pv = (PickerView) this.findViewById(R.id.hour_pv);
		year_pv = (PickerView) this.findViewById(R.id.minute_pv);
		okButton = (Button) this.findViewById(R.id.dialogExpdt_ok_button);
		cancleBtn =(Button) this.findViewById(R.id.dialogExpdt_cancel_button);
		msg_null = this.findViewById(R.id.msg_null);

		// The msg_null area gets the click listener only when isDismiss is true, and a tap there
		// just dismisses.
		if(isDismiss){
			setCanceledOnTouchOutside(true);
			msg_null.setOnClickListener(onClickListener);
		}else {
			setCanceledOnTouchOutside(false);
		}
		okButton.setOnClickListener(onClickListener);
		cancleBtn.setOnClickListener(onClickListener);
		
		//Init some default value
		if(!TextUtils.isEmpty(okString)){
			okButton.setText(okString);
		}
		day_pv.setVisibility(View.GONE);
		title.setText("选择有效期");
		dialog_symbol.setText("/");
		month_pv.setOnSelectListener(new PickerView.onSelectListener() {

			public void onSelect(String text) {
				monthStr = text;
			}
		});
		year_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				yearStr = text;
			}
		});
	}

	
	private void initData() {
		// The first loop adds current year +15 through +29 and the second adds +0 through +14.
		// That gives 30 labels with the current year at index 15, which yearList.size() / 2 picks
		// as the default.
		int number = 30; 
		for (int i = 15; i < number; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.YEAR, i);
			Date date = calendar.getTime();
			SimpleDateFormat dt = new SimpleDateFormat("yyyy年");
			String formatDate = dt.format(date);
			// Characters 2 and 3 of the four-digit year are its last two digits, used as YY.
			String form = formatDate.substring(2,4);
			yearMap.put(formatDate, form);
			yearList.add(formatDate);
		}
		for (int i = 0; i < 15; i++) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.YEAR, i);
			Date date = calendar.getTime();
			SimpleDateFormat dt = new SimpleDateFormat("yyyy年");
			String formatDate = dt.format(date);
			String form = formatDate.substring(2,4);
			yearMap.put(formatDate, form);
			yearList.add(formatDate);
		}
		Date date=new Date();
		// Date.getMonth is zero-based, hence the +1.
		int month = date.getMonth() + 1;
		// This loop inserts the current month and the six before it at the front, wrapping below
		// 1. For month 3 it walks 3, 2, 1, 0→12, -1→11, -2→10, -3→9, and the front inserts leave
		// them ordered 09…03.
		for (int i = 0; i < 7; i++) {
			int m = month - i;
			if (m < 1) {
				m = (m*(-1)); 
				m = 12 - m;
			}
			if(m<10){
				String vsl = "0"+String.valueOf(m) + "月"; 
				String vsl2 = "0"+String.valueOf(m); 

				monthList.add(0,vsl);
				mothMap.put(vsl, vsl2);
			}else{
				String vsl = String.valueOf(m) + "月"; 
				String vsl2 = String.valueOf(m);
				monthList.add(0,vsl);
				mothMap.put(vsl, vsl2);
			}


		}
		// Appends the next five months, wrapping past 12. For month 3 the list becomes 09, 10, 11,
		// 12, 01, 02, 03, 04, 05, 06, 07, 08, and index 6 (size / 2) is the current month.
		for (int i = 1; i < 6; i++) {
			int m = month + i;
			if (m > 12) {
				m = m - 12;
			}
			// Months below 10 are zero-padded, so the label is "0m月" and the mapped value is "0m".
			if(m<10){
				String vsl = "0"+String.valueOf(m) + "月"; 
				String vsl2 = "0"+String.valueOf(m);
				monthList.add(vsl);
				mothMap.put(vsl, vsl2);
			}else{
				String vsl = String.valueOf(m) + "月"; 
				String vsl2 = String.valueOf(m); 
				monthList.add(vsl);
				mothMap.put(vsl, vsl2);
			}
		}


		month_pv.setData(monthList);

		year_pv.setData(yearList);


		monthStr = monthList.get(monthList.size() / 2);
		yearStr = yearList.get(yearList.size() / 2);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == okButton) {
				// An empty selection contributes "" to expDate. Otherwise the label is looked up
				// in its map, and expDate is "MM/YY".
				String yy = yearMap != null && !TextUtils.isEmpty(yearStr) ? yearMap.get(yearStr) : "";
				String mm = mothMap != null && !TextUtils.isEmpty(monthStr) ? mothMap.get(monthStr) : "";
				String expDate = mm + "/" + yy;

				boolean monthCompare = TimeUtil.getInstance().monthIsAbort(expDate,TimeUtil.DATE_PATTERN_15);
				if(monthCompare){
					ShowUtil.showShortToast(getContext(),"有效期不能小于当前时间");
				}else {
					textView.setText(expDate);
					if(onOkBtnClickListener!=null){
						onOkBtnClickListener.onClick(okButton);
					}
					dismiss();
				}
			}

			// Cancel and msg_null only close the dialog. The TextView and the callback are left
			// untouched.
			if(v == cancleBtn||v == msg_null){
				dismiss();
			}
		}
	};
}
