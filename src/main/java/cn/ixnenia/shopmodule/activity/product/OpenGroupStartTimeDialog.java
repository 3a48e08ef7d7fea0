/*
 * First step of opening a group buy: a full-width bottom dialog with day, hour and minute pickers.
 * It offers today plus the next 99 days and preselects the next minute. Select listeners write
 * dayStr, hourStr and minuteStr. Next joins these into a "yyyy年MM月dd日 HH:mm" string and rejects it
 * unless it is later than the current minute. It then notifies the optional callbacks and opens
 * OpenGroupNewEndTimeDialog with the time reformatted as "yyyy-MM-dd HH:mm"; that dialog's Back
 * button creates a new instance of this one.
 */
package cn.ixnenia.shopmodule.activity.product;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.basebusinesslib.util.DateUtil;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.shopmodule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OpenGroupStartTimeDialog extends Dialog {
    private Context context;
    private PickerView month_pv;
    private PickerView hour_pv;
    private PickerView minute_pv;
    private ArrayList<String> dayList = new ArrayList<>();
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();
    /**
     * Maps each day label ("MM月dd日 E") to its full "yyyy年MM月dd日" date; labels stay unique because
     * 100 consecutive days never repeat a month and day pair.
     */
    private Map<String, String> dayMap = new HashMap<>();
    private TextView tvCancle;
    private SelectTimeListener selectTimeListener;
    private TextView tvNext;
    private String hourStr;
    private String minuteStr;
    private String dayStr;
    /**
     * When true, Back, an outside tap and a tap on msg_null all close the dialog; otherwise only
     * Cancel or a valid Next closes it.
     */
    private boolean isDismiss = false;
    private View msg_null;
    private LinearLayout llNext;
    private TextView tvSetGroupBuyDes;
    private String goodsGroupBuySettingId;
    private String groupBuyDes;
    private View.OnClickListener onOkBtnClickListener;
    private int startHour;
    private int endHour;

    public OpenGroupStartTimeDialog(Context context) {
        super(context, R.style.spmodule_BottomDialogStyle);
        this.context = context;
        // A dialog built with this constructor always consumes the first, non-repeated Back press,
        // so Back cannot close it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @param isDismiss          是否可以取消
     */
    public OpenGroupStartTimeDialog(Context context, String goodsGroupBuySettingId, String groupBuyDes,
                                    View.OnClickListener okBtnClickListener, int startHour, int endHour, boolean isDismiss) {
        super(context, R.style.spmodule_BottomDialogStyle);
        this.context = context;
        this.goodsGroupBuySettingId = goodsGroupBuySettingId;
        this.groupBuyDes = groupBuyDes;
        this.onOkBtnClickListener = okBtnClickListener;
        this.isDismiss = isDismiss;
        this.startHour = startHour;
        this.endHour = endHour;
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Returning false lets Dialog's default Back handling cancel the dialog;
                    // returning true swallows the press.
                    if (isDismiss) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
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

        // 使用下面的方式，可填满屏幕
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window to the display width; requestWindowFeature must precede setContentView,
        // or Android throws.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setContentView(R.layout.spmodule_dialog_open_group_start_time);
        findViews();
        initData();
    }

    public void findViews() {
        month_pv = (PickerView) findViewById(R.id.month_pv);
        hour_pv = (PickerView) findViewById(R.id.hour_pv);
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        msg_null = (View) findViewById(R.id.msg_null);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvCancle = (TextView) findViewById(R.id.tvCancle);
        llNext = (LinearLayout) findViewById(R.id.llNext);
        tvSetGroupBuyDes = (TextView) findViewById(R.id.tvSetGroupBuyDes);
        if (isDismiss) {
            setCanceledOnTouchOutside(true);
            msg_null.setOnClickListener(onClickListener);
        } else {
            setCanceledOnTouchOutside(false);
        }
        tvSetGroupBuyDes.setText(groupBuyDes);
        tvCancle.setOnClickListener(onClickListener);
        // Both the llNext row and the tvNext text lead to the same Next branch.
        llNext.setOnClickListener(onClickListener);
        tvNext.setOnClickListener(onClickListener);
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Stores the full date looked up from the label, so the year is kept even though
                // the label omits it.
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

    /**
     * 显示的监听器
     */
    public interface SelectTimeListener {
        void selectTime(String string);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == tvNext || v == llNext) {
                // Yields the pattern "yyyy年MM月dd日 HH:mm", the same one used to parse it two lines
                // below.
                String selectTime = dayStr + " " + hourStr + ":" + minuteStr;
                // The current time is reformatted to the same minute pattern, dropping seconds, so
                // both sides are compared at minute precision.
                String currentTime = DateUtil.getInstance().convertStringDateToFormatString(DateUtil.getInstance().getDateString(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                long formatToLong = DateUtil.getInstance().formatDateStringToLong(currentTime, "yyyy年MM月dd日 HH:mm");
                long setTime = DateUtil.getInstance().formatDateStringToLong(selectTime, "yyyy年MM月dd日 HH:mm");
                // Strictly greater: picking the current minute gives a difference of 0, so the
                // toast asks for a later time and the dialog stays open.
                if ((setTime - formatToLong) > 0) {
                    if (selectTimeListener != null) {
                        selectTimeListener.selectTime(selectTime);
                    }
                    if (null != onOkBtnClickListener) {
                        // The OK listener always receives tvNext as its view, even when the llNext
                        // row was tapped.
                        onOkBtnClickListener.onClick(tvNext);
                    }
                    String selectStartTime = "";//要跳转的时间字符串
                    try {
                        // Replaces 年 and 月 with "-" and drops 日, then parses and reformats with
                        // "yyyy-MM-dd HH:mm". On ParseException selectStartTime stays "" and is
                        // still passed on.
                        String temp = selectTime.replace("年", "-").replace("月", "-").replace("日", "");
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(temp);
                        selectStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Opens the end-time dialog, then dismisses this one; picks made here are lost
                    // if the user comes back through Back.
                    selectEndTime(goodsGroupBuySettingId, selectStartTime, groupBuyDes, 0, 24);
                    dismiss();
                } else {
                    Toast.makeText(context, "请选择大于当前的时间", Toast.LENGTH_SHORT).show();
                }

            }
            if (v == tvCancle || v == msg_null) {
                dismiss();
            }
        }
    };

    private void initData() {
        // Each day comes from a fresh Calendar moved forward i days: today for i = 0, up to 99
        // days ahead.
        for (int i = 0; i < 100; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, i);
            String dayFormat = new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
            String dayWeek = DateUtil.getInstance().convertStringDateToFormatString(dayFormat, "yyyy年MM月dd日", "MM月dd日 E");

            dayMap.put(dayWeek, dayFormat);
            dayList.add(dayWeek);
        }
        // Hours "00" to "23" and minutes "00" to "59" are zero-padded, so a list index equals its
        // numeric value, which the default selection relies on.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                String day = "0" + String.valueOf(i);
                hourList.add(day);
            } else {
                hourList.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                String day = "0" + String.valueOf(i);
                minuteList.add(day);
            } else {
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
        // At 23:59 the next minute is 00:00 of the following day, so dayIndex becomes 1 and the
        // hour and minute both become 0; otherwise dayIndex is 0.
        int dayIndex = next.get(Calendar.DATE) == date.getDate() ? 0 : 1;

        int hourChoose = next.get(Calendar.HOUR_OF_DAY);
        // 默认选中下一分钟，跨小时或跨天时顺延
        int minuteChoose = next.get(Calendar.MINUTE);
        if (null != dayList && dayList.size() > 0) {
            // Defaults the day to that of the next minute: today, or tomorrow just before midnight.
            String str = dayList.get(dayIndex);
            dayStr = dayMap.get(str);
        }
        if (null != hourList && hourList.size() > 0) {
            // The hour defaults to that of the next minute, since the list index equals the hour value.
            hourStr = hourList.get(hourChoose);
        }
        if (null != hourList && hourList.size() > 0) {
            // As with hours, the index is the minute itself: at 14:37 the next minute gives index
            // 38, "38".
            minuteStr = minuteList.get(minuteChoose);
        }
        // Moves each picker to the defaults the fields already hold, so pressing Next without
        // scrolling submits the next minute.
        month_pv.setSelected(dayIndex);
        hour_pv.setSelected(hourChoose);
        minute_pv.setSelected(minuteChoose);
    }

    /**
     * 跳转到选择结束时间
     */
    private void selectEndTime(String goodsGroupBuySettingId, String startTime, String groupBuyDes,
                               int startHour, int endHour) {
        // Hands over the setting id, description and start time with an empty OK listener and
        // isDismiss true, so the end dialog can be closed by Back or an outside tap.
        OpenGroupNewEndTimeDialog dialog = new OpenGroupNewEndTimeDialog(context, goodsGroupBuySettingId, groupBuyDes, startTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, startHour, endHour, true);
        dialog.show();
    }

}
