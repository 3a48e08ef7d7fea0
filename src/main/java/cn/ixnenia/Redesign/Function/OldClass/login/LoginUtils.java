/*
 * Stores the session after a login response, then loads the user's profile and bound community to
 * decide where the app goes next. afterLogin saves the tokens and user ids and then calls
 * getUserInfor. The async reply from getUserInfor is split into profile fields (saveUserInfo), the
 * bound community (saveBindComunity), and the IM identity and service URLs. saveBindComunity
 * either opens the community picker, or marks the area as bound, calls newQueryGuardList to cache
 * the door list and opens the home screen. On both routes it then posts refresh events for the
 * find page, user assets and red packets, and all state is shared through SPCache and
 * SharedPreferencesUtil.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.EventRedPackage;
import cn.ixnenia.bean.oauth2.UsetInforBean;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.bean.oauth2.rsp.UsetInforRsp;
import cn.ixnenia.bean.square.responseBean.CircumItemBean;
import cn.ixnenia.bean.square.responseBean.UserDoorOpenInfo;
import cn.ixnenia.bean.square.responseBean.UserEntranceListData;
import cn.ixnenia.bean.square.responseBean.UserEntranceListResp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.rxbus.RxBus;

import com.android.networkengine.NetWorkUtilMAPI;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.soltelor.ljy.chat.common.IMKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 保留登录的关键代码
 */

public class LoginUtils {
    /**
     * Private so that callers go through getInstance; every other member is static and needs no
     * instance.
     */
    private LoginUtils() {
        //no instance
    }

    /**
     * Returns the single instance held by SingleTon.
     */
    public static LoginUtils getInstance() {
        return LoginUtils.SingleTon.INSTANCE;
    }

    /**
     * Holder class whose INSTANCE is created when the class is first initialised, which happens on
     * first access, such as the first getInstance call.
     */
    public static class SingleTon {
        public static final LoginUtils INSTANCE = new LoginUtils();
    }

    //登录之后存储一些关键信息
    public static void afterLogin(Context context,LoginRsp data) {
        // The access token goes into NetWorkUtilMAPI, into SPCache under "TOKEN" and into
        // SharedPreferencesUtil, and all of these are written before getUserInfor on the last line
        // starts its request.
        NetWorkUtilMAPI.setAccessToken(context,data.getAccess_token());
        NetWorkUtilMAPI.setRefreshToken(context,data.getRefresh_token());
        SPCache.manager(Utils.getContext()).save("TOKEN",data.getAccess_token());
        SharedPreferencesUtil.getInstance(context).setToken(data.getAccess_token());
        SharedPreferencesUtil.getInstance(context).setOauth2UserId(data.getOauth2UserId());
        SharedPreferencesUtil.getInstance(context).setUniqueUserId(data.getUniqueUserId());
        getUserInfor(context);
    }

    /**
     * Starts an asynchronous request and returns at once; the results arrive in the subscribe
     * callbacks, which save data and may start activities through saveBindComunity.
     */
    public static void getUserInfor(Context context){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getUserInfor("ALL",true)
                .compose(RxSchedulersHelper.<UsetInforRsp>io_main())
                .subscribe(response -> {
                    // An unsuccessful response saves nothing and only shows the server's error
                    // message as a toast.
                    if (response.isSuccess()){
                        // Each of the three parts is null-checked on its own, so a response
                        // without account details can still save the bound community and the user
                        // id.
                        if (response.getData() != null && response.getData().getUserAccountDetailsResponse() != null) {
                            saveUserInfo(context,response.getData().getUserAccountDetailsResponse());
                        }
                        if (response.getData() != null && response.getData().getAdditionalParams() != null &&
                                response.getData().getAdditionalParams().getBindCommunity() != null) {
                            // Runs before the user id block below, so navigation may already be
                            // started before the IM keys are stored.
                            saveBindComunity(context,response.getData().getAdditionalParams().getBindCommunity());
                        }
                        if (response.getData() != null && response.getData().getAdditionalParams() != null
                                && response.getData().getAdditionalParams().getUserId() != null) {
                            // The same user id is kept as a string in SPCache and as an int in
                            // SharedPreferencesUtil. A non-numeric id makes parseInt throw on the
                            // next line, after the SPCache save, so none of the IM keys below get
                            // written.
                            SPCache.manager(Utils.getContext()).save("userId",
                                    response.getData().getAdditionalParams().getUserId());
                            SharedPreferencesUtil.getInstance(context).setuserId(
                                    Integer.parseInt(response.getData().getAdditionalParams().getUserId()));
                            // IM身份：住户账号以 "U"+userId、角色 U 收发消息（聊天界面读取）
                            SPCache.manager(Utils.getContext()).save(IMKey.USER_ID, "U" + response.getData().getAdditionalParams().getUserId());
                            SPCache.manager(Utils.getContext()).save(IMKey.USER_ROLE, IMKey.USER_ROLE_U);
                            // IM服务地址：收发、回执、拉取、确认、历史、图片上传、头像、商户欢迎语（聊天按 IMKey 读取）
                            SPCache.manager(Utils.getContext()).save(IMKey.SEND_IMMESSAGE_URL, HttpUrl.getSendIMMessageUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.SIGN_IMMESSAGE_URL, HttpUrl.getSignIMMessageUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.PULL_IMMESSAGE_URL, HttpUrl.getPullIMMessageUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.PROCESS_IMMESSAGE_URL, HttpUrl.getProcessIMMessageUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.HISTORY_IMMESSAGE_URL, HttpUrl.getHistoryIMMessageUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.UPLOAD_RESOURCE_URL, HttpUrl.uploadResources());
                            SPCache.manager(Utils.getContext()).save(IMKey.QUERY_ICON_LIST_URL, HttpUrl.getQueryIconListUrl());
                            SPCache.manager(Utils.getContext()).save(IMKey.MERCHANTS_WELCOME_INFO_URL, HttpUrl.getMerchantsWelcomeInfoUrl());
                        }
                    }else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                },throwable -> {
                    // Network or parse errors are only logged; no toast is shown and no stored
                    // data changes.
                    Logger.e(throwable.getMessage());
                });
    }


    /**
     * Copies profile fields into SharedPreferencesUtil and sets the login flags; the caller only
     * passes non-null account details, and the null check repeats that guard.
     */
    private static void saveUserInfo(Context context, UsetInforBean.UserAccountDetailsResponseBean data) {

        if (data == null) return;
        // Two separate login flags are set: setislogd here and "IS_LOGIN" in SPCache below.
        SharedPreferencesUtil.getInstance(context).setislogd(true);
        //存储登录信息
        SPCache.manager(context).saveBoolean("IS_LOGIN",true);
        SharedPreferencesUtil.getInstance(context).setSex(data.getSexType());
        SharedPreferencesUtil.getInstance(context).setString("agegroup_key",data.getAgeGroup());
        //登录成功之后，同步获取到头像
        SharedPreferencesUtil.getInstance(context).setimageurl(
                data.getHeadUrl());
        SharedPreferencesUtil.getInstance(context).setname(
                data.getNickName());
        SharedPreferencesUtil.getInstance(context).setRealName(data.getRealName());
        SharedPreferencesUtil.getInstance(context).setphone_name(data.getPhone());
    }


    /**
     * 保存绑定小区信息
     * @param bindcommunity
     */
    public static void saveBindComunity(Context context,UsetInforBean.AdditionalParamsBean.BindCommunityBean bindcommunity) {
        //存储绑定的小区信息
        if (!TextUtils.isEmpty(bindcommunity.getCommunityId())) {
            // Builds the community record from the bind data; for example, id "12" with name "A"
            // becomes a CircumItemBean that is then saved as JSON.
            CircumItemBean bean = new CircumItemBean();
            bean.setName(bindcommunity.getCommunityName());
            bean.setId(bindcommunity.getCommunityId());
            bean.setThirdId(bindcommunity.getThirdId());
            //富有个字段用于展示更详细的地址
            bean.setFullAddress(bindcommunity.getFullAddress());
            String communityInfo = new Gson().toJson(bean);
            // Written only when the key is empty, so a community already stored under
            // device_bind_area_info is kept and not replaced by this login.
            if (TextUtils.isEmpty(SPCache.manager(context).get("device_bind_area_info"))) {
                SPCache.manager(context).save("device_bind_area_info",communityInfo);
            }
        }
        // The edition falls back to "free" when the server gives none, and the chosen value is
        // saved in both SPCache and NetWorkUtilMAPI.
        if (!TextUtils.isEmpty(bindcommunity.getEditionType())) {
            SPCache.manager(context).save("edition", bindcommunity.getEditionType());
            NetWorkUtilMAPI.setEdition(LehomeApplication.getAppContext(), bindcommunity.getEditionType());
        }else {
            SPCache.manager(context).save("edition", "free");
            NetWorkUtilMAPI.setEdition(LehomeApplication.getAppContext(), "free");
        }
        String bindCommunityJson = new Gson().toJson(bindcommunity);
        // The whole bind object is stored as JSON under "LoginRespData", whatever its fields hold.
        SPCache.manager(context).save("LoginRespData",bindCommunityJson);
        String communityExtId = bindcommunity.getCommunityExtId();
        // An empty ext id or property community id is skipped, so any earlier stored value stays
        // in place rather than being cleared.
        if (!TextUtils.isEmpty(communityExtId)) {
            SharedPreferencesUtil.getInstance(context).setCommunityExtId(communityExtId);
        }
        String propertyCommunityId = bindcommunity.getPropertyCommunityId();
        if (!TextUtils.isEmpty(propertyCommunityId)) {
            SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).setPropertyCommunityId(propertyCommunityId);
        }
        // getDevice decides the route: true opens SelectCommunityActivity with two flags, while
        // false treats the community as bound and goes straight to LeHomeActivity.
        if (bindcommunity.getDevice()) {
            //跳转到选择小区页面
            Intent intent = new Intent(context,SelectCommunityActivity.class);
            intent.putExtra("jump_to_lehome", true);
            intent.putExtra("jump_from_login", true);
            context.startActivity(intent);
        } else {
            SharedPreferencesUtil.getInstance(context).setisUserBandArea(true);
            // Integer.valueOf needs communityId to be a decimal integer. An empty id skips the
            // area id; a non-numeric id throws here.
            if (!TextUtils.isEmpty(bindcommunity.getCommunityId())) {
                SharedPreferencesUtil.getInstance(context).setAreaId(Integer.valueOf(bindcommunity.getCommunityId()));
            }
            // The area name is saved even when the community id is empty and no area id was
            // written.
            SharedPreferencesUtil.getInstance(context).setAreaName(bindcommunity.getCommunityName());
            //刷新门禁列表后直接进入首页
            newQueryGuardList(context);
            // newQueryGuardList only starts a request, so these events and the home screen launch
            // happen before the door list is cached.
            RxBus.getInstance().post("requestNewBitAwardAndCheckNotify");
            PostBusUtils.postHomePageFragmentBus();
            context.startActivity(new Intent(context,LeHomeActivity.class));
        }
        //请求发现页面最新数据
        EventFind eventFind = new EventFind();
        // Runs on both routes above, after the navigation intent has been sent.
        eventFind.setUpdateMyCardList(true);
        eventFind.setUpdateRecommend(true);
        RxBus.getInstance().post(eventFind);
        UserAssetManager.getInstance().updateUserAsset(); //登录后更新用户资产
        EventRedPackage eventRedPackage = new EventRedPackage();
        eventRedPackage.setRefresh(true);
        RxBus.getInstance().post(eventRedPackage);
    }

    /**
     * Requests the user's entrance list and caches it as "doorList" JSON, with its size under
     * "doorListSizeKey".
     */
    public static void newQueryGuardList(Context context){
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetUserEntranceListNew()
                .compose(RxSchedulersHelper.<UserEntranceListResp>io_main())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                UserEntranceListData data = response.getData();
                                if (data != null) {
                                    data.getMd5();
                                    List<UserDoorOpenInfo> doorOpenInfos = data.getDoorOpenInfos();
                                    // A null or empty list leaves the previously cached door list
                                    // and size unchanged.
                                    if (doorOpenInfos != null && doorOpenInfos.size() > 0) {
                                        // Maps the raw door info into NewDoorGroupBean entries;
                                        // the size stored next is the size of this mapped list.
                                        ArrayList<NewDoorGroupBean> dataArray = DisPatchDataUtil.getInstance().mapperDoorInfoList(doorOpenInfos) ;
                                        SPCache.manager(context).save("doorListSizeKey",dataArray.size());
                                        SPCache.manager(context).save("doorList",new Gson().toJson(dataArray));
                                    }
                                }
                            } else {
                                // A failed response shows the error as a toast and clears the
                                // cache to size 0 and an empty string.
                                ToastUtil.showShort(response.getErrorMsg());
                                SPCache.manager(context).save("doorListSizeKey", 0);
                                SPCache.manager(context).save("doorList", "");
                            }
                        }, throwable -> {
                            // Among thrown errors, only one whose message contains this text
                            // clears the cache; any other error leaves it untouched.
                            if (throwable.getMessage() != null && throwable.getMessage().contains("物管查询结果为空")) {
                                SPCache.manager(context).save("doorListSizeKey", 0);
                                SPCache.manager(context).save("doorList", "");
                            }
                        }
                );
    }
}
