/*
 * Read-only holder for one shop's part of a cart, nested three levels deep: shop details and
 * pricing at the top, a list of GoodsItemGroup entries below, and a list of GoodItem entries under
 * each group. Callers walk shop, then group, then item. Every field in all three classes is
 * private and has only a getter, and nothing here assigns them, so a value stays at its Java
 * default (null or 0) unless set reflectively. All money amounts are Strings, so a caller must
 * parse them before any sum or comparison.
 */
package cn.ixnenia.bean.cart;

import java.util.List;

/**
 * 服务器返回的按店铺分组的购物车
 */
public class ShoppingCartGroupByShopsItemBean {
    private String shopsId;
    private String shopsName;
    private String shopImgUrl;
    private String merchantType;
    private String orderType;
    private String prompt;//店铺提示语
    private String startPrice;//起送价
    private String deliveryType;
    private String packPrice;
    private String transportPrice;
    /**
     * Stays null unless assigned, so callers iterating it need a null check.
     */
    private List<GoodsItemGroup> goodsItemsGroup;

    public String getShopsId() {
        return shopsId;
    }

    public String getShopsName() {
        return shopsName;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public List<GoodsItemGroup> getGoodsItemsGroup() {
        return goodsItemsGroup;
    }

    public static class GoodsItemGroup {
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from a real id of 0.
         */
        private int activityId;
        private String name;
        private String moneyTotal;
        private String moneyMinus;
        private String moneyOriginalTotal;
        private List<GoodItem> goodsItems;

        public int getActivityId() {
            return activityId;
        }

        public String getName() {
            return name;
        }

        public String getMoneyTotal() {
            return moneyTotal;
        }

        public String getMoneyMinus() {
            return moneyMinus;
        }

        public String getMoneyOriginalTotal() {
            return moneyOriginalTotal;
        }

        public List<GoodItem> getGoodsItems() {
            return goodsItems;
        }
    }

    public static class GoodItem {
        private String goodsId;
        private String name;
        /**
         * count and surplusCount are ints, so an absent value reads as 0, the same as a real zero.
         */
        private int count;
        private String iconUrl;
        private int surplusCount;
        /**
         * price and unitPrice are separate Strings, and this class relates them by no formula.
         */
        private String price;
        private String unitPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public String getPrice() {
            return price;
        }

        public String getUnitPrice() {
            return unitPrice;
        }
    }
}
