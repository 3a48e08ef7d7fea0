/*
 * Row model for the detail list: its type code selects the adapter layout, and depending on that
 * type, infoName, sumAmount or detailItem carries the row's data.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.property.respBean.AreaBppOrderDetailItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 生活缴费历史记录详情列表项
 */
public class AreaPayMentRecordDetailItem implements MultiItemEntity {
    public static final int TIEM_DETAIL_CHARGE_INFO = 1;//收费项目信息
    public static final int TIEM_DETAIL_CHARGE_VALUE = 2;//收费项目数据
    public static final int TIEM_DETAIL_CHARGE_COUNT = 3;//收费项目小计
    public static final int TIEM_DETAIL_REFUND_INFO = 4;//退款记录

    /**
     * Defaults to 1, TIEM_DETAIL_CHARGE_INFO, so an item whose type is never set renders as a fee
     * header row.
     */
    private int itemType=1;
    private String infoName;//收费项目名称
    private String sumAmount;//小计额度

    private AreaBppOrderDetailItem detailItem;//缴费项目数据

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public AreaBppOrderDetailItem getDetailItem() {
        return detailItem;
    }

    public void setDetailItem(AreaBppOrderDetailItem detailItem) {
        this.detailItem = detailItem;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Read by the adapter to choose the layout registered for this code.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
