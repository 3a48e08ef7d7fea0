/*
 * A bottom dialog that lets the user pick a year and a month with two PickerView wheels and
 * reports the choice as one string. onCreate stretches the window to full screen width, then
 * findViews binds the views and the select listeners, and initData fills the wheels and installs
 * the real button handlers. Each wheel writes its current text into YearStr or MonthStr, and a
 * confirm tap joins them. The result goes to the SelectTimeListener and, when isRefresh is set, a
 * refresh event is posted on RxBus before the dialog closes.
 */
package cn.ixnenia.view;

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

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.bean.bpp.EventBusPayementSlip;
import cn.ixnenia.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelecTimePropertyPaymentDialog extends Dialog {

    /**
     * Current wheel values, written by the select listeners and read on confirm; DayStr is only
     * ever written by the day wheel.
     */
    private  String YearStr,MonthStr,DayStr;
    private TextView tvShare;
    LinearLayout llShare;
    private TextView tvCancle;
    private Context context;
    private PickerView pvYear,pvMonth,pvDay;//获取PickerView的自定义控件
    private View msg_null;//空白区域，点击可关闭Dialog
    private ArrayList<String> YearList=new ArrayList<>();
    private ArrayList<String> MonthList=new ArrayList<>();
    private ArrayList<String>  DayList=new ArrayList<>();
    private Map<String,String> dayMap = new HashMap<>();
    private SelectTimeListener selectTimeListener;
    /**
     * Controls both the back key (see the key listener) and whether touches outside the window
     * cancel the dialog.
     */
    private boolean isDismiss=false;//是否允许点击消失窗口外其他区域关闭窗口
    private boolean isRefresh=false;//是否自动刷新页面
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * boo becomes isDismiss and book becomes isRefresh; the listener may be null, since every call
     * to it is guarded.
     */
    public SelecTimePropertyPaymentDialog(Context context,boolean boo,boolean book,SelectTimeListener selectTimeListener) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.selectTimeListener=selectTimeListener;
        this.isDismiss=boo;
        this.isRefresh=book;
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press counts, so auto-repeat is ignored. Returning true
                // consumes it and keeps the dialog open when isDismiss is false; returning false
                // lets Dialog's own back handling cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (isDismiss){
                        return false;
                    }else{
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
        //去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取宽
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //将自定义的dialog的宽度设置为全屏的大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full display width in pixels, so the bottom-styled sheet spans the screen.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        //设置自定义的View为dialog的视图
        setContentView(R.layout.dialog_select_time_propertypayment);
        // Order matters: initData fills wheels and replaces click listeners on views that only
        // exist after findViews.
        findViews();
        initData();
    }


    public void findViews() {
        pvMonth = findViewById(R.id.pvMonth);
        pvYear = findViewById(R.id.pvYear);
        pvDay = findViewById(R.id.pvDay);
        msg_null = findViewById(R.id.msg_null);
        tvShare= (TextView) findViewById(R.id.tvShare);
        tvCancle= (TextView) findViewById(R.id.tvCancle);
        llShare= (LinearLayout) findViewById(R.id.llShare);
        if (isDismiss){
            setCanceledOnTouchOutside(true);//允许点击关闭
        }else{
            setCanceledOnTouchOutside(false);//拦截点击空白区域关闭Dialog
        }
        // Placeholders that do nothing; initData sets new listeners on all three views, which
        // replace these.
        tvShare.setOnClickListener(onClickListener);
        tvCancle.setOnClickListener(onClickListener);
        llShare.setOnClickListener(onClickListener);
        // Each wheel's callback overwrites its field with the entry now selected.
        pvYear.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                YearStr=text;
            }
        });
        pvMonth.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                MonthStr=text;
            }
        });
        pvDay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                DayStr=text;
            }
        });

    }

    private void initData(){
        // Eleven years, 2018 through 2028 inclusive.
        for (int i = 2018; i <= 2028; i++) {// 向data添加数据
            YearList.add(i+"");
        }
        pvYear.setData(YearList);
        if (YearList != null && YearList.size() > 0){
            // Seeds the defaults so confirming without scrolling gives the first entries, e.g.
            // "2018" and "01" give "201801".
            YearStr=YearList.get(0);
        }
        pvYear.setSelected(0);
        for (int i = 1; i <= 12; i++) {// 向data添加数据
            String str="";
            // Zero-pads single digits, 3 becomes "03", so year plus month is always six
            // characters.
            if (i<10){
                str="0"+String.valueOf(i);
            }else{
                str=String.valueOf(i);
            }
            MonthList.add(str);
        }
        // The opt-out entry sits last, at index 12, after the twelve months.
        MonthList.add("不选择月份");
        pvMonth.setData(MonthList);
        if (MonthList != null && MonthList.size() > 0){
            MonthStr=MonthList.get(0);
        }
        pvMonth.setSelected(0);

        // Builds the result: with the opt-out entry chosen it is the year alone, e.g. "2020";
        // otherwise year plus month, e.g. "2020" and "07" give "202007". The listener is told
        // first, then the refresh event is posted, then the dialog closes.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str= "";
                if (MonthStr.equals("不选择月份")){
                    str=YearStr;
                }else{
                    str=YearStr+MonthStr;
                }
                if (selectTimeListener!=null){
                    selectTimeListener.selectTime(str);
                }
                if (isRefresh==true){
                    EventBusPayementSlip eventBusPayementSlip=new EventBusPayementSlip();
                    eventBusPayementSlip.setRefresh(true);
                    RxBus.getInstance().post(eventBusPayementSlip);
                }
                dismiss();
            }
        });
        // Same confirm behaviour as tvShare, so tapping the enclosing row also confirms.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str= "";
                if (MonthStr.equals("不选择月份")){
                    str=YearStr;
                }else{
                    str=YearStr+MonthStr;
                }
                if (selectTimeListener!=null){
                    selectTimeListener.selectTime(str);
                }
                if (isRefresh==true){
                    EventBusPayementSlip eventBusPayementSlip=new EventBusPayementSlip();
                    eventBusPayementSlip.setRefresh(true);
                    RxBus.getInstance().post(eventBusPayementSlip);
                }
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The blank area dismisses even when isDismiss is false and reports no selection.
        msg_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public SelectTimeListener getSelectTimeListener() {
        return selectTimeListener;
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }


    /**
     * Receives the joined year or year-month string on confirm.
     */
    public interface SelectTimeListener{
        public void selectTime(String timeStr);
    }
}
