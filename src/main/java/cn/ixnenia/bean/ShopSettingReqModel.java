/*
 * Carries five shop setting values, with no shop id or card fields.
 */
package cn.ixnenia.bean;

/**
 * 设置商铺配置信息
 */
public class ShopSettingReqModel {
    public int toDoor;
    public double packPrice; // 打包费
    public double startPrice;// 起步价
    public double transportPrice;// 配送费
    public int lengthTime;
}
