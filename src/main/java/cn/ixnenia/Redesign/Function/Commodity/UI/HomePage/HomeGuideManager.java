/*
 * Decides from stored boolean flags whether home-page guides and mask overlays still need to be
 * shown, and clears each flag once it has been used. Flags live in SPCache and read as true until
 * they are saved false, so everything shows on a fresh install. The guide entry points take an
 * array of LinkViewStub nodes and start only element 0 by calling its parser. The upgrade flag is
 * keyed by app version, and mask flags are keyed either by the current user id or by the device
 * model.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Context;
import android.os.Build;
import android.view.View;

import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

/**
 * 首页引导界面显示
 * 包含：欢迎页的显示、更新界面的显示
 *
 */
public class HomeGuideManager {

    /**
     * 首次安装或升级后首次启动时展示第一个引导
     *
     * @param linkViewStubs
     */
    public static void startHomeGuide(Context mContext,LinkViewStub[] linkViewStubs) {
        if (null != linkViewStubs && linkViewStubs.length > 0) {
            boolean showwel = SPCache.manager(mContext).getBoolean(firstInstallApp, true);
            // The key joins the running version with the suffix, e.g. version 5.2 gives
            // "5.2_firstUpgradeApp", so a false saved by an older version does not hide this
            // version's guide.
            boolean showup = SPCache.manager(mContext).getBoolean(LehomeApplication.shareInstance().getAppVersion() + "_" + firstUpgradeApp, true);
            if (showwel) {
                linkViewStubs[0].parser();
                //更新缓存
                SPCache.manager(mContext).saveBoolean(firstInstallApp, false);
                // Clearing the version flag as well keeps a fresh install from falling into the
                // upgrade branch on its next launch.
                SPCache.manager(mContext).saveBoolean(LehomeApplication.shareInstance().getAppVersion() + "_" + firstUpgradeApp, false);
            } else if (showup) {
                linkViewStubs[0].parser();//展示：本次升级的内容
                //更新缓存
                SPCache.manager(LehomeApplication.getAppContext()).save("cache_square_life_topic","");
                // On upgrade the three cached home content strings are emptied through the
                // application context before the upgrade flag is cleared.
                SPCache.manager(LehomeApplication.getAppContext()).save("cache_square_banner","");
                SPCache.manager(LehomeApplication.getAppContext()).save("cache_more_service","");
                SPCache.manager(mContext).saveBoolean(LehomeApplication.shareInstance().getAppVersion() + "_" + firstUpgradeApp, false);
            }
        }
    }


    /**
     * 仅展示一个引导
     *
     * @param linkViewStubs
     */
    public static void startShowGuide(Context mContext,LinkViewStub[] linkViewStubs) {
        // Unlike startHomeGuide, no flag is read or written, so the first node is parsed on every
        // call.
        if (null != linkViewStubs && linkViewStubs.length > 0) {
            linkViewStubs[0].parser();
        }
    }

    /**
     * 展示第一个引导
     *
     * @param mContext
     * @param linkViewStubs
     */
    public static void startHomeGuide1(Context mContext,LinkViewStub[] linkViewStubs) {
        if (null != linkViewStubs && linkViewStubs.length > 0) {
            linkViewStubs[0].parser();
        }
    }

    /**
     * 首次安装引导缓存
     */
    private static final String firstInstallApp = "firstInstallApp";
    /**
     * 更新后的首次重启的欢迎缓存,拼接版本号，每次更新替换欢迎
     */
    public static final String firstUpgradeApp = "firstUpgradeApp";

    /**
     * //栏目缓存
     */
    public static final String MY_HOME_SHOP = "my_home_shop";
    //帮助界面，发起竞价任务，缓存图层
    public static final String SHOW_NEWBIT_TASK_LLQ = "show_newbit_task_llq";
    //缓存遮罩类型
    public static final String FAXIAN_MASK_TYPE = "faxian_mask_type";//发现
    public static final String XINWEN_MASK_TYPE = "xinwen_mask_type";//新闻
    public static final String JIKA_MASK_TYPE = "jika_mask_type";//集卡
    public static final String LUNTAN_MASK_TYPE = "luntan_mask_type";//论坛


    /**
     * 竞价任务流量券图层是否需要展示
     * @param appversion
     * @param mContext
     * @return
     */
    public static boolean isShowNewBitTaskLLQ(String appversion,Context mContext){
        // Reads true until setNewBitTaskLLQ stores false for the same version string.
        return  SPCache.manager( mContext).getBoolean(SHOW_NEWBIT_TASK_LLQ + appversion, true);
    }

    /**
     * 帮助界面，发起竞价任务流量券，缓存图层
     * @param mContext
     */
    public static void setNewBitTaskLLQ(String appversion,Context mContext){
        SPCache.manager(mContext).saveBoolean( SHOW_NEWBIT_TASK_LLQ + appversion, false);
    }
    //遮罩(按用户缓存)
    public static boolean isShowMaskView(String key){
        Context mContext = LehomeApplication.getAppContext();
        int userId=SharedPreferencesUtil.getInstance(mContext).getuserId();
        // For user id 42 and FAXIAN_MASK_TYPE the key is "faxian_mask_type42"; it stays true until
        // setMaskView saves false under that same key.
        return SPCache.manager(mContext).getBoolean(key+userId,true);
    }
    public static void setMaskView(String key){
        Context mContext = LehomeApplication.getAppContext();
        int userId=SharedPreferencesUtil.getInstance(mContext).getuserId();
        SPCache.manager(mContext).saveBoolean(key+userId,false);
    }
    //遮罩(按机型缓存)
    public static boolean isShowMaskViewNew(String key){
        Context mContext = LehomeApplication.getAppContext();
        // Using Build.MODEL makes the flag per device model, so it does not change when a
        // different user logs in.
        String phone=Build.MODEL;
        return SPCache.manager(mContext).getBoolean(key+phone,true);
    }
    public static void setMaskViewNew(String key){
        Context mContext = LehomeApplication.getAppContext();
        String phone=Build.MODEL;
        SPCache.manager(mContext).saveBoolean(key+phone,false);
    }
    //引导链中的一个节点
    public abstract static class LinkViewStub {

        /**
         * Only stored and returned here; nothing in this class follows the link.
         */
        private LinkViewStub nextViewStub;
        private View viewStub;

        public abstract void parser();

        public LinkViewStub getNextViewStub() {
            return nextViewStub;
        }

        public void setNextViewStub(LinkViewStub nextViewStub) {
            this.nextViewStub = nextViewStub;
        }

        public View getViewStub() {
            return viewStub;
        }

        public void setViewStub(View viewStub) {
            this.viewStub = viewStub;
        }
    }
}
