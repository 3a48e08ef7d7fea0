/*
 * Mirrors a shop record as public fields, with nested image and setting types. Most strings start
 * as empty text, but areaId, starLevel, userId, areaName, images and setting start as null.
 */
package cn.ixnenia.bean;

/**
 * 商铺信息
 */
public class ShopContentModel {
    public int id;
    public String shopName = "";
    public String shopAddress = "";
    public String areaId;
    public String startBusinessTime = "";
    public String endBusinessTime = "";
    public String telephone = "";
    public String phone = "";
    public String marketingInfo = "";
    public String descript = "";
    public String shopStatus = "";
    public String createTime = "";
    public String openTime = "";
    public String updateTime = "";
    public String starLevel;
    public String userId;
    /**
     * Both nested types are inner classes, so each ShopImages or ShopSetting instance needs an
     * enclosing ShopContentModel.
     */
    public ShopImages[] images;
    public ShopSetting setting;
    public String areaName;
    public String comments = "";
    public String simpleName = "";
    public String tag = "";
    public String targetCode = "";
    public String isDoBusiness = "";

    public class ShopImages {
        public int id;
        public String imgUrl = "";
        public String createTime = "";
        public boolean defaultImg;
        public int shopId;
    }

    public class ShopSetting {
        public int shopsId;
        public String superCardSys = "";
        public String isEnableCard = "";
        public int toDoor;
        public String packPrice;
        /**
         * These prices are strings, unlike the double fields in ShopSettingModel, so they must be
         * converted before any arithmetic.
         */
        public String startPrice;
        public String transportPrice;
        public String lengthTime;
    }
}
