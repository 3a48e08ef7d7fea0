/*
 * Builds a refund detail screen from the refund response held by the AreaPayMentHandle singleton.
 * layout sets the title and calls initAdapter, which inflates a header and a footer before calling
 * getData. That order matters because inflating them assigns the text view fields that getData
 * writes to. getData fills the header from the first pay item whose status is REFUNDED and the
 * footer with the paid total. It then groups the order detail lines by fee name and turns each
 * group into rows for the list.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailItem;
import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailResp;
import cn.ixnenia.bean.property.respBean.AreaBppOrderPayInfoItem;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@LAYOUT(R.layout.activity_area_payment_refund)
public class AreaPayMentReFundListActivity extends BaseActivity {

    /**
     * Assigned by AreaPayMentReFundListActivity_ViewBinding, so binding has to run before layout
     * reads it.
     */
    TextView mTvTitle;
    RecyclerView recyclerView;

    /**
     * Created once in initAdapter with an empty list, which getData later replaces through
     * setNewData.
     */
    private AreaPayMentRecordDetailAdapter adapter;
    /**
     * This field and the other refund text views below live in the header and are assigned by
     * getHeaderView; mTvShouldAccount lives in the footer and is assigned by getFooterView.
     */
    private TextView mTvrefundTime;
    private TextView mTvrefundPerson;
    private TextView mTvrefundliushui;
    private TextView mTvrefundType;
    private TextView mTvrefundWhat;
    private TextView mTvrefundRecord;
    private TextView mTvShouldAccount;

    /**
     * Maps fee name to its detail lines. HashMap accepts a null key, so lines without a fee name
     * form one group.
     */
    private HashMap<String, List<AreaBppOrderDetailItem>> hashMap = new HashMap<String, List<AreaBppOrderDetailItem>>();

    void finishPage() {
        finish();
    }

    @Override
    protected void layout() {
        super.layout();
        mTvTitle.setText(getString(R.string.area_payment_refund_01));
        initAdapter();
    }

    private void initAdapter() {
        List<AreaPayMentRecordDetailItem> data = new ArrayList<>();
        adapter = new AreaPayMentRecordDetailAdapter(data);
        // The header and footer are inflated here, before getData runs, because inflating them
        // assigns the fields getData fills; calling getData first would dereference null fields.
        adapter.addHeaderView(getHeaderView(recyclerView), 0);
        adapter.addFooterView(getFooterView(recyclerView));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // If the singleton holds no response, nothing is filled in and the adapter keeps its empty
        // list.
        AreaBppOrderDetailResp areaBppOrderDetailResp = AreaPayMentHandle.getInstance().getRefundDataResp();
        if (areaBppOrderDetailResp != null) {
            List<AreaBppOrderDetailItem> detailItems = areaBppOrderDetailResp.getOrderDetailList();
            List<AreaBppOrderPayInfoItem> payItems = areaBppOrderDetailResp.getPayInfoList();
            if (payItems != null && payItems.size() > 0) {
                for (AreaBppOrderPayInfoItem item : payItems) {
                    // The status match ignores case, and the break means only the first refunded
                    // pay item is shown. If none matches, the header views keep their layout
                    // defaults.
                    if ("REFUNDED".equalsIgnoreCase(item.getStatus())) {
                        mTvrefundPerson.setText(StringUtil.filtNull(item.getOpenName()));
                        mTvrefundType.setText(AreaPayMentHandle.getInstance().matchPayType(true, item.getPayType(), item.getPayChannel()));
                        mTvrefundWhat.setText(StringUtil.filtNull(item.getRefundReason()));
                        mTvrefundRecord.setText(StringUtil.filtNull(item.getRefundRecord()));
                        mTvrefundliushui.setText(StringUtil.filtNull(item.getTransactionNumber()));
                        break;
                    }
                }
            }
            // The time comes from the response's paidAt, not from the refunded pay item.
            mTvrefundTime.setText(StringUtil.filtNull(areaBppOrderDetailResp.getPaidAt()));
            mTvShouldAccount.setText(StringsUtil.getPaymentStr(areaBppOrderDetailResp.getPaidAmountTotal()));
            List<AreaPayMentRecordDetailItem> records = new ArrayList<>();
            // A null detail list is replaced by an empty one, so the rows come out empty rather
            // than failing.
            for (AreaBppOrderDetailItem item : detailItems != null ? detailItems : new ArrayList<AreaBppOrderDetailItem>()) {
                List<AreaBppOrderDetailItem> items = hashMap.get(item.getFeeName());
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(item);
                hashMap.put(item.getFeeName(), items);
            }
            // Groups come out in HashMap iteration order, which is not tied to the order of the
            // detail list. For example, details A(water), B(power), C(water) give the map
            // {water:[A,C], power:[B]}. For water that yields a type 4 row named water, type 2
            // rows for A and C, and a type 3 row with their sum, and the same pattern follows for
            // power.
            for (Map.Entry<String, List<AreaBppOrderDetailItem>> entry : hashMap.entrySet()) {
                AreaPayMentRecordDetailItem detailRecord = new AreaPayMentRecordDetailItem();
                detailRecord.setItemType(4);
                detailRecord.setInfoName(entry.getKey());
                records.add(detailRecord);
                // Starts each group's running total at "0" and adds each line's paid amount as a
                // string through MathUtil.decimaladdtip.
                String sum = "0";
                for (AreaBppOrderDetailItem item : entry.getValue()) {
                    AreaPayMentRecordDetailItem record = new AreaPayMentRecordDetailItem();
                    record.setItemType(2);
                    record.setDetailItem(item);
                    sum = MathUtil.decimaladdtip(sum, item.getPaidAmount());
                    records.add(record);
                }
                AreaPayMentRecordDetailItem record = new AreaPayMentRecordDetailItem();
                record.setItemType(3);
                record.setSumAmount(sum);
                records.add(record);
            }
            adapter.setNewData(records);
        }
    }

    private View getHeaderView(RecyclerView v) {
        // The RecyclerView's parent is passed only so the view gets layout params. Passing false
        // for attachToRoot leaves adding it to the adapter.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_area_payment_refund, (ViewGroup) v
                .getParent(), false);
        mTvrefundTime = headerView.findViewById(R.id.tv_payment_order_name);
        mTvrefundPerson = headerView.findViewById(R.id.tv_payment_liushui_order);
        mTvrefundliushui = headerView.findViewById(R.id.tv_payment_type_value);
        mTvrefundType = headerView.findViewById(R.id.tv_payment_time_value);
        mTvrefundWhat = headerView.findViewById(R.id.tv_payment_person_value);
        mTvrefundRecord = headerView.findViewById(R.id.tv_refund_record_value);
        return headerView;
    }

    private View getFooterView(RecyclerView v) {
        View footer = getLayoutInflater().inflate(R.layout.footer_view_area_payment_refund, (ViewGroup) v
                .getParent(), false);
        mTvShouldAccount = footer.findViewById(R.id.tv_receive_account);
        return footer;
    }
}
