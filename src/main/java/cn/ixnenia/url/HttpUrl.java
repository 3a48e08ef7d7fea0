/*
 * Builds the request addresses the app uses for its backend calls: each static method returns a
 * string made by appending a fixed path, and sometimes path segments or a query string, to a base
 * address. Most methods read one of two mutable base fields when called, so reassigning either
 * field changes every address built afterwards. Other methods write their own host literally and
 * ignore both fields. No method sends a request, and apart from one empty-text check none
 * validates its arguments; only six methods percent-encode text with URLEncoder.
 */
package cn.ixnenia.url;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Holds only static members and is never instantiated here; each method is a pure function of its
 * arguments and of the static fields' values at the moment of the call.
 */
public class HttpUrl {

    /**
     * Base for most builders. Because it is public and not final, other code can reassign it at
     * runtime, and each later call uses the new value since methods read the field when invoked.
     * It ends with a slash and concatenation adds no separator, so the following path is joined
     * directly after it.
     */
    public static String url = "http://i.neighborhood.example/";

    /**
     * Second mutable base, also ending in a slash, read by the community, delivery, qrcode and
     * property-bill builders among others; like url it is read on every call, so reassigning it
     * redirects those builders at once.
     */
    public static String urlMAPI = "http://mapi-api.neighborhood.example/api/";

    /**
     * Private base for the four living-cost builders; unlike the two public bases it can only be
     * reassigned from inside this class, and no shown method does so.
     */
    private static String livingCostUrl = "https://pos.gigold.com/industrypay/";

    /**
     * Takes no arguments; getShopContent appends a shop id to this same path.
     */
    public static String upDataShopContent(){
        return url + "business/api/shopsMgt/shops";
    }

    public static String login(){
        return url + "user/api/logMgt/login";
    }

    /**
     * phone is appended as a raw path segment with no encoding or check, so phone 12345 gives a
     * result ending in validCode/12345.
     */
    public static String getCode(String phone){
        return url + "user/api/logMgt/validCode/" +  phone;
    }

    /**
     * The int id is rendered in decimal by concatenation, so shopId 8 yields the shops path
     * followed by /8.
     */
    public static String getShopContent(int shopId){
        return url + "business/api/shopsMgt/shops/" + shopId;
    }

    /**
     * Returns the same string as updateareaInfo for the same areaId.
     */
    public static String getCommunityArchives(int areaId){
        return url + "property/api/property/areaInfo/"  + areaId ;
    }

    /**
     * Writes out literally the host and prefix that urlMAPI starts with instead of reading the
     * field, so this result does not change if urlMAPI is reassigned.
     */
    public static String getAreaBanner(int communityId){
        return "http://mapi-api.neighborhood.example/api/property/banner/community/"+communityId;
    }

    /**
     * Paired with setCommunityID, which appends a community id to this same path.
     */
    public static String getDefaultCell() {
        return urlMAPI + "community/user";
    }

    /**
     * Coordinates arrive as strings and are inserted untouched, so the server receives whatever
     * decimal text the caller produced; longitude 116.3 and latitude 39.9 give
     * location?longitude=116.3&latitude=39.9.
     */
    public static String getAroundCell(String longitude, String latitude){
        return urlMAPI + "community/region/location?longitude="+longitude+"&latitude="+latitude;
    }

    /**
     * Pagination values are strings here while many other builders take ints; either way they are
     * copied into the query as text.
     */
    public static String getHistoryCell(String pageIndex, String pageSize) {
        return urlMAPI + "community/user/history?pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    public static String getRegionCity() {
        return urlMAPI + "region/city/served";
    }

    /**
     * city is placed as a raw path segment, not encoded like the name in searchCity.
     */
    public static String getCityCell(String city) {
        return urlMAPI + "community/region/city/"+city;
    }

    public static String setCommunityID(String communityId) {
        return urlMAPI + "community/user/"+communityId;
    }

    /**
     * Only name is encoded, being free text: the name a b&c becomes name=a+b%26c, so the ampersand
     * cannot start a new parameter. The checked exception from URLEncoder is not caught and passes
     * to the caller, unlike getWifi and getSearch, which catch it.
     */
    public static String searchCity(String name, String pageIndex, String pageSize) throws Exception {
        return urlMAPI + "community/query/name?name=" + URLEncoder.encode(name, "utf-8") + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    /**
     * The argument order is userId, pageSize, pageIndex; callers must match it, because other
     * builders in this class put pageIndex first.
     */
    public static String getComplaint(int userId, int pageSize, int pageIndex){
        return url + "property/api/compMgt/complaintByUser?userId=" + userId + "&pageSize="+pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Takes the same arguments as getComplaint but targets a different route and writes the query
     * keys in another order.
     */
    public static String getComplaintNew(int userId, int pageSize, int pageIndex) {
        return url + "property/api/complaintMgt/complaints/app/byUser?pageIndex="+pageIndex+"&pageSize="+pageSize+"&userId="+userId;
    }

    /**
     * Queries by area rather than by user; getComplaints_new adds a userId key to a different
     * route.
     */
    public static String getComplaints(int areaId, int pageSize, int pageIndex){
        return url + "property/api/compMgt/searchComplaintByArea?areaId=" + areaId + "&pageSize="+pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getComplaints_new(int areaId, int userId, int pageSize, int pageIndex) {
        return url + "property/api/complaintMgt/complaints/app/byAreaAndUserId?areaId="+areaId+"&userId="+userId+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    }

    public static String getShopTypes(){
        return url + "business/api/shopsMgt/shopsClass";
    }

    /**
     * Produces exactly the same string as getAllShops for the same areaId.
     */
    public static String getThreeShopTypes(String areaId){
        return url + "business/api/shopsMgt/shops/classification?areaId=" + areaId;
    }

    /**
     * The id sits between the shops path and a fixed setting suffix; shopId 8 gives
     * shops/8/setting.
     */
    public static String getShopSetting(int shopId){
        return url + "business/api/shopsMgt/shops/" + shopId + "/setting";
    }

    public static String upDataShopSetting(){
        return url + "business/api/shopsMgt/shopsSetting";
    }

    public static String upDataShopMarketing(){
        return url + "business/api/shopsMgt/shopsMarketingInfo";
    }

    /**
     * Shares its route with getComplaintNew and complaintDetailsNew, which add a query or an id
     * segment to it.
     */
    public static String addRequirActivity() {
        return url + "property/api/complaintMgt/complaints/app";
    }

    public static String sendNews() {
        return url + "property/api/compMgt/reply";
    }

    /**
     * Mixes a path segment and a query key: complaintId 7 and userId 3 give
     * complaints/app/7?userId=3.
     */
    public static String complaintDetailsNew(int complaintId, int userId) {
        return url + "property/api/complaintMgt/complaints/app/"+complaintId + "?userId=" + userId;
    }

    public static String getMyShopContent(){
        return url + "business/api/shopsMgt/shopsByMe";
    }

    /**
     * proState and orderType are appended unencoded; a null for either becomes the literal text
     * null in the query, because Java string concatenation renders null that way.
     */
    public static String getMyShopOrdersList(String proState, String orderType, int pageSize, int pageIndex) {
        return url + "business/api/orders/orderBySeller?proState=" + proState + "&orderType=" + orderType + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Same seller query shape as getMyShopOrdersList without orderType; getPosOrder follows the
     * same pattern on another route.
     */
    public static String getQrcodeOrderBySeller(String proState, int pageSize, int pageIndex) {
        return url + "business/api/orders/qrCodeOrderBySeller?proState=" + proState + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getPosOrder(String proState, int pageSize, int pageIndex){
        return url + "business/api/orders/pospOrderBySeller?proState="+proState+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    }

    /**
     * Same arguments and order as getMyShopOrdersList, but on the buyer search route.
     */
    public static String getShopOrdersList(String proState, String orderType, int pageSize, int pageIndex){
        return url + "business/api/orders/searchByBuyer?proState=" + proState + "&orderType=" + orderType + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getOrderDetailedInfo(String orderId) {
        return url + "business/api/orders/orderDetailedInfo/"+orderId;
    }

    public static String upLoadImage(){
        return url + "common/api/resources/upload";
    }

    /**
     * orderId is a raw path segment; getOrderDetailedInfo uses a different route for the same id.
     */
    public static String setOrderState(String orderId){
        return url + "business/api/orders/order/"+ orderId;
    }

    /**
     * href is encoded because it is itself an address whose ? and = would otherwise break this
     * query; href a?b=1 is carried as href=a%3Fb%3D1, while id is appended raw. The host is
     * written in place and does not follow url.
     */
    public static String getWifi(String href, String id){
        String parameter = href;
        // If encoding throws, the stack trace is printed and parameter keeps the unencoded href,
        // so the method still returns an address instead of failing.
        try{
            parameter = URLEncoder.encode(href, "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "http://203.0.113.20/wx.html?href="+parameter+"&id="+id;
    }

    /**
     * Uses its own fixed host rather than url or urlMAPI; the arguments come as type, communityId,
     * pageSize, pageIndex, sqbjUserId, while the query writes pageIndex first.
     */
    public static String communityNotice(String type, String communityId, int pageSize, int pageIndex, String sqbjUserId) {
        return "http://wg.neighborhood.example/api/sqbj/announcementAppMgt/list?pageIndex="+pageIndex+"&pageSize="+ pageSize +"&type=" + type + "&communityId=" + communityId + "&sqbjUserId=" +sqbjUserId;
    }

    /**
     * The notice id is a raw path segment; compare noticeWebview, which puts an id into a query
     * value instead.
     */
    public static String communityNoticeDetail(String noticeId){
        return urlMAPI + "announcement/"+noticeId;
    }

    /**
     * actType is added unencoded ahead of the pagination keys.
     */
    public static String getMyGoodsListForType(String actType, int pageSize, int pageIndex){
        return url + "business/api/goodsMgt/goodsListByShops?actType=" + actType + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Same route as getMyGoodsListForType but without any actType key.
     */
    public static String getMyGoodsList(int pageSize, int pageIndex){
        return url + "business/api/goodsMgt/goodsListByShops?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getGoodContent(String goodsId){
        return url + "business/api/goodsMgt/goods/" + goodsId;
    }

    /**
     * Differs from getGoodContent by the businessView segment and by taking an int id instead of a
     * string.
     */
    public static String getShopGoodContent(int goodsId){
        return url + "business/api/goodsMgt/businessView/goods/" + goodsId;
    }

    /**
     * goodsId 5 and status on give updateStatus/5/status/on; status is not encoded.
     */
    public static String updateStatus(int goodsId, String status){
        return url + "business/api/goodsMgt/updateStatus/" + goodsId + "/status/" + status;
    }

    public static String deleteGoods(int goodsId){
        return url + "business/api/goodsMgt/delete/" + goodsId;
    }

    /**
     * The argument order begins with pageIndex, the reverse of getMyGoodsList; the three filter
     * strings are copied into the query as given.
     */
    public static String detailed(int pageIndex, int pageSize, String payType, String txType, String proState) {
        return url + "pay/api/txflow/search?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&payType=" + payType + "&txType=" + txType + "&proState=" + proState;
    }

    public static String adetailed(String flowId) {
        return url + "pay/api/txflow/findOne/" + flowId;
    }

    /**
     * amount is a boxed Double, so concatenation goes through Double.toString: 10 becomes 10.0,
     * values from ten million up switch to exponent form such as 1.0E7, and a null amount becomes
     * the text null. phone and remember are raw path segments.
     */
    public static String transfer(String phone, Double amount, String remember) {
        return url + "pay/api/payment/toTransfer/phone/" + phone + "/money/" + amount + "/remember/" + remember;
    }

    public static String getGroupOnInfo(String orderId) {
        return url + "business/api/groupon/order/"+orderId;
    }

    /**
     * The id sits between the orders path and a fixed operateRecord suffix.
     */
    public static String getOperateRecord(String orderId) {
        return url + "business/api/orders/" + orderId + "/operateRecord";
    }

    /**
     * Looks a user up through a phone path segment on the userMgt/userInfo route, where userInfo
     * takes a numeric id instead.
     */
    public static String uesr(String phone) {
        return url + "user/api/userMgt/userInfo/phone/"+phone;
    }

    public static String deleteGoodsImage(int imageId){
        return url + "business/api/goodsMgt/images/" + imageId;
    }

    /**
     * Returns the same string as getGoodContent for the same id value, but takes an int.
     */
    public static String upLaodGoods(int goodsId){
        return url + "business/api/goodsMgt/goods/" + goodsId;
    }

    public static String setShopDoBussiness() {
        return url + "business/api/shopsMgt/shops/suspension";
    }

    public static String addGoods(){
        return url + "business/api/goodsMgt/goods";
    }

    /**
     * shopId is placed between the marketingActivity path and the activity suffix, as a string.
     */
    public static String getToolsCount(String shopId) {
        return url + "business/api/marketingActivity/" + shopId + "/activity";
    }

    public static String bindingImage() {
        return url + "business/api/images/create";
    }

    /**
     * Ends with a slash, and getGoodsType appends a class id after that same slash.
     */
    public static String getGoodsTypes(){
        return url + "business/api/shopsMgt/goodsClassByShops/";
    }

    public static String getGoodsType(String goodsClassId){
        return url + "business/api/shopsMgt/goodsClassByShops/" + goodsClassId;
    }

    public static String addGoodsClass(){
        return url + "business/api/shopsMgt/goodsClass";
    }

    /**
     * getPayee and addPayee take no arguments; deletePayee adds a numeric contact id.
     */
    public static String getPayee(){
        return url + "pay/api/contacts/search";
    }

    public static String addPayee(){
        return url + "pay/api/contacts/create";
    }

    public static String addShopImg(){
        return url + "business/api/shopsMgt/images";
    }

    public static String deleteShopImg(String imageId){
        return url + "business/api/shopsMgt/images/" + imageId;
    }

    public static String getShopsIncomes(){
        return url + "business/api/shopsMgt/income";
    }

    /**
     * Returns the same string as getCardSetting.
     */
    public static String setCardType(){
        return url + "business/api/shopsCardMgt/cardSetting";
    }

    public static String getCardSetting(){
        return url + "business/api/shopsCardMgt/cardSetting";
    }

    public static String deletePayee(int contactId){
        return url + "pay/api/contacts/delete/"+contactId;
    }

    /**
     * orderId is wrapped by fixed segments on both sides, so orderId 9 gives
     * orders/9/status/deliveryman.
     */
    public static String getDeliveryStauts(String orderId){
        return url + "business/api/orders/"+ orderId +"/status/deliveryman";
    }

    public static String getDeliveryOrderMsg(String orderId){
        return url + "business/api/orders/simple/" + orderId;
    }

    /**
     * merchantId and status are path segments and the pagination strings form the query, all
     * inserted unencoded.
     */
    public static String getDiscountList(String merchantId, String status, String pageIndex, String pageSize) {
        return urlMAPI + "merchant/" + merchantId + "/event/goodsPriceDiscount/listStatus/"+status+"?pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    public static String addDiscount(String merchantId) {
        return urlMAPI + "merchant/" + merchantId + "/event/goodsPriceDiscount";
    }

    /**
     * Uses the generic event path with an eventId, not the goodsPriceDiscount path used by its
     * neighbours.
     */
    public static String setDiscountEventStatus(String merchantId, String eventId) {
        return urlMAPI + "merchant/" + merchantId + "/event/"+eventId+"/pauseStatus";
    }

    /**
     * Returns the same string as getDetailDiscount for the same merchant and discount ids.
     */
    public static String updataDiscount(String merchantId, String discountId) {
        return urlMAPI + "merchant/" + merchantId + "/event/goodsPriceDiscount/"+discountId;
    }

    public static String getDetailDiscount(String merchantId, String discountId) {
        return urlMAPI + "merchant/" + merchantId + "/event/goodsPriceDiscount/"+discountId;
    }

    public static String getDeliveryDetail(String orderId){
        return urlMAPI + "delivery/order/" + orderId;
    }

    /**
     * Includes the merchant id, while getShopStatus below queries the pickGoods status without
     * one.
     */
    public static String getDeliveryShop(String orderId, String merchantId){
        return urlMAPI + "delivery/order/" + orderId + "/merchant/"+merchantId+"/pickGoods/complete";
    }

    public static String getShopStatus(String orderId){
        return urlMAPI + "delivery/order/" + orderId + "/merchant/pickGoods/status";
    }

    /**
     * The scanned code becomes the last path segment without encoding, so it must be a single
     * segment for the route to keep its shape.
     */
    public static String getShopScanDeliveryCode(String merchantId, String orderId, String code){
        return urlMAPI + "qrcode/merchant/" + merchantId + "/deliveryman/pickGoods/" +orderId+"/"+code;
    }

    public static String getDeliveryScanUserCode(String orderId, String code){
        return urlMAPI + "qrcode/deliveryman/user/receiveGoods/" + orderId+"/"+code;
    }

    public static String getShopDeliveryScanUserCode(String merchantId, String orderId, String code){
        return urlMAPI + "qrcode/merchant/" + merchantId+"/user/receiveGoods/"+orderId +"/"+code;
    }

    public static String getShopScanUserCode(String merchantId, String orderId, String code){
        return urlMAPI + "qrcode/merchant/" + merchantId+"/user/selfPickGoods/"+orderId +"/"+code;
    }

    /**
     * The user-side qrcode routes take only the code, while the merchant-side ones above also
     * embed merchant and order ids.
     */
    public static String useScanCodeForSelfPick(String code){
        return urlMAPI + "qrcode/user/merchant/selfPickGoods/" + code;
    }

    public static String useScanCodeForDeliver(String code){
        return urlMAPI + "qrcode/user/deliveryman/receiveGoods/" + code;
    }

    public static String createCodeForBusiness(String code){
        return urlMAPI + "qrcode/user/merchant/receiveGoods/" + code;
    }

    /**
     * Reads url, not urlMAPI, even though the nearby delivery routes use urlMAPI.
     */
    public static String getDeliverTaskFromBusiness(String orderId, String merchantId) {
        return url + "business/api/orders/" + orderId + "/status/merchant/"+merchantId;
    }

    public static String getDeliverTaskFromUser(String orderId) {
        return url + "business/api/orders/" + orderId + "/status/user ";
    }

    public static String getDeliveryCode(String orderId){
        return urlMAPI + "qrcode/deliveryman/merchant/pickGoods/" + orderId;
    }

    /**
     * Every argument is a string, in the order status, pageSize, pageIndex, deliverymanId, while
     * the query writes deliverymanId first.
     */
    public static String getDeliveryTask(String status, String pageSize, String pageIndex, String deliverymanId) {
        return url + "business/api/delivery/order/listByStatus?deliverymanId="+deliverymanId+"&pageSize="+pageSize+"&pageIndex="+pageIndex+"&status="+status;
    }

    public static String getDeliveryState(String deliverymanId) {
        return url + "business/api/deliveryman/deliverymanWorkStatus/" + deliverymanId;
    }

    /**
     * Takes no arguments; getDeliveryState reads a single deliveryman's status by id.
     */
    public static String setDeliverState() {
        return url + "business/api/deliveryman/duty";
    }

    public static String getOrderTip(String orderId) {
        return url + "business/api/delivery/confirmInfo/byOrder/" + orderId;
    }

    public static String getDeliveryCountPending() {
        return url + "business/api/delivery/countPending";
    }

    /**
     * Built on urlMAPI like getDeliveryDetail, with a fixed complete suffix after the order id.
     */
    public static String doneDelivery(String orderId){
        return urlMAPI + "delivery/order/" + orderId + "/complete";
    }

    public static String kabaoVip() {
        return  url + "business/api/shopsCardMgt/myCards";
    }

    /**
     * Returns the same string as getCardContent for the same cardId.
     */
    public static String vipInformation(int cardId) {
        return url + "business/api/shopsCardMgt/cardInfoById/" + cardId;
    }

    public static String youhuiquan() {
        return url + "business/api/marketingCoupons/myCoupons";
    }

    public static String youhuiquanInformation(int couponId) {
        return url + "business/api/marketingCoupons/coupons/"+couponId;
    }

    public static String getMySetCards() {
        return  url + "business/api/shopsCardMgt/cardInfoByShops";
    }

    public static String getCardContent(int cardId) {
        return  url + "business/api/shopsCardMgt/cardInfoById/" + cardId;
    }

    /**
     * Bare cardInfo path; upDataCard adds the card id to it.
     */
    public static String addNewCard() {
        return  url + "business/api/shopsCardMgt/cardInfo";
    }

    public static String upDataCard(int cardId) {
        return  url + "business/api/shopsCardMgt/cardInfo/" + cardId;
    }

    /**
     * Uses its own deleteShopsCard route rather than appending to cardInfo.
     */
    public static String deleteCard(int cardId) {
        return  url + "business/api/shopsCardMgt/deleteShopsCard/" +cardId;
    }

    /**
     * userId 3 gives userInfo/3 on the same route that uesr extends with a phone segment.
     */
    public static String userInfo(int userId) {
        return url + "user/api/userMgt/userInfo/"+userId;
    }

    public static String updateareaInfo(int areaId) {
        return url + "property/api/property/areaInfo/"+areaId;
    }

    public static String getlogin() {
        return url + "user/api/logMgt/loginUsePhoneCode";
    }

    /**
     * phone and type become consecutive raw path segments after fixed labels.
     */
    public static String getvalidCode(String phone, String type) {
        return url + "user/api/logMgt/sendValidCode/phone/"+phone+"/type/"+type;
    }

    public static String getMarketingList(String activityType, int pageSize, int pageIndex){
        return url + "business/api/marketingActivity/activityByShops?activityType=" + activityType + "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Returns the same string as upDataMarketing and deleteMarketing for the same activityId.
     */
    public static String getMarketing(int activityId){
        return url + "business/api/marketingActivity/activity/" + activityId;
    }

    public static String upDataMarketing(int activityId){
        return url + "business/api/marketingActivity/activity/" + activityId;
    }

    public static String addMarketing(){
        return url + "business/api/marketingActivity/activity";
    }

    public static String deleteMarketing(int activityId){
        return url + "business/api/marketingActivity/activity/" + activityId;
    }

    /**
     * Unlike setCouponsStatus, the status follows a postStatus label.
     */
    public static String setMarketing(int activityId, String status){
        return url + "business/api/marketingActivity/activity/" + activityId + "/postStatus/" + status;
    }

    public static String getCouponsList(int pageSize, int pageIndex){
        return url + "business/api/marketingCoupons/couponsByMyShops?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getCouponsContent(int couponId){
        return url + "business/api/marketingCoupons/couponsDetailed/" + couponId;
    }

    public static String addCoupons(){
        return url + "business/api/marketingCoupons/coupons";
    }

    /**
     * Returns the same string as deleteCoupons for the same couponId.
     */
    public static String upDataCoupons(int couponId){
        return url + "business/api/marketingCoupons/coupons/" + couponId;
    }

    /**
     * The status follows the coupon id directly, with no label segment, so couponId 4 and status 1
     * give coupons/4/1.
     */
    public static String setCouponsStatus(int couponId, String status){
        return url + "business/api/marketingCoupons/coupons/" + couponId + "/" + status;
    }

    public static String deleteCoupons(int couponId){
        return url + "business/api/marketingCoupons/coupons/" + couponId;
    }

    public static String getCouponsByCart(){
        return url + "business/api/marketingCoupons/couponsByCart";
    }

    /**
     * userId is a string path segment, while userInfo takes an int.
     */
    public static String getPasswordStatus(String userId){
        return url + "pay/api/account/myPasswordStatus/" + userId;
    }

    public static String getmywallet(){
        return url + "pay/api/account/myself";
    }

    /**
     * Pagination only; the server decides whose messages to return from the request itself.
     */
    public static String getMyMessage(int pageSize, int pageIndex) {
        return url + "user/api/message/searchMyMessage?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String deleteMessage(String messageId) {
        return url + "user/api/message/delete/"+messageId;
    }

    public static String unreadStat() {
        return url + "user/api/message/unreadStat";
    }

    public static String getFeedback() {
        return url + "user/api/feedback/create";
    }

    public static String setPassWord() {
        return url + "pay/api/account/upPassword";
    }

    public static String ValidationPassword() {
        return url + "pay/api/account/validationPassword";
    }

    /**
     * orderId and payType are appended as consecutive path segments, in that order.
     */
    public static String payMoneyForLeHome(String orderId, String payType) {
        return url + "pay/api/payment/toOrder/" + orderId + "/" + payType;
    }

    public static String getOrderSimpleInfo(String orderId) {
        return url + "business/api/orders/orderSimpleInfo/" + orderId;
    }

    public static String getnotPayingStat() {
        return url + "business/api/orders/notPayingStat";
    }

    /**
     * content is encoded because it is arbitrary text carried in the query; on an encoding failure
     * the stack trace is printed and the raw content is used.
     */
    public static String getTaoBaoSign(String content){
        String parameter = content;
        try{
            parameter = URLEncoder.encode(content, "utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return url + "pay/api/payment/generateAlipaySign?content=" + parameter;
    }

    public static String getEciticSign() {
        return url + "pay/api/payment/generateEciticSign";
    }

    /**
     * The argument order here is pageIndex then pageSize.
     */
    public static String getcabinetMgt(int pageIndex, int pageSize) {
        return url + "/property/api/cabinetMgt/cabinetInfos?pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    /**
     * Five arguments are mapped one-to-one onto query keys in the order they are declared.
     */
    public static String cabinetMgt(int pageIndex, int pageSize, int userId, String state, int areaId){
        return url + "property/api/cabinetMgt/cabinets/app/records?pageIndex="+pageIndex+"&pageSize="+pageSize+"&userId="+userId+"&state="+state+"&areaId="+areaId;
    }

    public static String address(){
        return url + "business/api/buyer/address";
    }

    public static String regionCommunity(String communityId){
        return url + "business/api/delivery/address/region/community/" + communityId;
    }

    /**
     * Five-string overload of getAddress; query keys are written merchantId first regardless of
     * the parameter order.
     */
    public static String getAddress(String orderType, String communityId, String merchantId, String pageIndex, String pageSize) {
        return url + "business/api/delivery/address/addresses?merchantId="+merchantId+"&orderType="+orderType+"&communityId="+communityId+"&pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    /**
     * Same query as the five-argument getAddress plus grouponId, which is inserted before the
     * pagination keys.
     */
    public static String getAddressGroup(String orderType, String communityId, String merchantId, String pageIndex, String pageSize, String grouponId) {
        return url + "business/api/delivery/address/addresses?merchantId="+merchantId+"&orderType="+orderType+"&communityId="+communityId+"&grouponId="+grouponId+"&pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    public static String getProvince(String parentRegionId, String shopsId, String communityId) {
        return url + "business/api/delivery/address/region?parentRegionId="+parentRegionId+"&shopsId="+shopsId+"&communityId="+communityId;
    }

    public static String getDetailAddress(String addressId) {
        return url + "business/api/delivery/address/detail/" + addressId;
    }

    /**
     * Two-argument overload of getAddress on the buyer route; Java selects it by argument count,
     * so both overloads remain callable.
     */
    public static String getAddress(String userId, String communityId) {
        return url + "business/api/buyer/address/user/" + userId + "/community/" + communityId;
    }

    /**
     * Returns the same string as updateaddress for the same id; addaddress returns the same string
     * as address.
     */
    public static String deleteaddress (String addressId){
        return url + "business/api/buyer/address/" + addressId;
    }

    public static String addaddress () {
        return url + "business/api/buyer/address";
    }

    public static String updateaddress(String addressId) {
        return url + "business/api/buyer/address/" + addressId;
    }

    public static String resetPassWord() {
        return url + "pay/api/account/resetPassword";
    }

    public static String enableNotify(String userId){
        return url + "user/api/userMgt/enableNotify/"+userId;
    }

    public static String signOut(){
        return url + "user/api/logMgt/logout";
    }

    /**
     * phone and code are each placed after a fixed label segment, unencoded.
     */
    public static String checkCod(String phone, String code) {
        return url + "user/api/logMgt/checkValidCode/phone/"+phone+"/code/"+code;
    }

    /**
     * The argument order is pageIndex then pageSize.
     */
    public static String residentQuarterInfos(int pageIndex, int pageSize) {
        return url + "property/api/residentQuarter/residentQuarterInfos?pageIndex="+pageIndex+"&pageSize="+pageSize;
    }

    /**
     * compId and state follow labelled segments, so compId 2 and state done give
     * comp/2/state/done.
     */
    public static String updateState(int compId, String state) {
        return url +"property/api/compMgt/updateState/comp/" + compId + "/state/" + state;
    }

    /**
     * Page addresses kept as public mutable fields rather than methods; callers read them
     * directly, so reassigning one affects only later reads.
     */
    public static String LeLife = "http://203.0.113.10/lehome/v0.4.0/android/index.html";

    public static String JSGJLeLife = "http://203.0.113.10/lehome/v0.3.3_demo/life.html";

    public static String JSGJDiscoverUrl = "http://203.0.113.10/lehome/v0.3.3_demo/jsgq/";

    /**
     * Ends with an open infoId= key and is complete only once an id is appended, as noticeWebview
     * does.
     */
    public static String NoticeUrl = "http://203.0.113.10/lehome/info.html?infoId=";

    /**
     * infoId 42 gives NoticeUrl followed by 42; the field is read at call time, so reassigning it
     * redirects this method.
     */
    public static String noticeWebview(int infoId){
        return NoticeUrl + infoId;
    }

    public static String deleteGoodsType(String goodsClassId) {
        return url + "business/api/shopsMgt/goodsClass/" + goodsClassId;
    }

    /**
     * Also ends with an open query key awaiting a community id; no builder in this class appends
     * one.
     */
    public static String DiscoverUrl = "http://static.m.neighborhood.example/v4/index.html?communityId=";

    public static String LeScoreUrl = "http://203.0.113.10/lehome/reward.html";

    public static String VIPLeveUrl = "http://203.0.113.10/lehome/level.html";

    /**
     * A public string field holding "0" that no method in this class reads.
     */
    public static String header = "0";

    public static String upLoadClientInfo(){
        return url + "user/api/userMgt/clientInfo";
    }

    /**
     * Same clientInfo path as upLoadClientInfo in spirit, but on urlMAPI with no userMgt prefix.
     */
    public static String upLoadMAPIClientInfo() {
        return urlMAPI + "clientInfo";
    }

    public static String getAllShops(String areaId){
        return url + "business/api/shopsMgt/shops/classification?areaId=" + areaId;
    }

    /**
     * Takes pageSize before pageIndex, while the query writes pageIndex first.
     */
    public static String getGroupBuyList(String communityId, String pageSize, String pageIndex){
        return urlMAPI + "community/" + communityId+ "/groupon?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getGroupBuyDetail(String communityId, String grouponId){
        return urlMAPI + "community/" + communityId+ "/groupon/"+grouponId;
    }

    /**
     * orderId closes a fixed validate path on the groupon order route.
     */
    public static String getPayState(String orderId){
        return url + "business/api/groupon/order/payment/validate/" + orderId;
    }

    public static String confirmGroupBuyOrder(){
        return url + "business/api/groupon/order/preview";
    }

    public static String useCouponsUrl(){
        return url + "business/api/groupon/order/calc";
    }

    public static String submitGroupBuyOrder(){
        return url + "business/api/groupon/order";
    }

    /**
     * All five arguments are strings inserted without encoding.
     */
    public static String getShopsByCode(String areaId, String tarCode, String merchantType, String pageSize, String pageIndex){
        return url + "business/api/shopsMgt/shopsByTags?areaId="+areaId+"&tarCode="+tarCode+"&merchantType=" + merchantType+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    }

    public static String getLeHomeAllCards(){
        return url +  "user/api/rulesMgt/levelRule";
    }

    /**
     * The numeric id is sent as a query value rather than a path segment.
     */
    public static String getCardInfoByLehomeLeve(int lehomeLeveId){
        return url +  "business/api/shopsCardMgt/cardInfoByLehomeLeve?lehomeLeveId=" + lehomeLeveId;
    }

    public static String getunreadStat(){
        return url + "property/api/proMsg/unreadStat";
    }

    public static String checkUpLoad(String deviceNumber){
        return url +  "user/api/userMgt/appUpdateInfo?deviceNumber=" + deviceNumber;
    }

    /**
     * The token is placed as a raw path segment.
     */
    public static String thirdAouth(String token){
        return url +  "common/api/authorizedProxy/token/" + token;
    }

    /**
     * Written on one line but built the same way as the others: url plus path plus the area id.
     */
    public static String switchArea(String areaId) {return url + "user/api/userMgt/switchArea/" + areaId;}

    /**
     * classId is a path segment and pagination goes into the query, pageSize first.
     */
    public static String getGoodsByfastDeliveryCommunityGoodsClassId(String classId, String pageIndex, String pageSize) {
        return url + "business/api/fast/delivery/community/goods/list/class/" + classId + "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getAllFastDeliverGoods(String communityId, String pageIndex, String pageSize) {
        return url + "business/api/fast/delivery/community/goods/list/community/" + communityId + "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Argument-free overload on the cart route; the two-argument getOrderNumber further down
     * targets an unrelated order-count route.
     */
    public static String getOrderNumber() {
        return url + "business/api/shoppingCart/toOrder";
    }

    public static String getShopCartModel() {
        return url + "business/api/shoppingCart/global/showCart";
    }

    public static String removeGoods() {
        return url + "business/api/shoppingCart/global/delete";
    }

    public static String freshShopCartModel() {
        return url + "business/api/shoppingCart/global/refresh";
    }

    public static String clearShopCart() {
        return url + "business/api/shoppingCart/global/clear";
    }

    public static String freshShopGoodItem() {
        return url + "business/api/shoppingCart/global/operating/goods";
    }

    public static String sumbitOrder() {
        return url + "business/api/shoppingCart/global/toOrder/preview";
    }

    /**
     * keyword is encoded into a path segment with form encoding, so red apple becomes red+apple;
     * communityId stays raw. The checked encoding exception passes to the caller.
     */
    public static String serchFastDeliverGoods(String keyword, String communityId, String pageSize, String pageIndex) throws Exception {
        return url + "business/api/fast/delivery/community/goods/list/search/" + communityId + "/" +URLEncoder.encode(keyword, "utf-8") +"?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getFastDeliverClassByAreaId(String areaId) {
        return url + "business/api/fast/delivery/community/goods/class/info/" + areaId;
    }

    public static String billNumber(int userId){
        return url + "property/api/propertyChargeMgt/propertyCharges/app/count/bill?userId=" + userId;
    }

    /**
     * integral and couponId are raw path segments after their labels.
     */
    public static String usePiontsOrUseCouponsUrl(String integral, String couponId){
        return url + "business/api/shoppingCart/offsetMoney/integral/" +integral + "/coupons/" + couponId;
    }

    public static String getShopsCoupons(String shopsId, String pageSize, String pageIndex) {
        return url + "business/api/marketingCoupons/couponsByShops?shopsId="+shopsId+"&pageSize="+pageSize+"&pageIndex="+pageIndex;
    }

    public static String receiveCoupons(String couponId) {
        return url + "business/api/marketingCoupons/receiveCoupons/" + couponId;
    }

    /**
     * areaId is a string path segment after fixed labels.
     */
    public static String getCommunityBuildingNO(String areaId) {
        return url + "property/api/buildings/floors/areaId/" + areaId;
    }

    /**
     * location is inserted unencoded; getLocationCell sends it to a current-location variant of
     * the route.
     */
    public static String getCells(String location){
        return url + "business/api/community/list/by/location?location=" + location;
    }

    public static String getLocationCell(String location){
        return url +"business/api/community/list/by/current/location?location="+ location;
    }

    /**
     * TextUtils.isEmpty is true for null and for empty text, so either filter in that state yields
     * an empty value rather than reaching the encoder; otherwise tea cup becomes tea+cup. shopsId
     * is raw, and encoding exceptions pass to the caller.
     */
    public static String searchBrandGoods(String shopsId, String goodsClassName, String goodsName, int pageSize, int pageIndex) throws Exception{
        return url + "business/api/goodsMgt/goods/by/shops/and/query?shopsId="+shopsId+"&goodsClassName="+(TextUtils.isEmpty(goodsClassName)? "" : URLEncoder.encode(goodsClassName, "utf-8"))+"&goodsName="+(TextUtils.isEmpty(goodsName) ? "" : URLEncoder.encode(goodsName, "utf-8"))+"&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * Four ints are rendered in decimal, in the order the query lists them.
     */
    public static String getServiceClassifyMgt (int pageIndex, int pageSize, int areaId, int businessTypeId) {
        return url + "property/api/serviceClassifyMgt/serviceClassify/app?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&areaId=" + areaId + "&businessTypeId=" + businessTypeId;
    }

    /**
     * complaintId and areaId are path segments, while classifyId is a query value.
     */
    public static String getServiceDetail(String complaintId, String areaId, String classifyId) {
        return url + "property/api/complaintMgt/complaints/app/detail/"+complaintId+"/area/"+areaId+"?classifyId="+classifyId;
    }

    public static String getPackingInfomation(String areaId, String sqbjUserId){
        return url + "property/api/carMgt/cars/by/area/" + areaId + "/sqbjUser/" + sqbjUserId;
    }

    /**
     * communtiyId is an int path segment; queryNewDoorInfo uses a new path variant without
     * pagination.
     */
    public static String getDoorsInfo(int communtiyId, int pageSize, int pageIndex){
        return urlMAPI + "property/entranceguard/doorinfo/community/" + communtiyId + "?pageIndex=" + pageIndex+ "&pageSize=" + pageSize;
    }

    public static String setComplaintAddress(){
        return url + "user/api/houseSettingsMgt/houseSettings";
    }

    public static String getServiceType(String classifyId, String areaId) {
        return url + "property/api/maintenanceMgt/maintenance/app/classify?classifyId="+classifyId+"&areaId="+areaId;
    }

    public static String getWeChatSign(){
        return url + "pay/api/payment/generateWeixinSign";
    }

    /**
     * The empty literal and the split across two lines leave the result equal to url followed by
     * the path.
     */
    public static String getWifiAuthentication() {
        return url + "" +
                "property/api/wifi/authentication";
    }

    /**
     * Two-string overload of getOrderNumber, counting shop orders by the given state and type.
     */
    public static String getOrderNumber(String proState, String orderType){
        return url + "business/api/orders/count/shops/order?proState="+proState+"&orderType="+orderType;
    }

    public static String evalute(){
        return url + "property/api/complaintMgt/complaints/app/satisfaction";
    }

    /**
     * getEvalute, getFollow and getDestroy each append a complaint id to a different
     * complaints/app sub-route.
     */
    public static String getEvalute(String complaintId){
        return url + "property/api/complaintMgt/complaints/app/satisfaction/" + complaintId;
    }

    public static String getFollow(String complaintId) {
        return url + "property/api/complaintMgt/complaints/app/records/" + complaintId;
    }

    public static String getDestroy(String complaintId) {
        return url + "property/api/complaintMgt/complaints/app/destroy/"+complaintId;
    }

    public static String getEntrenceLogs() {
        return url + "property/api/entranceGuardMgt/entranceGuard/logs";
    }

    /**
     * Shares its argument list and order with getMsgNumber, which targets a count route instead.
     */
    public static String getMsgList(int areaId, int pageSize, int pageIndex, int userId) {
        return url + "property/api/compMgt/complaints/byArea?areaId="+areaId+"&pageSize="+pageSize+"&pageIndex="+pageIndex+"&userId="+userId;
    }

    public static String dispatching(String orderId) {
        return url + "business/api/delivery/start/deliveryOrder/id/" + orderId;
    }

    public static String clossBusiness() {
        return url + "property/api/customerServiceMgt/customerServices/closeOrder";
    }

    public static String businessBill() {
        return url + "property/api/customerServiceMgt/customerServices/acceptance";
    }

    public static String getExpressList(){
        return url + "business/api/shopsSys/courierCompany/all";
    }

    public static String modifyExpressCompany(String orderId){
        return urlMAPI + "delivery/order/"+orderId+"/express/update";
    }

    public static String getMsgNumber(int areaId, int pageSize, int pageIndex, int userId) {
        return url + "property/api/compMgt/complaintsAmountByArea?areaId="+areaId+"&pageSize="+pageSize+"&pageIndex="+pageIndex+"&userId="+userId;
    }

    public static String getAccessToken(){
        return urlMAPI + "authorization/accessToken";
    }

    /**
     * Overload of login built on urlMAPI, with osVersion as a raw path segment; the argument-free
     * login reads url.
     */
    public static String login(String osVersion) {
        return urlMAPI + "user/login/" + osVersion;
    }

    /**
     * The text and voice code routes differ only by the voice segment before the phone.
     */
    public static String getVerifyCode(String phone){
        return urlMAPI + "verifyCode/" + phone;
    }

    public static String getVeifyVoiceCode(String phone){
        return urlMAPI + "verifyCode/voice/" + phone;
    }

    public static String getSessionToken(){
        return urlMAPI + "user/login/sessionToken";
    }

    public static String getMySelf(){
      return url + "user/api/logMgt/my";
    }

    public static String getQuickList(int areaId){
        return url + "property/api/quickReplyMgt/app/quickReply?areaId=" + areaId;
    }

    public static String reply() {
        return url + "property/api/complaintMgt/complaints/reply/app";
    }

    public static String clossReason(String areaId){
        return url + "property/api/quickReplyMgt/app/closeReason?areaId=" + areaId;
    }

    /**
     * Both ids are query values; complainInd and lehomeUserId are used as they stand.
     */
    public static String getBusinessBillDetail(int complainInd, int lehomeUserId){
        return url + "property/api/customerServiceMgt/customerServices/repairDetail?complainInd=" + complainInd + "&lehomeUserId=" + lehomeUserId;
    }

    /**
     * houseId sits in the path, with pageSize written before pageIndex in the query.
     */
    public static String getPayRecord(String houseId, String pageSize, String pageIndex){
        return urlMAPI + "property/user/bill/house/"+houseId+"/order?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getCommodityList(String communityId, int pageSize, int pageIndex){
        return urlMAPI + "merchant/community/"+communityId + "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getAroundShopsList(String communityId, String channelId, int pageSize, int pageIndex){
        return urlMAPI + "community/"+communityId+"/channel/"+channelId + "/channelItem?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    public static String getUnReadMsg(int communityId){
        return urlMAPI + "community/"+communityId + "/unread/message";
    }

    /**
     * pageId 3 and fragmentKey top give page/3/?key=defaultGoodsListService_top; the overload
     * below omits the underscore suffix.
     */
    public static String getAdvert(int pageId, String fragmentKey){
        return url + "business/api/fragment/page/"+pageId+"/?key=defaultGoodsListService_" + fragmentKey;
    }

    /**
     * orderId is a path segment and lehomeUserId a query value.
     */
    public static String modifyBillToAccept(String orderId, int lehomeUserId) {
        return url + "property/api/customerServiceMgt/customerServices/acceptOrder/" + orderId + "?lehomeUserId="+lehomeUserId;
    }

    public static String modifyBillByJson(){
        return url + "property/api/customerServiceMgt/customerServices/accept/app";
    }

    public static String getLevalParent(int areaId) {
        return url + "property/api/businessTypeMgt/app/businessTypes?areaId="+areaId;
    }

    /**
     * Same businessTypes route as getLevalParent with a child segment and a parent id.
     */
    public static String getLevalChild(int id, int areaId) {
        return url + "property/api/businessTypeMgt/app/businessTypes/child?id="+id+"&areaId="+areaId;
    }

    public static String getEmergencyValues(int pageSize, int pageIndex, int areaId) {
        return url + "property/api/businessLevelMgt/app/businessLevels?pageSize="+pageSize+"&pageIndex="+pageIndex+"&areaId="+areaId;
    }

    public static String getDepartMents(int pageIndex, int pageSize, int areaId) {
        return url + "property/api/propertyCompanyMgt/app/companyInfos/departments?pageIndex="+pageIndex+"&pageSize="+pageSize+"&areaId="+areaId;
    }

    public static String getUsers(int pageIndex, int pageSize, String departmentId) {
        return url + "property/api/adminUserMgt/app/adminUsers/byDepartments?pageIndex="+pageIndex+"&pageSize="+pageSize+"&departmentId="+departmentId;
    }

    public static String sendBill() {
        return url + "property/api/customerServiceMgt/customerServices/order/sendOrder";
    }

    /**
     * rentsellType is a string copied into the query unencoded; the ints are rendered in decimal.
     */
    public static String getHouseInfoList(int areaId, int pageSize, int pageIndex, String rentsellType) {
        return url + "property/api/sentAndSellMgt/sentAndSell/app/find?pageSize="+pageSize+"&pageIndex="+pageIndex+"&areaId="+areaId+"&rentsellType="+rentsellType;
    }


    public static String getHouseInfoDetail(int houseId){
        return url + "/property/api/sentAndSellMgt/sentAndSell/app/"+houseId;
    }

    /**
     * Returns the same string as getCommunityCompanyInfo for the same id, one taking an int and
     * the other a string.
     */
    public static String getCommunityInfo(int arerId){
        return url + "property/api/areaMgt/areas/app/" + arerId;
    }

    public static String getPropertyNO(int areaId, int userId){
        return url + "property/api/compMgt/statistics/untreated/event?areaId=" + areaId + "&userId=" + userId;
    }

    /**
     * Uses the same fixed host as communityNotice and ignores both base fields.
     */
    public static String getPropertyPhone(String communityId){
        return "http://wg.neighborhood.example/api/sqbj/propertyCompanyAppMgt/community/"+communityId;
    }


    public static String getPropertyContact(String communityId, int pageIndex, int pageSize){
        return urlMAPI + "property/company/community/" + communityId + "/contact?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    public static String getGiftVoucherInfo() {
        return url + "business/api/qrcode";
    }

    /**
     * deviceSign is inserted unencoded, so it must not contain characters that end a query value.
     */
    public static String scanerGetDoorKey(String deviceSign, int userId, int areaId){
        return url + "property/api/entranceGuardMgt/entranceGuard/byQrCode?deviceSign=" + deviceSign + "&userId=" + userId +"&areaId=" + areaId;
    }

    //------------------------merchantDispatch-----------------------------//

    public static String merchantDispatchComplete(Long orderId, Long merchantId) {
        // orderId and merchantId are boxed Longs, so a null for either becomes the text null in
        // the path rather than throwing.
        return urlMAPI + "delivery/order/" + orderId + "/merchant/" +merchantId + "/prepareGoods/complete";
    }

    public static String getPropertyList(String communityId){
        return urlMAPI + "property/user/house/community/" + communityId;
    }

    /**
     * getPropertyBill with one id adds a /new suffix to this same path.
     */
    public static String getBills(String houseId){
        return urlMAPI + "property/user/bill/house/" + houseId;
    }

    /**
     * Returns the same string as the two-argument getPropertyBill for matching id values.
     */
    public static String getBillDetails(String houseId, String billItemId){
        return urlMAPI + "property/user/bill/house/" + houseId +"/billItem/" + billItemId;
    }

    public static String getPayRecordDetail(String orderId){
        return urlMAPI + "property/user/bill/order/" + orderId;
    }

    /**
     * Returns the same string as creatPropertyOrder.
     */
    public static String createBill(){
        return urlMAPI + "property/user/bill/order";
    }

    public static String canclePropertyBill(String orderId){
        return urlMAPI + "property/user/bill/order/" + orderId + "/cancel";
    }

    public static String BillFromPropertyRecordDetail(String itemId){
        return urlMAPI + "property/user/bill/order/item/" + itemId + "/billItem";
    }

    public static String getCommunityChanalInfo(String communityId, String channelType){
        return urlMAPI + "community/"+ communityId + "/channel?channelType=" + channelType;
    }

    /**
     * Three-argument overload that adds the channel id as a path segment before the same
     * channelType query.
     */
    public static String getCommunityChanalInfo(String communityId, String channelType, String channelId){
        return urlMAPI + "community/"+ communityId + "/channel/" + channelId + "?channelType=" + channelType;
    }

    public static String getCommunityCompanyInfo(String areaId){
        return url + "property/api/areaMgt/areas/app/" + areaId;
    }

    /**
     * Single-argument overload of getAdvert whose key has no fragment suffix.
     */
    public static String getAdvert(int pageId){
        return url + "business/api/fragment/page/"+pageId+"/?key=defaultGoodsListService";
    }

    /*
     * 生活缴费*/

    public static String getElementSearch(){
        // Each of the four living-cost builders takes no arguments and appends a fixed .do
        // endpoint name to livingCostUrl.
        return livingCostUrl + "elementSearch.do";
    }
    public static String getBillSearch(){
        return livingCostUrl + "billSearch.do";
    }
    public static String getCreateIndustryPayOrder(){
        return livingCostUrl + "createIndustryPayOrder.do";
    }
    public static String getCreateCashier(){
        return livingCostUrl + "createCashier.do";
    }

    /*
     * 报修*/

    public static String queryRepairType(String communityId, String businessTypeId, String pageIndex, String pageSize){
        // All arguments are strings; the two ids are path segments and the pagination values are
        // query values.
        return urlMAPI + "property/customer/serviceclassify/community/" + communityId + "/businessType/" + businessTypeId+"?pageIndex="+pageIndex + "&pageSize=" + pageSize;
    }

    public static String getHouseInfo(String communityId){
        return urlMAPI + "family/house/list/communityId/" + communityId;
    }

    /**
     * Takes a long id where most neighbouring builders take strings; concatenation renders either
     * in decimal.
     */
    public static String queryRepairFloor(long communityId){
        return urlMAPI + "property/floor/community/" + communityId;
    }

    public static String queryDefaultRoom(long communityId){
        return urlMAPI + "property/user/house/defaultWithServTime/community/"+communityId;
    }

    public static String queryRepairRoom(String floorId){
        return urlMAPI + "property/house/floor/"+floorId;
    }

    /**
     * Returns a fixed query with a path value of property; nothing here varies by argument.
     */
    public static String uploadRepairImg(){
        return urlMAPI + "resources/upload?resources=&path=property";
    }

    /**
     * Returns the same string as creatComplaint.
     */
    public static String creatRepairUnit(){
        return urlMAPI + "property/customer/complaint/create";
    }

    /**
     * Same path shape as queryRepairType on the complaint route, with int pagination.
     */
    public static String queryRepairRecord(String communityId, String businessTypeId, int pageIndex, int pageSize){
        return urlMAPI + "property/customer/complaint/community/" + communityId + "/businessType/" + businessTypeId+"?pageIndex="+pageIndex + "&pageSize=" + pageSize;
    }

    public static String creatComplaint(){
        return urlMAPI + "property/customer/complaint/create";
    }

    /**
     * orderId is a long placed at the end of the acceptOrder path.
     */
    public static String queryRepairStatus(long orderId){
        return urlMAPI + "property/customer/complaint/operateRecord/acceptOrder/" + orderId;
    }

    public static String queryReminder(){
        return urlMAPI + "property/customer/complaint/hasten";
    }

    public static String sendRevoke(){
        return urlMAPI + "property/customer/complaint/revoke";
    }

    /**
     * Both long ids are path segments after their labels.
     */
    public static String queryExplainReq(long communityId, long classifyId){
        return urlMAPI + "property/customer/maintenanceservice/community/" + communityId + "/classify/" + classifyId;
    }


    /**
     * Returns the same string as getPropertyList and queryHouse for the same community id value.
     */
    public static String queryRoomProperty(long communityId){
        return urlMAPI + "property/user/house/community/" + communityId;
    }
    // 获取物业费
    public static String getPropertyBill(long houseId){ return urlMAPI + "property/user/bill/house/" + houseId + "/new"; }
    // 获取物业费详情
    public static String getPropertyBill (long houseId, long billItemId) { return urlMAPI + "property/user/bill/house/" + houseId + "/billItem/" + billItemId;}

    /**
     * Returns the same string as createBill; the simple variant below inserts a simple segment.
     */
    public static String creatPropertyOrder(){ return urlMAPI + "property/user/bill/order";}
    public static String creatAutonomyPropertyOrder(){ return urlMAPI + "property/user/bill/simple/order"; }
    /**
     * Cancels by order number through its own suffix, whereas canclePropertyBill appends cancel
     * after an order id.
     */
    public static String cancleOrderBill(String orderNumber){return urlMAPI + "property/user/bill/order/" + orderNumber + "/cancelByOrderNumber"; }


    public static String getGoodsList(String tagId){
        return urlMAPI + "goods/tag/recommend/" + tagId;
    }

    /**
     * Same tag id as getGoodsList but with the recommend and tag segments in the opposite order,
     * plus pagination.
     */
    public static String getGoodsContent(String tagId, int pageIndex, int pageSize){
        return urlMAPI + "goods/recommend/tag/" + tagId + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
    }

    /**
     * parameter starts out empty, unlike getWifi, which falls back to the raw input; if encoding
     * throws, the name value in the query is left blank.
     */
    public static String getSearch(String name, int pageIndex, int pageSize){
        String parameter = "";
        try{
            parameter = URLEncoder.encode(name, "utf-8") ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return urlMAPI + "goods/query/name?name=" + parameter + "&pageIndex=" + pageIndex + "&pageSize="+pageSize;
    }

    /**
     * orderId closes the billfront order path.
     */
    public static String queryMerchantId(String orderId){ return urlMAPI + "property/user/bill/billfront/order/" + orderId; }

    public static String queryHouse(String communityId){ return urlMAPI + "property/user/house/community/" + communityId; }

    /**
     * Adds a default segment to the path that queryHouse builds.
     */
    public static String queryDefaultHouse(String communityId){
        return urlMAPI + "property/user/house/default/community/" + communityId;
    }

    public static String repairScoreCommit(){ return urlMAPI + "property/customer/complaint/score"; }

    /**
     * The three courier builders share the delivery order route, two of them with a single raw id
     * segment.
     */
    public static String queryCourier(String orderId){ return urlMAPI + "delivery/order/getDeliveyInfo/" + orderId; }
    public static String queryCourierCmpList(){ return urlMAPI + "delivery/order/getAllDeliveryCompanyInfo"; }
    public static String queryCourierCmp(String companyId){ return urlMAPI + "delivery/order/getDeliveryCompanyName/" + companyId; }

    public static String queryNewDoorInfo(int communtiyId){
        return urlMAPI + "property/entranceguard/doorinfo/new/community/"+ communtiyId;
    }

    /**
     * Joins two literals on a fixed host, so neither base field affects the result.
     */
    public static String writeDoorLog(){
        return "http://api.neighborhood.example/mapi/" + "entranceguard/writeOpenDoorLog.do";
    }

    //NFC开门
    public static String NFCOpenDoor(String deviceUid){
        // deviceUid is a raw path segment on urlMAPI.
        return urlMAPI + "property/entranceguard/nfc/opendoor/" + deviceUid;
    }
    /**
     * Same fixed host and prefix as writeDoorLog.
     */
    public static String getFamilyHouseList(){
        return "http://api.neighborhood.example/mapi/" + "family/getHouseList.do";
    }

    /**
     * The IM builders each repeat one fixed base literal, so changing that host means editing each
     * method; none reads url or urlMAPI.
     */
    public static String getSendIMMessageUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/basicImMessage.do";
    }

    public static String getQueryIconListUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/queryIconList.do";
    }

    public static String getMerchantsWelcomeInfoUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/queryNearbyMerchantWelcomeInfo.do";
    }

    public static String getSignIMMessageUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/receiveCallback.do";
    }

    public static String getPullIMMessageUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/pollingPull.do";
    }

    public static String getProcessIMMessageUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/processMessage.do";
    }

    /**
     * Shares the IM builders' fixed base but uses the delivery route.
     */
    public static String getPayAddressUrl(){
        return "http://api.neighborhood.example/bapi/" + "delivery/queryNearbyDeliveryAddress.do";
    }

    /**
     * Uses its own HTTPS host, separate from livingCostUrl, so changing one does not affect the
     * other.
     */
    public static String getPayChannelUrl(){
        return "https://pos.gigold.com/cashier/" + "getPayChannel.do";
    }

    public static String getHistoryIMMessageUrl(){
        return "http://api.neighborhood.example/bapi/" + "imMessage/historyImMessage.do";
    }

    /**
     * A fixed address with no arguments and no dependence on the base fields.
     */
    public static String getPatch(){
        return "http://api.neighborhood.example/appUpdate/" + "checkAppUpdate.do";
    }

    /**
     * Same fixed host and prefix as writeDoorLog.
     */
    public static String newQueryGuardList(){
        return "http://api.neighborhood.example/mapi/" + "entranceguard/newQueryAllGuardList.do";
    }

    /**
     * Spells out the same string that upLoadImage builds from url while url holds its initial
     * value; after url is reassigned, the two differ.
     */
    public static String uploadResources(){
        return "http://i.neighborhood.example/" + "common/api/resources/upload";
    }

}
