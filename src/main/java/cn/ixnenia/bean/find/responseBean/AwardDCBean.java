/*
 * Wraps one development or contribution record for a multi-type list adapter, which reads
 * getItemType to pick a row layout.
 */
package cn.ixnenia.bean.find.responseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 提成
 */
public class AwardDCBean implements Serializable, MultiItemEntity {
    public static final int TIEM_ONE = 1;
    public static final int TIEM_TWO = 2;
    public static final int TIEM_THREE = 3;
    AwardDevelopAndContributeBean awardDevelopAndContributeBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Defaults to TIEM_ONE, so a bean built without setItemType reports the first type; the three
     * constants above are the only types declared here.
     */
    private int itemType = TIEM_ONE;

    public AwardDevelopAndContributeBean getAwardDevelopAndContributeBean() {
        return awardDevelopAndContributeBean;
    }

    public void setAwardDevelopAndContributeBean(AwardDevelopAndContributeBean awardDevelopAndContributeBean) {
        this.awardDevelopAndContributeBean = awardDevelopAndContributeBean;
    }
}
