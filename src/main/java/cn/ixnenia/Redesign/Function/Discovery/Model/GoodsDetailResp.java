/*
 * Response model for one goods item's details, adding name, shop and class identifiers, prices,
 * stock, purchase limits, image lists and activity names to the shared HttpCommonModel fields.
 * Every field is reached only through its getter and setter pair, with no derived values or
 * checks. Unlike GoodsModel, prices here are doubles, total is a string and the purchase-limit
 * window is two longs, so moving data between the two types needs explicit conversion.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDetailResp extends HttpCommonModel implements Serializable {
    /**
     * Purchase-limit window bounds as longs, each 0 until set; this class never compares them or
     * checks begin against end.
     */
    private long purchaseLimitBeginTime;
    private long purchaseLimitEndTime;
    /**
     * Starts as "NO", so an instance whose setter is never called reports that value instead of
     * null.
     */
    private String isDoBusiness ="NO";//是否在营业时间范围内

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getShId() {
        return shId;
    }

    public void setShId(String shId) {
        this.shId = shId;
    }

    public String getGdName() {
        return gdName;
    }

    public void setGdName(String gdName) {
        this.gdName = gdName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(String goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    /**
     * Returned as a primitive double, so an unset price reads as 0.0 rather than null and cannot
     * be told apart from a real zero price.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Same 0.0 default as price; nothing here checks that the original price is at least the
     * current one.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getShelvesTime() {
        return shelvesTime;
    }

    public void setShelvesTime(String shelvesTime) {
        this.shelvesTime = shelvesTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Primitive int defaulting to 0; this class gives 0 no special meaning.
     */
    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    public void setPurchaseLimit(int purchaseLimit) {
        this.purchaseLimit = purchaseLimit;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getRecommandStatus() {
        return recommandStatus;
    }

    public void setRecommandStatus(String recommandStatus) {
        this.recommandStatus = recommandStatus;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    /**
     * Kept as a string, unlike the double prices, so it must be parsed before any numeric
     * comparison with them.
     */
    public String getUpToSendPrice() {
        return upToSendPrice;
    }

    public void setUpToSendPrice(String upToSendPrice) {
        this.upToSendPrice = upToSendPrice;
    }

    /**
     * Primitive int defaulting to 0, so an absent stock count and an empty stock read the same.
     */
    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this object; it is null
     * until a list is set.
     */
    public ArrayList<String> getFirstImageUrlList() {
        return firstImageUrlList;
    }

    public void setFirstImageUrlList(ArrayList<String> firstImageUrlList) {
        this.firstImageUrlList = firstImageUrlList;
    }

    /**
     * Same sharing as the first-image list: no copy is made, and it is null until set.
     */
    public ArrayList<String> getDetailImageUrlList() {
        return detailImageUrlList;
    }

    public void setDetailImageUrlList(ArrayList<String> detailImageUrlList) {
        this.detailImageUrlList = detailImageUrlList;
    }

    /**
     * Hands out the array itself; writing into it alters this object's contents.
     */
    public String[] getActivityNames() {
        return activityNames;
    }

    public void setActivityNames(String[] activityNames) {
        this.activityNames = activityNames;
    }

    private String id;

    private String bigType;
    private String shId;
    private String gdName;

    /**
     * A long here, unlike the string form in GoodsModel; this class does not fix the unit.
     */
    public long getPurchaseLimitBeginTime() {
        return purchaseLimitBeginTime;
    }

    public void setPurchaseLimitBeginTime(long purchaseLimitBeginTime) {
        this.purchaseLimitBeginTime = purchaseLimitBeginTime;
    }

    public long getPurchaseLimitEndTime() {
        return purchaseLimitEndTime;
    }

    public void setPurchaseLimitEndTime(long purchaseLimitEndTime) {
        this.purchaseLimitEndTime = purchaseLimitEndTime;
    }
    private String createTime;
    private String descript;
    private String goodsClassId;
    /**
     * Doubles hold binary approximations, so adding 0.1 and 0.2 gives 0.30000000000000004 rather
     * than exactly 0.3.
     */
    private double price;
    private double originalPrice;
    private String priority;
    private String salesStatus;
    private String shelvesTime;
    private String total;
    private String updateTime;
    private int purchaseLimit;

    public String getIsDoBusiness() {
        return isDoBusiness;
    }

    public void setIsDoBusiness(String isDoBusiness) {
        this.isDoBusiness = isDoBusiness;
    }

    private String goodsNumber;

    private String recommandStatus;
    private String upToSendPrice;
    private String salesCount;

    private int surplusCount;

    private String deliveryType;

    private ArrayList<String> firstImageUrlList;


    private ArrayList<String> detailImageUrlList;
    private String[] activityNames;

}
