/*
 * Central list of service endpoint URLs, each returned by a static method that joins a fixed base
 * with a path and any given values, plus a throttled keep-alive call. submitKeepLiveRequest reads
 * the push registration id and sends it at most once per minute through JsonBeanRequestEngine. It
 * then saves the returned access token in SPCache as "appAccessToken". The throttle timestamp is
 * static and shared by every caller in the process.
 */
package cn.ixnenia.Redesign.Http.Common;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.ixnenia.Redesign.Http.Common.entity.KeepAliveReq;
import cn.ixnenia.Redesign.Http.Common.entity.KeepAliveRsp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.StringUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

public class HttpUrl {

    public static final String PROPERTY_BILL = "PROPERTY_BILL";
    public static final String SHOPPING = "SHOPPING";

    /** 获取用户信息 **/
    public static String getUserInfo(String employeeId) {
        // Values are appended as given with no URL encoding; employeeId "42" gives
        // ".../api/userinfo/phone/42".
        return "http://mapi-api.service.example/" + "api/userinfo/phone"+"/"+employeeId;
    }

    /** 获取家所有房产 */
    public static String getFamilyHousesUrl(int employeeId) {
        return "http://mapi-api.service.example/" + "api/family/house/list"+"/"+employeeId;
    }

    /** 获取家庭信息 */
    public static String getFamilyMembers(String familyHouseId) {
        return "http://mapi-api.service.example/" + "api/family/member/list"+"/"+familyHouseId;
    }
    /** 获取家庭其他信息 */
    public static String getOtherMembers(String familyHouseId,String employeeId) {
        return "http://mapi-api.service.example/" + "api/family/member/other/list"+"/"+familyHouseId+"/"+employeeId;
    }
    /** 认证居住者 */
    public static String getVerifyResident(int houseId,String Mobile,String name) {
        // Three path segments follow in the order houseId, mobile, name, so (12, m, n) gives
        // ".../VerifyOccupant/12/m/n".
        return "http://mapi-api.service.example/" + "api/property/user/house/VerifyOccupant"+"/"+houseId+"/"+Mobile+"/"+name;
    }
    /** 业主认证逻辑 */
    public static String getVerifyOwne(String landlordPhone,String landlordName) {
        return "http://mapi-api.service.example/" + "api/property/user/house/VerifyLandlord"+"/"+landlordPhone+"/"+landlordName;
    }
    /**
     * 根据房产ID获取业主手机号
     */
    public static String getHouseOwnerPhoneList(int propertyId){
        return "http://mapi-api.service.example/" + "api/property/user/house/houseOwnerPhoneList"+"/"+propertyId;
    }

    public static String getEleShops(int areaId,String attrCode,String orderAttrCode,int pageIndex,int pageSize){
        // Argument and query names differ: attrCode goes into tarCode and orderAttrCode into
        // merchantType. So (5, "A", "B", 1, 20) gives
        // "...shopsByTags?areaId=5&tarCode=A&merchantType=B&pageIndex=1&pageSize=20".
        return "http://i.service.example/" + "business/api/shopsMgt/shopsByTags?areaId="+areaId+"&tarCode="+ attrCode
                +"&merchantType="+orderAttrCode+"&pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    
    /**
     * 标记消息已读
     * @param messageId 消息编号
     * @return 标记消息的请求url
     */
    public static String markMessageRead(String messageId) {
        return "http://i.service.example/" + "user/api/message/read/" + messageId;
    }

    /**
     * 获取当前城市信息
     * @return 当前城市信息请求url
     */
    public static String getCurrentCity(String gigold_access_token) {
        // The token is a path segment here, so it appears in the URL itself.
        return "http://mapi-api.service.example/" + "api/community/user/getCurrentlyCity/" + gigold_access_token;
    }

    /**
     * 创建支付订单
     * @param orderId 订单编号
     * @param paymentType 支付类型
     * @return 创建订单请求url
     */
    public static String creatGigoldOrder(String orderId,String paymentType) {
        // The order id comes before the literal "/paymentType/" segment, so ("9", "1") gives
        // ".../createGigoldOrder/9/paymentType/1".
        return "http://mapi-api.service.example/" + "api/order/createGigoldOrder" + "/" +orderId+ "/paymentType/"+paymentType;
    }

    /**
     * 获取扫码支付订单详情的请求url
     * @param orderId 订单编号
     * @return 扫码支付订单详情请求url
     */
    public static String getQrcodePayOrderDetail(String orderId) {
        // Uses the i.service host, while the order creation URL above uses mapi-api.
        return "http://i.service.example/" + "business/api/orders/queryOrderPayState/" + orderId;
    }

    /**
     * 通过商家编号获取商家二维码支付开关状态
     * @param supplierId 商家编号
     * @return 通过商家编号获取商家二维码支付开关获取状态请求URL
     */
    public static String getQrcodeEnableByShop(String supplierId) {
        // This overload appends "/merchant/enable/" plus the supplier id; the no-argument overload
        // further down targets ".../qrcode/enable" instead.
        return "http://mapi-api.service.example/" + "api/merchant/qrcode/merchant/enable/" + supplierId;
    }

    /**
     * 通过商品ID查询商家二维码支付开关状态的请求URL
     */
    public static String getQrcodeEnableByGoods(String goodsId) {
        return "http://mapi-api.service.example/" + "api/merchant/qrcode/goods/enable/" + goodsId;
    }

    /**
     * 根据订单号查询物流公司名称
     * @param orderNumber 订单号
     * @return 查询物流公司名称的请求url
     */
    public static String queryDeliveryCompanyByOrderNumber(String orderNumber){
        return "http://mapi-api.service.example/" + "api/delivery/order/getDeliveryCompanyName/" + orderNumber;
    }

    /** 获取启动页信息 */
    public static String getStartPageInfo() {
        return "http://mapi-api.service.example/" + "api/startpage/list";
    }


    /**
     * Throttle window of 60 000 ms.
     */
    private static final long keepLimit=60*1000;
    /**
     * Time of the last sent keep-alive; it starts at 0, so the first call that has a registration
     * id always sends.
     */
    private static long lastKeeptime;

    /** 上报推送注册ID保活，一分钟内只发一次 */
    public static void submitKeepLiveRequest(Context context){
        // An empty registration id returns before the throttle is touched, so a later call made
        // once the id exists is not delayed.
        String registerId = JPushInterface.getRegistrationID(context.getApplicationContext());

        if (StringUtil.isEmpty(registerId)) {
            return ;
        }
        long t=System.currentTimeMillis();
        // If a request was sent at t=100000, a call at 130000 gives 30000 < 60000 and is dropped,
        // while one at 160000 gives exactly 60000 and is sent.
        if(t-lastKeeptime<keepLimit){
            return;
        }
        // The timestamp is set before the request goes out, so even a failing request blocks
        // further ones for a minute.
        lastKeeptime=t;
        KeepAliveReq req = new KeepAliveReq(registerId);
        final JsonBeanRequestEngine<KeepAliveRsp> engine = new JsonBeanRequestEngine.Builder<>(context,getKeeplive(),KeepAliveRsp.class)
                .setReqEntity(req)
                .setNotHandleSession(true).create();
        engine.asyncRequest(new IJsonBeanListenerImpl<KeepAliveRsp>(context){
            @Override
            public void onError(VolleyError error) {
                // Errors are only logged, and any stored token is left as it was.
                Log.i(HttpUrl.class.getSimpleName(),"failed to request the keepAlive interface");
            }

            @Override
            public void onResponse(KeepAliveRsp obj) {
                // Overwrites any earlier "appAccessToken" with the token from this reply.
                SPCache.manager(context).save("appAccessToken",obj.getAccessToken());
            }
        });
    }

    /**
     * 保活接口
     * @return 请求url
     */
    public static String getKeeplive(){
        return "http://api.service.example/mapi/user/keepAlive.do";
    }

    /**
     * 获取访客列表
     * @return 请求url
     */
    public static String getVisitorList(){
        return "http://api.service.example/mapi/visitor/queryVisitor.do";
    }

    /**
     * 红包分享页url
     */
    public static String getRedPacketShareUrl(String redPacketGroupId){
        // The group id is appended as the rpgId query value without encoding.
        return "http://api.service.example"+"/public/shareMan/app/redPacketShare.html?rpgId="+redPacketGroupId;
    }

    /**
     * 增加公告浏览数
     */
    public static String addNoticeViews(){
        return "http://wg.service.example/api/sqbj/announcementAppMgt/increaseViews";
    }

    /**
     * 获取物业房产信息
     * @return 请求url
     */
    public static String getlistHousesInProperty(){
        return "http://mapi-api.service.example/api/property/user/house/listHousesInProperty";
    }

    /**
     * 获取访客信息
     * @return 请求url
     */
    public static String getVisitorInfo(){
        return "http://api.service.example/mapi/visitor/getVisitor.do";
    }
    /**
     * 访客取消授权
     * @return 请求url
     */
    public static String deleteVistor(){
        return "http://api.service.example/mapi/visitor/removeVisitor.do";
    }
    /**
     * 添加访客
     * @return 请求url
     */
    public static String getAddVisitor(){
        return "http://api.service.example/mapi/visitor/addVisitor.do";
    }
    /**
     * 访客修改授权
     * @return 请求url
     */
    public static String getUpdateVisitor(){
        return "http://api.service.example/mapi/visitor/updateVisitor.do";
    }

    /**
     * 查看未读公告个数
     */
    public static String getNoticeUnReadCount() {
        return "http://api.service.example/mapi/" + "annoucement/getUnReadCount.do";
    }



    /**
     * 创建二维码订单
     */
    public static String createQrcodeOrder(){
        return "http://i.service.example/"+"business/api/orders/qrcode/order";
    }

    /**
     * 获取商家二维码
     */
    public static String getMerchantsQrcodeInfo(){
        return "http://mapi-api.service.example/"+"api/merchant/qrcode";
    }

    /**
     * 获取商家二维码开关
     */
    public static String getQrcodeEnableByShop(){
        // The no-argument overload hits the general enable endpoint with no id in the path.
        return "http://mapi-api.service.example/"+"api/merchant/qrcode/enable";
    }

    /**
     * APP首页标题顶部banner
     */
    public static String getHomeTitleBanner(){
        return "http://api.service.example/bapi/operation/queryHeaderBanner.do";
    }

    /**
     * 按处理状态统计订单数量
     */
    public static String getCountByProcessStatus(){
        return "http://i.service.example/"+"business/api/orders/countByProcessStatus";
    }

    /**
     * 收回访客钥匙
     */
    public static String getBackKeyVisitor(){
        return "http://api.service.example/mapi/visitor/recoverKey.do";
    }

    /**
     * 获取物流公司全部信息
     */
    public static String getAllDeliveryCompanyInfo(){
        return "http://mapi-api.service.example/"+"api/delivery/order/getAllDeliveryCompanyInfo";
    }

    /**
     * 获取分享配置
     */
    public static String getShareInfo(){
        return "http://api.service.example/mkt/getShareConfAndAddJrn.do";
    }

    /**
     * 更新分享记录
     */
    public static String getShareEnd(){
        return "http://api.service.example/mkt/updShareJrn.do";
    }
}
