/*
 * Client-side goods item that holds listing data as mostly string fields plus a mutable count,
 * with helpers that parse the price and test the recommend flag. Equality and hashing use the id
 * alone when it is non-empty, so two instances with the same id count as one in sets and maps,
 * while instances without an id match only themselves.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import android.text.TextUtils;

import cn.ixnenia.basebusinesslib.util.NumberUtils;

import java.io.Serializable;

public class GoodsModel implements Serializable, Cloneable {
  private String id;
  private String bigType;
  private String shId;
  private String gdName;
  private String createTime;
  private String descript;
  private String goodsClassId;
  /**
   * Prices are strings here; price() gives the numeric view and getPrice the raw text.
   */
  private String price;
  private String originalPrice;
  private String priority;
  private String salesStatus;
  private String shelvesTime;
  /**
   * Total is an int here, while GoodsDetailResp keeps it as a string.
   */
  private int total;
  private String updateTime;
  private int purchaseLimit;
  private String goodsNumber;
  private String recommandStatus;
  private String salesCount;
  private String iconUrl;

  public boolean isDiscountPrice() {
    return discountPrice;
  }

  public void setDiscountPrice(boolean discountPrice) {
    this.discountPrice = discountPrice;
  }

  /**
   * False until set; this class never derives it from the two price fields.
   */
  private boolean discountPrice;

  public String getPurchaseLimitBeginTime() {
    return purchaseLimitBeginTime;
  }

  public void setPurchaseLimitBeginTime(String purchaseLimitBeginTime) {
    this.purchaseLimitBeginTime = purchaseLimitBeginTime;
  }

  public String getPurchaseLimitEndTime() {
    return purchaseLimitEndTime;
  }

  public void setPurchaseLimitEndTime(String purchaseLimitEndTime) {
    this.purchaseLimitEndTime = purchaseLimitEndTime;
  }

  /**
   * Purchase-limit window bounds kept as strings, unlike the longs in GoodsDetailResp.
   */
  private String purchaseLimitBeginTime;
  private String purchaseLimitEndTime;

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

  public void setPrice(String price) {
    this.price = price;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public void setOriginalPrice(String originalPrice) {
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

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public String getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
  }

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

  /**
   * Only the exact, case-sensitive text YES counts: "yes" or null gives false. The status has no
   * getter, only this test.
   */
  public boolean isRecommandGoods() {
    return "YES".equals(recommandStatus);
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

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public int getSurplusCount() {
    return surplusCount;
  }

  public void setSurplusCount(int surplusCount) {
    this.surplusCount = surplusCount;
  }

  private int surplusCount;

  public String getName() {
    return getGdName();
  }

  /**
   * 商品数量
   */
  public int count = 0;

  /**
   * Returns -1 for null, empty or non-numeric text, so callers must treat a negative result as no
   * price; "12.50" gives 12.5.
   */
  public float price() {
    String price = getPrice();
    // The emptiness test comes first and short-circuits, so null and "" never reach
    // NumberUtils.isNumber.
    if (!TextUtils.isEmpty(price) && NumberUtils.isNumber(price)) {
      return Float.valueOf(price);
    } else {
      return -1;
    }
  }


  /**
   * Plain accessor for the public count field, which starts at 0 and can also be written directly.
   */
  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Identity is checked first, so an instance always equals itself even with an empty id.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // An empty or null id on this side makes every other object unequal; this keeps equals in line
    // with hashCode and stops id.equals below from running on null.
    if (!(obj instanceof GoodsModel) || TextUtils.isEmpty(id)) {
      return false;
    }
    GoodsModel goodsModel = (GoodsModel) obj;
    // Compares ids only, ignoring prices, counts and names, so a model with id "7" equals any
    // other with id "7".
    return id.equals(goodsModel.getId());
  }

  @Override
  public int hashCode() {
    // Falls back to identity hashing when the id is empty, matching equals, which then accepts
    // only the same instance.
    return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
  }

  public String getPrice() {
    return price;
  }
}
