/*
 * One row of the payment list, carrying a type number that AreaPayMentAdapter reads and one of
 * several payloads. The adapter reads only the payload that belongs to the type: the fee item for
 * 1, the order detail for 2, the info string for 3 and the preview bill for 4. Nothing ties
 * setItemType to the payload that was set, so callers must set both to match.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.property.respBean.ApOrderPreviewBill;
import cn.ixnenia.bean.property.respBean.AreaPaymentOrderDetailItem;
import cn.ixnenia.bean.property.respBean.AreaPaymentOrderItem;
import cn.ixnenia.bean.property.respBean.AreaPaymentRoomFeeItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Serializing an item also needs every non-null payload field to be serializable.
 */
public class AreaPayMentItem implements Serializable, MultiItemEntity {
  /**
   * Fee row type. The four values must stay distinct, because each one maps to a single layout in
   * the adapter.
   */
  public static final int TIEM_PAY_LIST = 1;
  //明细
  public static final int TIEM_PAY_LIST_DETAIL = 2;
  //账单
  public static final int TIEM_PAYMENT_CHARGE_INFO = 3;
  //账单明细
  public static final int TIEM_PAYMENT_CHARGE_DETAIL = 4;

  private AreaPaymentRoomFeeItem feeItem;
  private ApOrderPreviewBill previewBill;
  private AreaPaymentOrderItem orderItem;
  private AreaPaymentOrderDetailItem orderDetailItem;

  private String paymentInfo;
  /**
   * Defaults to 1, so an item whose type is never set is bound as a fee row.
   */
  private int itemType = 1;

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public AreaPaymentRoomFeeItem getFeeItem() {
    return feeItem;
  }

  public void setFeeItem(AreaPaymentRoomFeeItem feeItem) {
    this.feeItem = feeItem;
  }

  public ApOrderPreviewBill getPreviewBill() {
    return previewBill;
  }

  public void setPreviewBill(ApOrderPreviewBill previewBill) {
    this.previewBill = previewBill;
  }

  public String getPaymentInfo() {
    return paymentInfo;
  }

  public void setPaymentInfo(String paymentInfo) {
    this.paymentInfo = paymentInfo;
  }

  public AreaPaymentOrderItem getOrderItem() {
    return orderItem;
  }

  public void setOrderItem(AreaPaymentOrderItem orderItem) {
    this.orderItem = orderItem;
  }

  public AreaPaymentOrderDetailItem getOrderDetailItem() {
    return orderDetailItem;
  }

  public void setOrderDetailItem(AreaPaymentOrderDetailItem orderDetailItem) {
    this.orderDetailItem = orderDetailItem;
  }
}
