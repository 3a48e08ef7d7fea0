/*
 * Holds shop settings with numeric prices, unlike the string prices in
 * ShopContentModel.ShopSetting.
 */
package cn.ixnenia.bean;

/**
 * 商铺配置信息
 */
public class ShopSettingModel {
    public int shopsId;
    public String superCardSys = "";
    public String isEnableCard = "";
    public int toDoor;
    public double packPrice;// 打包费
    public double startPrice;// 起步价
    public int lengthTime;
    public double transportPrice;// 配送费
}
