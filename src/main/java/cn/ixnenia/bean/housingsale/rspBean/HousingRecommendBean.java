/*
 * A listing card for recommended listings. It adds the rent-or-sell businessType to the shared
 * card fields.
 */
package cn.ixnenia.bean.housingsale.rspBean;

/**
 * Describe: 首页推荐房源
 */
public class HousingRecommendBean extends HdHouseListItemsBean {
    private String businessType;//RENTING:出租 SELL:出售

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
