/*
 * Sets up the app process when it starts. onCreate stores static handles to the application and
 * its context, then loads the icon font and the Fresco and Universal Image Loader pipelines. It
 * then wires the chat bottom panels and two welcome-card message actions, starts ARouter, passes
 * signing credentials and version headers to NetWorkUtilMAPI, records the home refresh start time
 * and registers a started-activity counter that drives isForeground. Analytics and push wait for
 * initTripartite, which the caller runs after privacy consent. encryptPayPwd passes the payment
 * password to GigoldRSA with the embedded public key, and Store holds login and financing state in
 * memory for the whole process.
 */
package cn.ixnenia.application;

import com.android.networkengine.NetWorkUtilMAPI;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soltelor.ljy.chat.common.IMKey;
import com.soltelor.ljy.chat.common.LibApplication;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import cn.ixnenia.Redesign.Function.Discovery.UI.CouponsActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.DownstairShopActivity2;
import cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api.GigoldRSA;
import cn.ixnenia.Redesign.Function.Financing.model.response.HttpQueryFundInfoResp;
import cn.ixnenia.Redesign.Function.Financing.model.response.QuerycardResp;
import cn.ixnenia.Redesign.Function.chat.CommunityPropertyFragment;
import cn.ixnenia.Redesign.Function.chat.SqbjHelpFragment;
import cn.ixnenia.Redesign.Function.chat.UserTxnManagerFragment;
import cn.ixnenia.common.utils.ConstantUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：字体、全局上下文、内存中的用户状态，同意协议后初始化第三方
 */
public class LehomeApplication extends LibApplication {

    /**
     * Set in onCreate, so shareInstance returns null until the process has created the
     * application.
     */
    private static LehomeApplication application;
    /**
     * The application context rather than any activity, so holding it statically does not keep a
     * screen alive.
     */
    private static Context appContext;

    /** icomoon 图标字体 */
    public static Typeface font;
    /**
     * Public and mutable; replacing the whole object resets every flag and bean at once, because a
     * new Store starts with false, null and 0.0.
     */
    public static Store STORE_BEAN = new Store();
    /** 首页快送列表的尺寸，第一次进入 BaseLibActivity 时按屏幕宽度算出 */
    public static int quickSendAdapterImgSize;
    /**
     * Like quickSendAdapterImgSize, these stay 0 until that first computation runs, so reading
     * them earlier gives zero sizes.
     */
    public static int quickSendAdapterLayoutWidth;
    public static float quickSendAdapterLayoutHeight;
    /** permissionMap表示缓存所有权限的结果 */
    public static Map<String, Boolean> permissionMap = new HashMap<>();
    /**
     * Written only by the lifecycle callbacks below; true while at least one activity is between
     * onStart and onStop.
     */
    public static boolean isForeground;

    /** 支付密码加密用的 RSA 公钥（PKCS#1 DER，十六进制），私钥在支付后台 */
    private static final String PAY_PWD_PUBLIC_KEY =
            "30818902818100da665f97d2d97e3243ec62f5f0d5b007581626a73172de197b6b56a8eed03e1cf448b04a65ca019484ffb2ee7a6c5bc0ebe3e71c72019d8e426b9046582111d5a49e35e1992c58f1d0759e7e3a17e7b586a85980f86531f08bdccb59edd898ef06e88fbca02189afa4b216a01f2305767f30e324b17ebcf0fda1e1c66e068d410203010001";

    /**
     * Number of started activities minus stopped ones; lifecycle callbacks arrive on the main
     * thread, so plain increments are used.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        // The LibApplication setup runs before this class registers itself and its libraries on
        // top of it.
        super.onCreate();
        application = this;
        appContext = getApplicationContext();
        LibApplication.setApplication(this);
        // Reads the font from assets; if the asset is absent this call throws and startup stops
        // here.
        font = Typeface.createFromAsset(getAssets(), "icomoon.ttf");
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Routes are registered here, before ARouter.init runs further down.
        ArouterRoutes.register();
        // 聊天底部面板：用户-商家、用户-社区(物业)、用户-客服(帮助中心)；商家端面板(b_u)本应用没有
        NearIMMsgFragment.setChatBottomFragment(null, new UserTxnManagerFragment(), new CommunityPropertyFragment(), new SqbjHelpFragment());
        // 商家欢迎卡片：查看全部商品进商家主页，领取优惠券进该店的优惠券列表(参数：context, 商家id)
        MessageManager.manager().registMessage(IMKey.MsgTag.PUSH_CHECK_GOODS, new MessageManager.MessageAction(objects ->
                DownstairShopActivity2.startActivity((Context) objects[0], (String) objects[1])));
        // objects[0] must be a Context and objects[1] the shop id String; the id travels to
        // CouponsActivity as the "shopId" extra, and other types fail at the casts.
        MessageManager.manager().registMessage(IMKey.MsgTag.PUSH_COUPONS, new MessageManager.MessageAction(objects ->
                ((Context) objects[0]).startActivity(new Intent((Context) objects[0], CouponsActivity.class).putExtra("shopId", (String) objects[1]))));
        ARouter.init(this);
        // MAPI请求签名所用的应用标识和密钥(与SigntureApi相同)
        NetWorkUtilMAPI.setAppId("YOUR_APP_ID");
        NetWorkUtilMAPI.setAppSecret("YOUR_APP_KEY");
        // 首页数据随启动加载，5小时刷新计时从启动开始
        SharedPreferencesUtil.getInstance(this).setString(ConstantUtils.KEY_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
        // 请求头 API-App-Version / API-App-Version-Code (更新检查按它判断)
        NetWorkUtilMAPI.setAppVersion(this, getAppVersion());
        // The header carries the version code as a decimal string, for example 125 becomes "125".
        NetWorkUtilMAPI.setAppVersionCode(this, String.valueOf(getAppVersionCode()));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: A starts gives 1 and true, B starts gives 2, A stops gives 1 and still
                // true, B stops gives 0 and false, so switching screens never marks the app as in
                // the background.
                isForeground = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isForeground = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static LehomeApplication shareInstance() {
        return application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 用户同意隐私协议后才初始化统计和推送
     */
    public void initTripartite() {
        // Analytics comes first, then push; neither starts until this method is called.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        initJPush();
    }

    public void initJPush() {
        JPushInterface.init(this);
    }

    /**
     * 支付密码加密：[0] 随机密钥加密的密码块，[1] 公钥加密的随机密钥，调用方按顺序拼接后上送
     */
    @Override
    public String[] encryptPayPwd(String input) {
        // A new GigoldRSA for each call, always with the same embedded key; the returned array
        // order is the one the Javadoc above describes.
        return new GigoldRSA().encryptPayPwd(input, PAY_PWD_PUBLIC_KEY);
    }

    public String getAppVersion() {
        // Both version getters share getPackageInfo, so their name and code come from the same
        // package lookup.
        return getPackageInfo().versionName;
    }

    public int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getApplicationVersionName(Context context) {
        try {
            // Static variant for any Context; on lookup failure it returns "" instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the checked exception as unchecked, so getAppVersion and getAppVersionCode
            // need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 内存中的用户与理财状态，退出登录时整体换新
     */
    public static class Store {
        /**
         * The flags default to false; a fresh Store therefore reads as logged out.
         */
        public boolean ISLOGIN;
        public boolean REFRESHCARD;
        public boolean PWDISSETFLAG;
        public HttpQueryFundInfoResp fundAct;
        public QuerycardResp myCardBean;
        /**
         * The average rate is kept as text while the current rate is a double, so each is read in
         * its own form.
         */
        public String averageFeeRat;
        public double currentFeeRat;
    }
}
