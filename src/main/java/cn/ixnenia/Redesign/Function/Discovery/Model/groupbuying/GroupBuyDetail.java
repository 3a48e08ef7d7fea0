/*
 * Holds the details of one group-buy offer as plain fields with getters and setters. The inner
 * GrouponGood carries the offered product's id, name, description and two image URL lists. Nothing
 * here computes or checks values: each setter stores what it is given, and each getter returns the
 * field as is. Lists therefore come back as the same references, and changes made through them
 * show up in this object. Prices and status codes are kept as strings, while quantities and the
 * three times are longs.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.util.List;

public class GroupBuyDetail {
    private int id;
    private String name;
    /**
     * Prices stay as text and nothing here parses them. Any arithmetic, such as a saving of
     * marketPrice minus grouponPrice, must parse both first.
     */
    private String grouponPrice;//团购价格
    private String marketPrice;//市场价格
    /**
     * successQuantity, upperLimit, joinQuantity, minPurchaseQuantity and singleLimit are stored
     * independently. No setter checks, for example, that joinQuantity stays at or below upperLimit
     * or that minPurchaseQuantity is at most singleLimit.
     */
    private long successQuantity;//成团数量
    private long upperLimit;//购买上限
    private long joinQuantity;//参加人数
    /**
     * startTime, endTime and currentTime share the long type and none is converted here. A test
     * such as whether currentTime falls between startTime and endTime works directly on the raw
     * values.
     */
    private long startTime;//开始时间
    private long endTime;//结束时间
    private String grouponImageUrl;//缩略图地址
    /**
     * The code is a String, so checks must compare with text such as "2", not with the number 2.
     * The same holds for pickupType and enableStatus.
     */
    private String status;//状态(1:待上架;2:上架中;3:已下架;4:已满员;5:活动结束)
    private String grouponDesc;//活动描述
    private String notice;//购买须知
    private String pickupAddress;//取货地址
    private long currentTime;//系统当前时间
    /**
     * Stays null until set, so callers reading its lists need to check for that first.
     */
    private GrouponGood grouponGoods;
    private String pickupType;//取货方式（1:自取;2:门店自取）
    private long minPurchaseQuantity;//起购数量
    private String merchantId;//商家ID
    private long singleLimit;//限购上限
    private String createdTime;//创建日期
    private String updatedTime;//修改日期
    private String enableStatus;//是否启用(1:是;2:否)
    private String priority;//优先级

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrouponPrice() {
        return grouponPrice;
    }

    public void setGrouponPrice(String grouponPrice) {
        this.grouponPrice = grouponPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public long getSuccessQuantity() {
        return successQuantity;
    }

    public void setSuccessQuantity(long successQuantity) {
        this.successQuantity = successQuantity;
    }

    public long getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(long upperLimit) {
        this.upperLimit = upperLimit;
    }

    public long getJoinQuantity() {
        return joinQuantity;
    }

    public void setJoinQuantity(long joinQuantity) {
        this.joinQuantity = joinQuantity;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGrouponImageUrl() {
        return grouponImageUrl;
    }

    public void setGrouponImageUrl(String grouponImageUrl) {
        this.grouponImageUrl = grouponImageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrouponDesc() {
        return grouponDesc;
    }

    public void setGrouponDesc(String grouponDesc) {
        this.grouponDesc = grouponDesc;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public GrouponGood getGrouponGoods() {
        return grouponGoods;
    }

    public void setGrouponGoods(GrouponGood grouponGoods) {
        this.grouponGoods = grouponGoods;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public long getMinPurchaseQuantity() {
        return minPurchaseQuantity;
    }

    public void setMinPurchaseQuantity(long minPurchaseQuantity) {
        this.minPurchaseQuantity = minPurchaseQuantity;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public long getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(long singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * This is a non-static inner class, so creating one directly in Java needs an enclosing
     * instance, written as detail.new GrouponGood(). Each GrouponGood keeps a hidden reference to
     * that GroupBuyDetail.
     */
    public class GrouponGood {
        private int id;
        private String name;
        private String descript;
        /**
         * Both lists are stored and returned by reference without copying, and they stay null
         * until their setters are called.
         */
        private List<String> littleImageUrlList;
        private List<String> detailImageUrlList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public List<String> getLittleImageUrlList() {
            return littleImageUrlList;
        }

        public void setLittleImageUrlList(List<String> littleImageUrlList) {
            this.littleImageUrlList = littleImageUrlList;
        }

        public List<String> getDetailImageUrlList() {
            return detailImageUrlList;
        }

        public void setDetailImageUrlList(List<String> detailImageUrlList) {
            this.detailImageUrlList = detailImageUrlList;
        }
    }
}
