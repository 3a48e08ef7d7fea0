/*
 * A full-width dialog for picking an appointment date and time inside a daily "HH:mm" window.
 * onCreate sizes the window, findViews wires the buttons and three pickers, and initData fills the
 * pickers with seven days, the window's hours and the minutes 00 to 59. Picker selections
 * overwrite dayStr, hourStr and minuteStr. The confirm click joins them into "yyyy年MM月dd日 HH:mm",
 * checks the result against the window and the current minute, and then hands it to the listener,
 * the bound TextView and the OK listener before dismissing. beginTime and endTime feed the title,
 * the hour list and both window checks, so they must be two-digit "HH:mm" strings.
 */
package cn.ixnenia.dialog.smartCommunity;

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
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.view.smartCommunity.PickerViewSQBJ;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SelectTimeDialogSQBJ extends Dialog {

    private Context context;
    private PickerViewSQBJ month_pv;
    private PickerViewSQBJ hour_pv;
    private PickerViewSQBJ minute_pv;
    private TextView textView;
    private SelectTimeListener selectTimeListener;
    private Button okButton;
    private Button cancleBtn;
    private String okString;
    private Button btNow;

    private TextView tvTitle, tvLeft, tvRight;
    private View.OnClickListener onOkBtnClickListener;
    private View msg_null;

    /**
     * Whole hours parsed from beginTime and endTime in initData; they bound the hour picker.
     */
    private int startHour, endHour;// 开始时间
    /**
     * dayStr holds the full "yyyy年MM月dd日" date, not the picker label; hourStr and minuteStr are
     * two-digit strings. All three stay null until initData seeds them.
     */
    private String dayStr,hourStr,minuteStr;
    private ArrayList<String> dayList = new ArrayList<String>();
    private ArrayList<String> hourList = new ArrayList<String>();
    private ArrayList<String> minuteList = new ArrayList<String>();
    /**
     * Maps each day label ("MM月dd日") back to its full date, because the day picker shows only
     * month and day but the confirmed time needs the year.
     */
    private Map<String,String> dayMap = new HashMap<>();
    // 选中的工作时间的开始时间HH
    private String beginHourNew;
    // 选中的工作时间的开始时间 mm
    private String beginMinuteNew;
    // 选中的工作时间的结束时间HH
    private String endHourNew;
    // 选中的工作时间的结束时间mm
    private String endMinuteNew;
    // Without a window from the six-argument constructor the whole day is offered, as the callers
    // do when the server gives none.
    private String beginTime = "00:00", endTime = "24:00";
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             if (v == tvRight) {
                // Built from whatever the pickers last reported, or from the middle-entry defaults
                // set in initData if the user never scrolled.
                String time = dayStr + " " + hourStr + ":" + minuteStr;
                LogUtils.log("选择的时间：:" + time);
                String format = "yyyy年MM月dd日 HH:mm";
                // Reformats the current date, read in the pattern "yyyy-MM-dd HH:mm:ss", into the
                // picked time's pattern. This drops the seconds, so both millisecond values
                // compare at minute precision.
                String currentDate = DateUtil.getInstance().convertStringDateToFormatString(DateUtil.getInstance().getDateString(), "yyyy-MM-dd HH:mm:ss", format);
                long currentDateMill = DateUtil.getInstance().formatDateStringToLong(currentDate, format);
                long timeMill = DateUtil.getInstance().formatDateStringToLong(time, format);
                 // The picked instant gets the same window test that initData applies to the
                 // current time.
                 if(!isCurrentInTimeScope(timeMill, beginTime, endTime)) {
                     ToastUtils.showShortToast("非法时间,请选择预约时间内时间");
                     return;
                 }
                // Strictly later than now: at 14:05 a pick of 14:05 gives a difference of 0 and is
                // rejected, while 14:06 passes.
                if (timeMill - currentDateMill > 0) {
                    if (selectTimeListener != null) {
                        selectTimeListener.selectTime(time);
                    }
                    if (textView != null) {
                        textView.setText(time);
                    }
                    if (onOkBtnClickListener != null) {
                        // The OK listener receives tvRight as its clicked view, not the dialog.
                        onOkBtnClickListener.onClick(tvRight);
                    }
                    dismiss();// 关闭dialog
                }else{
                    Toast.makeText(context,"非法时间,请选择大于当前的时间",Toast.LENGTH_SHORT).show();
                }
            }else if(v==tvLeft || v==msg_null){
                 dismiss();// 关闭dialog
            }else if(v==btNow){
                 if (textView != null) {
                     textView.setText("尽快上门");
                 }
                 dismiss();// 关闭dialog
             }
        }

    };
    /**
     * Stays false for the one- and two-argument constructors, so outside taps never close those
     * dialogs.
     */
    private boolean isDismiss = false;


    /**
     * Without a TextView, a confirmed time reaches callers only through SelectTimeListener.
     */
    public SelectTimeDialogSQBJ(Context context) {
        this(context, null);
    }

    /**
     * @param textView 文本框
     */
    public SelectTimeDialogSQBJ(Context context, final TextView textView) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.textView = textView;
        // Consuming the first back event (repeat count 0) stops the back key from closing the
        // dialog; returning false leaves other keys to default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * @param onOkBtnClickListener OK点击事件监听
     * @param isDismiss            点击Dialog其它区域是否关闭dialog true 关闭
     */
    public SelectTimeDialogSQBJ(final Context context, final TextView textView,
                            View.OnClickListener onOkBtnClickListener, String beginTime, String endTime, final boolean isDismiss) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.textView = textView;
        this.onOkBtnClickListener = onOkBtnClickListener;
        this.isDismiss = isDismiss;
        this.beginTime = beginTime;
        this.endTime = endTime;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed only when isDismiss is false; otherwise it falls through and
                // closes the dialog as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0 && !isDismiss) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public SelectTimeListener getSelectTimeListener() {
        return selectTimeListener;
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
        setContentView(R.layout.dialog_select_time_sqbj);
        // After setContentView, whose floating decor resets the width to wrap.
        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = display.getWidth();//设置dialog的宽度为当前手机屏幕的宽度
        this.getWindow().setAttributes(params);
        findViews();
        initData();
    }

    /**
     * findViews
     */
    public void findViews() {
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        month_pv = (PickerViewSQBJ) this.findViewById(R.id.month_pv);
        hour_pv = (PickerViewSQBJ) this.findViewById(R.id.hour_pv);
        minute_pv = (PickerViewSQBJ) this.findViewById(R.id.minute_pv);
        okButton = (Button) this.findViewById(R.id.dialogExpdt_ok_button);
        cancleBtn = (Button) this
                .findViewById(R.id.dialogExpdt_cancel_button);

        tvLeft = (TextView) this.findViewById(R.id.tvLeft);
        tvRight = (TextView) this.findViewById(R.id.tvRight);
        btNow = (Button) this.findViewById(R.id.btNow);
        msg_null = findViewById(R.id.msg_null);

        // The title shows the raw window strings, for example "选择预约时间(08:30-21:00)".
        tvTitle.setText("选择预约时间(" + beginTime+"-"+endTime+")");

        // Outside-tap cancel and the msg_null click are switched together, so both close paths
        // follow the same flag.
        if (isDismiss) {
            setCanceledOnTouchOutside(true);// 设置点击Dialog其它区域是否关闭dialog
            msg_null.setOnClickListener(onClickListener);
        } else {
            setCanceledOnTouchOutside(false);// 设置点击Dialog其它区域是否关闭dialog
        }
        okButton.setOnClickListener(onClickListener);// 确定 选中 时间 按钮
        cancleBtn.setOnClickListener(onClickListener);// 取消 按钮
        btNow.setOnClickListener(onClickListener);
        tvLeft.setOnClickListener(onClickListener);// 左按钮
        tvRight.setOnClickListener(onClickListener);// 右按钮

        if (!TextUtils.isEmpty(okString)) {
            tvRight.setText(okString);// 自定义 确定 按钮文本
        }

        // 选择监听
        month_pv.setOnSelectListener(new PickerViewSQBJ.onSelectListener() {
            @Override
            public void onSelect(final String text) {
                // A label missing from dayMap would leave dayStr null, and the confirmed string
                // would then start with "null".
                dayStr= dayMap.get(text);
            }
        });

        hour_pv.setOnSelectListener(new PickerViewSQBJ.onSelectListener() {
            @Override
            public void onSelect(final String text) {
                hourStr = text;
            }
        });
        minute_pv.setOnSelectListener(new PickerViewSQBJ.onSelectListener() {
            @Override
            public void onSelect(final String text) {
                minuteStr=text;
            }
        });
    }
    /**
     * Called once from onCreate after findViews, because it fills the pickers bound there. The
     * lists are fields that it only appends to.
     */
    private void initData() {
        final long currentTime = System.currentTimeMillis();// 当前时间毫秒值
        // Decides whether today can still be offered: inside the window the days run from today to
        // today+6, otherwise from tomorrow to today+7.
        boolean isContain = isCurrentInTimeScope(currentTime, beginTime, endTime); //判断当前系统时间是否在指定的时间段内
        if (isContain) {// 在时间范围内
            for (int i = 0; i < 7; i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, i);// 往后推i天
                String time = sdf.format(calendar.getTime());
                LogUtils.log("time:"+time);
                String format="MM月dd日";
                String monthDay = DateUtil.getInstance().convertStringDateToFormatString(time, "yyyy年MM月dd日",format);
                // Seven consecutive days never repeat a month-day label, so no map entry is
                // overwritten.
                dayMap.put(monthDay,time);
                dayList.add(monthDay);
            }
        }else{// 不再时间范围内
            for (int i = 1; i < 8; i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, i);// 往后推i天
                String time = sdf.format(calendar.getTime());
                LogUtils.log("time:"+time);
                String format="MM月dd日";
                String monthDay = DateUtil.getInstance().convertStringDateToFormatString(time, "yyyy年MM月dd日",format);
                dayMap.put(monthDay,time);
                dayList.add(monthDay);
            }
        }
        // Expects "HH:mm" with a two-digit hour; for example, "08:30" gives 8 and "21:00" gives
        // 21. beginTime and endTime come from the six-argument constructor, else they keep the
        // whole day, 00:00 to 24:00.
        if(beginTime.startsWith("0")){
            startHour = Integer.parseInt(beginTime.substring(1,2));
        }else{
            startHour = Integer.parseInt(beginTime.substring(0,2));;
        }
        if(endTime.startsWith("0")){
            endHour = Integer.parseInt(endTime.substring(1,2));
        }else{
            endHour = Integer.parseInt(endTime.substring(0,2));;
        }
        // The local copy is incremented by the loops, leaving the field at the parsed start hour.
        int startHour = this.startHour;
         // When startHour equals endHour the first loop adds that single hour.
         if(startHour<=endHour){// 同一天内
            // Inclusive of endHour: 08:30 to 21:00 lists "08" through "21", 14 entries, and the
            // default 00:00 to 24:00 lists "00" through "24", 25 entries.
            while (startHour <= endHour) {
                if(startHour<10){
                    String hourStr = "0" + String.valueOf(startHour);
                    hourList.add(hourStr);
                }else {
                    hourList.add(String.valueOf(startHour));
                }
                ++startHour;
            }
        }else if(startHour>endHour){// startHour 到 次日 endHour
             // Spans midnight by counting past 24 and subtracting it: 22:00 to 06:00 runs 22 to 30
             // and lists "22", "23", then "00" through "06", 9 entries.
             while (startHour <= endHour+24) {
                 if(startHour<10){
                     String hourStr = "0" + String.valueOf(startHour);
                     hourList.add(hourStr);
                 }else {
                     if(startHour<24){
                         hourList.add(String.valueOf(startHour));
                     }else{
                         String hourStr = "0" + String.valueOf(startHour-24);
                         hourList.add(hourStr);
                     }
                 }
                 ++startHour;
             }
        }
        int startMinute = 0;
        int endMinute = 60;
        // Minutes are not limited by the window; the confirm click applies the window check
        // instead.
        for (int i=startMinute; i<endMinute;i++) {
            if(i<10){
                String minuteStr = "0" + String.valueOf(i);
                minuteList.add(minuteStr);
            }else {
                minuteList.add(String.valueOf(i));
            }
        }

        month_pv.setData(dayList);
        minute_pv.setData(minuteList);
        // dayList always has seven entries here, so index 3 makes the fourth offered day the
        // default.
        String selectDay = dayList.get(dayList.size() /2);
        dayStr = dayMap.get(selectDay);
        if(hourList!=null&&hourList.size()>0) {
            hour_pv.setData(hourList);//设置显示的数据
            // The middle hour is the default: 14 entries give index 7, which is "15" for an 08 to
            // 21 window.
            String selectHour = hourList.get(hourList.size() / 2);
            hourStr = selectHour;
        }
        // Index 30 of the 60 minutes makes "30" the default.
        String selectMinute = minuteList.get(minuteList.size()/2);
        minuteStr=selectMinute;
    }

    /**
     * 判断时间是否在 beginTime-endTime（HH:mm）时间段内
     */
    boolean isCurrentInTimeScope(long nowTime, String beginTime, String endTime) {
        // Fixed positions require "HH:mm": the hour is characters 0 and 1, and the minute is
        // everything after index 3. A one-digit hour or a missing colon misparses or throws
        // NumberFormatException.
        beginHourNew = beginTime.substring(0, 2);
        beginMinuteNew = beginTime.substring(3, beginTime.length());
        endHourNew = endTime.substring(0, 2);
        endMinuteNew = endTime.substring(3, endTime.length());
        // As a side effect, the parsed parts stay in the *New fields, holding whichever window was
        // checked last.
        boolean result = TimeUtils.isCurrentInTimeScope(nowTime, Integer.parseInt(beginHourNew), Integer.parseInt(beginMinuteNew), Integer.parseInt(endHourNew), Integer.parseInt(endMinuteNew));
        return result;
    }

    /**
     * Receives the confirmed string in the form "yyyy年MM月dd日 HH:mm", only after both the window
     * check and the future check pass.
     */
    public interface SelectTimeListener {
        public void selectTime(String time);
    }
}
