/*
 * Shows a full-width bottom dialog where the user picks a visit day within the next 30 days, an
 * hour and a minute, then opens the visitor code screen for that time. onCreate inflates the
 * layout, then findViews binds the pickers and buttons, then initData fills the lists and
 * preselects the next minute. The picker listeners and initData share the dayStr, hourStr and
 * minuteStr fields, which the confirm handler joins and checks against the current minute. The
 * isDismiss flag decides whether back, outside touches and the blank area can close the dialog.
 */
package cn.ixnenia.view.opendoor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.activity.opendoor.OpenDoorVisitorCodeActivity;
import cn.ixnenia.common.utils.LogUtils;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择会面时间
 */
public class SelecMeetTimeDialog extends Dialog {

    private PickerView hour_pv;
    private PickerView minute_pv;
    private PickerView month_pv;
    private View msg_null;
    private TextView tvShare;
    private TextView tvCancle;
    LinearLayout llShare;

    private ArrayList<String> dayList = new ArrayList<String>();
    private ArrayList<String> hourList = new ArrayList<String>();
    private ArrayList<String> minuteList = new ArrayList<String>();
    /**
     * dayList holds the picker labels as MM月dd日 plus weekday, and dayMap maps each label back to
     * its full yyyy年MM月dd日 string, which carries the year needed when the picked time is parsed.
     */
    private Map<String,String> dayMap = new HashMap<>();
    private Context context;
    /**
     * These fields hold the current selection: initData sets defaults, the picker listeners
     * overwrite them, and the confirm handler joins them as dayStr, a space, hourStr, a colon and
     * minuteStr.
     */
    private String dayStr;
    private String hourStr;
    private String minuteStr;
    private String areaName;
    List<NewDoorInfoBean> entranceGuardInfoList;

    /**
     * Receives the picked time in yyyy年MM月dd日 HH:mm form, and only after it has passed the
     * later-than-now check.
     */
    public interface SelectTimeListener{
        public void selectTime(String srt);
    }

    private SelectTimeListener selectTimeListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the text and its surrounding layout act as the confirm button.
            if(v==tvShare || v==llShare){
                String time = dayStr+" "+hourStr+":"+minuteStr;
                // The current time is fetched as a string, reformatted without seconds and parsed
                // back, so both sides are compared at minute precision.
                String dateString = DateUtil.getInstance().getDateString();
                String newDateString = DateUtil.getInstance().convertStringDateToFormatString(dateString,"yyyy-MM-dd HH:mm:ss","yyyy年MM月dd日 HH:mm");
                long nowMillis = DateUtil.getInstance().formatDateStringToLong(newDateString,"yyyy年MM月dd日 HH:mm");
                long pickedMillis = DateUtil.getInstance().formatDateStringToLong(time,"yyyy年MM月dd日 HH:mm");

                // The comparison is strictly greater, so the current minute is rejected while the
                // default next minute passes. For example, at 10:15 picking 10:15 shows the toast
                // and 10:16 proceeds.
                if((pickedMillis-nowMillis)>0){
                    if(selectTimeListener!=null){
                        selectTimeListener.selectTime(time);
                    }
                    // The OK listener always receives tvShare as the view, even when llShare was
                    // tapped.
                    if(onOkBtnClickListener!=null){
                        onOkBtnClickListener.onClick(tvShare);
                    }
                    Intent intent = new Intent(context, OpenDoorVisitorCodeActivity.class);
                    String intentTime="";
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The Chinese year, month and day markers become hyphens so the string
                        // fits yyyy-MM-dd HH:mm; if parsing fails, intentTime stays empty and is
                        // still sent.
                        Date dateTamp = simpleDateFormat.parse(time.replace("年","-").replace("月","-").replace("日",""));
                        intentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateTamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    LogUtils.log("time:"+time+"--intentTime:"+intentTime+"---areaName:"+areaName);
                    intent.putExtra(OpenDoorVisitorCodeActivity.VISIT_TIME,intentTime);
                    intent.putExtra(OpenDoorVisitorCodeActivity.AREA_NAME, areaName); //区域名称
                    intent.putExtra(OpenDoorVisitorCodeActivity.ENTRANCE_GUARD, (Serializable)entranceGuardInfoList); //设备信息
                    // The community id is read from the first device only; with a null list this
                    // extra is left out.
                    if(entranceGuardInfoList!=null){
                        intent.putExtra(OpenDoorVisitorCodeActivity.COMUNITY_ID, entranceGuardInfoList.get(0).getBelongCellId()); //小区id（所选小区的门）
                    }

                    context.startActivity(intent);
                    // The dialog is dismissed only after the activity has been started, and only
                    // on the success path.
                    dismiss();

                }else{
                    // The dialog stays open so the user can pick again.
                    Toast.makeText(context, "请选择大于当前的时间", Toast.LENGTH_SHORT).show();
                }
            }

            // msg_null only reaches here when isDismiss is true, because findViews attaches the
            // listener to it only in that case.
            if(v==tvCancle || v==msg_null){
                dismiss();
            }
        }
    };


    public SelectTimeListener getSelectTimeListener() {
        return selectTimeListener;
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }


    private View.OnClickListener onOkBtnClickListener;

    private int startHour;
    private int endHour;
    private boolean isDismiss=false;


    /**
     * In this short constructor isDismiss stays false and areaName and the device list stay null,
     * and a first back press is swallowed.
     */
    public SelecMeetTimeDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                // Returning true for a back press with no repeats consumes it, so the dialog's
                // default cancel does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }


    /**
     * isDismiss must be set here, before onCreate, because findViews and the key listener read it.
     */
    public SelecMeetTimeDialog(Context context,String areaName,List<NewDoorInfoBean> entranceGuardInfoList,View.OnClickListener onOkBtnClickListener,int startHour,int endHour,boolean isDismiss) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.areaName = areaName;
        this.entranceGuardInfoList = entranceGuardInfoList;
        this.onOkBtnClickListener = onOkBtnClickListener;
        this.isDismiss = isDismiss;
        this.startHour = startHour;
        this.endHour = endHour;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    // With isDismiss true, the back press falls through to the dialog's default
                    // handling, which cancels it.
                    if(isDismiss){
                        return false;
                    }else {
                        return true;
                    }
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, which the framework requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        setContentView(R.layout.dialog_select_meet_time);
        // Stretches the dialog to the full display width; after setContentView, whose floating decor resets the width to wrap.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        getWindow().setAttributes(lp);
        // findViews must run before initData, which calls setData and setSelected on the pickers
        // it binds.
        findViews();
        initData();

    }

    public void findViews() {

        this.month_pv = (PickerView)findViewById(R.id.month_pv);
        this.hour_pv = (PickerView)findViewById(R.id.hour_pv);
        this.minute_pv = (PickerView)findViewById(R.id.minute_pv);
        this.msg_null = findViewById(R.id.msg_null);
        this.tvShare = (TextView)findViewById(R.id.tvShare);
        this.tvCancle = (TextView)findViewById(R.id.tvCancle);
        this.llShare = (LinearLayout)findViewById(R.id.llShare);

        // isDismiss ties outside-touch cancelling to the blank area's click handler.
        if(isDismiss){
            setCanceledOnTouchOutside(true);
            msg_null.setOnClickListener(onClickListener);
        }else{
            setCanceledOnTouchOutside(false);
        }

        tvShare.setOnClickListener(onClickListener);
        tvCancle.setOnClickListener(onClickListener);
        llShare.setOnClickListener(onClickListener);

        //天
        this.month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The picker reports the display label, and dayMap turns it back into the full
                // date string with the year.
                dayStr = dayMap.get(text);
            }
        });

        //时
        this.hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                hourStr = text;
            }
        });

        //分
        this.minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                minuteStr = text;
            }
        });

    }


    private void initData(){

        // Each pass takes a fresh Calendar set to now and adds i days, so index 0 is today and
        // index 29 is 29 days ahead. The labels stay unique as map keys because each day has its
        // own month and day.
        for (int i = 0; i < 30; i++)
        {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            SimpleDateFormat  format = new SimpleDateFormat("yyyy年MM月dd日");
            String dateStr = format.format(cal.getTime());
            // The E pattern adds the weekday name in the default locale.
            String newDateString = DateUtil.getInstance().convertStringDateToFormatString(dateStr,"yyyy年MM月dd日","MM月dd日 E");
            dayMap.put(newDateString,dateStr);
            dayList.add(newDateString);
        }

        // Hours are zero-padded 00 to 23, so each list index equals its hour and the strings match
        // the HH parse pattern; for example, index 7 holds 07.
        for (int i = 0; i<24; i++){
            if (i < 10){
                String hourstr = "0"+String.valueOf(i);
                hourList.add(hourstr);
            }else {
                hourList.add(String.valueOf(i));
            }

        }

        // Minutes get the same padding, 00 to 59, so each index equals its minute.
        for (int i = 0; i<60; i++){
            if (i < 10){
                String minutestr = "0"+String.valueOf(i);
                minuteList.add(minutestr);
            }else {
                minuteList.add(String.valueOf(i));
            }

        }

        month_pv.setData(dayList);
        hour_pv.setData(hourList);
        minute_pv.setData(minuteList);

        Date date = new Date();
        Calendar next = Calendar.getInstance();
        next.setTime(date);
        next.add(Calendar.MINUTE, 1);
        // dayIndex is 1 only when the next minute crosses midnight: at 23:59 the next minute is
        // 00:00 the following day, giving dayIndex 1, hour 0 and minute 0.
        int dayIndex = next.get(Calendar.DATE) == date.getDate() ? 0 : 1;
        int h = next.get(Calendar.HOUR_OF_DAY);
        // 默认选中下一分钟，跨小时或跨天时顺延
        int nextMin = next.get(Calendar.MINUTE);

        if(dayList!=null && dayList.size()>0){
            String text = dayList.get(dayIndex);
            dayStr = dayMap.get(text);
        }

        if(hourList!=null && hourList.size()>0){
            // Because index equals hour, index h selects the hour of the next minute.
            hourStr = hourList.get(h);
        }

        if(hourList!=null && hourList.size()>0){
            minuteStr = minuteList.get(nextMin);
        }

        // The preselection matches the defaults set above, so confirming without scrolling uses
        // the next minute.
        month_pv.setSelected(dayIndex);
        int num =h;
        hour_pv.setSelected(num);

        minute_pv.setSelected(nextMin);
    }


}
