/*
 * Carries a merchant's delivery details for an order: the delivery person's nickname, avatar image
 * URL and phone, plus a delivery company name and an express number. All five are plain strings
 * with a getter and setter each and no validation, so any of them may be null or empty when read.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

//商家配送信息model
public class OrderDeliveryInfoModel
{
    /**
     * None of the fields has an initial value, so a field that is never set reads as null.
     */
    private String deliveryManNickName;
    private String deliveryManImgUrl;
    private String deliveryManPhone;
    private String deliveryCompanyName;
    private String deliveryExpressNumber;

    public String getDeliveryManNickName() {
        return deliveryManNickName;
    }

    public void setDeliveryManNickName(String deliveryManNickName) {
        this.deliveryManNickName = deliveryManNickName;
    }

    public String getDeliveryManImgUrl() {
        return deliveryManImgUrl;
    }

    public void setDeliveryManImgUrl(String deliveryManImgUrl) {
        this.deliveryManImgUrl = deliveryManImgUrl;
    }

    public String getDeliveryManPhone() {
        return deliveryManPhone;
    }

    public void setDeliveryManPhone(String deliveryManPhone) {
        this.deliveryManPhone = deliveryManPhone;
    }

    public String getDeliveryCompanyName() {
        return deliveryCompanyName;
    }

    public void setDeliveryCompanyName(String deliveryCompanyName) {
        this.deliveryCompanyName = deliveryCompanyName;
    }

    public String getDeliveryExpressNumber() {
        return deliveryExpressNumber;
    }

    public void setDeliveryExpressNumber(String deliveryExpressNumber) {
        this.deliveryExpressNumber = deliveryExpressNumber;
    }
}
