/*
 * Declares the Retrofit service for the shop module: each method maps one backend call to a
 * Flowable of a response bean, with its URL taken from the BusinessModuleUrlManager constants.
 * Path placeholders come either from the constant itself or from "{name}" text added to it in the
 * annotation. Either way, each @Path name must match a placeholder in the final string. Nothing is
 * sent when a method is called; the HTTP request starts when the returned Flowable is subscribed
 * to. Each Flowable can be passed through RxSchedulersHelper.io_main so that it runs on the io
 * scheduler and delivers results on the main thread.
 */
package cn.ixnenia.shopmodule.api;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.bean.share.ShareFrontReqBean;
import cn.ixnenia.shopmodule.bean.rep.ApplyStoreBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.BackReasonBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.GoodListBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.GoodsCatalogBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.GoodsListSortResp;
import cn.ixnenia.shopmodule.bean.rep.IncomeDetailBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.InviteCodeBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.InviteCodeRsp;
import cn.ixnenia.shopmodule.bean.rep.InviteRecordBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.LogisticCompanyBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.MyHomeOrderInforRsp;
import cn.ixnenia.shopmodule.bean.rep.MyInforBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.MyStoreDetailBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderCancleBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderConfirmBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderCreateResp;
import cn.ixnenia.shopmodule.bean.rep.OrderFundBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderLogisticBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderPrepayBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderReceivedBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.ProductPromotionBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.QueryGoodListResp;
import cn.ixnenia.shopmodule.bean.rep.ShareEndReqBean;
import cn.ixnenia.shopmodule.bean.rep.ShareFronBeanRep;
import cn.ixnenia.shopmodule.bean.rep.ShareResultRsp;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrDefaultResp;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrResp;
import cn.ixnenia.shopmodule.bean.rep.ShopCartGoodListResp;
import cn.ixnenia.shopmodule.bean.rep.ShopGoodsListResp;
import cn.ixnenia.shopmodule.bean.rep.ShopSettlementResp;
import cn.ixnenia.shopmodule.bean.rep.StoreInforBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.UploadStatusResp;
import cn.ixnenia.shopmodule.bean.rep.WithDrawApplyBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.WithDrawBeanRsp;
import cn.ixnenia.shopmodule.bean.req.InviteCodeRsq;
import cn.ixnenia.shopmodule.bean.req.MyStoreUpdateRsq;
import cn.ixnenia.shopmodule.bean.req.OpenGroupBuyRsp;
import cn.ixnenia.shopmodule.bean.req.OpenGroupBuyRsq;
import cn.ixnenia.shopmodule.bean.req.OrderConfirmBackRsq;
import cn.ixnenia.shopmodule.bean.req.OrderFundRsq;
import cn.ixnenia.shopmodule.bean.req.OrderPrepayRsq;
import cn.ixnenia.shopmodule.bean.req.ProductOperateBeanReq;
import cn.ixnenia.shopmodule.bean.req.ShopCartListReq;
import cn.ixnenia.shopmodule.bean.req.ShopCartPaymentReq;
import cn.ixnenia.shopmodule.bean.req.ShopCartReq;
import cn.ixnenia.shopmodule.bean.req.ShopOrderCreateReq;
import cn.ixnenia.shopmodule.bean.req.shopAddrCreateReq;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BusinessModuleApiInterface {
    //------------------------------获取店铺信息---------------------------------------------
    @GET(BusinessModuleUrlManager.GET_STORE_INFO + "{store_id}")
    Flowable<StoreInforBeanRsp> getStoreInfo(@Path("store_id") String storeId);

    //----------------------------------提现-----------------------------------------------
    //请求提现
    @POST(BusinessModuleUrlManager.POST_BUSINESS_WITHDRAW + "{money}")
    Flowable<WithDrawApplyBeanRsp> postBusinessWithdraw(@Path("money") String money);


    //申请开店
    @GET(BusinessModuleUrlManager.GET_APPLY_STORE)
    Flowable<ApplyStoreBeanRsp> getApplyStore();

    //获取logictic
    @GET(BusinessModuleUrlManager.GET_LOGISTIC_COMPANY)
    Flowable<LogisticCompanyBeanRsp> getLogisticCompany(@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSzie, @Query(value = "name") String keyword);
    //图片上传
    @Multipart
    @POST(BusinessModuleUrlManager.POST_USER_PIC)
    Flowable<UploadStatusResp> postUpload(@Part List<MultipartBody.Part> parts);

    //获取邀请码
    @POST(BusinessModuleUrlManager.POST_MAKE_INVITE_CODE)
    Flowable<InviteCodeBeanRsp> postMakeInviteCode();

    //分享
    @POST(BusinessModuleUrlManager.POST_SHARE)
    Flowable<ShareFronBeanRep> postShareUrl(@Body ShareFrontReqBean bean);

    //分享结果
    @POST(BusinessModuleUrlManager.POST_SHARE_RESULT)
    Flowable<ShareResultRsp> postShareResultUrl(@Body ShareEndReqBean bean);

    //获取分类标题
    @GET(BusinessModuleUrlManager.GET_GOOD_CATALOG)
    Flowable<GoodsCatalogBeanRsp> getGoodCataLog(@Path("storeId") String id);

    //获取商品
    @GET(BusinessModuleUrlManager.GET_GOOD_LIST)
    Flowable<GoodListBeanRsp> getGoodList(@Path("storeId") String id, @Path("categoryId") String categoryId, @Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);

    //商品详情
    @GET(BusinessModuleUrlManager.GET_GOODS_DETAIL)
    Flowable<ProductDetailBeanRsp> getProductDetail(@Path("productId") String productId, @Query(value = "storeId") String storeId);

    //商品推广
    @GET(BusinessModuleUrlManager.GET_PRODUCT_PROMOTION)
    Flowable<ProductPromotionBeanRsp> getProductPromotion(@Path("goodsId") String goodsId);

    //开启拼团
    @POST(BusinessModuleUrlManager.POST_PRODUCT_OPEN_GROUP_BUY)
    Flowable<OpenGroupBuyRsp> postProductOpenGroupBuy(@Body OpenGroupBuyRsq openGroupBuyRsq);

    //订单支付
    @POST(BusinessModuleUrlManager.POST_ORDER_PREPAY)
    Flowable<OrderPrepayBeanRsp> postOrderPrepay(@Body OrderPrepayRsq prepayReq);

    //订单退款
    @POST(BusinessModuleUrlManager.POST_ORDER_REFUND)
    Flowable<OrderFundBeanRsp> postOrderRefund(@Body OrderFundRsq prepayReq);

    //小程序码获取
    @PUT(BusinessModuleUrlManager.PUT_SMALL_CODE)
    Flowable<OrderFundBeanRsp> getSmallCode(@Path("storeId") String storeId, @Path("goodsId") String goodsId);

    //支付状态获取
    @GET(BusinessModuleUrlManager.GET_PAY_RECORD_STATUS)
    Flowable<OrderFundBeanRsp> getPayRecordStatus(@Path("payRecordId") String orderID);

    //获取提现详情
    @GET(BusinessModuleUrlManager.GET_WITHDRAW_INFOR + "{storeId}")
    Flowable<WithDrawBeanRsp> getWithDrawInfor(@Path("storeId") String storeId, @Query(value = "pageSize") String pagesize, @Query(value = "lastId") String lastid);

    //我的NavigationBar 信息
    @GET(BusinessModuleUrlManager.GET_MY_INFORMATION)
    Flowable<MyInforBeanRsp> getMyHomeOrderInfor();

    //【用户】获取我的订单列表
    @GET(BusinessModuleUrlManager.GET_MY_ORDER)
    Flowable<MyOrderBeanRsp> getMyOrder(@Query(value = "status") String status, @Query(value = "pageIndex") int index, @Query(value = "pageSize") int size);

    //获取我的店铺信息
    @GET(BusinessModuleUrlManager.GET_MY_STORE_DETAIL)
    Flowable<MyStoreDetailBeanRsp> getMyStoreInfor();

    //修改我的店铺信息
    @PUT(BusinessModuleUrlManager.PUT_MY_STORE_UPDATE)
    Flowable<MyHomeOrderInforRsp> putMyStoreUpdate(@Body MyStoreUpdateRsq req);

    //商家-我的订单
    @GET(BusinessModuleUrlManager.GET_MY_STORE_ORDER)
    Flowable<MyOrderBeanRsp> getMyStoreOrder(@Query(value = "status") String status, @Query(value = "pageIndex") int index, @Query(value = "pageSize") int size);

    //我的收益更新日志
    @GET(BusinessModuleUrlManager.GET_INCOME_RECORD + "{storeId}")
    Flowable<IncomeDetailBeanRsp> getIncomeRecord(@Path("storeId") String storeId, @Query(value = "pageSize") String pageSize, @Query(value = "lastId") String lastId);

    //获取退款原因
    @GET(BusinessModuleUrlManager.GET_ORDER_BACKREASON)
    Flowable<BackReasonBeanRsp> getOrderBackReason();

    //取消订单
    @PUT(BusinessModuleUrlManager.PUT_SHOP_ORDER_CANCEL)
    Flowable<OrderCancleBeanRsp> putShopOrderCancel(@Path("orderId") String orderId);

    //我的邀请记录
    @GET(BusinessModuleUrlManager.GET_INVITE_RECORD)
    Flowable<InviteRecordBeanRsp> getInviteRecord(@Query(value = "pageSize") String pageSize, @Query(value = "lastId") String lastId);

    //物流查询
    @GET(BusinessModuleUrlManager.GET_ORDER_LOGISTIC + "{orderNum}")
    Flowable<OrderLogisticBeanRsp> getOrderLogistic(@Path("orderNum") String orderNum);

    //退货详情
    @GET(BusinessModuleUrlManager.GET_ORDER_REFUND_DETAIL + "{orderNum}")
    Flowable<OrderRefundDetailBeanRsp> getOrderRefundDetail(@Path("orderNum") String orderNum);

    //确认收货
    @PUT(BusinessModuleUrlManager.PUT_ORDER_RECEIVED + "{orderId}")
    Flowable<OrderReceivedBeanRsp> putOrderReceivedConfirm(@Path("orderId") String orderId);

    //修改商品状态
    @POST(BusinessModuleUrlManager.GET_PRODUCT_OPERATION)
    Flowable<ProductOperateBeanReq> getProductOperate(@Path("productId") String productId, @Path("operationType") String operationType);

    //绑定=====店铺邀请码
    @PUT(BusinessModuleUrlManager.PUT_BIND_INVITE_CODE)
    Flowable<InviteCodeRsp> putBindInviteCode(@Body InviteCodeRsq inviteCodeRsq);

    //查询商品
    @GET(BusinessModuleUrlManager.GET_QUERY_GOODS)
    Flowable<QueryGoodListResp> getQueryProduct(@Path(value = "supply_id") String supply_id, @Query(value = "goodsName") String goodsName);

    //获取商品分组
    @GET(BusinessModuleUrlManager.GET_GOODS_LIST_SORT)
    Flowable<GoodsListSortResp> getGoodsListSort();

    //根据商品分组获取商品
    @GET(BusinessModuleUrlManager.GET_SHOP_GOODS_LIST)
    Flowable<ShopGoodsListResp> getShopGoodsListSort(@Path(value = "id") String supply_id,@Query(value = "pageIndex") int pageIndex, @Query(value = "pageSize") int pageSize);

    //获取收货地址列表
    @GET(BusinessModuleUrlManager.GET_SHOP_ADDR_LIST)
    Flowable<ShopAddrResp> getShopAddrList();

    //获取默认收货地址
    @GET(BusinessModuleUrlManager.GET_SHOP_ADDRESS_DEFAULT)
    Flowable<ShopAddrDefaultResp> getShopAddrDefault(@Query(value = "goodsId") String goodid);

    //修改收货地址
    @PUT(BusinessModuleUrlManager.UPDATE_SHOP_ADDRESS)
    Flowable<BaseCommenData<String>> modifyShopAddr(@Body shopAddrCreateReq shopAddrReq);

    //删除收获地址
    @DELETE(BusinessModuleUrlManager.DEL_SHOP_ADDRESS)
    Flowable<BaseCommenData<String>> delShopAddr(@Path(value = "id") String id);

    //创建收获地址
    @POST(BusinessModuleUrlManager.GET_SHOP_ADDRESS_CREATE)
    Flowable<BaseCommenData<String>> postAddrCreate(@Body shopAddrCreateReq shopAddrReq);

    //add商品到购物车
    @POST(BusinessModuleUrlManager.POST_SHOP_ADD_CART)
    Flowable<BaseCommenData> postShopaddToCart(@Body ShopCartReq shopCartReq);

    //modify商品购物车
    @PUT(BusinessModuleUrlManager.PUT_SHOP_UPDATE_CART)
    Flowable<BaseCommenData> modifyShopaddCart(@Body ShopCartReq shopCartReq);

    //delete商品购物车中的单一商品
    @HTTP(method = "DELETE", path = BusinessModuleUrlManager.DEL_SHOP_DELETE_CART, hasBody = true)
    Flowable<BaseCommenData> deleteShopaddToCart(@Body ShopCartReq shopCartReq);

    //delete商品购物车中的商品---批量
    @HTTP(method = "DELETE", path = BusinessModuleUrlManager.DEL_SHOP_DELETE_CART_LIST, hasBody = true)
    Flowable<BaseCommenData> deleteShopaddToCartList(@Body ShopCartListReq shopCartListReq);

    //查询购物车商品列表
    @GET(BusinessModuleUrlManager.GET_SHOP_CART_QUERY_LIST)
    Flowable<ShopCartGoodListResp> queryShopGoodList(@Path(value = "id") String id);

    //获取购物车商品总数
    @GET(BusinessModuleUrlManager.GET_SHOP_CART_GOODS_AMOUNT)
    Flowable<BaseCommenData<String>> getShopGoodCartAmount(@Path(value = "id") String id);

    //获取购物车商品各规格数量
    @GET(BusinessModuleUrlManager.GET_SHOP_CART_QUERY_SKU_AMOUNT)
    Flowable<BaseCommenData> getShopCartQuerySku(@Path(value = "id") String id,@Query(value = "storeId") String storeId);

    //获取商品在购物车中已有的各规格数量
    @GET(BusinessModuleUrlManager.GET_SHOP_CART_GOODSKU_AMOUNT)
    Flowable<BaseCommenData> getShopGoodSkuAmount(@Path(value = "goodid") String goodid,@Query(value = "storeId") String storeId);

    //购物车结算
    @POST(BusinessModuleUrlManager.POST_SHOP_DELETE_CART_SETTLEMENT)
    Flowable<ShopSettlementResp> postShopaddToCartSettlement(@Body ShopCartPaymentReq shopCartPaymentReq);

    //新建订单
    @POST(BusinessModuleUrlManager.POST_SHOP_CART_ORDER_CREATE)
    Flowable<OrderCreateResp> postShopOrderCreate(@Body ShopOrderCreateReq shopOrderCreateReq);

    //确认退货
    @PUT(BusinessModuleUrlManager.PUT_ORDER_CONFIRM_BACK)
    Flowable<OrderConfirmBeanRsp> putOrderConfirmBack(@Body OrderConfirmBackRsq rsq);
}
