/*
 * Bottom dialog that picks a visit time from three pickers: one of 15 days starting today, an hour
 * from a configurable range, and a minute. The constructors store the target TextView, the hour
 * range and the dismiss flag. onCreate then binds the views (findViews) and fills the pickers
 * (initData), which also seeds dayStr, hourStr and minuteStr with each list's middle entry. Picker
 * select listeners overwrite those three fields, and the OK handler joins them into a "yyyy年MM月dd日
 * HH:mm" string that it accepts only if it lies after the current minute.
 */
package cn.ixnenia.Redesign.Function.Commodity.View;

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
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.activity.propertySteward.AddRepairActivity;
import cn.ixnenia.lib.utils.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SelectTimeDialog extends Dialog {
	private Button okButton, cancleBtn;
	private PickerView month_pv, hour_pv, minute_pv;
	private TextView textView;
	/**
	 * dayList holds the short "MM月dd日" labels shown in the day picker, and dayMap maps each label
	 * back to the full "yyyy年MM月dd日" date used to build the result.
	 */
	private ArrayList<String> dayList = new ArrayList<String>();
	private ArrayList<String> hourList = new ArrayList<String>();
	private ArrayList<String> minuteList = new ArrayList<String>();
	/**
	 * dayStr holds a full date, while hourStr and minuteStr hold two-digit labels; the OK handler
	 * joins all three.
	 */
	private String dayStr;
	private String hourStr;
	private Map<String, String> dayMap = new HashMap<String, String>();
	private String minuteStr;
	/**
	 * Hour range with the start included and the end excluded; a start above the end wraps past
	 * midnight, and equal values produce no hours.
	 */
	private int startHour, endHour;
	// 确定按钮显示的内容
	private String okString;
	private View msg_null;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == okButton) {
				// The current time is cut to whole minutes before comparing. At 10:30:45, now
				// becomes 10:30, so choosing 10:30 gives a difference of 0 and shows the toast,
				// while 10:31 gives 60000 ms and is accepted.
				String      timeStr = dayStr+" "+hourStr+":"+minuteStr;

				String      nowDateNoSecondStr=DateUtil.getInstance().convertStringDateToFormatString(DateUtil.getInstance().getDateString(),"yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
				final long  nowLongTime         = DateUtil.getInstance().formatDateStringToLong(nowDateNoSecondStr, "yyyy年MM月dd日 HH:mm");
				final long  selectLongTime         = DateUtil.getInstance().formatDateStringToLong(timeStr, "yyyy年MM月dd日 HH:mm");

				long difference = selectLongTime - nowLongTime;
				if(difference>0){
					if (selectTimeListener != null) {
						selectTimeListener.selectTime(timeStr);
					}
					// When a TextView was passed, the context is cast to AddRepairActivity to
					// store the parsed visit time, so the dialog must then be shown from that
					// activity.
					if (textView!=null){
						textView.setText(timeStr);
						((AddRepairActivity)context).visitTime = DateFormatUtil.getDate(timeStr);
					}


					// The time listener, the TextView update and the OK listener all run before
					// the dialog closes.
					if (onOkBtnClickListener!=null){
						onOkBtnClickListener.onClick(okButton);
					}
					dismiss();
				}else{
					Toast.makeText(context,"请选择大于当前的时间",Toast.LENGTH_SHORT).show();
				}
			}
			// msg_null only gets this listener when isDismiss is true (see findViews).
			if (v == cancleBtn||v==msg_null) {
				dismiss();
			}
		}
	};

	public SelectTimeDialog(Context context) {
		// Offers the whole day, hours 00 to 23.
		this(context,null,null,0,24,false);
	}


	/**
	 * startHour and endHour stay 0 here, so initData builds no hours: the hour picker gets no data
	 * and hourStr stays null. isDismiss stays false.
	 */
	public SelectTimeDialog(Context context, TextView textView) {
		super(context, R.style.BottomDialogStyle);
		this.context = context;
		this.textView=textView;
		// Returning true consumes the first Back press, so Back never closes this dialog.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0;
			}
		});
	}

	public SelectTimeDialog(Context context, TextView textView,View.OnClickListener onOkBtnClickListener,int startHour,int endHour,boolean isDismiss) {
		super(context, R.style.BottomDialogStyle);
		this.context = context;
		this.textView=textView;
		this.onOkBtnClickListener=onOkBtnClickListener;
		this.isDismiss=isDismiss;
		this.startHour=startHour;
		this.endHour=endHour;
		// The isDismiss read here is the constructor parameter. Back is consumed only while it is
		// false; when it is true, the key falls through to the dialog's default Back handling.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0&&!isDismiss;
			}
		});
	}


	private Context context;
	private boolean isDismiss=false;
	private View.OnClickListener onOkBtnClickListener;
	private SelectTimeListener selectTimeListener;

	public SelectTimeListener getSelectTimeListener() {
		return selectTimeListener;
	}

	public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
		this.selectTimeListener = selectTimeListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_time);
		// 让对话框宽度与屏幕一致 (after setContentView, whose floating decor resets the width to wrap)
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);
		findViews();
		initData();
	}

	/**
	 * 绑定控件并设置点击、选择监听；isDismiss 为 true 时点击灰色区域可关闭对话框
	 */
	public void findViews() {
		month_pv = (PickerView) findViewById(R.id.month_pv);
		hour_pv = (PickerView) findViewById(R.id.hour_pv);
		minute_pv = (PickerView) findViewById(R.id.minute_pv);

		okButton = (Button) findViewById(R.id.dialogExpdt_ok_button);
		cancleBtn = (Button) findViewById(R.id.dialogExpdt_cancel_button);
		msg_null = findViewById(R.id.msg_null);
		if (isDismiss) {
			setCanceledOnTouchOutside(true);
			msg_null.setOnClickListener(onClickListener);
		} else {
			setCanceledOnTouchOutside(false);
		}
		okButton.setOnClickListener(onClickListener);
		cancleBtn.setOnClickListener(onClickListener);
		if (!TextUtils.isEmpty(okString)) {
			okButton.setText(okString);
		}

		month_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Maps the shown label back to its full date, which is the form timeStr needs.
				dayStr = dayMap.get(text);
			}
		});
		hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				hourStr = text;
			}
		});
		minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				minuteStr = text;
			}
		});
	}

	private void initData() {
		// Day i is today plus i days from the device clock, so the list runs from today to 14 days
		// ahead.
		for (int i = 0; i < 15; i++) {
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DATE, i);
			String dateStr = new SimpleDateFormat("yyyy年MM月dd日").format(date.getTime());
			// The short label is both the picker text and the key into dayMap.
			String dateStr2=DateUtil.getInstance().convertStringDateToFormatString(dateStr, "yyyy年MM月dd日", "MM月dd日");
			dayMap.put(dateStr2, dateStr);
			dayList.add(dateStr2);
		}

		// 生成 startHour 到 endHour 之间的小时列表，startHour 大于 endHour 时跨越零点
		if (startHour < endHour) {
			for (int i = startHour; i < endHour; i++) {
				if (i < 10) {
					String hourStr = "0" + String.valueOf(i);
					hourList.add(hourStr);
				} else {
					hourList.add(String.valueOf(i));
				}
			}
		}else if(startHour>endHour){
			// Hours past 23 are shifted down by 24 and zero-padded. For 22 to 6 this yields 22,
			// 23, 00, 01 … 05.
			for (int i = startHour; i < (endHour+24); i++) {
				if (i < 10) {
					String hourStr = "0" + String.valueOf(i);
					hourList.add(hourStr);
				} else {
					if(i>=24){
						String hourStr = (i - 24 < 10 ? "0" : "") + String.valueOf(i-24);
						hourList.add(hourStr);
					}else{
						hourList.add(String.valueOf(i));
					}
				}
			}
		}
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				String minuteStr = "0" + String.valueOf(i);
				minuteList.add(minuteStr);
			} else {
				minuteList.add(String.valueOf(i));
			}
		}
		month_pv.setData(dayList);
		minute_pv.setData(minuteList);
		// Defaults are the middle entries: index 7, which is today plus 7 days; for the 0–24 range
		// index 12, which is "12"; and minute index 30, which is "30".
		dayStr = dayList.get(dayList.size() / 2);
		dayStr = dayMap.get(dayStr);
		// The hour picker gets data and hourStr a default only when the range produced hours.
		if (hourList!=null&&hourList.size()>0) {
			hour_pv.setData(hourList);
			hourStr = hourList.get(hourList.size() / 2);
		}
		minuteStr = minuteList.get(minuteList.size() / 2);
	}


	public interface SelectTimeListener{
		void selectTime(String time);
	}

}
