/*
 * Renders the year rows under one fee entry; each row holds a nested list of monthly bills, a
 * selection circle and an expand arrow. Selection and expansion are stored as flags on the beans,
 * so every bind redraws from those flags. Tapping a circle rewrites the flags of the parent
 * entry's year list inside feeList and redraws this list. It then sets the parent entry's own flag
 * to whether all years are selected and asks the first-level adapter to redraw and refresh its
 * event. Tapping the row only flips its expansion and rebinds that one row.
 */
package cn.ixnenia.adapter.propertyfee;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 物业费item第二层
 */

public class PropertyFeeSecondYearAdapter extends BaseQuickAdapter<BillHouseListRsp.DataBean.BillGroupListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Owner of the parent rows; refreshFirst calls back into it after each selection change.
     */
    private PropertyFeeFirstAdapter propertyFeeFirstAdapter;
    /**
     * Index of the parent entry in feeList. It must stay valid, since convert, refreshFirst and
     * isAllSelect all call feeList.get with it.
     */
    private int parentPosition;
    /**
     * Shared with the first-level adapter; selection flags set here are written straight into
     * these beans.
     */
    List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> feeList;

    public PropertyFeeSecondYearAdapter(Context context,
                                        PropertyFeeFirstAdapter adapter,
                                        List<BillHouseListRsp.DataBean.BppFeeBillGroupListBean> feeList,
                                        int parentPosition) {
        super(R.layout.fragment_property_management_fee_second_year);
        this.propertyFeeFirstAdapter = adapter;
        this.parentPosition = parentPosition;
        this.feeList = feeList;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillHouseListRsp.DataBean.BillGroupListBean item) {
        TextView tvSecondYearMoney = (TextView) helper.getView(R.id.tvSecondYearMoney);
        TextView tvSecondYearName = (TextView) helper.getView(R.id.tvSecondYearName);
        RelativeLayout rlCircleYear = (RelativeLayout) helper.getView(R.id.rlCircleYear);
        ImageView ivCheckYear = (ImageView) helper.getView(R.id.ivCheckYear);
        ImageView tvSecondYearArrow = (ImageView) helper.getView(R.id.tvSecondYearArrow);
        //设置布局尾巴朝向
        tvSecondYearArrow.setBackgroundResource(R.drawable.propertyfee_right_arrow);//右箭头
        //跳月视图
        RelativeLayout rlItemSecond = (RelativeLayout) helper.getView(R.id.rlItemSecond);
        RecyclerView recycleviewThird = (RecyclerView) helper.getView(R.id.recycleviewThird);
        //recycleview
        recycleviewThird.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));//第三层待缴费信息月
        // A new month adapter is made on every bind, so rebinding a row, as the expand tap does,
        // rebuilds its month list from the bean.
        PropertyFeeThirdYearOfMonthAdapter propertyFeeThirdYearOfMonthAdapter = new PropertyFeeThirdYearOfMonthAdapter();//第三层待缴费信息月
        recycleviewThird.setAdapter(propertyFeeThirdYearOfMonthAdapter);
        // With a null or empty month list the new adapter keeps no data and the nested list shows
        // nothing.
        if (!ArrayUtil.isEmpty(item.getBppBillInfos())) {
            propertyFeeThirdYearOfMonthAdapter.setNewData(item.getBppBillInfos());//第三层待缴费信息月
        }
        //是否展开item不展开
        if (item.isUnfold()) {
            recycleviewThird.setVisibility(View.VISIBLE);
            tvSecondYearArrow.setBackgroundResource(R.drawable.propertyfee_down_arrow);
        } else {
            recycleviewThird.setVisibility(View.GONE);
            tvSecondYearArrow.setBackgroundResource(R.drawable.propertyfee_right_arrow);
        }
        if (item.isSelect()) {
            ivCheckYear.setBackgroundResource(R.drawable.choose_green);
        } else {
            ivCheckYear.setBackgroundResource(R.drawable.choose_white);
        }
        // An empty total leaves the money view unchanged. Otherwise the value is parsed back to a
        // double and printed with two decimals after the currency prefix, so a numeric total of
        // 120.5 ends up as 120.50. A non-numeric total makes parseDouble throw.
        if (!TextUtils.isEmpty(item.getTotleMoneyOfSecondYear())) {
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvSecondYearMoney, OtherUtils.convertMoney() + String.format("%.2f", Double.parseDouble(OtherUtils.subZeroAndDot(item.getTotleMoneyOfSecondYear()))));//第2层年总额
        }
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvSecondYearName, item.getYear() + "年");//第2层名
        // Read once per bind and captured by the circle listener below, so a tap updates whichever
        // list object the parent entry held at bind time.
        List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupList = feeList.get(parentPosition).getBillGroupList();
        //第二层条目圆圈选中效果
        rlCircleYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection works as a prefix. Every row before the tapped one is selected, every
                // row after it is cleared, and the tapped row toggles. With four years, tapping an
                // unselected index 2 gives [true, true, true, false]. A holder with no adapter
                // position ignores the tap.
                if (helper.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    for (int i = 0; i < billGroupList.size(); i++) {
                        if (i > helper.getAdapterPosition()) {
                            billGroupList.get(i).setSelect(false);
                        } else if (i < helper.getAdapterPosition()) {
                            billGroupList.get(i).setSelect(true);
                        } else {
                            billGroupList.get(i).setSelect(!item.isSelect());
                        }
                    }
                    // The whole list is redrawn because one tap can change every row's flag.
                    // refreshFirst runs after the loop so the all-selected check sees the new
                    // flags.
                    notifyDataSetChanged();
                    refreshFirst();
                }
            }
        });
        //第二层条目展开效果
        rlItemSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row is rebound, which reruns convert and applies the new arrow and
                // visibility.
                item.setUnfold(!item.isUnfold());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }

    /**
     * Keeps the parent entry's flag in step with its years: it is set when every year is selected
     * and cleared otherwise, including when the year list is empty.
     */
    void refreshFirst() {
        if (isAllSelect()) {
            feeList.get(parentPosition).setSelect(true);
        } else {
            feeList.get(parentPosition).setSelect(false);
        }
        propertyFeeFirstAdapter.notifyDataSetChanged();
        propertyFeeFirstAdapter.refreshEventBus();
    }

    /**
     * Returns true only for a non-empty year list whose every entry is selected; for example,
     * flags [true, true, false] give false, and an empty or null list gives false. The outer loop
     * repeats the same inner scan, so the answer equals one pass.
     */
    boolean isAllSelect() {
        if (!ArrayUtil.isEmpty(feeList.get(parentPosition).getBillGroupList())) {
            for (int i = 0; i < feeList.get(parentPosition).getBillGroupList().size(); i++) {
                if (ArrayUtil.isEmpty(feeList.get(parentPosition).getBillGroupList())) {
                    return false;
                }
                List<BillHouseListRsp.DataBean.BillGroupListBean> billGroupList = feeList.get(parentPosition).getBillGroupList();
                for (int j = 0; j < billGroupList.size(); j++) {
                    if (!billGroupList.get(j).isSelect()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
