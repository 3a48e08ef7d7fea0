/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method pairs an HTTP
 * verb and a URL with parameter annotations; Retrofit builds the request from the call's arguments
 * and converts the response body into the declared type. Every method returns an RxJava Flowable,
 * so the Retrofit instance that creates this interface needs a call adapter for RxJava 2 types.
 * Nothing is sent until the Flowable is subscribed, and a non-2xx reply reaches subscribers as an
 * error rather than as a value. All URLs but the QR-code payment one are absolute, so Retrofit
 * ignores its base URL for them, and where several methods reach one endpoint they differ only in
 * parameters or in the type the reply is parsed into.
 */
package cn.ixnenia.Redesign.retrofit;

import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.InviteBeanRsp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitAwardRespModelRsp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitGetBonusRespModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitInviteRecordResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitMoneyCountNewResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.NewBitTaskListRespModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response.PutNewBitCompleteResp;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.bean.OldAreaDetailRsp;
import cn.ixnenia.bean.bpp.req.CreatBillReq;
import cn.ixnenia.bean.bpp.req.PayReq;
import cn.ixnenia.bean.bpp.rsp.AppPayRsp;
import cn.ixnenia.bean.bpp.rsp.ChargeOrderListRsp;
import cn.ixnenia.bean.bpp.rsp.CreatBillRsp;
import cn.ixnenia.bean.bpp.rsp.CustomChargeBillRsp;
import cn.ixnenia.bean.bpp.rsp.CustomChargeOrderRsp;
import cn.ixnenia.bean.bpp.rsp.CustomDetailRsp;
import cn.ixnenia.bean.bpp.rsp.CustomFeeRsp;
import cn.ixnenia.bean.bpp.rsp.CustomOrderFlowRsp;
import cn.ixnenia.bean.bpp.rsp.SelectPayTypeRsp;
import cn.ixnenia.bean.bpp.rsp.SubChargeOrderRsp;
import cn.ixnenia.bean.cardsCollect.CheckCommunityRsp;
import cn.ixnenia.bean.cardsCollect.MyAwardRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailNewRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailReq;
import cn.ixnenia.bean.cardsCollect.MyCardsRsp;
import cn.ixnenia.bean.cardsCollect.NeighborCardReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeRsp;
import cn.ixnenia.bean.cardsCollect.OpenAwardNewRsp;
import cn.ixnenia.bean.cardsCollect.OpenAwardReq;
import cn.ixnenia.bean.cardsCollect.PageResponse;
import cn.ixnenia.bean.cardsCollect.PrizeListReq;
import cn.ixnenia.bean.cardsCollect.PrizeListRsp;
import cn.ixnenia.bean.cardsCollect.StealCardMsgReq;
import cn.ixnenia.bean.cardsCollect.StealCardMsgRsp;
import cn.ixnenia.bean.cardsCollect.StealCardNewRsp;
import cn.ixnenia.bean.cardsCollect.StealCardReq;
import cn.ixnenia.bean.commondata.rsp.AnnouncementDetailRsp;
import cn.ixnenia.bean.commondata.rsp.AnnouncementLabelsRsp;
import cn.ixnenia.bean.commondata.rsp.AnnouncementTopFiveRsp;
import cn.ixnenia.bean.find.responseBean.AwardDevelopAndContributeRsp;
import cn.ixnenia.bean.find.responseBean.BegCardNewRsp;
import cn.ixnenia.bean.find.responseBean.BigBagRsp;
import cn.ixnenia.bean.find.responseBean.BindWxRsp;
import cn.ixnenia.bean.find.responseBean.DespositFlowRsp;
import cn.ixnenia.bean.find.responseBean.DrawCardNewRsp;
import cn.ixnenia.bean.find.responseBean.FindPageRsp;
import cn.ixnenia.bean.find.responseBean.GetAdvertRedPacketListRsp;
import cn.ixnenia.bean.find.responseBean.GoldBeanFlowRsp;
import cn.ixnenia.bean.find.responseBean.GoldBeanQueryRsp;
import cn.ixnenia.bean.find.responseBean.GoldBeanTocashRsp;
import cn.ixnenia.bean.find.responseBean.GroupTaskBeanRsp;
import cn.ixnenia.bean.find.responseBean.IgnoreRsp;
import cn.ixnenia.bean.find.responseBean.ProfitQueryNewRsp;
import cn.ixnenia.bean.find.responseBean.ProfitQueryRsp;
import cn.ixnenia.bean.find.responseBean.ScrollBeanRsp;
import cn.ixnenia.bean.find.responseBean.SignInRsp;
import cn.ixnenia.bean.find.responseBean.SinInDetailRsp;
import cn.ixnenia.bean.find.responseBean.TaskAwardRsp;
import cn.ixnenia.bean.find.responseBean.UserAssetBeanRsp;
import cn.ixnenia.bean.find.responseBean.UserSignInRsp;
import cn.ixnenia.bean.find.responseBean.UserSignInforRsp;
import cn.ixnenia.bean.find.responseBean.WakeRsp;
import cn.ixnenia.bean.find.responseBean.WakedSuccessRsp;
import cn.ixnenia.bean.find.responseBean.WakerSmsRsp;
import cn.ixnenia.bean.find.responseBean.WithDrawCashRsp;
import cn.ixnenia.bean.find.resqusetBean.BegCardReq;
import cn.ixnenia.bean.find.resqusetBean.BindWxReq;
import cn.ixnenia.bean.find.resqusetBean.FriendsCardsReq;
import cn.ixnenia.bean.find.resqusetBean.WakeRsq;
import cn.ixnenia.bean.find.resqusetBean.WakerSmsRsq;
import cn.ixnenia.bean.forum.requestBean.AddCommentReq;
import cn.ixnenia.bean.forum.requestBean.AddForumBeanReq;
import cn.ixnenia.bean.forum.requestBean.AddReplyReq;
import cn.ixnenia.bean.forum.requestBean.UpdateLikeReq;
import cn.ixnenia.bean.forum.responseBean.AddCommentRsq;
import cn.ixnenia.bean.forum.responseBean.AddForumBeanRep;
import cn.ixnenia.bean.forum.responseBean.AddReplyRsq;
import cn.ixnenia.bean.forum.responseBean.DeleteForumRsq;
import cn.ixnenia.bean.forum.responseBean.ForumCommentListRsp;
import cn.ixnenia.bean.forum.responseBean.ForumDetailRsp;
import cn.ixnenia.bean.forum.responseBean.ForumListNewRsp;
import cn.ixnenia.bean.forum.responseBean.ForumTagsRsp;
import cn.ixnenia.bean.forum.responseBean.ForumUnReadRsp;
import cn.ixnenia.bean.forum.responseBean.IsAnonymousRsp;
import cn.ixnenia.bean.forum.responseBean.PostDelResp;
import cn.ixnenia.bean.forum.responseBean.PublishPostResp;
import cn.ixnenia.bean.forum.responseBean.UpdateLikeRep;
import cn.ixnenia.bean.forum.responseBean.UploadNewImgResp;
import cn.ixnenia.bean.housingsale.reqBean.HouseSaveBeanReq;
import cn.ixnenia.bean.housingsale.rspBean.HouseDetailRsp;
import cn.ixnenia.bean.housingsale.rspBean.HouseListRsp;
import cn.ixnenia.bean.housingsale.rspBean.HousePropertyRsp;
import cn.ixnenia.bean.housingsale.rspBean.HouseSaveBeanRsp;
import cn.ixnenia.bean.housingsale.rspBean.HousingRecommendRsp;
import cn.ixnenia.bean.message.respbean.MessageActivityRsp;
import cn.ixnenia.bean.message.respbean.MessageAllReadRsp;
import cn.ixnenia.bean.message.respbean.MessageDetailRsp;
import cn.ixnenia.bean.message.respbean.MessageIsAllReadRsp;
import cn.ixnenia.bean.myhome.responseBean.AddAddressCommunityRsp;
import cn.ixnenia.bean.myhome.responseBean.AppReleaseRsp;
import cn.ixnenia.bean.myhome.responseBean.LogoutRsp;
import cn.ixnenia.bean.myhome.responseBean.ProvinceCityAreaRsp;
import cn.ixnenia.bean.myhome.responseBean.UpdateInforRep;
import cn.ixnenia.bean.oauth2.req.RegisterReq;
import cn.ixnenia.bean.oauth2.req.UpdateSecretReq;
import cn.ixnenia.bean.oauth2.req.UpdateUserInfor;
import cn.ixnenia.bean.oauth2.req.UploadDeviceRsq;
import cn.ixnenia.bean.oauth2.rsp.CheckUserNameRsp;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.bean.oauth2.rsp.NoStatueTokenRsp;
import cn.ixnenia.bean.oauth2.rsp.UsetInforRsp;
import cn.ixnenia.bean.opendoor.requestBean.KeychainsReq;
import cn.ixnenia.bean.opendoor.requestBean.UplodeFaceReq;
import cn.ixnenia.bean.opendoor.responseBean.FaceInforNewRsp;
import cn.ixnenia.bean.opendoor.responseBean.KeychainsRsp;
import cn.ixnenia.bean.opendoor.responseBean.RemoteDoorOpenRsp;
import cn.ixnenia.bean.opendoor.responseBean.UplodeFaceRsp;
import cn.ixnenia.bean.property.reqBean.AreaPayQRCodeReq;
import cn.ixnenia.bean.property.respBean.AreaPayQRCodeResp;
import cn.ixnenia.bean.propertyfee.req.AppPayReq;
import cn.ixnenia.bean.propertyfee.req.CreatBillOrderReq;
import cn.ixnenia.bean.propertyfee.rsp.AppPayRedRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillCreatOrderRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillHouseListRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillMyHouseListRsp;
import cn.ixnenia.bean.propertyfee.rsp.BillOrderDetailRsp;
import cn.ixnenia.bean.propertyfee.rsp.PayChargeOrderRsp;
import cn.ixnenia.bean.propertyfee.rsp.ProPertyFeePrestoePayRsp;
import cn.ixnenia.bean.propertyfee.rsp.PropertyFeePrestoreRsp;
import cn.ixnenia.bean.propertyfee.rsp.UnPayOrderRsp;
import cn.ixnenia.bean.push.PushNotifyCountBean;
import cn.ixnenia.bean.redPacket.requestBean.TriggerRedPackageRsq;
import cn.ixnenia.bean.redPacket.responseBean.AdvertListRsp;
import cn.ixnenia.bean.redPacket.responseBean.HttpFindMyRedPacketRsp;
import cn.ixnenia.bean.redPacket.responseBean.HttpOpenRedPacketRspNewBean;
import cn.ixnenia.bean.redPacket.responseBean.MyRedPackageListRsp;
import cn.ixnenia.bean.redPacket.responseBean.NewHttpAdvertRsp;
import cn.ixnenia.bean.redPacket.responseBean.RedPacketBestNewRsp;
import cn.ixnenia.bean.redPacket.responseBean.RedPacketBestV1Rsp;
import cn.ixnenia.bean.redPacket.responseBean.TriggerRedPackageRsp;
import cn.ixnenia.bean.selectCell.AroundCell;
import cn.ixnenia.bean.share.ShareEndReqBean;
import cn.ixnenia.bean.share.ShareFronResBeanNew;
import cn.ixnenia.bean.share.ShareFrontReqBean;
import cn.ixnenia.bean.share.ShareResultRsp;
import cn.ixnenia.bean.smartCommunityBean.NoticeAndStyleBeanRsp;
import cn.ixnenia.bean.smartCommunityBean.NoticeDetailBeanRsp;
import cn.ixnenia.bean.smartCommunityBean.PropertyConstructionBeanRsp;
import cn.ixnenia.bean.smartCommunityBean.TopBeanNewRsq;
import cn.ixnenia.bean.smartCommunityBean.UnReadBeanRsp;
import cn.ixnenia.bean.smartCommunityBean.ticket.requestBean.UserHouseReq;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseAddressResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.HouseResidentsResp;
import cn.ixnenia.bean.smartCommunityBean.ticket.responseBean.UserDetailByOpenIdResp;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.RemoteOpenDoorResp;
import cn.ixnenia.bean.square.requestBean.DeviceIDReqBean;
import cn.ixnenia.bean.square.requestBean.HouseFamilyAddReq;
import cn.ixnenia.bean.square.requestBean.HouseFamilyExitReq;
import cn.ixnenia.bean.square.requestBean.HouseFamilyKickReq;
import cn.ixnenia.bean.square.requestBean.HouseFamilyRelationshipReq;
import cn.ixnenia.bean.square.requestBean.HouseHoldsPhoneReq;
import cn.ixnenia.bean.square.requestBean.JpushDevInfoReqBean;
import cn.ixnenia.activity.news.HomeNewsInfoItem;
import cn.ixnenia.activity.news.NewsListResp;
import cn.ixnenia.bean.square.requestBean.NewsCommenListResp;
import cn.ixnenia.bean.square.requestBean.NewsCommentLikeReq;
import cn.ixnenia.bean.square.requestBean.NewsCommentReq;
import cn.ixnenia.bean.square.requestBean.PersonGuideInfoReq;
import cn.ixnenia.bean.square.requestBean.UploadSingleOpenRecordReq;
import cn.ixnenia.bean.square.requestBean.UserAuthHouseApplyReq;
import cn.ixnenia.bean.square.requestBean.VerifyCodeAuthHouseReq;
import cn.ixnenia.bean.square.responseBean.AreaNoticeListResp;
import cn.ixnenia.bean.square.responseBean.ChannelDataResp;
import cn.ixnenia.bean.square.responseBean.CircumAreaRespBean;
import cn.ixnenia.bean.square.responseBean.CityGroupReponse;
import cn.ixnenia.bean.square.responseBean.CommunityBindResp;
import cn.ixnenia.bean.square.responseBean.DeviceBindBean;
import cn.ixnenia.bean.square.responseBean.DeviceIDRespBean;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.HomePageModuleResp;
import cn.ixnenia.bean.square.responseBean.HomePageShopResp;
import cn.ixnenia.bean.square.responseBean.HouseHoldsPhoneResp;
import cn.ixnenia.bean.square.responseBean.HouseVerifyCodeAuthHouseResp;
import cn.ixnenia.bean.square.responseBean.InviteBannerBeanResp;
import cn.ixnenia.bean.square.responseBean.PropertyGroupCommunityResp;
import cn.ixnenia.bean.square.responseBean.PropertyGroupFloorResp;
import cn.ixnenia.bean.square.responseBean.PropertyGroupUnitResp;
import cn.ixnenia.bean.square.responseBean.ReplayMePostRsp;
import cn.ixnenia.bean.square.responseBean.SearchDataResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareInterestResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareListResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareStatusResp;
import cn.ixnenia.bean.square.responseBean.SquareQuareTopicDetailResp;
import cn.ixnenia.bean.square.responseBean.UserEntranceListResp;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListResp;
import cn.ixnenia.bean.workorder.req.CustomCreateReq;
import cn.ixnenia.bean.workorder.req.CustomReturnReq;
import cn.ixnenia.bean.workorder.req.WorkOrderCloseReq;
import cn.ixnenia.bean.workorder.req.WorkOrderScoreReq;
import cn.ixnenia.bean.workorder.rsp.CustomListRsp;
import cn.ixnenia.bean.workorder.rsp.CustomOrderListRsp;
import cn.ixnenia.bean.workorder.rsp.CustomTypeRsp;
import cn.ixnenia.bean.workorder.rsp.ServiceTimeRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderAdminInforRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderCustomDetailRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderScoreListRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderTypeContentSampleRsp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    @POST("http://restful.api.estate-service.example/tool/api/device/upload")
    Flowable<DeviceIDRespBean> upLoadDeviceID(@Body DeviceIDReqBean body);

    /**
     * Shares DeviceIDRespBean with upLoadDeviceID, so one handler can process either reply. Only
     * the path and the request bean differ.
     */
    @POST("http://restful.api.estate-service.example/tool/api/device/push/upload")
    Flowable<DeviceIDRespBean> upLoadJPushDeviceID(@Body JpushDevInfoReqBean body);

    /**
     * The request carries no arguments, so anything that tells one user's reply from another's has
     * to come from headers added outside this interface.
     */
    @GET("http://restful.api.estate-service.example/user/api/community/bind")
    Flowable<CommunityBindResp> mGetCommunityBind();

    /**
     * 公告主页
     *
     * @param id 公告id
     */
    @GET("http://restful.api.estate-service.example/commonData/api/cms/custom-view/{noticeId}")
    Flowable<AnnouncementDetailRsp> getAnnouncementDetail(
            @Path("noticeId")
                    String id);

    /**
     * 获取公告标签列表
     *
     * @param communityId 小区id
     * @param type        公告类型
     */
    @GET("http://restful.api.estate-service.example/commonData/api/cms/labels/{communityExtId}")
    Flowable<AnnouncementLabelsRsp> getAnnouncementLabels(
            @Path("communityExtId")
                    String communityId,
            @Query("cmsType")
                    String type
    );

    /**
     * 获取公告列表
     *
     * @param communityId     小区id
     * @param pageindex       页码
     * @param pagesize        页面大小
     * @param type            公告类型
     * @param bulletinLabelId 公告标签id
     */
    @GET("http://restful.api.estate-service.example/commonData/api/cms/custom-list/{communityExtId}")
    Flowable<AreaNoticeListResp> getAnnouncementList(
            @Path("communityExtId")
                    String communityId,
            @Query("pageIndex")
                    String pageindex,
            @Query("pageSize")
                    String pagesize,
            @Query("cmsType")
                    String type,
            @Query("bulletinLabelId")
                    String bulletinLabelId
    );

    /**
     * 获取公告列表Top5
     *
     * @param communityId 小区id
     */
    @GET("http://restful.api.estate-service.example/commonData/api/cms/top-five/{communityExtId}")
    Flowable<AnnouncementTopFiveRsp> getAnnouncementListTopFive(
            @Path("communityExtId")
                    String communityId
    );

    /**
     * 公告点赞
     *
     * @param data 公告id
     */
    @PUT("http://restful.api.estate-service.example/commonData/api/cms/like/{noticeId}")
    Flowable<BaseCommenData> putAreaNoticeLike(
            @Path("noticeId")
                    String data
    );

    /*广告（红包）相关接口*/
    @GET("http://restful.api.estate-service.example/advertising/api/advert/collect/card/my/list")
    Flowable<MyCardsRsp> getCollectCardsList(@Query("pageIndex") int pageIndex,@Query("pageSize") int pageSize);

    /**
     * Collect-card group. These endpoints take request beans as bodies rather than query
     * parameters, so any paging or filter values live inside the bean.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/user/detail")
    Flowable<MyCardsDetailNewRsp> postCardDetail(@Body MyCardsDetailReq cardDetailReq);

    /**
     * postPersonCardFriends and postNighborCards both parse into PageResponse, so the same code
     * can consume either list. They differ only in path and request bean.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/friends/list")
    Flowable<PageResponse> postPersonCardFriends(@Body FriendsCardsReq cardsReq);

    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/neighbor/list")
    Flowable<PageResponse> postNighborCards(@Body NeighborCardReq cardReq);

    /**
     * Despite the post prefix this is a GET. pageSize is an int and always sent, so 20 becomes
     * pageSize=20. lastId and isNew are dropped from the URL when null, so passing a null lastId
     * sends the request without any cursor parameter.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/advert/list/{rpgAdvertId}")
    Flowable<AdvertListRsp> postRedPackageHistoryNew(@Path("rpgAdvertId") String rpgAdvertId, @Query("pageSize") int pageSize, @Query("lastId") String lastId, @Query("isNew") String isNew);

    /**
     * Older steal-card path. postStealCardNew sends the same StealCardReq to a v1 path and parses
     * into the same StealCardNewRsp, so switching between the two changes only the URL.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/steal/card")
    Flowable<StealCardNewRsp> postStealCard(@Body StealCardReq stealCardReq);

        /**
         * The name starts with get, yet the request is a POST carrying BegCardReq as its body.
         */
        @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/beg/card")
    Flowable<BegCardNewRsp> getBegCard(@Body BegCardReq begCardReq);

    /**
     * The v1 counterpart of postStealCard, with identical request and response types and a
     * different path.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/v1/collect-card/steal-card")
    Flowable<StealCardNewRsp> postStealCardNew(@Body StealCardReq stealCardReq);

    /**
     * Returns StealCardMsgRsp, a type not shared with the steal calls, so its reply is handled
     * apart from postStealCard's.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/steal/card/message")
    Flowable<StealCardMsgRsp> postStealCardMessage(@Body StealCardMsgReq stealCardMsgReq);

    /**
     * cardAdvertId is inserted into the path URL-encoded, so an id containing '/' is sent as %2F
     * and stays one segment. A null id makes Retrofit throw IllegalArgumentException.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/advert/collect/card/check/community/{cardAdvertId}")
    Flowable<CheckCommunityRsp> getCheckCommunity(@Path("cardAdvertId") String cardAdvertId);

    /**
     * Every filter for this dynamic list travels in the NeighborNoticeReq body; the URL carries no
     * query parameters.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/collect/card/neighbor/dynamic")
    Flowable<NeighborNoticeRsp> postNeighborDynamic(@Body NeighborNoticeReq noticeReq);

    @PUT("http://restful.api.estate-service.example/advertising/api/sign-in")
    Flowable<UserSignInRsp> getUserSignIn();

    /**
     * Reads through GET on the sign-in path's /info child. The reply parses into UserSignInforRsp
     * rather than the PUT's UserSignInRsp.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/sign-in/info")
    Flowable<UserSignInforRsp> getUserSignInfor();

    /**
     * A PUT with only a path value, so Retrofit sends an empty body. The drewId placeholder is
     * filled from the parameter named data.
     */
    @PUT("http://restful.api.estate-service.example/user/api/bonus/drew/{drewId}")
    Flowable<BigBagRsp> getBigBag(@Path("drewId") String data);

    /**
     * Paged by index and size. Both are ints and so are never omitted; for example (1, 10) yields
     * ?pageIndex=1&pageSize=10.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/advert/redPacket/findMyRedPacket")
    Flowable<HttpFindMyRedPacketRsp> getMyRedPackage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @POST("http://restful.api.estate-service.example/advertising/api/advert/redPacket/open/{openRedpackageId}")
    Flowable<HttpOpenRedPacketRspNewBean> postOpenRedPackage(@Path("openRedpackageId") String data);

    /**
     * A POST that also carries query parameters. lastId is omitted when null while pageSize always
     * appears. This is the same cursor scheme as postRedPackageHistoryNew, but without isNew and
     * with a different response type.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/redPacket/findAll/redPacket/{rpgAdvertId}")
    Flowable<NewHttpAdvertRsp> postRedpackageHistory(@Path("rpgAdvertId") String data, @Query("pageSize") int pageSize, @Query("lastId") String lastId);

    @GET("http://restful.api.estate-service.example/advertising/api/advert/redPacket/my/count")
    Flowable<GetAdvertRedPacketListRsp> getRedPackageDetail();

    /**
     * The v1 list counterpart of getMyRedPackage: the same pageIndex/pageSize pair, but a
     * different path and response type.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/my/list")
    Flowable<MyRedPackageListRsp> getMyRedPackageList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * getRedPacketBest and getBestRedPackage both take the id through a myRedPacketId placeholder.
     * This older one has no isNew flag.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/advert/redPacket/best/redPacket/{myRedPacketId}")
    Flowable<RedPacketBestNewRsp> getRedPacketBest(@Path("myRedPacketId") String id);

    /**
     * isNew is optional in the URL: a null value drops the parameter entirely rather than sending
     * an empty one.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/best/{myRedPacketId}")
    Flowable<RedPacketBestV1Rsp> getBestRedPackage(@Path("myRedPacketId") String id, @Query("isNew") String isNew);

    /**
     * postGuaFenDetail and postGuafenAward send the same OpenAwardReq type to different paths and
     * parse different responses, so one bean of that type can be passed to either.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/prize/collect/card/detail")
    Flowable<OpenAwardNewRsp> postGuaFenDetail(@Body OpenAwardReq guaFenReq);

    @POST("http://restful.api.estate-service.example/advertising/api/advert/prize/collect/card/gain/prize")
    Flowable<MyAwardRsp> postGuafenAward(@Body OpenAwardReq awardReq);

    /**
     * Every argument for this history travels in the PrizeListReq body; the URL carries no query
     * parameters.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/prize/list")
    Flowable<PrizeListRsp> postGuafenAwardHistory(@Body PrizeListReq prizeListReq);

    @POST("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/trigger")
    Flowable<TriggerRedPackageRsp> postTriggerRedPackage(@Body TriggerRedPackageRsq triggerRedPackageRsq);

    @GET("http://restful.api.estate-service.example/advertising/api/advert/collect/card/faxian/list")
    Flowable<FindPageRsp> getFindPageMyList();

    /**
     * postDrawCard and newPostDrawCard are bodyless POSTs to an older and a v1 path. Both parse
     * into DrawCardNewRsp, so callers can switch paths without touching response handling, and
     * Retrofit sends an empty body for both.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/advert/prize/draw/card")
    Flowable<DrawCardNewRsp> postDrawCard();

    @POST("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/draw-card")
    Flowable<DrawCardNewRsp> newPostDrawCard();

    /**
     * Unlike postOpenRedPackage's query-style flags elsewhere, isNew is a path segment here, so it
     * cannot be omitted: a null value makes Retrofit throw IllegalArgumentException before
     * sending.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/v1/advert-prize/open/{openRedpackageId}/{isNew}")
    Flowable<HttpOpenRedPacketRspNewBean> postOpenRedPackageNew(@Path("openRedpackageId") String openRedpackageId, @Path("isNew") String isNew);

    /*业务*/
    @PUT("http://restful.api.estate-service.example/tool/api/qrcode/generate/{type}")
    Flowable<InviteBeanRsp> putInviteNeighbourQR(@Path("type") String type);

    @GET("http://restful.api.estate-service.example/property/api/area/detail/{comunityId}")
    Flowable<OldAreaDetailRsp> getOldAreaDetail(@Path("comunityId") String communityId);

    @GET("http://restful.api.estate-service.example/property/api/notice/unread/count/{communityId}")
    Flowable<UnReadBeanRsp> getSmartNoticeUnread(@Path("communityId") String communityId);

    /**
     * getSmartNoticeList and getSmartTopLineList hit the same URL and parse the same type. The
     * top-line variant only adds userId, and any String parameter passed as null is left out of
     * the query.
     */
    @GET("http://restful.api.estate-service.example/property/api/notice/list")
    Flowable<NoticeAndStyleBeanRsp> getSmartNoticeList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("type") String type, @Query("communityId") String communityId, @Query("isQueryCover") String isQueryCover);

    /**
     * With a null userId this builds exactly the URL that getSmartNoticeList would build for equal
     * arguments.
     */
    @GET("http://restful.api.estate-service.example/property/api/notice/list")
    Flowable<NoticeAndStyleBeanRsp> getSmartTopLineList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("type") String type, @Query("communityId") String communityId, @Query("userId") String userId, @Query("isQueryCover") String isQueryCover);

    /**
     * getSmartTopLineDetail and getSmartNoticeDetail request the identical URL. Only the target
     * type differs, so the converter reads the same reply into TopBeanNewRsq or
     * NoticeDetailBeanRsp depending on which method is called.
     */
    @GET("http://restful.api.estate-service.example/property/api/notice/view/{noticeId}")
    Flowable<TopBeanNewRsq> getSmartTopLineDetail(@Path("noticeId") String noticeId);

    @GET("http://restful.api.estate-service.example/property/api/notice/view/{noticeId}")
    Flowable<NoticeDetailBeanRsp> getSmartNoticeDetail(@Path("noticeId") String noticeId);

    @GET("http://restful.api.estate-service.example/property/api/company/view/{communityId}")
    Flowable<PropertyConstructionBeanRsp> getSmartCompany(@Path("communityId") String communityId);

    /**
     * Same URL as getCustomPayedChargeOrder, but with billSourceType and a String pageSize.
     * Retrofit converts query values with toString, so pageSize "10" here and 10 there both
     * produce pageSize=10.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-pay-charge-order")
    Flowable<PayChargeOrderRsp> getPayChargeOrder(@Query("billSourceType") String billSourceType, @Query("houseId") String houseId, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    /**
     * Parses into ChargeOrderListRsp instead of PayChargeOrderRsp; the choice of method, not the
     * URL, picks the reply type.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-pay-charge-order")
    Flowable<ChargeOrderListRsp> getCustomPayedChargeOrder(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("houseId") String houseId);

    /**
     * feeId and houseId are each left out when null. pageIndex and pageSize, as ints, always
     * appear.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-unpay-charge-order")
    Flowable<ChargeOrderListRsp> getChargePayingOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("feeId") String feeId, @Query("houseId") String houseId);

    /**
     * The Java parameter is communityId, but it is sent under the key communityExtId, the same key
     * the neighbouring bill calls use.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/fee/custom-fee")
    Flowable<CustomFeeRsp> getCustomFree(@Query("communityExtId") String communityId, @Query("houseId") String houseId);

    /**
     * Each of the four filters is optional at the HTTP level: a null argument drops that key from
     * the query.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/bill/custom-charge-bill")
    Flowable<CustomChargeBillRsp> getCustomChargeBill(@Query("communityExtId") String communityExtId, @Query("houseId") String houseId, @Query("feeId") String feeId, @Query("time") String time);

    @GET("http://restful.api.estate-service.example/bpp/api/bill/house/my-house-list")
    Flowable<BillMyHouseListRsp> getBillMyHouseList(@Query("communityExtId") String communityExtId);

    @GET("http://restful.api.estate-service.example/bpp/api/bill/custom-house-bill")
    Flowable<BillHouseListRsp> getBillHouseList(@Query("houseId") String houseId);

    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-charge-order-detail-list/{orderId}")
    Flowable<CustomChargeOrderRsp> getCustomChargeOrderDetailList(@Path("orderId") String orderId);

    /**
     * Sub-orders are requested by parentOrderId. As with the other bill lists, pageIndex and
     * pageSize are always sent because they are ints.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/sub-charge-order-list")
    Flowable<SubChargeOrderRsp> getSubChargeOrder(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("parentOrderId") String parentOrderId, @Query("houseId") String houseId);

    /**
     * One of four methods here that set X-User-Token per call; Retrofit adds the header only when
     * the value is non-null. The response type is written fully qualified rather than imported.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/charge-order-detail/{orderId}")
    Flowable<cn.ixnenia.bean.property.respBean.AreaBppOrderDetailResp> getAreaBppOrderDetail(@Header("X-User-Token") String userToken, @Path("orderId") String orderId);

    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-order-flow/{orderId}")
    Flowable<CustomOrderFlowRsp> getCustomOrderFlow(@Path("orderId") String orderId);

    @GET("http://restful.api.estate-service.example/bpp/api/pre-storage/query")
    Flowable<PropertyFeePrestoreRsp> getPrestoreList(@Query("houseId") String houseId);

    /**
     * The body is an untyped Map, so neither keys nor value types are checked at compile time; the
     * converter serializes whatever entries the caller puts in.
     */
    @POST("http://restful.api.estate-service.example/bpp/api/pre-storage/pay")
    Flowable<ProPertyFeePrestoePayRsp> postPrestoePay(@Body Map<String, Object> map);

    /**
     * applicationKey is a query parameter here, while postAppPay, postPay and postPayByRoom fix it
     * inside the URL string.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/pay/custom-type")
    Flowable<SelectPayTypeRsp> getSelectPayType(@Query("communityExtId") String communityExtId, @Query("applicationKey") String applicationKey);

    /**
     * The query string is part of the annotation, so it is sent literally: applicationKey appears
     * with no value, and no argument can set it.
     */
    @POST("http://restful.api.estate-service.example/bpp/api/pay/app-pay?applicationKey")
    Flowable<AppPayRedRsp> postAppPay(@Body AppPayReq request);

    /**
     * postPay and postPayByRoom share PayReq and AppPayRsp. They differ only in the fixed
     * applicationKey value written into the URL: tsp here, bpp in the next method.
     */
    @POST("http://restful.api.estate-service.example/bpp/api/pay/app-pay?applicationKey=tsp")
    Flowable<AppPayRsp> postPay(@Body PayReq payReq);

    @POST("http://restful.api.estate-service.example/bpp/api/pay/app-pay?applicationKey=bpp")
    Flowable<AppPayRsp> postPayByRoom(@Body PayReq payReq);

    /**
     * These two paths differ only by the -order suffix, but their request and response types are
     * unrelated, so passing the wrong bean is a compile error rather than a runtime one.
     */
    @POST("http://restful.api.estate-service.example/bpp/api/order/custom-create-bill-order")
    Flowable<BillCreatOrderRsp> postBillOrder(@Body CreatBillOrderReq creatBillOrderReq);

    @POST("http://restful.api.estate-service.example/bpp/api/order/custom-create-bill")
    Flowable<CreatBillRsp> postBppOrder(@Body CreatBillReq creatBillReq);

    @PUT("http://restful.api.estate-service.example/bpp/api/order/custom-cancel-charge-order/{id}")
    Flowable<BaseCommenData> putCancleChargeOrder(@Path("id") String id, @Query("communityExtId") String communityExtId);

    /**
     * getQueryPay and getQueryPayOrder call the same URL. Both send outTradeNo; the first adds
     * appId and the second billSourceType, and null values are simply omitted.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/pay/custom-query-pay-order")
    Flowable<BaseCommenData> getQueryPay(@Query("outTradeNo") String outTradeNo, @Query("appId") String appId);

    /**
     * putCanclePay and putCanclePayRed share this URL, and the Red variant only adds
     * billSourceType. With billSourceType null, the two send identical requests.
     */
    @PUT("http://restful.api.estate-service.example/bpp/api/pay/custom-cancel-pay")
    Flowable<BaseCommenData> putCanclePay(@Query("outTradeNo") String outTradeNo);

    /**
     * The same two query keys as putCanclePayRed, but on the cancel-bill path; it is also a
     * bodyless PUT.
     */
    @PUT("http://restful.api.estate-service.example/bpp/api/pay/cancel-bill")
    Flowable<BaseCommenData> putCancleBill(@Query("billSourceType") String billSourceType, @Query("outTradeNo") String outTradeNo);

    @PUT("http://restful.api.estate-service.example/bpp/api/pay/custom-cancel-pay")
    Flowable<BaseCommenData> putCanclePayRed(@Query("billSourceType") String billSourceType, @Query("outTradeNo") String outTradeNo);

    @GET("http://restful.api.estate-service.example/bpp/api/pay/custom-query-pay-order")
    Flowable<BaseCommenData> getQueryPayOrder(@Query("billSourceType") String billSourceType, @Query("outTradeNo") String outTradeNo);

    /**
     * getCustomDetail and getCustomeDetail use the same custom-detail/{...} template with
     * differently named placeholders. The second adds three optional queries and parses into
     * BillOrderDetailRsp instead of CustomDetailRsp.
     */
    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-detail/{id}")
    Flowable<CustomDetailRsp> getCustomDetail(@Path("id") String id);

    @GET("http://restful.api.estate-service.example/bpp/api/order/unpay-order")
    Flowable<UnPayOrderRsp> getUnPayOrder(@Query("billSourceType") String billSourceType, @Query("houseId") String houseId);

    @GET("http://restful.api.estate-service.example/bpp/api/order/custom-detail/{orderNum}")
    Flowable<BillOrderDetailRsp> getCustomeDetail(@Path("orderNum") String orderNum, @Query("billSourceType") String billSourceType, @Query("houseId") String houseId, @Query("payType") String payType);

    /**
     * cashNum is a String in the path, so the caller formats the amount: "50" yields
     * withdraw-cash/50. A value containing '/' would be encoded as %2F rather than split into
     * segments.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api/v1/deposit/withdraw-cash/{cashNum}")
    Flowable<WithDrawCashRsp> putWithDrawCash(@Path("cashNum") String cashNum);

    /**
     * getProfitQuery and getNewProfitQuery read the older and the v1 paths and parse into
     * different types, ProfitQueryRsp and ProfitQueryNewRsp.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/deposit/profit/query")
    Flowable<ProfitQueryRsp> getProfitQuery();

    /**
     * Cursor paging where pageSize and lastId are both Strings, so either is omitted when null.
     * getNewDespositFlowNew uses the same parameters and response type on the v1 path.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/deposit/flow/query")
    Flowable<DespositFlowRsp> getDespositFlow(@Query("pageSize") String pageSize, @Query("lastId") String lastId);

    @GET("http://restful.api.estate-service.example/advertising/api/v1/deposit/profit/query")
    Flowable<ProfitQueryNewRsp> getNewProfitQuery();

    @GET("http://restful.api.estate-service.example/advertising/api/v1/deposit/flow-list")
    Flowable<DespositFlowRsp> getNewDespositFlowNew(@Query("pageSize") String pageSize, @Query("lastId") String lastId);

    @GET("http://restful.api.estate-service.example/advertising/api/gold-bean/profit/query")
    Flowable<GoldBeanQueryRsp> getGoldBeanQuery();

    /**
     * The same pageSize/lastId cursor shape as the deposit flow calls, with GoldBeanFlowRsp as the
     * reply.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/gold-bean/flow/query")
    Flowable<GoldBeanFlowRsp> getGoldBeanFlow(@Query("pageSize") String pageSize, @Query("lastId") String lastId);

    /**
     * The amount is a path segment, so it cannot be omitted; a null goldbeanNum makes Retrofit
     * throw before sending.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/gold-bean/to-cash/{goldbeanNum}")
    Flowable<GoldBeanTocashRsp> postGoldBeanTocash(@Path("goldbeanNum") String goldbeanNum);

    /**
     * Mixes cursor and index paging. maxId and pageSize are Strings and vanish when null, while
     * pageIndex is an int and is always sent.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/master-enlighten/invitation-reward-progress/query")
    Flowable<AwardDevelopAndContributeRsp> getRewardProgress(@Query("maxId") String maxId, @Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize);

    /**
     * Unlike the bodyless PUTs nearby, this one carries WakeRsq as its body, serialized by the
     * converter.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api/master-enlighten/wake")
    Flowable<WakeRsp> putWake(@Body WakeRsq wakeRsq);

    @PUT("http://restful.api.estate-service.example/advertising/api/master-enlighten/wake-send-sms")
    Flowable<WakerSmsRsp> putWakerSms(@Body WakerSmsRsq wakerSmsRsq);

    /**
     * No arguments, so nothing in the request tells one call from another. Retrofit sends an empty
     * body with the PUT.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api//master-enlighten/waked-success/draw-bonus")
    Flowable<WakedSuccessRsp> putWakedSuccess();

    @GET("http://restful.api.estate-service.example/advertising/api/user/asset/detail")
    Flowable<UserAssetBeanRsp> getUserAsset();

    /**
     * A bodyless POST. Each subscription to the returned Flowable executes a fresh copy of the
     * call, so retrying or resubscribing sends the sign-in request again.
     */
    @POST("http://restful.api.estate-service.example/advertising/api/special/activity/signin")
    Flowable<SignInRsp> getSignIn();

    @GET("http://restful.api.estate-service.example/advertising/api/special/activity/signin/detail")
    Flowable<SinInDetailRsp> getSignInDetail();

    @GET("http://restful.api.estate-service.example/advertising/api/scroll-message/query")
    Flowable<ScrollBeanRsp> getScrollMessage();


    /**
     * Cursor paging by lastActivityId. Every parameter is a String, so any null one is left out of
     * the URL; a null cursor sends only pageSize and communityId.
     */
    @GET("http://restful.api.estate-service.example/content/api/extension/search")
    Flowable<SquareQuareListResp> mGetSquareQuareList(@Query("pageSize") String pageSize, @Query("lastActivityId") String lastActivityId, @Query("communityId") String communityId);

    @GET("http://restful.api.estate-service.example/tool/api/channel/module/community/{id}")
    Flowable<ChannelDataResp> mGetChannelForCommunityID(@Path("id") String id);

    /**
     * mGetDeviceBindAreaInfo, mPutSelectArea and mPutCommunityBind all parse into DeviceBindBean,
     * so one handler can process the reply of any of them.
     */
    @GET("http://restful.api.estate-service.example/tool/api/community/device/bind")
    Flowable<DeviceBindBean> mGetDeviceBindAreaInfo();

    /**
     * The path value comes from a parameter named communityId, though the placeholder is commid;
     * only the annotation name has to match the template.
     */
    @GET("http://restful.api.estate-service.example/tool/api/community/convert/property/community/{commid}")
    Flowable<HttpCommenSuccessResp> getCommunityConvertId(@Path("commid") String communityId);

    /**
     * A bodyless PUT: the chosen id goes only in the path, and Retrofit sends an empty body.
     */
    @PUT("http://restful.api.estate-service.example/tool/api/community/choose/{thirdid}")
    Flowable<DeviceBindBean> mPutSelectArea(@Path("thirdid") String id);

    @PUT("http://restful.api.estate-service.example/tool/api/station-letter/batch-update-read-status")
    Flowable<MessageAllReadRsp> putMessageAllRead();

    /**
     * type is a path segment rather than a query, so it is required: null throws instead of being
     * omitted.
     */
    @GET("http://restful.api.estate-service.example/tool/api/station-letter/is-all-read/{type}")
    Flowable<MessageIsAllReadRsp> getMessageIsAllRead(@Path("type") String type);

    @GET("http://restful.api.estate-service.example/tool/api/station-letter/query/detail/{messageId}")
    Flowable<MessageDetailRsp> getMessageDetail(@Path("messageId") String messageId);

    /**
     * Both paging values are ints here and always appear in the URL; messageType is optional and
     * dropped when null.
     */
    @GET("http://restful.api.estate-service.example/tool/api/station-letter/search-user-message")
    Flowable<MessageActivityRsp> getMessageListByActivity(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("messageType") String messageType);

    /**
     * One of three deprecated methods that POST to the same jsonrpc URL with a UserHouseReq body
     * and an explicit X-User-Token header. The reply type is fixed per method, so the converter
     * reads this one into UserDetailByOpenIdResp, and call sites get a deprecation warning.
     */
    @Deprecated
    @POST("http://restful.api.estate-service.example/commonData/api/jsonrpc")
    Flowable<UserDetailByOpenIdResp> getUserDetailByOpenId(@Header("X-User-Token") String userToken, @Body UserHouseReq userHouseReq);

    @GET("http://restful.api.estate-service.example/user/api/family/user/family/member/{id}")
    Flowable<UserFamilyMemberListResp> mGetUserFamilyMemberList(@Path("id") String id);

    @GET("http://restful.api.estate-service.example/user/api/family/user/house")
    Flowable<FamilyUserHouseResp> mGutUserFamilyHouse();

    @GET("http://restful.api.estate-service.example/user/api/v1/entrance/list")
    Flowable<UserEntranceListResp> mGetUserEntranceListNew();

    /**
     * USER_AUTH_HOUSE is fixed text in the path; only phoneNum is substituted.
     */
    @GET("http://restful.api.estate-service.example/user/api/verify/code/type/USER_AUTH_HOUSE/phone/{phoneNum}")
    Flowable<HouseVerifyCodeAuthHouseResp> mGetUserHouseVerifyCodeAuthHouse(@Path("phoneNum") String phoneNum);

    /**
     * A PUT with VerifyCodeAuthHouseReq as its body. Like the family add, kick and exit calls, the
     * reply parses into HttpCommenSuccessResp.
     */
    @PUT("http://restful.api.estate-service.example/user/api/auth/house/verify/code/auth/house")
    Flowable<HttpCommenSuccessResp> mPutVerifyCodeAuthHouse(@Body VerifyCodeAuthHouseReq verifyCodeAuthHouseReq);

    @POST("http://restful.api.estate-service.example/user/api/auth/house/households/phones")
    Flowable<HouseHoldsPhoneResp> mPostHouseHoldsPhone(@Body HouseHoldsPhoneReq houseHoldsPhoneReq);

    @POST("http://restful.api.estate-service.example/user/api/auth/house/apply")
    Flowable<HttpCommenSuccessResp> mPostUserAuthHouseApply(@Body UserAuthHouseApplyReq userAuthHouseApplyReq);

    /**
     * Two path placeholders, both required. communityId "7" and doorId "3" give
     * .../community/7/door/3, and a null in either throws before sending.
     */
    @PUT("http://restful.api.estate-service.example/user/api/entrance/remote/open/community/{communityId}/door/{doorId}")
    Flowable<RemoteOpenDoorResp> mPutEntranceRemoteOpenDoor(@Path("communityId") String communityId, @Path("doorId") String doorId);

    /**
     * mPutSingleUploadOpenRecord and mPutBatchUploadOpenRecord share the record bean: the batch
     * call serializes an ArrayList of the same UploadSingleOpenRecordReq objects through the
     * converter.
     */
    @PUT("http://restful.api.estate-service.example/user/api/entrance/single/upload/open/record")
    Flowable<HttpCommenSuccessResp> mPutSingleUploadOpenRecord(@Body UploadSingleOpenRecordReq uploadSingleOpenRecordReq);

    /**
     * The list is the whole body. An empty list is still sent as the converter renders an empty
     * collection, while a null list throws IllegalArgumentException.
     */
    @PUT("http://restful.api.estate-service.example/user/api/entrance/batch/upload/open/record")
    Flowable<HttpCommenSuccessResp> mPutBatchUploadOpenRecord(@Body ArrayList<UploadSingleOpenRecordReq> openRecords);

    @POST("http://restful.api.estate-service.example/user/api/family/add")
    Flowable<HttpCommenSuccessResp> mPostHouseFamilyAdd(@Body HouseFamilyAddReq houseFamilyAddReq);

    /**
     * mPutHouseFamilyRemarkRelationship, mPutHouseFamilyKick and mPutHouseFamilyExit each take
     * their own request bean, so the types stop a bean built for one path from being sent to
     * another.
     */
    @PUT("http://restful.api.estate-service.example/user/api/family/remark/relationship")
    Flowable<HttpCommenSuccessResp> mPutHouseFamilyRemarkRelationship(@Body HouseFamilyRelationshipReq houseFamilyRelationshipReq);

    @PUT("http://restful.api.estate-service.example/user/api/family/kick")
    Flowable<HttpCommenSuccessResp> mPutHouseFamilyKick(@Body HouseFamilyKickReq houseFamilyKickReq);

    @PUT("http://restful.api.estate-service.example/user/api/family/exit")
    Flowable<HttpCommenSuccessResp> mPutHouseFamilyExit(@Body HouseFamilyExitReq houseFamilyExitReq);

    /**
     * A bodyless PUT with the id in the path, so Retrofit sends an empty request body.
     */
    @PUT("http://restful.api.estate-service.example/user/api/family/update/default/{id}")
    Flowable<HttpCommenSuccessResp> mPutFamilyUpdateDefault(@Path("id") String id);

    @POST("http://restful.api.estate-service.example/user/api/user/upload")
    Flowable<HttpCommenSuccessResp> postPersonGuideInfo(@Body PersonGuideInfoReq personGuideInfoReq);

    @POST("http://restful.api.estate-service.example/user/api/user-bind-wechat/app-bind-wechat")
    Flowable<BindWxRsp> postBandWx(@Body BindWxReq bindWxReq);

    /**
     * postShareResultUrl and postShareUrl post different beans, ShareEndReqBean and
     * ShareFrontReqBean, to separate mkt paths; nothing in this interface ties the two calls
     * together or orders them.
     */
    @POST("http://restful.api.estate-service.example/user/api/mkt/update/channel")
    Flowable<ShareResultRsp> postShareResultUrl(@Body ShareEndReqBean shareEndReqBean);

    @POST("http://restful.api.estate-service.example/user/api/mkt/share/config")
    Flowable<ShareFronResBeanNew> postShareUrl(@Body ShareFrontReqBean shareFrontReqBean);


    /**
     * getSquareForumDetail and getForumDetail both parse ForumDetailRsp. This one takes the id as
     * a path segment, while getForumDetail sends postId as a query.
     */
    @GET("http://restful.api.estate-service.example/content/api/extension/query/pushed/detail/{activityId}")
    Flowable<ForumDetailRsp> getSquareForumDetail(@Path("activityId") String data);

    @GET("http://restful.api.estate-service.example/content/api/extension/query/attention")
    Flowable<SquareQuareInterestResp> mGetSquareQuareTopicAttention(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * A PUT whose only argument is a query parameter. A null activityId leaves the URL without it,
     * and Retrofit still sends an empty body.
     */
    @PUT("http://restful.api.estate-service.example/content/api/extension/update/attention/status")
    Flowable<SquareQuareStatusResp> mGetSquareQuareUpdateStatus(@Query("activityId") String activityId);

    @GET("http://restful.api.estate-service.example/content/api/extension/query/detail/{activityId}")
    Flowable<SquareQuareTopicDetailResp> mGetSquareQuareTopicDetail(@Path("activityId") String data);

    /**
     * postAddComment and postReplyComment use separate request and response types for comments and
     * replies, so the two cannot be swapped by passing a different bean.
     */
    @POST("http://restful.api.estate-service.example/content/api/comment/add/comment")
    Flowable<AddCommentRsq> postAddComment(@Body AddCommentReq data);

    @POST("http://restful.api.estate-service.example/content/api/comment/add/reply")
    Flowable<AddReplyRsq> postReplyComment(@Body AddReplyReq data);

    @PUT("http://restful.api.estate-service.example/content/api/comment/delete")
    Flowable<DeleteForumRsq> putDeleteComment(@Query("commentId") String commentId);

    /**
     * postLike and postUnLike take the same UpdateLikeReq and return UpdateLikeRep, so one bean
     * can drive either call; only the path differs.
     */
    @POST("http://restful.api.estate-service.example/content/api/likes/like")
    Flowable<UpdateLikeRep> postLike(@Body UpdateLikeReq data);

    @POST("http://restful.api.estate-service.example/content/api/likes/unlike")
    Flowable<UpdateLikeRep> postUnLike(@Body UpdateLikeReq data);

    /**
     * Likes are read into ForumCommentListRsp, the same type getForumCommentList returns, so both
     * replies can be handled by the same parsing code.
     */
    @GET("http://restful.api.estate-service.example/content/api/likes/search")
    Flowable<ForumCommentListRsp> getForumLikesList(@Query("postId") String postId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The name starts with get, but this is a PUT with an empty body and the post id in the path.
     */
    @PUT("http://restful.api.estate-service.example/content/api/post/delete/{postid}")
    Flowable<PostDelResp> getDeleteForum(@Path("postid") String data);

    @GET("http://restful.api.estate-service.example/content/api/post/query/my")
    Flowable<PublishPostResp> getPostListMyPublish(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("http://restful.api.estate-service.example/content/api/news/view/limit/{id}")
    Flowable<HttpCommenSuccessResp> getNewsView(@Path("id") String id);

    /**
     * NewsListResp is generic. Retrofit reads the full return type, type argument included,
     * through reflection, so the converter knows the elements are HomeNewsInfoItem.
     */
    @GET("http://restful.api.estate-service.example/content/api/news/channel/list")
    Flowable<NewsListResp<HomeNewsInfoItem>> getNewsChannelList();

    /**
     * The doubles go into the query through their string form, so latitude 31.2 becomes
     * latitude=31.2. type, pageIndex and pageSize are ints and always present, while channelId is
     * dropped when null.
     */
    @GET("http://restful.api.estate-service.example/content/api/news/list")
    Flowable<NewsListResp<HomeNewsInfoItem>> getNewsList(@Query("channelId") String channelId, @Query("type") int type, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("http://restful.api.estate-service.example/content/api/comment/query/news/list")
    Flowable<NewsCommenListResp> getNewsCommentList(@Query("postId") String postId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * getPostListHot pages by index, while getPostListNew on the sibling path pages by a
     * lastPostId cursor. They also parse into different types, PublishPostResp and
     * ForumListNewRsp.
     */
    @GET("http://restful.api.estate-service.example/content/api/post/query/CRN/hot/{activityId}")
    Flowable<PublishPostResp> getPostListHot(@Path("activityId") String data, @Query("communityId") String communityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("http://restful.api.estate-service.example/content/api/post/query/CRN/new/{activityId}")
    Flowable<ForumListNewRsp> getPostListNew(@Path("activityId") String data, @Query("communityId") String communityId, @Query("pageSize") int pageSize, @Query("lastPostId") String lastPostId);

    @POST("http://restful.api.estate-service.example/content/api/post/create")
    Flowable<AddForumBeanRep> postAddForum(@Body AddForumBeanReq data);

    @Multipart
    @POST("http://restful.api.estate-service.example/tool/api/oss/uploadObject")
    Flowable<UploadNewImgResp> postUpload(@Part List<MultipartBody.Part> data);

    /**
     * Cursor paging by lastCommentId, which is omitted when null; pageSize is an int and always
     * sent.
     */
    @GET("http://restful.api.estate-service.example/content/api/comment/query/replyMe")
    Flowable<ReplayMePostRsp> getPostListReplayMe(@Query("lastCommentId") String lastCommentId, @Query("pageSize") int pageSize);

    @GET("http://restful.api.estate-service.example/content/api/comment/query/amount")
    Flowable<HttpCommenSuccessResp> getPostListReplayMeCommentAmount(@Query("userType") String userType);


    @GET("http://restful.api.estate-service.example/content/api/forum/all")
    Flowable<ForumTagsRsp> getForumTags();

    /**
     * communityId is an int here but a String in getForumUnRead, and the boolean renders as true
     * or false. (12, 20, true, null) gives communityId=12&pageSize=20&isAround=true, with no
     * lastPostId.
     */
    @GET("http://restful.api.estate-service.example/content/api/post/query/forum")
    Flowable<ForumListNewRsp> getForumCardList(@Query("communityId") int communityId, @Query("pageSize") int pageSize, @Query("isAround") boolean isAround, @Query("lastPostId") String lastPostId);

    @GET("http://restful.api.estate-service.example/content/api/post/query/tag")
    Flowable<ForumListNewRsp> getLableForumCardList(@Query("communityId") int communityId, @Query("pageSize") int pageSize, @Query("lastPostId") String lastPostId, @Query("activityId") String activityId);

    /**
     * isAround is a primitive boolean and always sent; maxPostId and communityId are optional
     * Strings.
     */
    @GET("http://restful.api.estate-service.example/content/api/post/query/forum/count")
    Flowable<ForumUnReadRsp> getForumUnRead(@Query("communityId") String communityId, @Query("maxPostId") String maxPostId, @Query("isAround") boolean isAround);

    @GET("http://restful.api.estate-service.example/content/api/silent/query/is-silent")
    Flowable<HttpCommenSuccessResp> getPersonISSilent();

    @GET("http://restful.api.estate-service.example/content/api/comment/query/list")
    Flowable<ForumCommentListRsp> getForumCommentList(@Query("postId") String postId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("http://restful.api.estate-service.example/content/api/post/get")
    Flowable<ForumDetailRsp> getForumDetail(@Query("postId") String postId);

    @GET("http://restful.api.estate-service.example/content/api/post/can/anonymous")
    Flowable<IsAnonymousRsp> getIsAnonymous(@Query("isAnonymous") String isAnonymous);

    /**
     * The name starts with get, but it sends a POST with NewsCommentReq as its body.
     */
    @POST("http://restful.api.estate-service.example/content/api/comment/add/news/comment")
    Flowable<HttpCommenSuccessResp> getContentNewsComment(@Body NewsCommentReq newsCommentReq);

    /**
     * getCommentLikes and getCommentUnLikes share NewsCommentLikeReq, so the same bean serves
     * either direction by choosing the method.
     */
    @POST("http://restful.api.estate-service.example/content/api/likes/commentLike")
    Flowable<HttpCommenSuccessResp> getCommentLikes(@Body NewsCommentLikeReq newsCommentLikeReq);

    @POST("http://restful.api.estate-service.example/content/api/likes/commentUnlike")
    Flowable<HttpCommenSuccessResp> getCommentUnLikes(@Body NewsCommentLikeReq newsCommentLikeReq);


    @GET("http://restful.api.estate-service.example/workorder/api/business-order-app/getOrderNumber")
    Flowable<HttpCommenSuccessResp> getOrderNumber(@QueryMap Map<String, Object> map);

    /**
     * postCustomCreat and postCustomCreat1 reach the same URL; this one serializes CustomCreateReq
     * through the converter.
     */
    @POST("http://restful.api.estate-service.example/workorder/api/business-order/custom-create")
    Flowable<BaseCommenData> postCustomCreat(@Body CustomCreateReq customCreateReq);

    /**
     * A RequestBody argument bypasses the converter, so the bytes and media type sent are exactly
     * those the caller built.
     */
    @POST("http://restful.api.estate-service.example/workorder/api/business-order/custom-create")
    Flowable<BaseCommenData> postCustomCreat1(@Body RequestBody body);

    /**
     * Overloaded with the next method, and Retrofit handles each overload on its own. Since null
     * queries are omitted, this one sends the same request as the four-argument form called with
     * isPublic null.
     */
    @GET("http://restful.api.estate-service.example/workorder/api/type-content-sample/sample")
    Flowable<WorkOrderTypeContentSampleRsp> getWorkOrderTypeContentSample(@Query("type") String type, @Query("topTypeId") String topTypeId, @Query("communityExtId") String communityExtId);

    @GET("http://restful.api.estate-service.example/workorder/api/type-content-sample/sample")
    Flowable<WorkOrderTypeContentSampleRsp> getWorkOrderTypeContentSample(@Query("type") String type, @Query("topTypeId") String topTypeId, @Query("communityExtId") String communityExtId, @Query("isPublic") String isPublic);

    @GET("http://restful.api.estate-service.example/workorder/api/business-order/custom-detail/{id}")
    Flowable<WorkOrderCustomDetailRsp> getWorkOrderCustomDetail(@Path("id") String id);

    /**
     * communityId is sent under the key communityExtId; pageIndex and pageSize are ints and always
     * present.
     */
    @GET("http://restful.api.estate-service.example/workorder/api/business-order/custom-list")
    Flowable<CustomOrderListRsp> getWorkOrderList(@Query("communityExtId") String communityId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * putWorkOrderReturnVisit, putWorkOrderScore and putWorkOrderClose are PUTs with bodies, and
     * all three parse into BaseCommenData.
     */
    @PUT("http://restful.api.estate-service.example/workorder/api/business-order/custom-return-visit")
    Flowable<BaseCommenData> putWorkOrderReturnVisit(@Body CustomReturnReq customReturnReq);

    @PUT("http://restful.api.estate-service.example/workorder/api/manager/score")
    Flowable<BaseCommenData> putWorkOrderScore(@Body WorkOrderScoreReq workOrderScoreReq);

    /**
     * The key here is communityId, unlike the communityExtId key that the neighbouring work-order
     * calls send for a Java parameter of the same name.
     */
    @GET("http://restful.api.estate-service.example/workorder/api/manager/custom-list")
    Flowable<WorkOrderAdminInforRsp> getWorkOrderAdminInfor(@Query("communityId") String communityId);

    @GET("http://restful.api.estate-service.example/workorder/api/settings/custom-detail")
    Flowable<ServiceTimeRsp> getWorkOrderCustomTime(@Query("communityExtId") String communityId);

    /**
     * The adminId key is filled from a Java parameter named id; both paging ints are always
     * present.
     */
    @GET("http://restful.api.estate-service.example/workorder/api/manager/custom-score-list")
    Flowable<WorkOrderScoreListRsp> getWorkOrdeScoreList(@Query("adminId") String id, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @PUT("http://restful.api.estate-service.example/workorder/api/business-order/custom-close")
    Flowable<BaseCommenData> putWorkOrderClose(@Body WorkOrderCloseReq workOrderCloseReq);

    /**
     * getWorkOrderCustomType and getWorkOrderCustomList both send communityExtId, but the list
     * comes from a commonData path rather than a workorder one.
     */
    @GET("http://restful.api.estate-service.example/workorder/api/business-type/custom-group-all")
    Flowable<CustomTypeRsp> getWorkOrderCustomType(@Query("communityExtId") String communityId);

    @GET("http://restful.api.estate-service.example/commonData/api/projects/custom-list")
    Flowable<CustomListRsp> getWorkOrderCustomList(@Query("communityExtId") String communityId);

    /**
     * Deprecated jsonrpc call with the same URL, header and body type as getUserDetailByOpenId and
     * postHouseResidents. The three differ only in the type the reply is parsed into, here
     * HouseAddressResp.
     */
    @Deprecated
    @POST("http://restful.api.estate-service.example/commonData/api/jsonrpc")
    Flowable<HouseAddressResp> postHouseAddress(@Header("X-User-Token") String userToken, @Body UserHouseReq userHouseReq);

    /**
     * The X-User-Token header is omitted when userToken is null, since Retrofit skips null header
     * values.
     */
    @Deprecated
    @POST("http://restful.api.estate-service.example/commonData/api/jsonrpc")
    Flowable<HouseResidentsResp> postHouseResidents(@Header("X-User-Token") String userToken, @Body UserHouseReq userHouseReq);

    /**
     * Deprecated, so call sites get a compiler warning; the request is an ordinary POST of
     * KeychainsReq.
     */
    @Deprecated
    @POST("http://restful.api.estate-service.example/user/api/entrance/visitor/keychains")
    Flowable<KeychainsRsp> postAccessControlShare(@Body KeychainsReq keychainsReq);

    /**
     * The reply is read into HouseDetailRsp, the same type that getHouseDetail and getInCrease
     * use.
     */
    @GET("http://restful.api.estate-service.example/authentication/api/verify-code/voice/verifyCode")
    Flowable<HouseDetailRsp> getVoiceVerifyCode(@Query("phone") String phone);

    /**
     * isHasAdd is a primitive boolean and always sent as true or false; type is dropped when null.
     */
    @GET("http://restful.api.estate-service.example/authentication/api/user/detail")
    Flowable<UsetInforRsp> getUserInfor(@Query("type") String type, @Query("isHasAdd") boolean isHasAdd);

    /**
     * A bodyless PUT, sent with an empty body.
     */
    @PUT("http://restful.api.estate-service.example/authentication/api/user/logout")
    Flowable<LogoutRsp> putUserLogout();

    /**
     * Same path as getUserInfor, but a PUT with UpdateUserInfor as the body. Its reply type,
     * UpdateInforRep, is also what postRefreshToken returns.
     */
    @PUT("http://restful.api.estate-service.example/authentication/api/user/detail")
    Flowable<UpdateInforRep> putUserInfor(@Body UpdateUserInfor updateUserInfor);

    @POST("http://restful.api.estate-service.example/authentication/api/device/upload")
    Flowable<BaseCommenData> postDeviceUpload(@Body UploadDeviceRsq deviceRsq);


    @POST("http://restful.api.estate-service.example/acs/api/face-user/create")
    Flowable<UplodeFaceRsp> postFace(@Body UplodeFaceReq faceReq);

    @GET("http://restful.api.estate-service.example/acs/api/face-user/current")
    Flowable<FaceInforNewRsp> getFaceUser(@Query("communityExtId") String communityId);

    @FormUrlEncoded
    @POST("http://restful.api.estate-service.example/authentication/api/oauth/token")
    Flowable<LoginRsp> postLogin(@Header("encryptkey") String encryptKey, @Header("timestamp") String stamp, @Header("content-md5") String md5, @Field("grant_type") String grantType,
                                 @Field("phone") String phone, @Field("code") String code, @Field("register") boolean register);

    /**
     * Same token URL and headers as postLogin, but with username and password fields instead of
     * phone, code and register. grant_type is supplied by the caller, not fixed here.
     */
    @FormUrlEncoded
    @POST("http://restful.api.estate-service.example/authentication/api/oauth/token")
    Flowable<LoginRsp> postLoginPassWord(@Header("encryptkey") String encryptKey, @Header("timestamp") String stamp, @Header("content-md5") String md5, @Field("grant_type") String grantType,
                                         @Field("username") String account, @Field("password") String pwd);

    /**
     * A third form posted to the token URL, this time with a token field and NoStatueTokenRsp as
     * the reply; grant_type, like the other fields, comes from the caller.
     */
    @FormUrlEncoded
    @POST("http://restful.api.estate-service.example/authentication/api/oauth/token")
    Flowable<NoStatueTokenRsp> getNoStatue(@Header("encryptkey") String encryptKey, @Header("timestamp") String stamp, @Header("content-md5") String md5, @Field("grant_type") String grantType,
                                           @Field("token") String token);

    @FormUrlEncoded
    @POST("http://restful.api.estate-service.example/authentication/api/register/check/userKey")
    Flowable<CheckUserNameRsp> postCheck(@Field("userKey") String account);

    /**
     * Both type and phone are path segments and so required: type "a" and phone "123" yield
     * .../type/a/phone/123.
     */
    @GET("http://restful.api.estate-service.example/authentication/api/verify-code/type/{type}/phone/{phone}")
    Flowable<BaseCommenData> getVerifyCode(@Path("type") String type, @Path("phone") String phone);


    @POST("http://restful.api.estate-service.example/authentication/api/register")
    Flowable<BaseCommenData> postRegister(@Body RegisterReq registerReq);

    @POST("http://restful.api.estate-service.example/authentication/api/register/update-secret")
    Flowable<BaseCommenData> postUpdateSecret(@Body UpdateSecretReq updateReq);

    /**
     * Unlike the other token calls, this one sends no encryptkey, timestamp or content-md5
     * headers. Only grant_type and refresh_token go in the form, and the reply parses into
     * UpdateInforRep.
     */
    @FormUrlEncoded
    @POST("http://restful.api.estate-service.example/authentication/api/oauth/token")
    Flowable<UpdateInforRep> postRefreshToken(@Field("grant_type") String grantType,
                                              @Field("refresh_token") String token);


    /**
     * PROVINCE is fixed text in the path, so this method can request only that one region type.
     */
    @GET("http://restful.api.estate-service.example/tool/api/region/type/PROVINCE")
    Flowable<ProvinceCityAreaRsp> getProvince();

    /**
     * adCode is filled from the parameter named data; a null value leaves the key out of the
     * query.
     */
    @GET("http://restful.api.estate-service.example/tool/api/community/search/community/ext")
    Flowable<AddAddressCommunityRsp> getProvinceCityCommunity(@Query("adCode") String data);

    @GET("http://restful.api.estate-service.example/tool/api/app/release")
    Flowable<AppReleaseRsp> getAppReslease();

    @GET("http://restful.api.estate-service.example/tool/api/region/city/letter/group")
    Flowable<CityGroupReponse> mGetCityGroupData();

    /**
     * Each map entry is sent as key=toString(value) in the map's iteration order. Null entries
     * throw, so absent filters must be removed from the map.
     */
    @GET("http://restful.api.estate-service.example/iotcommon/api/guard/empower/region/list/all")
    Flowable<RemoteDoorOpenRsp> mGetRegionListNew(@QueryMap Map<String, Object> map);

    /**
     * Goes to a different host from the rest of the interface and parses into HttpCommonModel
     * rather than a bean from the bean packages.
     */
    @POST("http://api.estate-portal.example/mapi/push/message/click/add.do")
    Flowable<HttpCommonModel> mPostNotifyCount(@Body PushNotifyCountBean pushCountBean);

    /**
     * Same query-map rules as mGetRegionListNew. The reply type, RemoteOpenDoorResp, is shared
     * with mPutEntranceRemoteOpenDoor, so both replies can be handled by the same code.
     */
    @GET("http://restful.api.estate-service.example/iotcommon/api/guard/empower/region/remoteOpenDoor")
    Flowable<RemoteOpenDoorResp> mGetRegionRemoteOpendoor(@QueryMap Map<String, Object> map);


    @GET("http://restful.api.estate-service.example/business/api/house-info/recommend")
    Flowable<HousingRecommendRsp> getHouseRecommend(@Query("communityId") String communityId);

    /**
     * getHouseList and getHouseMyHouseList share HouseListRsp and the same paging shape, and the
     * former adds communityId. In both, pageSize is a String that vanishes when null, while
     * pageIndex is an int.
     */
    @GET("http://restful.api.estate-service.example/business/api/house-info/list")
    Flowable<HouseListRsp> getHouseList(@Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize, @Query("businessType") String businessType, @Query("communityId") String communityId);

    @GET("http://restful.api.estate-service.example/business/api/house-info/detail/{houseId}")
    Flowable<HouseDetailRsp> getHouseDetail(@Path("houseId") String houseId);

    @POST("http://restful.api.estate-service.example/business/api/house-info/save")
    Flowable<HouseSaveBeanRsp> postHouseSave(@Body HouseSaveBeanReq houseSaveBeanReq);

    @GET("http://restful.api.estate-service.example/business/api/house-info/house/property")
    Flowable<HousePropertyRsp> getHouseProperty(@Query("id") String id);

    @GET("http://restful.api.estate-service.example/business/api/house-info/home/list")
    Flowable<HouseListRsp> getHouseMyHouseList(@Query("pageIndex") int pageIndex, @Query("pageSize") String pageSize, @Query("businessType") String businessType);

    /**
     * A GET that reuses HouseDetailRsp for its reply, with the house id in the path.
     */
    @GET("http://restful.api.estate-service.example/business/api/house-info/advice/increase/{houseId}")
    Flowable<HouseDetailRsp> getInCrease(@Path("houseId") String houseId);


    /**
     * A bodyless PUT: the id goes only in the path, so Retrofit sends an empty body.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api/v1/user-task/draw-bonus/{id}")
    Flowable<TaskAwardRsp> putGetTaskAward(@Path("id") String id);

    /**
     * getTaskGroup and mGetNewBitTaskList read from a v1 and an older user-task group path, with
     * different reply types.
     */
    @GET("http://restful.api.estate-service.example/advertising/api/v1/user-task/group")
    Flowable<GroupTaskBeanRsp> getTaskGroup();

    /**
     * putNotifyComplete and mPutNewBitComplete are bodyless PUTs to two different paths that both
     * parse into PutNewBitCompleteResp.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api/v1/user-task/complete/system-notify")
    Flowable<PutNewBitCompleteResp> putNotifyComplete();

    @POST("http://restful.api.estate-service.example/advertising/api/v1/collect-card/ignore-comment/{advertId}")
    Flowable<IgnoreRsp> postIgnore(@Path("advertId") String advertId);

    /**
     * pageIndex and pageSize are Strings here, so unlike the int paging elsewhere either can be
     * omitted by passing null; inviteType is a required path segment.
     */
    @GET("http://restful.api.estate-service.example/advertising/api//user/task/invite/type/{inviteType}")
    Flowable<NewBitInviteRecordResp> mGetInviteRecordList(@Path("inviteType") String inviteType,
                                                          @Query("pageIndex") String pageIndex,
                                                          @Query("pageSize") String pageSize);

    @GET("http://restful.api.estate-service.example/advertising/api/user/task/user/can/drew/amount")
    Flowable<NewBitAwardRespModelRsp> mGetCanAwardJiangjin();

    /**
     * A bodyless PUT with amountid in the path, sent with an empty body.
     */
    @PUT("http://restful.api.estate-service.example/advertising/api/user/task/drew/reward/amount/{amountid}")
    Flowable<NewBitGetBonusRespModel> mPutBonus(@Path("amountid") String amountid);

    @GET("http://restful.api.estate-service.example/advertising/api/user/task/drew/amount/statistics")
    Flowable<NewBitMoneyCountNewResp> mGetNewBitTaskMoneyCount();

    @GET("http://restful.api.estate-service.example/advertising/api/user/task/group")
    Flowable<NewBitTaskListRespModel> mGetNewBitTaskList();

    /**
     * The two placeholders are filled from parameters named communityMountID and bannerNetFrom:
     * ("5", "b") yields fragment/community/5/fkey/b.
     */
    @GET("http://restful.api.estate-service.example/tool/api/fragment/community/{id}/fkey/{bannerType}")
    Flowable<InviteBannerBeanResp> mGetCommunityBanner(@Path("id") String communityMountID,
                                                       @Path("bannerType") String bannerNetFrom);

    @PUT("http://restful.api.estate-service.example/advertising/api/user/task/system/notify/complete")
    Flowable<PutNewBitCompleteResp> mPutNewBitComplete();
    @GET("http://restful.api.estate-service.example/business/api/store/current-scope/{communityid}")
    Flowable<HomePageShopResp> mGetCurrentShop(@Path("communityid") String id);

    /**
     * A bodyless PUT returning DeviceBindBean, the same reply type as mPutSelectArea.
     */
    @PUT("http://restful.api.estate-service.example/user/api/community/bind/{id}")
    Flowable<DeviceBindBean> mPutCommunityBind(@Path("id") String id);

    @GET("http://restful.api.estate-service.example/tool/api/homepage/module/communityId/{id}")
    Flowable<HomePageModuleResp> getHomePageModuleInfo(@Path("id") String communityID);

    /**
     * cityCode is a required path segment and name an optional query, so a null name sends the
     * path alone.
     */
    @GET("http://restful.api.estate-service.example/tool/api/property/group/community/{cityCode}")
    Flowable<PropertyGroupCommunityResp> mGetPropertyGroupCommunity(@Path("cityCode") String cityCode,@Query("name") String name);

    /**
     * mGetPropertyGroupFloor and mGetPropertyGroupUnit both put edition in the path before the
     * parent id: floor/edition/{edition}/area/{communityId} here and
     * unit/edition/{edition}/floor/{floorid} below.
     */
    @GET("http://restful.api.estate-service.example/tool/api/property/group/floor/edition/{edition}/area/{communityId}")
    Flowable<PropertyGroupFloorResp> mGetPropertyGroupFloor(@Path("edition") String edition,
                                                            @Path("communityId") String communityId);


    @GET("http://restful.api.estate-service.example/tool/api/property/group/unit/edition/{edition}/floor/{floorid}")
    Flowable<PropertyGroupUnitResp> mGetPropertyGroupUnit(@Path("edition") String edition,
                                                          @Path("floorid") String floorid);

    // Relative path, resolved against the Retrofit base URL
    @POST("bpp/order/pay/qr_code")
    Flowable<AreaPayQRCodeResp>mPostAreaPayQRCode(@Body AreaPayQRCodeReq areaPayQRCodeReq);

    /**
     * location is one String query, whereas mGetCommunityListByLocation sends longitude and
     * latitude as two separate Strings.
     */
    @GET("http://restful.api.estate-service.example/tool/api/community/location")
    Flowable<CircumAreaRespBean> mGetCircumArea(@Query("location") String location);

    /**
     * Deprecated and on a different host from the main service. Both coordinates are Strings, so
     * each is omitted when null.
     */
    @Deprecated
    @GET("http://mapi-api.estate-portal.example/api/community/region/location")
    Flowable<AroundCell> mGetCommunityListByLocation(@Query("longitude") String longitude, @Query("latitude") String latitude);

    /**
     * cityCode and name are both optional queries. Retrofit percent-encodes the name, so non-ASCII
     * characters are sent as UTF-8 escapes.
     */
    @GET("http://restful.api.estate-service.example/tool/api/community/search/by/name")
    Flowable<SearchDataResp>mGetQueryCityInfo(@Query("cityCode") String cityCode,
                                               @Query("name") String name);

}
