/*
 * Shows a full-width drop-down for picking one of four order types, marks the current one, and
 * reports the picked type to a caller-supplied callback. The constructor inflates the layout,
 * looks up the four rows and their mark views, configures the window, and only then shows the mark
 * for the passed type; that order matters because the mark fields are null until the lookups run.
 * Each row click maps to a fixed type string, empty for all orders, that the caller receives
 * through OnOrderTypeClick. On a click the window neither closes itself nor moves the mark.
 */
package cn.ixnenia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class OrderTypePopWindow extends PopupWindow implements View.OnClickListener {


    private Activity context;
    private RelativeLayout rll_all, rll_groupon, rll_normal, rll_quick;

    private TextView txt_all_select, txt_groupon_select, txt_normal_select, txt_quick_select;
    private OnOrderTypeClick onOrderTypeClick;
    /**
     * Type the window opened with; the empty string stands for all orders, matching what the all
     * row reports.
     */
    private String mOrderType = "";

    public OrderTypePopWindow(Activity context, OnOrderTypeClick onOrderTypeClick, String mOrderType) {
        super(context);
        this.context = context;
        this.onOrderTypeClick = onOrderTypeClick;
        this.mOrderType = mOrderType;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = mLayoutInflater.inflate(R.layout.popwindow_select_order_type, null);
        setLinearLayou(inflate);
        initSetting(inflate);
        setSelectState(this.mOrderType);
    }
    /**
     * Makes exactly one mark visible for the four known strings. Any other value, including null,
     * matches no branch and leaves the marks as the layout inflated them. For example "GoodsOrder"
     * shows only the normal row's mark.
     */
    private void setSelectState(String ordertype) {
        if ("".equals(ordertype)) {
            txt_all_select.setVisibility(View.VISIBLE);
            txt_quick_select.setVisibility(View.INVISIBLE);
            txt_normal_select.setVisibility(View.INVISIBLE);
            txt_groupon_select.setVisibility(View.INVISIBLE);

        } else if ("GrouponOrder".equals(ordertype)) {
            txt_all_select.setVisibility(View.INVISIBLE);
            txt_quick_select.setVisibility(View.INVISIBLE);
            txt_normal_select.setVisibility(View.INVISIBLE);
            txt_groupon_select.setVisibility(View.VISIBLE);
        } else if ("GoodsOrder".equals(ordertype)) {
            txt_all_select.setVisibility(View.INVISIBLE);
            txt_quick_select.setVisibility(View.INVISIBLE);
            txt_normal_select.setVisibility(View.VISIBLE);
            txt_groupon_select.setVisibility(View.INVISIBLE);
        } else if ("FastDeliveryOrder".equals(ordertype)) {
            txt_all_select.setVisibility(View.INVISIBLE);
            txt_quick_select.setVisibility(View.VISIBLE);
            txt_normal_select.setVisibility(View.INVISIBLE);
            txt_groupon_select.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Binds the rows and marks from the inflated view and routes every row click to onClick. It
     * must run before setSelectState, which reads the mark fields.
     */
    private void setLinearLayou( View v) {
        rll_all = (RelativeLayout)v.findViewById(R.id.rll_order_all);
        rll_groupon = (RelativeLayout)v.findViewById(R.id.rll_order_group);
        rll_normal = (RelativeLayout)v.findViewById(R.id.rll_order_normal);
        rll_quick = (RelativeLayout)v.findViewById(R.id.rll_order_quick);

        txt_all_select = (TextView)v.findViewById(R.id.textview_icon_all);
        txt_groupon_select = (TextView)v.findViewById(R.id.textview_icon_group);
        txt_normal_select = (TextView)v.findViewById(R.id.textview_icon_normal);
        txt_quick_select = (TextView)v.findViewById(R.id.textview_icon_quick);

        rll_all.setOnClickListener(this);
        rll_groupon.setOnClickListener(this);
        rll_normal.setOnClickListener(this);
        rll_quick.setOnClickListener(this);
    }

    private void initSetting(View view) {
        setContentView(view);                       //设置显示视图
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);      //设置视图宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);     //设置视图高度
        setFocusable(true);                                 // 设置PopupWindow可获得焦点

        // 半透明灰色
        ColorDrawable dw = new ColorDrawable(0x7dc0c0c0);
        // The colour is ARGB: alpha 0x7d is 125 of 255, so the gray backdrop is about half opaque.
        setBackgroundDrawable(dw); // 设置弹出窗体的背景
    }

    @Override
    public void onClick(View v) {
        // Each row sends the same string that setSelectState recognises, so reopening the window
        // with the returned value marks the chosen row. With a null listener, clicks do nothing.
        switch (v.getId()) {
            case R.id.rll_order_all:
                if(onOrderTypeClick != null){
                    onOrderTypeClick.setItemClick("");
                }

                break;
            case R.id.rll_order_group:
                if(onOrderTypeClick != null){
                    onOrderTypeClick.setItemClick("GrouponOrder");
                }
                break;
            case R.id.rll_order_normal:
                if(onOrderTypeClick != null){
                    onOrderTypeClick.setItemClick("GoodsOrder");
                }
                break;
            case R.id.rll_order_quick:
                if(onOrderTypeClick != null){
                    onOrderTypeClick.setItemClick("FastDeliveryOrder");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Receives the picked type: empty for all, otherwise GrouponOrder, GoodsOrder or
     * FastDeliveryOrder.
     */
    public interface OnOrderTypeClick {
        public void setItemClick(String mOrderType);
    }

}
