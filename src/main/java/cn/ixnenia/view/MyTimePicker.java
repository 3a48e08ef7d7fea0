/*
 * Fills a TextView from a date dialog and, when isHaveHour is set, from a follow-up 24-hour time
 * dialog, starting from the given date or the current time. The date listener writes
 * year-month-day, then either opens the time dialog or sends the optional Handler an empty message
 * with what 0. The time listener appends hour, minute and seconds and then signals the Handler.
 * The dateSet and timeSet flags are never reset, so one instance handles one date selection and
 * one time selection.
 */
package cn.ixnenia.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Description:时间选择<br>
 */

public class MyTimePicker {

    private Context context;
    /**
     * Cleared after the first date result or a cancel, so any later onDateSet call is ignored.
     */
    private boolean dateSet = true;
    private boolean timeSet = true;
    /**
     * Set only by the two-argument setTime and kept for later calls.
     */
    private Handler handler;
    private boolean isHaveHour;
    private Date date;

    /**
     * 构造方法
     * @param context
     * @param isHaveHour 是否有时分
     */
    public MyTimePicker(Context context, boolean isHaveHour) {
        this.context = context;
        this.isHaveHour = isHaveHour;
        calendar = Calendar.getInstance();
    }

    /**
     * 指定初始日期
     * @param context
     * @param isHaveHour
     * @param date
     */
    public MyTimePicker(Context context, boolean isHaveHour, Date date) {
        this.context = context;
        this.isHaveHour = isHaveHour;
        this.date = date;
        calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
    }

    /**
     * Holds the initial values shown by both dialogs.
     */
    private Calendar calendar;

    /**
     * 设置时间
     * @param textView
     */
    public void setTime(TextView textView) {
        showCalenderDialog(textView);
    }

    /**
     * 设置时间，选择完成后通过handler通知
     * @param textView
     */
    public void setTime(TextView textView, Handler handler) {
        this.handler = handler;
        showCalenderDialog(textView);
    }

    private void showCalenderDialog(final TextView textView) {
        DatePickerDialog dialog = new DatePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (dateSet) {
                    // The dialog's month is zero-based, hence the +1, and nothing is zero-padded,
                    // so month index 2 and day 5 are written as year-3-5.
                    String strdate = year + "-" + (month + 1) + "-" + day;
                    textView.setText(strdate);
                    dateSet = false;
                    if (isHaveHour) {
                        showTimePicker(textView);
                    }else{
                        if(handler != null)
                        handler.sendEmptyMessage(0);
                    }
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
                Calendar.DATE));
        // Cancelling blocks any later date result and sends nothing to the handler.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53d6\u6d88", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dateSet = false;
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 选择时分
     * @param textView
     */
    private void showTimePicker(final TextView textView) {

        // The final true argument selects the 24-hour view, matching the hourOfDay value written
        // to the text.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT,new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute){
                if(timeSet){
                    String timetStr = textView.getText().toString();
                    // Appends to the date already in the view; hour 9 and minute 5 add " 9:5:00".
                    String strtime = timetStr+" "+hourOfDay+":"+minute+":"+"00";
                    textView.setText(strtime);
                    timeSet=false;
                    if(handler!=null){
                       handler.sendEmptyMessage(0);
                    }
                }
            }
        },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }

}
