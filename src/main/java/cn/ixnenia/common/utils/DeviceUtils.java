/*
 * Builds a device identifier, reports device and push details to the server when they change, and
 * reads the push key from the app manifest. getUniqueId caches the Android ID in preferences and
 * hashes it together with the build serial through strToMD5. upLoadDevice keeps an MD5 of the last
 * accepted report, so an unchanged report is not sent again.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.oauth2.req.UploadDeviceRsq;

import com.android.networkengine.NetWorkSharedPreferenceUtils;
import com.android.networkengine.NetWorkUtilMAPI;
import com.soltelor.ljy.frame.util.MD5Util;
import com.orhanobut.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 厂家唯一标识
 */

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static String getUniqueId() {
        String androidId = "";
        // Once a value is stored it wins, so later calls reuse it instead of reading the system
        // setting again.
        if (!TextUtils.isEmpty(NetWorkSharedPreferenceUtils.getString(LehomeApplication.getAppContext(), "android_id"))) {
            androidId = NetWorkSharedPreferenceUtils.getString(LehomeApplication.getAppContext(), "android_id");
        } else {
            androidId = Settings.Secure.getString(LehomeApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            NetWorkSharedPreferenceUtils.setString(LehomeApplication.getAppContext(), "android_id", androidId);
        }
        String androidKey = androidId + Build.SERIAL;
        try {
            return strToMD5(androidKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case the raw concatenation is returned
        // unhashed.
        return androidKey;
    }

    /**
     * Returns 32 lowercase hex characters, two for each byte of the 16-byte digest; getBytes uses
     * the platform default charset.
     */
    private static String strToMD5(String str) throws NoSuchAlgorithmException {
        // 生成一个MD5加密计算摘要
        MessageDigest md = MessageDigest.getInstance("MD5");
        // 计算md5函数
        md.update(str.getBytes());
        byte[] m = md.digest();
        // 转成两位小写十六进制字符串
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < m.length; i++) {
            // Masking turns a negative byte such as -1 into 255, giving "ff" instead of the
            // sign-extended "ffffffff".
            String hex = Integer.toHexString(0xff & m[i]);
            // A byte like 0x0a yields "a", so a leading 0 is added to keep "0a" two characters
            // wide.
            if(hex.length() < 2){
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }


    public static void upLoadDevice(String channel,String deviceId) {
        try {

            Context context = LehomeApplication.getAppContext();

            String clientInfor = NetWorkUtilMAPI.getClientInforMd5(context);

            UploadDeviceRsq rsq = new UploadDeviceRsq();

            rsq.setChannel(channel);
            rsq.setAppVersionCode(36124);
            rsq.setAppVersion("3.6.12.4");
            rsq.setOsName("ANDROID");
            rsq.setDeviceModule(Build.MODEL);
            rsq.setVendorType("JIGUANG");
            rsq.setVendorClientId(deviceId);

            String postJson = rsq.toString();

            // The hash covers rsq.toString(), so only what that string contains decides whether a
            // report counts as changed.
            String inforMd5 = MD5Util.md5(postJson);

            // 设备信息未变化时不重复上传
            if (!clientInfor.equals(inforMd5)) {

                BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postDeviceUpload(rsq)
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(
                                o -> {
                                    // The hash is saved only after a success reply, so a failed or
                                    // rejected upload keeps the old value and the next call sends
                                    // again.
                                    if (o.isSuccess()) {
                                        NetWorkUtilMAPI.setClientInforMd5(context,inforMd5);
                                    }
                                },
                                throwable -> {
                                    Logger.e(throwable.getMessage());
                                }
                        );
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getJPushKey(){
        String key = "";
        ApplicationInfo appInfo;
        try {
            appInfo = LehomeApplication.getAppContext().getPackageManager()
                    .getApplicationInfo(LehomeApplication.getAppContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the manifest meta-data entry named JPUSH_APPKEY; the method returns "" when
            // the package lookup fails.
            key = appInfo.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }
}
