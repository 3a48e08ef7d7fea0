/*
 * Reports analytics events to Umeng through MobclickAgent using the application context. The
 * service and banner click events tag each event with the stored area id. Both then also log an
 * activity event through statisticalLively, which the callers can also invoke directly with any
 * non-empty name.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.constance.Constance;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计的工具类
 */
public class SqbjMobAgent {
    private SharedPreferencesUtil spUtils = null;
    private Context context = null;


    /**
     * 静态内置类
     */
    private static class SingletonHolder {
        /**
         * Created the first time getInstance loads the holder class, which also reads the
         * application context and preferences once.
         */
        private final static SqbjMobAgent INSTANCE = new SqbjMobAgent();
    }

    private SqbjMobAgent() {
        spUtils = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext());
        context = LehomeApplication.getAppContext();
    }

    public static SqbjMobAgent getInstance() {
        return SqbjMobAgent.SingletonHolder.INSTANCE;
    }

    /**
     * 小区服务点击事件
     * @param itemData
     */
    public void clickCommunityServiceEvent(CommunityChanaleBean itemData) {
        // A null item sends no event at all, including the activity event.
        if (itemData == null) {
            return;
        }
        Map<String, String> infoPrams = new HashMap<>();
        // The numeric area id is turned into a string by appending it to "".
        infoPrams.put("communityId", (spUtils.getAreaId() + ""));
        infoPrams.put("serviceName", itemData.getTitle());
        MobclickAgent.onEvent(context, Constance.CLICK_COMMUNITY_SERVICE, infoPrams);
        //SQBJ活跃数据统计
        statisticalLively(itemData.getTitle());
    }

    /***
     * 小区内容管理Banner点击事件
     * @param itemData
     */
    public void clickBannerEvent(BannerForwardItem itemData) {
        if (itemData == null) {
            return;
        }

        Map<String, String> infoPrams = new HashMap<>();
        infoPrams.put("commId", (spUtils.getAreaId() + ""));
        // The banner's image URL is sent as its id.
        infoPrams.put("bannerId", itemData.getImgUrl());
        //小区广告-BANNER-点击事件
        MobclickAgent.onEvent(context, Constance.SQBJ_COMM_AD_BANNER_CLK, infoPrams);
        //SQBJ活跃数据统计
        statisticalLively(LehomeApplication.getAppContext().getResources().getString(R.string.banner));
    }

    /**  SQBJ活跃数据统计
     */
    public void statisticalLively(String livelyName) {

        // Empty or null names are dropped, so no event is sent.
        if (TextUtils.isEmpty(livelyName)) {
            return;
        }
        Map prams = new HashMap<>();
        prams.put("livelyName", livelyName);
        MobclickAgent.onEvent(context, "sqbj_lively_view", (HashMap<String, String>) prams);
    }
}
