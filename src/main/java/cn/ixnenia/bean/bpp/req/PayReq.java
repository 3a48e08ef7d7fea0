/*
 * Request body with four String fields (orderNumber, payChannelType, communityExtId and appId),
 * each set and read unchanged.
 */
package cn.ixnenia.bean.bpp.req;

public class PayReq {
  /**
   * orderNumber
   * payChannelType
   */
  private String orderNumber;
  private String payChannelType;
  /**
   * communityExtId and appId are outside the field list above; all four fields start null, and the
   * setters accept any value, including empty text.
   */
  private String communityExtId;
  private String appId;

  public String getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getPayChannelType() {
    return payChannelType;
  }

  public void setPayChannelType(String payChannelType) {
    this.payChannelType = payChannelType;
  }

  public String getCommunityExtId() {
    return communityExtId;
  }

  public void setCommunityExtId(String communityExtId) {
    this.communityExtId = communityExtId;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }
}
