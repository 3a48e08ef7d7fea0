/*
 * Models one shop in the cart: shop details and fees as strings, a whole-shop select flag, and the
 * goods grouped by activity. The tree runs shop, then GoodsItemGroup with its own totals, then
 * ShopCartGood rows, and select flags exist at both the shop and the good level. Both nested types
 * are inner classes, so each instance belongs to one enclosing ShopCartModel. Prices and counts
 * are strings, so any arithmetic means parsing first.
 */
package cn.ixnenia.bean.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中一个店铺：店铺信息、按活动分组的商品和勾选状态
 */
public class ShopCartModel implements Serializable {

    /**
     * Public and also wrapped by a getter and setter, so code may use either path. ShopCartGood
     * repeats the shop id on every row, and nothing here keeps the two equal.
     */
    public String shopId;//店铺id
    /**
     * Public, with a setter but no getter, so readers use the field. The setter only sets this
     * flag, so selecting a shop does not tick its goods' isSelect unless the caller walks the
     * groups.
     */
    public boolean isSelect;//是否选中整个店铺
    private String shopName;
    private String shopImgUrl;
    private String shopDesc;//店铺提示语
    private String merchantType;
    private String orderType;
    /**
     * Text, so checking it against a group total means parsing both. For example, "20" against
     * "18.5" shows the order falls short.
     */
    private String startPrice;//起送价
    private String deliveryType;//配送方式
    private String packPrice;//包装费
    private String transportPrice;//配送费
    private boolean newOrder;//是否直接下单（不经过购物车）
    /**
     * Groups in list order; null until setGoodsItemGroups is called.
     */
    private List<GoodsItemGroup> goodsItemGroups;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setPackPrice(String packPrice) {
        this.packPrice = packPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public void setNewOrder(boolean newOrder) {
        this.newOrder = newOrder;
    }

    public List<GoodsItemGroup> getGoodsItemGroups() {
        return goodsItemGroups;
    }

    public void setGoodsItemGroups(List<GoodsItemGroup> goodsItemGroups) {
        this.goodsItemGroups = goodsItemGroups;
    }

    /**
     * 店铺内的一个商品分组，activityId 为 0 是普通商品，否则是满减活动
     */
    public class GoodsItemGroup implements Serializable {
        /**
         * GoodsItemGroup is a non-static inner class: it is created as model.new GoodsItemGroup(),
         * it holds a reference to that model, and serializing it serializes the model too. An
         * unset activityId reads as 0.
         */
        public int activityId;
        private String name;
        /**
         * This class never computes moneyTotal from moneyOriginalTotal and moneyMinus; all three
         * are stored as given and can disagree.
         */
        private String moneyTotal;// 满减 总金额
        private String moneyMinus;// 满减金额
        private String moneyOriginalTotal;// 小计
        /**
         * Null until set, which code walking the cart must tell apart from an empty list.
         */
        private List<ShopCartGood> shopCartGoods;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoneyTotal() {
            return moneyTotal;
        }

        public void setMoneyTotal(String moneyTotal) {
            this.moneyTotal = moneyTotal;
        }

        public void setMoneyMinus(String moneyMinus) {
            this.moneyMinus = moneyMinus;
        }

        public void setMoneyOriginalTotal(String moneyOriginalTotal) {
            this.moneyOriginalTotal = moneyOriginalTotal;
        }

        public List<ShopCartGood> getShopCartGoods() {
            return shopCartGoods;
        }

        public void setShopCartGoods(List<ShopCartGood> shopCartGoods) {
            this.shopCartGoods = shopCartGoods;
        }
    }

    /**
     * 购物车中的一个商品，数量和价格都是字符串
     */
    public class ShopCartGood implements Serializable {
        /**
         * ShopCartGood is also an inner class bound to an enclosing ShopCartModel. Several fields,
         * such as name, price, unitPrice and imagePath, have only setters and are read through the
         * public fields.
         */
        public String id;//商品id
        public String shopId;
        public String name;
        /**
         * A String, so changing the quantity means parsing: "2" becomes 2, plus 1 gives 3, written
         * back as "3". Integer.parseInt on a non-numeric value throws NumberFormatException.
         */
        public String count;
        /**
         * price and unitPrice are kept apart; nothing multiplies unitPrice by count, so price can
         * differ from that product.
         */
        public String price;
        public String unitPrice;//单价
        public String imagePath;
        /**
         * Set independently of the shop-level isSelect, with no syncing between them.
         */
        public boolean isSelect;
        /**
         * An int while count is a String, so comparing the two needs parsing. With surplusCount 3,
         * a count of "4" passes the limit, while -1 sets no limit.
         */
        private int surplusCount;//剩余可购数量，小于0为不限

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }
    }
}
