/*
 * Second step of opening a group buy: a full-width bottom dialog that takes the start time chosen
 * in OpenGroupStartTimeDialog and lets the user pick a count from 1 to 10. The end time is derived
 * from the start time and that count with TimeUtils.plusDay. Confirm posts the setting id, both
 * times and a cached address id to the server, then closes the dialog. Back closes it and opens a
 * new start-time dialog, so control passes back and forth between the two dialog classes. The
 * pickers' select listeners write hourStr, minuteStr and dayStr, which the click handler reads
 * later.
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

import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.req.OpenGroupBuyRsq;
import cn.ixnenia.shopmodule.event.ProductManageEvent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OpenGroupNewEndTimeDialog extends Dialog {
    private Context context;
    private PickerView month_pv;
    private PickerView hour_pv;
    private PickerView minute_pv;
    private ArrayList<String> dayList = new ArrayList<>();
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();
    private Map<String, String> dayMap = new HashMap<>();
    private TextView tvCancle;
    private SelectTimeListener selectTimeListener;
    private TextView tvBack;
    private TextView tvOpenConfirm;
    private String hourStr;
    private String minuteStr;
    private String dayStr;
    /**
     * When true, Back, an outside tap and a tap on msg_null all close the dialog; when false, only
     * the buttons close it.
     */
    private boolean isDismiss = false;
    private View msg_null;
    /**
     * Arrives in "yyyy-MM-dd HH:mm" form from the start-time dialog; confirm appends ":00" to this
     * field in place before parsing it.
     */
    private String selectStartTime;
    private LinearLayout llNext;
    private TextView tvSetGroupBuyDes;
    private String goodsGroupBuySettingId;
    private String groupBuyDes;
    private View.OnClickListener onOkBtnClickListener;
    private int startHour;
    private int endHour;

    public OpenGroupNewEndTimeDialog(Context context) {
        super(context, R.style.spmodule_BottomDialogStyle);
        this.context = context;
        // This constructor always consumes the first, non-repeated Back press, so Back never
        // closes a dialog built this way; other keys and repeats go to default handling.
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
    public OpenGroupNewEndTimeDialog(Context context, String goodsGroupBuySettingId, String groupBuyDes,
                                     String selectStartTime, View.OnClickListener okBtnClickListener, int startHour, int endHour, boolean isDismiss) {
        super(context, R.style.spmodule_BottomDialogStyle);
        this.selectStartTime = selectStartTime;
        this.goodsGroupBuySettingId = goodsGroupBuySettingId;
        this.groupBuyDes = groupBuyDes;
        this.context = context;
        this.onOkBtnClickListener = okBtnClickListener;
        this.isDismiss = isDismiss;
        this.startHour = startHour;
        this.endHour = endHour;
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Returning false leaves the Back press to Dialog's default handling, which
                    // cancels the dialog; returning true swallows it.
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
        // Stretches the window to the display width; requestWindowFeature has to run before
        // setContentView, or Android throws.
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setContentView(R.layout.spmodule_dialog_open_group_new_end_time);
        findViews();
        initData();
    }

    public void findViews() {
        month_pv = (PickerView) findViewById(R.id.month_pv);
        hour_pv = (PickerView) findViewById(R.id.hour_pv);
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        msg_null = (View) findViewById(R.id.msg_null);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvOpenConfirm = (TextView) findViewById(R.id.tvOpenConfirm);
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
        tvBack.setOnClickListener(onClickListener);
        tvOpenConfirm.setOnClickListener(onClickListener);
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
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
                // Holds the picked count as text, "1" to "10", which confirm parses with
                // Integer.parseInt.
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
            if (v == tvBack) {
                dismiss();
                // Dismisses first, then opens a new start-time dialog with hours 0 and 24; the
                // earlier start-time dialog has already closed itself, so no earlier picks carry
                // over.
                selectStartTime(0, 24);
            }
            if (v == tvOpenConfirm) {
                // Uses the picked value, or 1 when StringUtils.isEmpty is true for minuteStr, e.g.
                // before the user has moved the picker.
                int san = StringUtils.isEmpty(minuteStr) ? 1 : Integer.parseInt(minuteStr);
                // Adds seconds before TimeUtils.stringToDate parses the string, e.g. "10:30"
                // becomes "10:30:00".
                selectStartTime += ":00";
                try {
                    String selectEndTime = TimeUtils.plusDay(san, TimeUtils.stringToDate(selectStartTime));
                    LogUtils.log("time:" + selectStartTime + "selectEndTime:" + selectEndTime);
                    // The request is only fired here and the dialog dismissed without waiting; the
                    // outcome shows later as a toast.
                    postProductGroupBuy(goodsGroupBuySettingId, selectStartTime, selectEndTime);
                    dismiss();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (v == tvCancle || v == msg_null) {
                dismiss();
            }
        }
    };

    private void initData() {
        // Only the minute picker gets entries, "1" to "10"; the day and hour pickers receive the
        // empty dayList and hourList.
        for (int i = 1; i < 11; i++) {
            minuteList.add(String.valueOf(i));
        }
        month_pv.setData(dayList);
        hour_pv.setData(hourList);
        minute_pv.setData(minuteList);
        minute_pv.setSelected(0);
    }

    /**
     * Reads the address id cached under "shop_module_groupBuyAddressId", packs it with the id and
     * times into an OpenGroupBuyRsq, and posts it through BusinessModuleApiInterface with
     * RxSchedulersHelper.io_main composed in.
     */
    public void postProductGroupBuy(String goodsGroupBuySettingId, String startTime, String endTime) {
        String addressId = SPCache.manager(context).get("shop_module_groupBuyAddressId");
        LogUtils.log("addressId:" + addressId + "goodsGroupBuySettingId:" + goodsGroupBuySettingId + "startTime:" + startTime + "--endTime:" + endTime);

        OpenGroupBuyRsq openGroupBuyRsq = new OpenGroupBuyRsq();
        openGroupBuyRsq.setAddressId(addressId);
        openGroupBuyRsq.setGoodsGroupBuySettingId(goodsGroupBuySettingId);
        openGroupBuyRsq.setStartTime(startTime);
        openGroupBuyRsq.setEndTime(endTime);
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .postProductOpenGroupBuy(openGroupBuyRsq)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(openGroupBuyRsp -> {
                    // On success it toasts and posts a ProductManageEvent with refresh set to true
                    // on BaseRxBus, so its subscribers can reload. A non-success reply toasts its
                    // error message, and a thrown error toasts the exception message. The stored
                    // context is used because the dialog is already gone by then.
                    if (openGroupBuyRsp.isSuccess()) {
                        ToastUtils.showShortToast(context.getString(R.string.spmodule_set_group_buy_success));
                        ProductManageEvent productManageEvent = new ProductManageEvent();
                        productManageEvent.setRefresh(true);
                        BaseRxBus.getInstance().post(productManageEvent);
                    } else {
                        ToastUtils.showShortToast(openGroupBuyRsp.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));
    }

    /**
     * 跳转到选择开始时间
     */
    private void selectStartTime(int startHour, int endHour) {
        // The new dialog gets an empty OK listener and isDismiss true, so Back or an outside tap
        // can close it.
        OpenGroupStartTimeDialog dialog = new OpenGroupStartTimeDialog(context, goodsGroupBuySettingId, groupBuyDes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, startHour, endHour, true);
        dialog.show();
    }

}
