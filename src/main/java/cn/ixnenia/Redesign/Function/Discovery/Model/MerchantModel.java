/*
 * Describes one nearby shop as it appears in a listing: name, image, address, score, sales count
 * and several flags. Every field except cartNum is read-only. Only cartNum has a setter, so the
 * client supplies the cart count while all other fields come in with the object.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 附近（楼下）店铺
 */
public class MerchantModel implements Serializable {
    private String id;//店铺id
    private String name;//店铺名称
    private String shortName;//店铺名称简写
    private String showImage;//店铺图片
    private String address;//店铺地址
    private float totalScore;//总评价
    /**
     * orderCount is a String, not a number, so sorting or summing by it needs parsing first.
     */
    private String orderCount;//已售单数
    private String recentBuy;//最近买过(YES/NO)
    private String codePaymentEnable;//是否支持扫码支付：1支持
    private String deliveryState;//配送状态：1支持
    private String doorState;//送货上门：1支持
    /**
     * cartNum has no getter, so a value set here cannot be read back through this class.
     */
    private int cartNum;//购物车中本店商品数量

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getAddress() {
        return address;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getRecentBuy() {
        return recentBuy;
    }

    public String getCodePaymentEnable() {
        return codePaymentEnable;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public String getDoorState() {
        return doorState;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }
}
