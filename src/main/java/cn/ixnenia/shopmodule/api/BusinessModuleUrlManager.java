/*
 * Holds the absolute endpoint URLs that BusinessModuleApiInterface puts in its Retrofit
 * annotations. Some constants end in "/" and the annotation appends the placeholder, as with
 * GET_STORE_INFO + "{store_id}". Others embed placeholders such as {storeId} or {orderId}, which
 * the @Path arguments fill in. A few carry a fixed query string after the path.
 */
package cn.ixnenia.shopmodule.api;

import com.android.networkengine.sqbj.base.BaseUrlManager;

public interface BusinessModuleUrlManager extends BaseUrlManager {
    //店铺信息
    String GET_STORE_INFO = "http://backend.mall.example/business/api/store/info/";
    /**
     * 请求提现
     */
    String POST_BUSINESS_WITHDRAW = "http://backend.mall.example/business/api/store/withdrawal/apply/";
    /**
     * 申请开店
     */
    String GET_APPLY_STORE = "http://backend.mall.example/business/api/store/apply/open-store";
    /**
     * 图片上传
     */
    String POST_USER_PIC = "http://backend.mall.example/tool/api/oss/uploadObject?objectType=BUSINESS&usageType=SHOP";
    /**
     * 制作邀请码
     */
    String POST_MAKE_INVITE_CODE = "http://backend.mall.example/business/api/store/share-store/generate-code/APP";
    /**
     * 分享配置
     */
    String POST_SHARE = "http://backend.mall.example/user/api/mkt/share/config";
    /**
     * 分享结果
     */
    String POST_SHARE_RESULT = "http://backend.mall.example/user/api/mkt/update/channel";
    /**
     * 获取店铺分类标题数据
     */
    String GET_GOOD_CATALOG = "http://backend.mall.example/business/api/goods-info/{storeId}/catalog-list";
    /**
     * 获取店铺商品信息
     */
    String GET_GOOD_LIST = "http://backend.mall.example/business/api/goods-info/{storeId}/{categoryId}/goods-list";
    /**
     * 商品详情
     */
    String GET_GOODS_DETAIL = "http://backend.mall.example/business/api/goods-info/detail/{productId}";
    /**
     * 商品推广
     */
    String GET_PRODUCT_PROMOTION = "http://backend.mall.example/business/api/goods-info/share/{goodsId}";
    /**
     * 开团
     */
    String POST_PRODUCT_OPEN_GROUP_BUY = "http://backend.mall.example/business/api/goods-info/open-group-buy";
    /**
     * 消费者支付
     */
    String POST_ORDER_PREPAY = "http://backend.mall.example/business/api/order/prepay";
    /**
     * 消费者退款
     */
    String POST_ORDER_REFUND = "http://backend.mall.example/business/api/order/back";
    /**
     * 小程序码
     */
    String PUT_SMALL_CODE = "http://backend.mall.example/tool/api/wechat/generate/qrcode/SQBJ_ECOMMERCE_SMALL/{storeId},{goodsId}?page=pages/goods-info";
    /**
     * 支付状态获取
     */
    String GET_PAY_RECORD_STATUS = "http://backend.mall.example/business/api/pay-record/{payRecordId}/status";
    /**
     * 获取提现详情
     */
    String GET_WITHDRAW_INFOR = "http://backend.mall.example/business/api/store/withdrawal/cash/detail/";
    /**
     * 我的NavigationBar 信息
     */
    String GET_MY_INFORMATION = "http://backend.mall.example/business/api//my-information";
    /**
     * 【用户】获取我的订单列表
     */
    String GET_MY_ORDER = "http://backend.mall.example/business/api/order/search";
    /**
     * 【用户】获取我的店铺信息
     */
    String GET_MY_STORE_DETAIL = "http://backend.mall.example/business/api/store/my-store/detail";
    /**
     * 【用户】修改我的店铺信息
     */
    String PUT_MY_STORE_UPDATE = "http://backend.mall.example/business/api/store/my-store/update";
    /**
     * 【用户】商家-我的订单
     */
    String GET_MY_STORE_ORDER = "http://backend.mall.example/business/api/order/search/my-store";
    /**
     * 【用户】我的收益更新日志
     */
    String GET_INCOME_RECORD = "http://backend.mall.example/business/api/store/my-income/detail/";
    /**
     * 【用户】获取退款原因
     */
    String GET_ORDER_BACKREASON = "http://backend.mall.example/business/api/order/back/query/backReason";
    //取消订单
    String PUT_SHOP_ORDER_CANCEL = "http://backend.mall.example/business/api/order/cancel/{orderId}";
    /**
     * 【用户】我的邀请记录
     */
    String GET_INVITE_RECORD = "http://backend.mall.example/business/api/store/my/invite-record/";
    /**
     * 查询物流公司列表
     */
    String GET_LOGISTIC_COMPANY = "http://backend.mall.example/business/api/logistic-company/search";
    /**
     * 【订单】获取物流信息
     */
    String GET_ORDER_LOGISTIC = "http://backend.mall.example/business/api/order/logistic/";
    /**
     * 【订单】退货详情
     */
    String GET_ORDER_REFUND_DETAIL = "http://backend.mall.example/business/api/order/back/query/detail/orderDetailNo/";
    /**
     * 【用户】消费者确认收货
     */
    String PUT_ORDER_RECEIVED = "http://backend.mall.example/business/api/order/confirm/received/";
    //确认退货
    String PUT_ORDER_CONFIRM_BACK = "http://backend.mall.example/business/api/order/confirm/back";
    //绑定店铺邀请码
    String PUT_BIND_INVITE_CODE = "http://backend.mall.example/business/api/store/bind/invite-code";
    //我的店铺商品操作
    String GET_PRODUCT_OPERATION = "http://backend.mall.example/business/api/goods-info/{productId}/operation-type/{operationType}";
    //查询商品
    String GET_QUERY_GOODS = "http://backend.mall.example/business/api/goods-info/{supply_id}/query-list";
    //商品分组设置列表
    String GET_GOODS_LIST_SORT = "http://backend.mall.example/business/api/goods-info/goods-group-setting";
    //店铺--》根据商品分组列表展示商品
    String GET_SHOP_GOODS_LIST = "http://backend.mall.example/business/api/goods-info/goods-group-list/{id}";
    //收货地址列表
    String GET_SHOP_ADDR_LIST = "http://backend.mall.example/business/api/address/list";
    //默认收货地址
    String GET_SHOP_ADDRESS_DEFAULT = "http://backend.mall.example/business/api/address/default";
    //收获地址更新
    String UPDATE_SHOP_ADDRESS = "http://backend.mall.example/business/api/address/update";
    //删除收货地址
    String DEL_SHOP_ADDRESS = "http://backend.mall.example/business/api/address/delete/{id}";
    //创建收货地址
    String GET_SHOP_ADDRESS_CREATE = "http://backend.mall.example/business/api/address/create";
    //地址校验
    String GET_SHOP_ADDRESS_CHECK_ADDRESS = "http://backend.mall.example/business/api/address/settlement/check-address";
    //加商品到购物车
    String POST_SHOP_ADD_CART = "http://backend.mall.example/business/api/shopping/cart/add";
    //更新购物车
    String PUT_SHOP_UPDATE_CART = "http://backend.mall.example/business/api/shopping/cart/update";
    //删除购物车商品
    String DEL_SHOP_DELETE_CART = "http://backend.mall.example/business/api/shopping/cart/delete";
    //删除购物车商品---批量
    String DEL_SHOP_DELETE_CART_LIST = "http://backend.mall.example/business/api/shopping/cart/batch-delete";
    //购物车商品查询
    String GET_SHOP_CART_QUERY_LIST = "http://backend.mall.example/business/api/shopping/cart/query/goods/list/storeId/{id}";
    //获取购物车商品总数
    String GET_SHOP_CART_GOODS_AMOUNT = "http://backend.mall.example/business/api/shopping/cart/get/goods/amount/storeId/{id}";
    //获取购物车商品各规格数量
    String GET_SHOP_CART_QUERY_SKU_AMOUNT = "http://backend.mall.example/business/api/shopping/cart/query/goods-sku-amount/list/goodsId/{id}";
    //获取商品在购物车中已有的各规格数量
    String GET_SHOP_CART_GOODSKU_AMOUNT = "http://backend.mall.example/business/api/shopping/cart/query/goods-sku-amount/list/goodsId/{goodid}";
    //购物车结算
    String POST_SHOP_DELETE_CART_SETTLEMENT = "http://backend.mall.example/business/api/shopping/cart/settlement";
    //新建订单
    String POST_SHOP_CART_ORDER_CREATE = "http://backend.mall.example/business/api/order/create";
}
