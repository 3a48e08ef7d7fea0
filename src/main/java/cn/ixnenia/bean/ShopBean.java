/*
 * Carries one page of shop results: paging counters plus a list of Shop rows, each with name,
 * status, pricing and label arrays. Shop adds two lazy getters that join a label array with single
 * spaces and keep the joined text in a field, so later calls reuse it instead of rebuilding it.
 * The counters are stored exactly as given, and nothing here checks that pageCount or totalSize
 * agree with the list length.
 */
package cn.ixnenia.bean;

import cn.ixnenia.common.utils.StringUtil;

import java.util.List;

public class ShopBean extends BaseBean {

    private int pageIndex;
    private int pageSize;
    private int totalSize;
    private int pageCount;
    private List<Shop> listData;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * The same list object is returned, not a copy, so changes a caller makes to it show up in
     * this bean. It stays null until it is set.
     */
    public List<Shop> getListData() {
        return listData;
    }

    public void setListData(List<Shop> listData) {
        this.listData = listData;
    }

    /**
     * Shop is an inner class, so each instance needs an enclosing ShopBean, for example
     * shopBean.new Shop().
     */
    public class Shop {
        private int id;// 商铺id
        private int starLevel;
        private String shopName;
        private String iconUrl;// 店铺logo图
        private String hasCard;// 卡券标志
        private String hasCoupons;// 优惠券标示
        private String isDoBusiness;// 营业状态
        private String desc;
        private String shopsLevel;//商铺级别
        private String offBusinessStartTime;//打烊开始时间
        private String offBusinessEndTime;//打烊结束时间
        private String[] activityItems;//营销活动项
        /**
         * Prices are binary doubles, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004, not
         * 0.3.
         */
        private double startPrice;// 起步价
        private double transportPrice;// 配送费
        private String[] customLabels;//店铺自定义标签
        private String[] merchantTagList;//商家标签
        /**
         * Both this field and merchantTagListStr are written only by their lazy getters and have
         * no setters. They hold the joined text of customLabels and merchantTagList.
         */
        private String customlabelStr;//店铺自定义标签string拼接
        private String merchantTagListStr;//商家标签string拼接
        private String phone;//电话号码
        private String telephone;//电话号码

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getHasCard() {
            return hasCard;
        }

        public void setHasCard(String hasCard) {
            this.hasCard = hasCard;
        }

        public String getHasCoupons() {
            return hasCoupons;
        }

        public void setHasCoupons(String hasCoupons) {
            this.hasCoupons = hasCoupons;
        }

        public String getIsDoBusiness() {
            return isDoBusiness;
        }

        public void setIsDoBusiness(String isDoBusiness) {
            this.isDoBusiness = isDoBusiness;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShopsLevel() {
            return shopsLevel;
        }

        public void setShopsLevel(String shopsLevel) {
            this.shopsLevel = shopsLevel;
        }

        public String getOffBusinessStartTime() {
            return offBusinessStartTime;
        }

        public void setOffBusinessStartTime(String offBusinessStartTime) {
            this.offBusinessStartTime = offBusinessStartTime;
        }

        public String getOffBusinessEndTime() {
            return offBusinessEndTime;
        }

        public void setOffBusinessEndTime(String offBusinessEndTime) {
            this.offBusinessEndTime = offBusinessEndTime;
        }

        public String[] getActivityItems() {
            return activityItems;
        }

        public void setActivityItems(String[] activityItems) {
            this.activityItems = activityItems;
        }

        public double getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(double startPrice) {
            this.startPrice = startPrice;
        }

        public double getTransportPrice() {
            return transportPrice;
        }

        public void setTransportPrice(double transportPrice) {
            this.transportPrice = transportPrice;
        }

        public String[] getCustomLabels() {
            return customLabels;
        }

        public void setCustomLabels(String[] customLabels) {
            this.customLabels = customLabels;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String[] getMerchantTagList() {
            return merchantTagList;
        }

        public void setMerchantTagList(String[] merchantTagList) {
            this.merchantTagList = merchantTagList;
        }

        /**
         * The cached string is returned when StringUtil.isNotEmpty accepts it. Otherwise the
         * joined text is built from merchantTagList, stored in the field, and returned.
         */
        public String getMerchantTagListStr() {
            if (StringUtil.isNotEmpty(merchantTagListStr)){
                return merchantTagListStr;
            }else {
                // A null or zero-length array produces an empty string, so callers never receive
                // null from this branch.
                if (merchantTagList != null && merchantTagList.length > 0) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < merchantTagList.length; i++) {
                        String string = merchantTagList[i];
                        // A space follows every element except the last, so {"A", "B", "C"}
                        // becomes "A B C". A null element is appended as the text "null".
                        if (i != merchantTagList.length - 1) {
                            stringBuffer.append(string + " ");
                        } else {
                            stringBuffer.append(string);
                        }
                    }
                    // Once a non-empty result is stored, later calls return it even after
                    // setMerchantTagList replaces the array. The joined text keeps showing the old
                    // tags.
                    merchantTagListStr = stringBuffer.toString();
                } else {
                    // The empty result is stored too. If StringUtil.isNotEmpty rejects it, the
                    // array is checked again on the next call, so a later non-empty array still
                    // gets joined.
                    merchantTagListStr = "";
                }
                return merchantTagListStr;
            }

        }

        /**
         * This works the same way as getMerchantTagListStr, using customLabels and customlabelStr.
         * For example, {"X", "Y"} yields "X Y", and the result is cached once it is non-empty.
         */
        public String getCustomLabelsStr() {
            if (StringUtil.isNotEmpty(customlabelStr)){
                return customlabelStr;
            }else {
                if (customLabels != null && customLabels.length > 0) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < customLabels.length; i++) {
                        String string = customLabels[i];
                        if (i != customLabels.length - 1) {
                            stringBuffer.append(string + " ");
                        } else {
                            stringBuffer.append(string);
                        }
                    }
                    customlabelStr = stringBuffer.toString();
                } else {
                    customlabelStr = "";
                }
                return customlabelStr;
            }

        }
    }
}
