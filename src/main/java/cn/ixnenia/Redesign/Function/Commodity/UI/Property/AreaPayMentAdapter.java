/*
 * Binds AreaPayMentItem rows into a list with four row layouts, one per item type registered in
 * the constructor. convert switches on the holder's view type and reads the matching payload of
 * the item: the fee item for fee rows, the order detail for detail rows, the info string for
 * charge info rows and the preview bill for charge detail rows. Only fee rows are clickable; they
 * pass the item, its current position and its type to the listener set through
 * setOnAdaterItemClickListener.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.property.respBean.ApOrderPreviewBill;
import cn.ixnenia.bean.property.respBean.AreaPaymentOrderDetailItem;
import cn.ixnenia.bean.property.respBean.AreaPaymentRoomFeeItem;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.StringsUtil;

import com.soltelor.ljy.frame.util.TextUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class AreaPayMentAdapter extends
    com.chad.library.adapter.base.BaseMultiItemQuickAdapter<AreaPayMentItem, BaseViewHolder> {
  /**
   * May be null; the click handler checks it at click time, so it can be set or replaced after
   * rows are bound.
   */
  public OnAdapterItemClickListener itemListener;

  public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  public AreaPayMentAdapter(List<AreaPayMentItem> data) {
    super(data);
    //添加不用类型的布局
    addItemType(AreaPayMentItem.TIEM_PAY_LIST, R.layout.item_area_payment_item);
    addItemType(AreaPayMentItem.TIEM_PAY_LIST_DETAIL, R.layout.item_area_payment_detail_item);
    addItemType(AreaPayMentItem.TIEM_PAYMENT_CHARGE_INFO, R.layout.item_area_payment_charge_info_item);
    addItemType(AreaPayMentItem.TIEM_PAYMENT_CHARGE_DETAIL, R.layout.item_area_payment_charge_info_detail);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final AreaPayMentItem item) {
    // The holder's view type comes from the item's getItemType, so the layout and the payload read
    // here always belong to the same type.
    switch (helper.getItemViewType()) {
      case AreaPayMentItem.TIEM_PAY_LIST:
        // A null item or a missing payload returns before any view is set, so the recycled row
        // keeps its previous text.
        if(item == null) {
          return;
        }
        final AreaPaymentRoomFeeItem feeItem = item.getFeeItem();
        if(feeItem == null) {
          return;
        }
        RelativeLayout relativeLayout = helper.getView(R.id.rl_content_item);
        relativeLayout.setOnClickListener(view -> {
          if(itemListener != null) {
            // getAdapterPosition is read at click time, so the position is current even if rows
            // moved after binding.
            itemListener.onItemClickListener(view, item, helper.getAdapterPosition(), helper.getItemViewType());
          }
        });
        ((TextView)helper.getView(R.id.tv_pay_info)).
            setText(StringUtil.filtNull(feeItem.getFeeName()));
        ((TextView)helper.getView(R.id.tv_payment_cash)).
            setText(StringsUtil.getPaymentStr(feeItem.getFeeAmount()));
        break;

      case AreaPayMentItem.TIEM_PAY_LIST_DETAIL:
        if(item == null) {
          return;
        }
        final AreaPaymentOrderDetailItem orderDetailItem = item.getOrderDetailItem();
        if(orderDetailItem == null) {
          return;
        }
        ((TextView)helper.getView(R.id.tv_detail_info)).setText(TextUtil.setText(
            orderDetailItem.getProjectName(), ""));

        TextView tvDetailTime = helper.getView(R.id.tv_detail_time);

        String start = "";
        // Dates arrive in pattern 6 and are shown in pattern 1; a start that is missing or cannot
        // be parsed leaves start empty, which hides the time line below.
        Date s = TimeUtil.stringToDate(orderDetailItem.getStartTime(), TimeUtil.DATE_PATTERN_6);
        if(s != null) {
          start = TimeUtil.dateToString(s, TimeUtil.DATE_PATTERN_1);
        }

        String end = "";
        Date e = TimeUtil.stringToDate(orderDetailItem.getEndTime(), TimeUtil.DATE_PATTERN_6);
        if(e != null) {
          end = TimeUtil.dateToString(e, TimeUtil.DATE_PATTERN_1);
        }

        // Only the start decides visibility; with a start but no end, the text ends in a bare
        // dash, as in "label: start-".
        if(TextUtils.isEmpty(start)) {
          tvDetailTime.setVisibility(View.GONE);
        } else {
          tvDetailTime.setVisibility(View.VISIBLE);
          tvDetailTime.setText(tvDetailTime.getContext().getString(R.string.area_payment_10) + ": " + start + "-" + end);
        }

        ((TextView)helper.getView(R.id.tv_detail_coast)).setText(
            StringsUtil.getPaymentStr(orderDetailItem.getReciveAmount()));
        break;

      // This row reads no payload object, only the item's info string, which is passed through
      // StringUtil.filtNull before display.
      case AreaPayMentItem.TIEM_PAYMENT_CHARGE_INFO:
        ((TextView)helper.getView(R.id.tv_detail_info)).setText(StringUtil.filtNull(
            item.getPaymentInfo()));
        break;

      case AreaPayMentItem.TIEM_PAYMENT_CHARGE_DETAIL:
        TextView tvDetailTime2 = helper.getView(R.id.tv_detail_time);
        TextView tvDetailPayCostSelttlement = helper.getView(R.id.tv_detail_pay_settlement);
        ApOrderPreviewBill previewBill = item.getPreviewBill();
        // Without a preview bill, both views keep whatever text the recycled row last held.
        if(previewBill != null) {
          tvDetailTime2.setText(StringUtil.filtNull(previewBill.getName()));
          tvDetailPayCostSelttlement.setText(StringsUtil.getPaymentStr(
              previewBill.getPaidAmount()+""));
        }
        break;
    }

  }

  /**
   * The itemType argument lets one listener tell row kinds apart, although only fee rows call it
   * here.
   */
  public interface OnAdapterItemClickListener {
    void onItemClickListener(View view, AreaPayMentItem item, int position, int itemType);
  }
}
