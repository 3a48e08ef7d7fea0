/*
 * Serializable order detail with buyer, seller, delivery, courier and payment fields; money
 * amounts are mostly preformatted strings that default to "0.00" or empty. Goods arrive nested:
 * goodsDetails holds groups, and each group holds an item array. getGoods flattens those items
 * into ProductModel rows and keeps the result in products, so later calls return that list even if
 * goodsDetails changes. The inner classes are non-static, so creating them needs an enclosing
 * order.
 */
package cn.ixnenia.bean;

import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailedModel implements Serializable{
    public String deliveryType = "";
    public String deliverymanName;
    public String deliverymanPhone;
    public String orderNumber = "";
    public String orderId = "";
    public String deliverymanId;
    public String shopsPhone = "";
    public String payType = "";
    public String txNumber = "";
    public String desc = "";
    public String shopsName = "";
    // 订单类型
    public String type = "";

    public String payChannelName;
    /**
     * Total paid as text, "0.00" by default, whereas MyShopOrderModel keeps payMoney as a double.
     */
    public String payMoney = "0.00";
    public String payState = "";
    // 订单处理状态
    public String processState = "";

    public String createTime = "";

    public String iconUrl = "";

    public String deliveryOrderId;
    // 快递公司
    public String courierCompanyName;
    // 快递单
    public String courierNumber;
    // 地址
    public String deliverAddress = "";

    public String courierCompanyDeliveryTime;

    public String payChannelDisplayName;
    public int buyerUserId;
    public int sellerUserId;
    public String comments = "";

    public String buyerName = "";
    public String buyerTelephone = "";
    public String merchantType = "";
    public String merchantAddress;
    public String merchantId;

    public String deliveryRemind = "";

    // 详情内容
    public GoodsDetails goodsDetails;

    public class GoodsDetails implements Serializable{
        // 商品详情列表
        public GoodsItemsGroup[] goodsItemsGroup;
        // 积分
        public int integral;
        // 优惠券(例:10.00)
        public String couponsMoney ="0.00";
        // 积分抵额(例:10.00)
        public String integralMoney = "0.00";
        // 打包费(例:2.00)
        public String packPrice = "0.00";
        // 运费(例:11.10)
        public String transportPrice = "0.00";
        // 商品总金额(例:233.00)
        public String goodsTotalMoney = "";
    }
    // 商品详情列表
    public class GoodsItemsGroup implements Serializable{
        public String name = "";
        // 活动ID
        public int activityId;
        // 优惠(例:0)
        public double moneyMinus = 0.0;
        // 总金额(例: 233.00)
        public double moneyTotal = 0.0;
        // 商品列表
        public GoodsItems[] goodsItems;
    }
    // 商品详情列表
    public class GoodsItems implements Serializable{

        // 数量
        public int count;
        // 商品名称
        public String name = "";
        // 总价
        public double price = 0.0;
        // 商品id
        public int goodsId;
        // 图片
        public String iconUrl = "";
        // 单价
        public double unitPrice = 0.0;

    }

    /**
     * Package lines sit beside goodsDetails and are not read by getGoods.
     */
    public GoodsPackageItems[] goodsPackageItems;
    public class GoodsPackageItems implements Serializable{
        public int id;
        public String name = "";
        public int count;
        public double money = 0.0;
        public String createTime = "";
    }


    /**
     * Filled by getGoods; null until its first call.
     */
    private ArrayList<ProductModel> products;
    // 首次调用时由各分组的商品生成列表，之后直接返回缓存
    public ArrayList<ProductModel> getGoods() {
        // The first call creates the list and falls through to fill it; any later call returns it
        // at once, even if it came out empty.
        if(products == null){
            products = new ArrayList<>();
        }else{
            return products;
        }
        // A null goodsDetails, or a null or empty group array, leaves the list empty, and because
        // the list already exists it stays empty on later calls.
        if(goodsDetails!=null&&goodsDetails.goodsItemsGroup!=null&&goodsDetails.goodsItemsGroup.length>0){
            GoodsItemsGroup itemsGroup[] = goodsDetails.goodsItemsGroup;
            for(int i=0;i<itemsGroup.length;i++){
                GoodsItemsGroup goods = itemsGroup[i];
                // Groups without items are skipped, and a group's name, activityId, moneyMinus and
                // moneyTotal are not copied into the rows.
                if(goods.goodsItems!=null&&goods.goodsItems.length>0){
                    for(int j=0;j<goods.goodsItems.length;j++){
                        ProductModel productModel = new ProductModel();
                        // Numbers become strings by concatenation: goodsId 42 gives "42", and a
                        // unitPrice of 12.0 gives "12.0", not a two-decimal form.
                        productModel.setId(""+goods.goodsItems[j].goodsId);
                        productModel.setImageUrl(goods.goodsItems[j].iconUrl);
                        productModel.setName(goods.goodsItems[j].name);
                        // Price takes unitPrice, not the line total in price; for count 3 at
                        // unitPrice 2.5 the row gets price "2.5" and total "3".
                        productModel.setPrice(""+goods.goodsItems[j].unitPrice);
                        productModel.setTotal(""+goods.goodsItems[j].count);
                        products.add(productModel);
                    }
                }
            }
        }
        return products;
    }
}
