/*
 * Coupon kinds. Each constant name matches a server couponsType value, and getDesc returns the
 * label shown to the user.
 */
package cn.ixnenia.Redesign.Function.Shop.Model;

/**
 * 优惠券类型：名称与服务端 couponsType 一致，desc 为显示的标签
 */
public enum CouponType {
    merchantCoupons("商家券"),
    globalPlatformCoupons("平台券"),
    fastDeliveryCoupons("快送券"),
    ;

    private String desc;

    CouponType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
