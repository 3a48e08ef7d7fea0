/*
 * Binds the top level of a two-level property fee list: each row is one fee group with its total,
 * name, select circle and a nested RecyclerView of bills. The nested list gets a month adapter or
 * a year adapter, depending on the charging mode. That child adapter receives this adapter, its
 * data list and the row position, so its clicks can update the group. Tapping the circle copies
 * the group's new select flag to every bill of the active mode, rebinds all rows and posts an
 * EventChooseMoney, while tapping the row toggles whether it is unfolded. The house id and
 * charging mode must be set before any row is bound.
 */
package cn.ixnenia.adapter.propertyfee;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.bean.enumbean.BeanEnumUtil;
import cn.ixnenia.bean.propertyfee.eventbus.EventChooseMoney;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;
import cn.ixnenia.rxbus.RxBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：物业费   第一层RecyclerView使用Adapter
 */
public class PropertyFeeFirstAdapter extends BaseQuickAdapter<BillHouseListRsp.DataBean.BppFeeBillGroupListBean, BaseViewHolder> {

    /**
     * The layout is fixed; the context is kept for the nested layout managers and child adapters
     * built in convert.
     */
    public PropertyFeeFirstAdapter(Context mContext) {
        super(R.layout.fragment_property_management_fee_item_first);
        this.mContext = mContext;
    }

    Context mContext;
    /**
     * Hold the child adapter created for the row bound last; each bind replaces them, so they do
     * not track any particular row.
     */
    PropertyFeeSecondMonthAdapter propertyFeeSecondMonthAdapter;
    PropertyFeeSecondYearAdapter propertyFeeSecondYearAdapter;

    /**
     * Scratch lists for the row being bound: set from the item's bill lists, or a fresh empty list
     * when those are null or empty, then handed to the child adapter.
     */
    List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean.BppBillInfosBean> bppBillInfosBeans = new ArrayList<>();
    List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupListBeanList = new ArrayList<>();

    /**
     * Both go into every EventChooseMoney; chargingMode also picks month or year mode, and a null
     * mode throws at the equals checks in convert and the circle click.
     */
    String houseId, chargingMode;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String chargingMode) {
        this.chargingMode = chargingMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillHouseListRsp.DataBean.BppFeeBillGroupListBean item) {
        RelativeLayout rlCircleFirst = (RelativeLayout) helper.getView(R.id.rlCircleFirst);
        RelativeLayout rlItemFirst = (RelativeLayout) helper.getView(R.id.rlItemFirst);
        ImageView ivFirstArrow = (ImageView) helper.getView(R.id.ivFirstArrow);
        ImageView ivCheckFirst = (ImageView) helper.getView(R.id.ivCheckFirst);
        LinearLayout llMoney = (LinearLayout) helper.getView(R.id.llMoney);
        TextView tvMoney = (TextView) helper.getView(R.id.tvUnReceiveBillTotal);
        TextView tvChooseMoney = (TextView) helper.getView(R.id.tvChooseMoney);
        TextView tvFeeName = (TextView) helper.getView(R.id.tvFeeName);
        RecyclerView recyclerviewSecond = (RecyclerView) helper.getView(R.id.recycleviewSecond);
        // The nested list gets a new vertical layout manager here, and a new child adapter below,
        // on every bind.
        recyclerviewSecond.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //二级RecyclerView数据源
        //按月模式RecyclerView数据源
        if (!ArrayUtil.isEmpty(item.getBppBillInfos()))
            bppBillInfosBeans = item.getBppBillInfos();
        else
            bppBillInfosBeans = new ArrayList<>();
        //按年模式RecyclerView数据源
        if (!ArrayUtil.isEmpty(item.getBillGroupList()))
            billGroupListBeanList = item.getBillGroupList();
        else
            billGroupListBeanList = new ArrayList<>();

        //总计金额
        if (!TextUtils.isEmpty(item.getTotleMoneyOfFee()))
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvMoney, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getTotleMoneyOfFee()))));
        else
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvMoney, OtherUtils.convertMoney() + "0");

        //费用名称
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvFeeName, item.getFeeName());

        //初始化
        if (getChargingMode().equals(BeanEnumUtil.MONTH.toString())) {
            // The child gets this adapter, the shared data list and this row's position at bind
            // time, which it later uses to find and update this group; in month mode the year list
            // is not shown.
            propertyFeeSecondMonthAdapter = new PropertyFeeSecondMonthAdapter(mContext, this, getData(), helper.getAdapterPosition());
            recyclerviewSecond.setAdapter(propertyFeeSecondMonthAdapter);
            propertyFeeSecondMonthAdapter.setNewData(bppBillInfosBeans);
        } else {
            propertyFeeSecondYearAdapter = new PropertyFeeSecondYearAdapter(mContext, this, getData(), helper.getAdapterPosition());
            recyclerviewSecond.setAdapter(propertyFeeSecondYearAdapter);
            propertyFeeSecondYearAdapter.setNewData(billGroupListBeanList);
        }

        // Only an unfolded row shows its bills and the chosen amount; the arrow is hidden while
        // unfolded and shown while folded.
        if (item.isUnfold()) {
            recyclerviewSecond.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.VISIBLE);

            //选中的费用金额
            if (!TextUtils.isEmpty(item.getTotleMoneyOfFeeChoose())) {
                // The chosen amount is parsed as a double and printed with two decimals after the
                // currency prefix, so a parsed 12.5 shows as 12.50; an empty value shows 0.
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvChooseMoney, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getTotleMoneyOfFeeChoose()))));
            } else
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvChooseMoney, OtherUtils.convertMoney() + "0");

            ivFirstArrow.setVisibility(View.GONE);
        } else {
            recyclerviewSecond.setVisibility(View.GONE);
            llMoney.setVisibility(View.GONE);
            ivFirstArrow.setVisibility(View.VISIBLE);
        }


        if (item.isSelect()) {
            ivCheckFirst.setBackgroundResource(R.drawable.choose_green);
        } else {
            ivCheckFirst.setBackgroundResource(R.drawable.choose_white);
        }


        //圆圈选中未选中逻辑
        rlCircleFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group flag flips first, then every bill in the active mode's list is set to
                // that same value, so selecting a group selects all its bills and deselecting
                // clears them all.
                item.setSelect(!item.isSelect());

                //二级流程  list是否为空  不为空赋值
                if (getChargingMode().equals(BeanEnumUtil.MONTH.toString())) {

                    // The group is looked up by the row's position at click time, not by the item
                    // captured at bind time.
                    if (!ArrayUtil.isEmpty(getData().get(helper.getAdapterPosition()).getBppBillInfos())) {
                        for (int i = 0; i < getData().get(helper.getAdapterPosition()).getBppBillInfos().size(); i++) {
                            getData().get(helper.getAdapterPosition()).getBppBillInfos().get(i).setSelect(item.isSelect());
                        }
                    }
                } else {

                    if (!ArrayUtil.isEmpty(getData().get(helper.getAdapterPosition()).getBillGroupList())) {
                        for (int i = 0; i < getData().get(helper.getAdapterPosition()).getBillGroupList().size(); i++) {
                            getData().get(helper.getAdapterPosition()).getBillGroupList().get(i).setSelect(item.isSelect());
                        }
                    }
                }
                // All rows are rebound, which also rebuilds each nested adapter so the bill
                // circles show the new flags.
                notifyDataSetChanged();

                // Posted only after the group and bill flags have been updated.
                refreshEventBus();

            }
        });

        //列表展开、收起逻辑
        rlItemFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row is rebound, which shows or hides its bills by the new flag.
                item.setUnfold(!item.isUnfold());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }



    /**
     * 发送EventBus 刷新费用信息区域
     */
    void refreshEventBus() {
        // Posts an update event with the current charging mode and house id on the RxBus
        // singleton; called after a group click here and after a bill click by the month child
        // adapter.
        LogUtils.log("开始发送：EventChooseMoney");
        EventChooseMoney eventChooseMoney = new EventChooseMoney();
        eventChooseMoney.setUpdate(true);
        eventChooseMoney.setChargingMode(getChargingMode());
        eventChooseMoney.setHouseId(getHouseId());
        RxBus.getInstance().post(eventChooseMoney);
    }



    /**
     * 扩大View的触摸范围
     *
     * @param view
     * @param dp
     */
    public static void expandTouchArea(final View view, final int dp) {
        View parentView = (View) view.getParent();
        // Posted to the parent so the hit rectangle is read after layout.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                // The amount is added to the pixel hit rectangle as is: 10 on a rect of 0,0 to
                // 40,40 gives -10,-10 to 50,50.
                bounds.top -= dp;
                bounds.bottom += dp;
                bounds.left -= dp;
                bounds.right += dp;
                // A parent holds one TouchDelegate, so a later call for another child of the same
                // parent replaces this one.
                parentView.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

}
