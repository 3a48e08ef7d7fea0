/*
 * Dialog that stacks a DatePicker above a 24-hour TimePicker and, when its one button is pressed,
 * passes the picked date and time to the listener. The constructor sets the starting values and
 * the view, and onClick reads the pickers back.
 */
package cn.ixnenia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * Description:日期加时分选择对话框<br>
 * 确定时把年、月(从0起)、日、时、分交给监听器
 */

public class MyDateTimePicker extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * 选择完成的回调
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);
    }

    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnDateSetListener callBack;

    public MyDateTimePicker(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                            int dayOfMonth, int hourOfDay) {
        super(context, theme);
        this.callBack = callBack;

        datePicker = new DatePicker(getContext());
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(hourOfDay);
        // The minute always starts at 0, since there is no minute argument.
        timePicker.setCurrentMinute(0);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        setView(layout);

        // Only a positive button is added, and it is the only one wired to this listener.
        setButton(BUTTON_POSITIVE, "确定", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            // Clearing focus first commits a value still being typed into a picker field, so the
            // listener gets what the user sees.
            datePicker.clearFocus();
            timePicker.clearFocus();
            callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }
}
