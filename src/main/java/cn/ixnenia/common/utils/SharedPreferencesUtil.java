/*
 * Persists user, login, location and feature settings in one private SharedPreferences file named
 * "LeHome", through a single shared instance whose static SharedPreferences and one static Editor
 * are opened by getInstance. Simple values go through a put followed by commit, or apply in a few
 * setters, and several setters also copy the value into SPCache, NetWorkUtilMAPI,
 * NetWorkSharedPreferenceUtils or AccountManager. Serializable beans and lists are stored as
 * Base64 text of Java object serialization and rebuilt on read, with null returned when missing or
 * unreadable. getInstance must have run once with a non-null Context before most methods are used,
 * because they dereference the static fields it fills.
 */
package cn.ixnenia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.ixnenia.Redesign.Function.Commodity.Model.DragDoorBean;
import cn.ixnenia.Redesign.Function.Commodity.Model.ShakeKeyBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CommonRoomBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.SaveDoorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.SaveUserAuthentBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.DownstairShopCartBean;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveMyCardInfo;
import cn.ixnenia.Redesign.Function.KJBankCardManage.Model.SaveUserPayPwdInfo;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactBean;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.RechargeHistoryBean;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.RechargePhoneProduct;
import cn.ixnenia.Redesign.Http.Pay.HttpQueryUserInfoResponseModel;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;

import com.android.networkengine.NetWorkSharedPreferenceUtils;
import com.android.networkengine.NetWorkUtilMAPI;
import com.brivilix.base.util.AccountManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Exactly one instance exists and all of its state is static, so every reference returned by
 * getInstance shares the same file and editor. Most accessors are synchronized on that instance,
 * so a setter's put and its commit are not interleaved with another synchronized call. The static
 * methods and the few unsynchronized ones do not take that lock.
 */
public class SharedPreferencesUtil {

        /**
         * Created during class initialization, before mContext has been assigned. The private
         * constructor therefore returns early and leaves the file unopened until getInstance
         * supplies a Context.
         */
        private static SharedPreferencesUtil spUtil = new SharedPreferencesUtil();
        /**
         * Opened once, from the first non-null Context given to getInstance. Contexts passed in
         * later do not reopen it.
         */
        private static SharedPreferences saveInfo;
        /**
         * One Editor is shared by every setter, so a commit or apply on it writes all puts made on
         * it since the last write, whichever method made them.
         */
        private static SharedPreferences.Editor saveEditor;
        /**
         * Overwritten on every getInstance call, even with null. The setters that copy values into
         * SPCache, NetWorkUtilMAPI or AccountManager use whichever Context was passed last.
         */
        private static Context mContext;

        /**
         * The Context is stored first, and the file is opened only when none is open yet and the
         * Context is non-null. A call with null and no open file still returns the instance, but
         * methods that touch saveInfo or saveEditor would then throw NullPointerException.
         */
        public synchronized static SharedPreferencesUtil getInstance(Context context) {
            mContext = context;
            if (saveInfo == null && context != null) {
                saveInfo = context.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
                saveEditor = saveInfo.edit();
            }
            return spUtil;
        }

        /**
         * Reached only from the static initializer above, where mContext is still null, so the
         * check returns at once. The opening below does the same work that getInstance does.
         */
        private SharedPreferencesUtil() {
            if(null == mContext){
                return;
            }

            saveInfo = mContext.getSharedPreferences("LeHome", Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }

        /**
         * Returns an empty string for a missing key. It reads only the local file, even though
         * setString also writes SPCache.
         */
        public synchronized String getString(String s) {
            return saveInfo.getString(s, "");
        }

        /**
         * Commits the pair to the local file synchronously, then stores the same key and value in
         * SPCache. savaValue is the variant that skips SPCache.
         */
        public synchronized void setString(String k, String v) {
            saveEditor.putString(k, v);
            saveEditor.commit();
            SPCache.manager(mContext).save(k,v);
        }

        /**
         * Writes to the local file only. clearAllData uses it to blank the "GID" key.
         */
        public synchronized void savaValue(String k, String v) {
            saveEditor.putString(k, v);
            saveEditor.commit();
        }

        public synchronized String getValue(String k) {
            return saveInfo.getString(k, "");
        }

        /**
         * Synchronous boolean write with commit; getBoolean reads it back with false as the
         * default.
         */
        public synchronized void savaBoolean(String k, boolean v) {
            saveEditor.putBoolean(k, v);
            saveEditor.commit();
        }

        /**
         * Not synchronized, unlike most readers. It returns false for an absent key.
         */
        public boolean getBoolean(String k) {
            return saveInfo.getBoolean(k, false);
        }

        /**
         * Synchronous int write; getInt reads it back with 0 as the default.
         */
        public synchronized void saveInt(String k, int v) {
            saveEditor.putInt(k, v);
            saveEditor.commit();
        }

        /**
         * Not synchronized. It returns 0 for an absent key, so a stored 0 and a missing key look
         * the same.
         */
        public int getInt(String k) {
            return saveInfo.getInt(k, 0);
        }

        /**
         * 获取是否登录
         */
        public synchronized Boolean getislogd() {
            // False until setislogd has stored a value.
            return saveInfo.getBoolean("islogd", false);
        }

        public synchronized void setislogd(Boolean isLogd) {
            saveEditor.putBoolean("islogd", isLogd);
            saveEditor.commit();
        }

        /**
         * Holds key names that callers pass to the generic getters and setters.
         */
        public static class KeyType{
            public static final String JIKA_DIALOG_TYPE = "jika_dialog_type";
        }
        /**
         * Can only set the flag to true, under a key built from the caller's prefix: costKey "a"
         * gives "anewbit_task_notify_enabled_key". apply updates memory at once and writes to disk
         * in the background. No method here sets the flag back to false.
         */
        public synchronized void setNewBitNotifyEnabled(String costKey){
            saveEditor.putBoolean(costKey + NEWBIT_TASK_NOTIFY_ENABLED_KEY, true).apply();
        }

        /**
         * Builds the same concatenated key as the setter and returns false until the setter has
         * run for that prefix.
         */
        public synchronized boolean getNewBitNotifyEnabled(String costKey){
            return saveInfo.getBoolean(costKey + NEWBIT_TASK_NOTIFY_ENABLED_KEY, false);
        }
        /**
         * Suffix appended to a caller's prefix, so each prefix gets its own independent flag.
         */
        public final static String NEWBIT_TASK_NOTIFY_ENABLED_KEY = "newbit_task_notify_enabled_key";

        /**
         * 记录请求定位权限点击时间
         * @param time
         */
        public synchronized void setRequestLocationPermission(long time){
            // Stores the timestamp the caller gives, unchanged. getRequestLocationPermission
            // returns 0 when nothing has been recorded.
            saveEditor.putLong("requestLocationPermissionDate", time);
            saveEditor.commit();
        }

        public synchronized long getRequestLocationPermission(){
            return saveInfo.getLong("requestLocationPermissionDate", 0);
        }

        /**
         * clearAllData writes 0 here, which equals getuserId's default, so a cleared user and a
         * never-set user read the same.
         */
        public synchronized void setuserId(int userID) {
            saveEditor.putInt("userId", userID);
            saveEditor.commit();
        }

        public synchronized int getuserId() {
            return saveInfo.getInt("userId", 0);
        }

        public synchronized void setstatus(String status) {
            saveEditor.putString("status", status);
            saveEditor.commit();
        }

        public synchronized String getstatus() {
            // Defaults to "Enable" when no status was stored.
            return saveInfo.getString("status", "Enable");
        }

        //修改小区
        public synchronized void setAreaId(int areaId) {
            // Writes the id locally and then into SPCache under the same key. getAreaId falls back
            // to getDefaultAreaId while the key is absent.
            saveEditor.putInt("AreaId", areaId);
            saveEditor.commit();
            SPCache.manager(mContext).save("AreaId",areaId);
        }

        //修改小区渠道信息
        public synchronized void setCommunityExtId(String areaId) {
            // Written to three stores: the local file through apply (asynchronous on disk),
            // NetWorkUtilMAPI and SPCache, all under the key "CommunityExtId". The getter reads
            // only the local copy.
            saveEditor.putString("CommunityExtId", areaId);
            saveEditor.apply();
            NetWorkUtilMAPI.setString(mContext,"CommunityExtId",areaId);
            SPCache.manager(mContext).save("CommunityExtId",areaId);
        }

        public synchronized String getCommunityExtId() {
            return saveInfo.getString("CommunityExtId", "");
        }

        //修改物管小区id
        public synchronized void setPropertyCommunityId(String areaId) {
            // apply updates the in-memory map at once, so getPropertyCommunityId sees the new
            // value before the disk write finishes. SPCache receives the same key.
            saveEditor.putString("propertyCommunityId", areaId);
            saveEditor.apply();
            SPCache.manager(mContext).save("propertyCommunityId",areaId);
        }

        public synchronized String getPropertyCommunityId() {
            return saveInfo.getString("propertyCommunityId", "");
        }

        //修改智能小区
        public synchronized void setSmartAreaId(String areaId) {
            // Committed locally and copied into SPCache under the same key; getSmartAreaId returns
            // "" until it is set.
            saveEditor.putString("SmartAreaId", areaId);
            saveEditor.commit();
            SPCache.manager(mContext).save("SmartAreaId",areaId);
        }

        public synchronized void setRegisterStatus(boolean isRegisterStatus){
            // The local key is "registerStatus" but the SPCache key is "register_status".
            // getRegisterStatus reads only the local one.
            saveEditor.putBoolean("registerStatus", isRegisterStatus);
            saveEditor.commit();
            SPCache.manager(mContext).save("register_status",isRegisterStatus);
        }

        /**
         * Not synchronized. It defaults to true, so a never-registered state reads as true until
         * false is stored.
         */
        public boolean getRegisterStatus(){
            return saveInfo.getBoolean("registerStatus",true);
        }

        /**
         * In-memory flag only; it is never written to the file and starts as false in each new
         * process.
         */
        public static boolean isFromAddress = false;


        public synchronized int getAreaId() {
            // Falls back to getDefaultAreaId, so an unset area reads as 1934 and not 0.
            return saveInfo.getInt("AreaId", getDefaultAreaId());
        }

        public int getDefaultAreaId(){
            return 1934;
        }

        public synchronized String getSmartAreaId() {
            return saveInfo.getString("SmartAreaId", "");
        }

        public synchronized void setAreaName(String areaId) {
            saveEditor.putString("AreaName", areaId);
            saveEditor.commit();
        }

        public synchronized String getAreaName() {
            // Falls back to getDefaultAreaName while "AreaName" is unset.
            return saveInfo.getString("AreaName", getDefaultAreaName());
        }

        public String getDefaultAreaName(){
            return "北京·社区半径体验小区";
        }

        public synchronized void setphone_name(String phone) {
            // Does not write the local file. The phone goes to SPCache, to
            // NetWorkSharedPreferenceUtils through the application Context and to AccountManager
            // through mContext. getphone_name reads the local "phone" key, which setPhone writes.
            SPCache.manager(mContext).save("phone",phone);
            NetWorkSharedPreferenceUtils.setString(LehomeApplication.getAppContext(),"phone",phone);
            AccountManager.saveAccount(mContext,phone);
        }

        public synchronized String getphone_name() {
            // Reads the same local "phone" key as getPhone.
            return saveInfo.getString("phone", "");
        }

        public synchronized void setfloor(String floor) {
            saveEditor.putString("floor", floor);
            saveEditor.commit();
        }

        public synchronized String getfloor() {

            return saveInfo.getString("floor", "");
        }

        /**
         * Static and unsynchronized. It still needs saveInfo to have been opened by getInstance.
         */
        public static String getOauth2UserId() {
            return saveInfo.getString("OAUTH2_USER_ID", "");
        }

        /**
         * Static and not synchronized on the instance, so its put and commit can interleave with a
         * synchronized setter that uses the same shared editor.
         */
        public static void setOauth2UserId(String id) {
            saveEditor.putString("OAUTH2_USER_ID", id);
            saveEditor.commit();
        }

        /**
         * Static read of "UNIQUE_USER_ID", "" when unset; it has the same dependence on
         * getInstance as getOauth2UserId.
         */
        public static String getUniqueUserId() {
            return saveInfo.getString("UNIQUE_USER_ID", "");
        }

        /**
         * Static commit through the shared editor, without the instance lock.
         */
        public static void setUniqueUserId(String id) {
            saveEditor.putString("UNIQUE_USER_ID", id);
            saveEditor.commit();
        }

        /**
         * The local file gets key "Token" while SPCache gets "TOKEN", through Utils.getContext()
         * and not mContext. clearAllData passes "", which blanks both copies.
         */
        public synchronized void setToken(String token) {
            saveEditor.putString("Token", token);
            saveEditor.commit();
            SPCache.manager(Utils.getContext()).save("TOKEN", token); // where getToken reads it
        }

        public synchronized String getToken() {
            // Reads only SPCache's "TOKEN" entry. The local "Token" key that setToken also writes
            // is not consulted.
            return SPCache.manager(Utils.getContext()).get("TOKEN");
        }

        public synchronized void setPhone(String phone) {
            // Local-only write of "phone", the key read by both getPhone and getphone_name.
            saveEditor.putString("phone", phone);
            saveEditor.commit();
        }

        public synchronized String getPhone() {
            return saveInfo.getString("phone", "");
        }

        /**
         * Stored under the short key "url". clearAllData resets it to "".
         */
        public synchronized void setimageurl(String url) {
            saveEditor.putString("url", url);
            saveEditor.commit();
        }

        public synchronized String getimageurl() {
            return saveInfo.getString("url", "");
        }
        public synchronized void setCheckOperInfo(boolean isOper)
        {
            // Boolean stored under "isOper". clearAllData resets it to false, which matches the
            // getter's default.
            saveEditor.putBoolean("isOper", isOper);
            saveEditor.commit();
        }

        public synchronized boolean isCheckOperInfo(){
            return saveInfo.getBoolean("isOper", false);
        }

        public synchronized void setname(String url) {
            // Stored under "name" and blanked by clearAllData.
            saveEditor.putString("name", url);
            saveEditor.commit();
        }

        public synchronized String getname() {
            return saveInfo.getString("name", "");
        }

        public synchronized void setSex(String Sex) {
            // Plain string under "sex", blanked by clearAllData.
            saveEditor.putString("sex", Sex);
            saveEditor.commit();
        }

        public synchronized String getSex() {
            return saveInfo.getString("sex", "");
        }

        public synchronized void setBirthday(String Birthday) {
            // Plain string under "birthday", blanked by clearAllData.
            saveEditor.putString("birthday", Birthday);
            saveEditor.commit();
        }

        public synchronized String getBirthday() {
            return saveInfo.getString("birthday", "");
        }

        public synchronized void setDefaultAddress(String defaultAddress) {
            // Plain string under "defaultAddress", blanked by clearAllData.
            saveEditor.putString("defaultAddress", defaultAddress);
            saveEditor.commit();
        }

        public synchronized String getDefaultAddress() {
            return saveInfo.getString("defaultAddress", "");
        }

        public synchronized void setRealName(String realName) {
            // Plain string under "realName", blanked by clearAllData.
            saveEditor.putString("realName", realName);
            saveEditor.commit();
        }

        public synchronized String getRealName() {
            return saveInfo.getString("realName", "");
        }

        public synchronized void setIdCardNumber(String idCardNumber) {
            // Stored as the text given, with no change, under "idCardNumber", and blanked by
            // clearAllData.
            saveEditor.putString("idCardNumber", idCardNumber);
            saveEditor.commit();
        }

        public synchronized String getIdCardNumber() {
            return saveInfo.getString("idCardNumber", "");
        }

        /**
         * Returns a constant string and reads none of the stored location keys.
         */
        public String getLocalAdress() {
            return "示例市示例区示例大街1号院";
        }

        public synchronized String getGesture() {
            // Returns the stored gesture string as saved, or "" when none exists.
            return saveInfo.getString("Gesture", "");
        }

        public synchronized void setGesture(String gesture) {
            // Stored as given. clearAllData writes "" here but leaves isHaveGesture unchanged.
            saveEditor.putString("Gesture", gesture);
            saveEditor.commit();
        }

        /**
         * 设置是否打开手势密码  true -> open  false -> close
         */
        public synchronized void setIsHaveGesture(boolean isHaveGesture) {
            saveEditor.putBoolean("isHaveGesture", isHaveGesture);
            saveEditor.commit();
        }

        public synchronized Boolean getIsHaveGesture() {
            // Defaults to true, so gestures read as enabled until false is stored. clearAllData
            // does not reset this flag.
            return saveInfo.getBoolean("isHaveGesture", true);
        }

        /**
         * When the file is open, resets a fixed set of keys to empty, false or 0 through their
         * setters, each of which commits on its own. Keys not listed, such as phone, AreaId,
         * AreaName, location and the serialized beans, keep their values. setToken also blanks
         * SPCache's token, and setKeyCode clears only the key for the current StaticInfo.userID.
         */
        public synchronized void clearAllData() {
            if (saveEditor != null) {
                setuserId(0);
                setMerchantId("");
                setname("");
                setRealName("");
                setimageurl("");
                setSex("");
                setBirthday("");
                setIdCardNumber("");
                setDefaultAddress("");
                setIsDeliveryman(false);
                settIsShopOwer(false);
                setIsPropertyManager(false);
                setToken("");
                setKeyCode("");
                setIdentityInfo("");
                setGesture("");
                savaValue("GID","");
                setIsLocation(0);
                setCheckOperInfo(false);

            } else {
                // Reached only when getInstance never opened the file. It clears the whole
                // "LeHome" file through the application Context, removing every key and not only
                // those listed above.
                LehomeApplication.shareInstance().getApplicationContext().getSharedPreferences("LeHome", Context.MODE_PRIVATE).edit()
                        .clear().commit();
            }
        }

        /**
         * 是否是物业管理者
         *
         * @return
         */
        public synchronized boolean getIsPropertyManager() {
            // False until setIsPropertyManager stores true; clearAllData writes false back.
            return saveInfo.getBoolean("PropertyManager", false);
        }

        /**
         * 设置是否是物业管理者
         *
         * @param isManager
         */
        public synchronized void setIsPropertyManager(boolean isManager) {
            // Synchronous commit of the "PropertyManager" flag.
            saveEditor.putBoolean("PropertyManager", isManager);
            saveEditor.commit();
        }

        /**
         * 保存手势密码是否验证通过
         */
        public synchronized void saveGusterPass(boolean isPass) {
            // Stored under "isGusterPass". clearAllData does not reset it, so a stored true
            // survives that call.
            saveEditor.putBoolean("isGusterPass", isPass);
            saveEditor.commit();
        }

        public synchronized boolean isGusterPass() {
            // False when never saved.
            return saveInfo.getBoolean("isGusterPass", false);
        }

        /**
         * 是否是店主
         *
         * @return
         */
        public synchronized boolean getIsShopOwer() {
            // Reads "ShopOwer", false by default; settIsShopOwer writes it.
            return saveInfo.getBoolean("ShopOwer", false);
        }

        /**
         * 设置是否是店主
         *
         * @param isMer
         */
        public synchronized void settIsShopOwer(boolean isMer) {
            // clearAllData calls this with false.
            saveEditor.putBoolean("ShopOwer", isMer);
            saveEditor.commit();
        }

        public synchronized boolean getIsDeliveryman() {
            // Reads "Deliveryman", false by default.
            return saveInfo.getBoolean("Deliveryman", false);
        }

        public synchronized void setIsDeliveryman(boolean isDel) {
            // clearAllData calls this with false.
            saveEditor.putBoolean("Deliveryman", isDel);
            saveEditor.commit();
        }

        public synchronized String getKeyCode() {
            // The key is built per user from StaticInfo.userID, so userID 7 reads "keyCode7".
            // Changing userID before reading points at a different key.
            return saveInfo.getString("keyCode" + StaticInfo.userID, "");
        }

        public synchronized void setKeyCode(String keyCode) {
            // Writes only the current user's key. Values saved under other userIDs stay in the
            // file.
            saveEditor.putString("keyCode" + StaticInfo.userID, keyCode);
            saveEditor.commit();
        }

        public synchronized String getUpdateVersionTime() {
            // Returns the string "0", not a number, when nothing was stored.
            return saveInfo.getString("update_version_time", "0");
        }

        public synchronized void setUpdateVersionTime(String keyCode) {
            saveEditor.putString("update_version_time", keyCode);
            saveEditor.commit();
        }

        public synchronized String getMerchantId() {
            return saveInfo.getString("merchantID", "");
        }

        public synchronized void setMerchantId(String MerchantId) {
            saveEditor.putString("merchantID", MerchantId);
            saveEditor.commit();
        }

        //是否第一次进入app
        public synchronized boolean getAppUtil() {
            // Defaults to true, so a fresh install reads as a first launch until setAppUtil(false)
            // commits.
            return saveInfo.getBoolean("V2.0.0.0_FIRST", true);
        }

        public synchronized void setAppUtil(boolean first) {
            saveEditor.putBoolean("V2.0.0.0_FIRST", first);
            saveEditor.commit();
        }
        //首次选择小区信息
        public synchronized void setFirstSelectArea(boolean isFirstSelectArea){
            // Synchronous commit of the "firstSelectArea" flag.
            saveEditor.putBoolean("firstSelectArea", isFirstSelectArea);
            saveEditor.commit();
        }

        public synchronized boolean getFirstSelectArea(){
            // Defaults to true until setFirstSelectArea stores false.
            return saveInfo.getBoolean("firstSelectArea",true);
        }

        /**
         * 保存获取验证码的时间
         */
        public synchronized void saveGetLoginCodeTime(){
            // Stamps the current wall-clock time in milliseconds. A caller can subtract
            // getLoginCodeTime from System.currentTimeMillis() to get elapsed time; for example, a
            // stamp of 1000 read at 61000 means 60 seconds.
            saveEditor.putLong("login_code_time", System.currentTimeMillis());
            saveEditor.commit();
        }

        public synchronized long getLoginCodeTime(){
            // Returns 0 when no code time was ever saved.
            return saveInfo.getLong("login_code_time", 0);
        }

        public synchronized void saveRecentPhoneNumber(String phoneNumber){
            // Synchronous commit of "recentphone", separate from the "phone" key.
            saveEditor.putString("recentphone", phoneNumber);
            saveEditor.commit();
        }

        public synchronized String getRecentPhoneNumber(){
            return saveInfo.getString("recentphone", "");
        }

        /**
         * 保存第三方token
         * @param key
         * @param token
         */
        public synchronized void saveThirdToken(String key,String token){
            // The key is chosen by the caller and shares the file with every other setting, so
            // passing a key such as "Token" overwrites that entry.
            saveEditor.putString(key, token);
            saveEditor.commit();
        }

        /**
         * 获取第三方token
         * @param key
         * @return
         */
        public synchronized String getThirdToken(String key){
            // Returns "" for a key that was never saved.
            return saveInfo.getString(key, "");
        }

        /**
         * Kept in memory only and never written to the file. It is null in each new process until
         * setPropertyPhone runs.
         */
        private static String propertyPhone;

        public synchronized String getPropertyPhone(){
            // Returns null, not "", when unset, unlike the file-backed getters.
            return propertyPhone;
        }

        public synchronized void setPropertyPhone(String phone){
            SharedPreferencesUtil.propertyPhone = phone;
        }

        public synchronized String getSupportFast(){
            // Returns "" when unset; the value is stored as text, not as a boolean.
            return saveInfo.getString("supportFast", "");
        }

        public synchronized void setSupportFast(String supportFast){
            saveEditor.putString("supportFast", supportFast);
            saveEditor.commit();
        }

        public synchronized String getCityName(){
            // Plain string under "cityName", separate from the located city name kept under
            // "locationCityName".
            return saveInfo.getString("cityName", "");
        }

        public synchronized void setCityName(String cityName){
            saveEditor.putString("cityName", cityName);
            saveEditor.commit();
        }

        public synchronized String getGeoLat(){
            // Returns the text "30.00000" when no latitude was stored, so callers parsing it
            // always get a number.
            return saveInfo.getString("geoLat", "30.00000");
        }

        public synchronized void setGeoLat(String gelLat){
            // Stored as text, exactly as given.
            saveEditor.putString("geoLat", gelLat);
            saveEditor.commit();
        }

        public synchronized String getGeoLng(){
            // Defaults to the same "30.00000" text as the latitude.
            return saveInfo.getString("geoLng", "30.00000");
        }

        public synchronized void setGeoLng(String geoLng){
            // Stored as text, exactly as given.
            saveEditor.putString("geoLng", geoLng);
            saveEditor.commit();
        }

        /**
         * 获取经纬度
         * @return
         */
        public synchronized String getGeoLatAndGeoLng(){
            // Reads the combined "location" string, which is kept apart from geoLat and geoLng.
            // None of these setters updates the others.
            return saveInfo.getString("location", "");
        }

        public synchronized void setGeoLatAndGeoLng(String location){
            saveEditor.putString("location", location);
            saveEditor.commit();
        }

        /**
         * 获取定位城市code
         * @return
         */
        public synchronized String getGeoCityCode(){
            return saveInfo.getString("locationCityCode", "");
        }

        public synchronized void setGeoCityCode(String cityCode){
            // Plain string under "locationCityCode", "" when unset.
            saveEditor.putString("locationCityCode", cityCode);
            saveEditor.commit();
        }

        /**
         * 获取定位城市名称
         * @return
         */
        public synchronized String getGeoCityName(){
            return saveInfo.getString("locationCityName", "");
        }

        public synchronized void setGeoCityName(String cityName){
            // Plain string under "locationCityName", "" when unset.
            saveEditor.putString("locationCityName", cityName);
            saveEditor.commit();
        }


        /**
         * 打开，关闭定位开关
         * @param openLocation
         */
        public synchronized void setOpenLocation(Boolean openLocation){
            // A Boolean argument is unboxed by putBoolean, so passing null throws
            // NullPointerException.
            saveEditor.putBoolean("OpenLocation", openLocation);
            saveEditor.commit();
        }

        /**
         * 开启/关闭定位
         * @return
         */
        public synchronized boolean getOpenLocation(){
            // Defaults to true, so location reads as switched on until false is stored.
            return saveInfo.getBoolean("OpenLocation", true);
        }


        public synchronized String getLocationCell() {
            // Plain string under "LocationCell", "" when unset.
            return saveInfo.getString("LocationCell", "");
        }

        public synchronized void setLocationCell(String location) {
            saveEditor.putString("LocationCell", location);
            saveEditor.commit();;
        }

        public synchronized Set<String> getBrandSearchs() {
            // Returns the stored set, or a new empty HashSet when absent. Android's getStringSet
            // result must not be modified, so a caller that edits it should copy it first.
            return saveInfo.getStringSet("BrandShops",new HashSet<String>());
        }

        public synchronized void setBrandSearchs(Set<String> shopList) {
            // Stored as a Set, so duplicates collapse and insertion order is not kept.
            saveEditor.putStringSet("BrandShops", shopList);
            saveEditor.commit();;
        }

        /**
         * Not synchronized, unlike the other set accessors. It returns a new empty HashSet when
         * "Citys" is absent.
         */
        public Set<String> getCitySearchs() {
            return saveInfo.getStringSet("Citys",new HashSet<String>());
        }

        public synchronized void setCitySearchs(Set<String> cityList) {
            saveEditor.putStringSet("Citys", cityList);
            saveEditor.commit();;
        }

        public synchronized String getUserToken() {
            // These four token readers return "" for a key that has not been written.
            return saveInfo.getString("UserToken", "");
        }

        public synchronized String getSessionToken() {
            return saveInfo.getString("SessionToken", "");
        }

        public synchronized String getAccessToken() {
            return saveInfo.getString("AccessToken", "");
        }

        public synchronized String getUserOpenId() {
            return saveInfo.getString("UserOpenId", "");
        }

        public synchronized String getSupportProperty() {
            // Returns "" when unset; the value is stored as text.
            return saveInfo.getString("supportProperty", "");
        }

        public synchronized void setSupportProperty(String token) {
            saveEditor.putString("supportProperty", token);
            saveEditor.commit();
        }

        public synchronized int getIsLocation() {
            // Returns 0 when unset; clearAllData also writes 0.
            return saveInfo.getInt("IsLocation", 0);
        }

        public synchronized void setIsLocation(int isLocation) {
            saveEditor.putInt("IsLocation", isLocation);
            saveEditor.commit();
        }

        public synchronized String getIdentityInfo(){
            // Returns "" when unset; clearAllData blanks it.
            return saveInfo.getString("IdentityInfo", "");
        }

        public synchronized void setIdentityInfo(String IdentityInfo){
            saveEditor.putString("IdentityInfo", IdentityInfo);
            saveEditor.commit();
        }

        /**
         * Serializes the whole list with Java serialization, Base64-encodes the bytes and commits
         * the text under "repairRoomList". If an element is not Serializable, writeObject throws
         * NotSerializableException, an IOException that is printed, and the previous value stays.
         */
        public synchronized void setRepairRoom(ArrayList<CommonRoomBean> datas){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(datas);
                // Base64.DEFAULT inserts line breaks, which Base64.decode accepts on read. The
                // output is ASCII, so the platform charset used by new String does not alter it.
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("repairRoomList", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null when the key is absent, when decoding or deserialization fails, or when
         * null was stored; otherwise it returns the list as it was when saved.
         */
        public synchronized ArrayList<CommonRoomBean> getRepairRoomList(){
            List<CommonRoomBean> list=null;
            if(saveInfo.contains("repairRoomList")){
                String data=saveInfo.getString("repairRoomList",null);
                // Base64.decode runs outside the try, so an IllegalArgumentException from text
                // that is not Base64 propagates to the caller.
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    // The cast is unchecked: element types are not verified, and a stored object
                    // that is not an ArrayList raises ClassCastException, which none of the catch
                    // clauses handle.
                    list=(ArrayList<CommonRoomBean>)ois.readObject();
                    // size() is never negative, so this returns any non-null list, empty ones
                    // included.
                    if(list!=null&&list.size()>=0){
                        return (ArrayList<CommonRoomBean>)list;
                    }else {
                        return null;
                    }
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Uses the same encoding as setRepairRoom for a single bean under "doorInforBean". Passing
         * null stores a serialized null, which the getter reads back as null.
         */
        public synchronized void setSaveDoorInfoBean(SaveDoorInfoBean bean){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(bean);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("doorInforBean", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the deserialized bean or null. A class that is missing or changed at load time
         * gives ClassNotFoundException or an IOException, both mapped to null.
         */
        public synchronized SaveDoorInfoBean getSaveDoorInfoBean(){
            SaveDoorInfoBean doorInfoBean=null;
            if(saveInfo.contains("doorInforBean")){
                String data=saveInfo.getString("doorInforBean",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    doorInfoBean=(SaveDoorInfoBean)ois.readObject();
                    return doorInfoBean;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stored under "userAuthentBean" in the same serialized Base64 form; a write failure is
         * printed and leaves the old value.
         */
        public synchronized void setUserAuthent(SaveUserAuthentBean bean){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(bean);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("userAuthentBean", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null when absent or unreadable, and the deserialized bean otherwise.
         */
        public synchronized SaveUserAuthentBean getUserAuthent(){
            SaveUserAuthentBean bean=null;
            if(saveInfo.contains("userAuthentBean")){
                String data=saveInfo.getString("userAuthentBean",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    bean=(SaveUserAuthentBean) ois.readObject();
                    return bean;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        public synchronized void setUserRealNameInfo(HttpQueryUserInfoResponseModel model){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            // Unlike the other object setters, a null model returns before writing, so any
            // previously stored info stays and getUserRealNameInfo keeps returning it.
            if(model==null){
                try {
                    baos.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
                return;
            }
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(model);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("userRealNameInfo", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads "userRealNameInfo" and returns null on absence or any caught failure.
         */
        public synchronized HttpQueryUserInfoResponseModel getUserRealNameInfo(){
            HttpQueryUserInfoResponseModel model=null;
            if(saveInfo.contains("userRealNameInfo")){
                String data=saveInfo.getString("userRealNameInfo",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    model=(HttpQueryUserInfoResponseModel) ois.readObject();
                    return model;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * The key used is "checkPayPwdModel", not a name derived from the method.
         */
        public synchronized void setUserPayPwdInfo(SaveUserPayPwdInfo info){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(info);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("checkPayPwdModel", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads "checkPayPwdModel" back into a SaveUserPayPwdInfo, or null.
         */
        public synchronized SaveUserPayPwdInfo getUserPayPwdInfo(){
            SaveUserPayPwdInfo model=null;
            if(saveInfo.contains("checkPayPwdModel")){
                String data=saveInfo.getString("checkPayPwdModel",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    model=(SaveUserPayPwdInfo) ois.readObject();
                    return model;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stored under "myCardInfo" in the same serialized Base64 form.
         */
        public synchronized void setMyCardInfo(SaveMyCardInfo info){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(info);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("myCardInfo", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the deserialized card info, or null when absent or unreadable.
         */
        public synchronized SaveMyCardInfo getMyCardInfo(){
            SaveMyCardInfo myCardInfo=null;
            if(saveInfo.contains("myCardInfo")){
                String data=saveInfo.getString("myCardInfo",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    myCardInfo=(SaveMyCardInfo) ois.readObject();
                    return myCardInfo;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        //话费充值
        public synchronized void setRechargeHistory(ArrayList<RechargeHistoryBean> arrayList){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(arrayList);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("rechargeHistoryList", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Same null rules as getRepairRoomList. The list is already typed ArrayList, so no second
         * cast is needed on return.
         */
        public synchronized ArrayList<RechargeHistoryBean> getRechargeHistory(){
            ArrayList<RechargeHistoryBean> list=null;
            if(saveInfo.contains("rechargeHistoryList")){
                String data=saveInfo.getString("rechargeHistoryList",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    list=(ArrayList<RechargeHistoryBean>)ois.readObject();
                    if(list!=null&&list.size()>=0){
                        return list;
                    }else {
                        return null;
                    }
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stores the full list under "phoneBookList", replacing any earlier list.
         */
        public synchronized void setPhoneBooks(ArrayList<ContactBean> books){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(books);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("phoneBookList", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the stored list, empty ones included, or null when absent or unreadable.
         */
        public synchronized ArrayList<ContactBean> getPhoneBooks(){
            List<ContactBean> list=null;
            if(saveInfo.contains("phoneBookList")){
                String data=saveInfo.getString("phoneBookList",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    list=(ArrayList<ContactBean>)ois.readObject();
                    if(list!=null&&list.size()>=0){
                        return (ArrayList<ContactBean>)list;
                    }else {
                        return null;
                    }
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stores the full list under "dragDoorList"; the list order is kept by serialization.
         */
        public synchronized void setDragDoorList(ArrayList<DragDoorBean> datas){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(datas);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("dragDoorList", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the list in its saved order, or null when absent or unreadable.
         */
        public synchronized ArrayList<DragDoorBean> getDragDoorList(){
            List<DragDoorBean> list=null;
            if(saveInfo.contains("dragDoorList")){
                String data=saveInfo.getString("dragDoorList",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    list=(ArrayList<DragDoorBean>)ois.readObject();
                    if(list!=null&&list.size()>=0){
                        return (ArrayList<DragDoorBean>)list;
                    }else {
                        return null;
                    }
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * A single product stored under "rechargePhoneProduct"; null is stored as a serialized
         * null.
         */
        public synchronized void setRechargePhoneProduct(RechargePhoneProduct product){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(product);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("rechargePhoneProduct", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the product, or null when absent, unreadable or saved as null.
         */
        public synchronized RechargePhoneProduct getRechargePhoneProduct(){
            RechargePhoneProduct phone=null;
            if(saveInfo.contains("rechargePhoneProduct")){
                String data=saveInfo.getString("rechargePhoneProduct",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    phone=(RechargePhoneProduct)ois.readObject();
                    return phone;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stored under "shakeKeyBean" in the same serialized Base64 form.
         */
        public synchronized void setShakeKeyBean(ShakeKeyBean bean){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(bean);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("shakeKeyBean", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the key bean, or null when absent or unreadable.
         */
        public synchronized ShakeKeyBean getShakeKeyBean(){
            ShakeKeyBean keyBean=null;
            if(saveInfo.contains("shakeKeyBean")){
                String data=saveInfo.getString("shakeKeyBean",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    keyBean=(ShakeKeyBean)ois.readObject();
                    return keyBean;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Stored under "shopCartBean"; each call replaces the whole cart object.
         */
        public synchronized void setDownstairShopCartBean(DownstairShopCartBean shopCartBean){
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=null;
            try {
                oos=new ObjectOutputStream(baos);
                oos.writeObject(shopCartBean);
                String data=new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
                saveEditor.putString("shopCartBean", data);
                saveEditor.commit();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                try {
                    baos.close();
                    if(oos!=null){
                        oos.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the cart bean, or null when absent or unreadable.
         */
        public synchronized DownstairShopCartBean getDownstairShopCartBean(){
            DownstairShopCartBean cartBean=null;
            if(saveInfo.contains("shopCartBean")){
                String data=saveInfo.getString("shopCartBean",null);
                byte[] bytes=Base64.decode(data,Base64.DEFAULT);
                ByteArrayInputStream bais=new ByteArrayInputStream(bytes);
                ObjectInputStream ois=null;
                try {
                    ois=new ObjectInputStream(bais);
                    cartBean=(DownstairShopCartBean)ois.readObject();
                    return cartBean;
                }catch (StreamCorruptedException e){
                    e.printStackTrace();
                    return null;
                }catch (IOException e){
                    e.printStackTrace();
                    return null;
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                    return null;
                }finally {
                    try {
                        bais.close();
                        if(ois!=null){
                            ois.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Not synchronized. It returns a new list that is empty only when the key was never
         * written. The result lists the most recently appended entries first and is capped at 5
         * once more than 5 are stored.
         */
        public LinkedList<String> getShopSearchHistory() {
            if (saveInfo.contains("shopSearchHistory")) {
                LinkedList<String> arrayList = new LinkedList<>();
                // split drops trailing empty strings but keeps a single "" for an empty value, so
                // after clearShopSearchHistory this yields a one-element list holding "".
                String[] strings = saveInfo.getString("shopSearchHistory", "").split(",");
                 Collections.addAll(arrayList,strings);
                // Reversal puts the last saved entry first: a saved "a,b,c" becomes [c, b, a].
                Collections.reverse(arrayList);
                // The cap applies only above 5 entries, and empty entries are dropped only here.
                // For example, "a,,b,c,d,e" reverses to [e, d, c, b, "", a] and yields [e, d, c,
                // b].
                if(arrayList.size()>5){
                    LinkedList<String> list = new LinkedList<>();
                   for(int i=0;i<5;i++){
                       if(!TextUtils.isEmpty(arrayList.get(i))){
                           list.add(arrayList.get(i));
                       }
                   }
                    return list;
                }
                return arrayList;
            } else {
                return new LinkedList<>();
            }
        }

        /**
         * Not synchronized. It stores the list as one comma-joined string in the given order and
         * replaces what was there.
         */
        public void saveShopSearchHistory(List<String> searchHistory) {
            StringBuilder stringBuilder = new StringBuilder();
            // An entry that itself contains a comma is stored as-is and comes back as several
            // entries, because reads split on commas.
            for (String s : searchHistory) {
                // Skips an entry that already appears as a whole entry in what has been built so
                // far. For example, ["x", "y", "x"] is stored as "x,y".
                if (!("," + stringBuilder).contains("," + s + ",")) {
                    stringBuilder.append(s);
                    stringBuilder.append(",");
                }
            }

            // drop the trailing separator, if any
            String history = stringBuilder.length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : "";
            // An empty input list stores "", which getShopSearchHistory then reads as [""].
            saveEditor.putString("shopSearchHistory", history).commit();
        }

        public void clearShopSearchHistory() {
            // Stores "" rather than removing the key, so contains stays true and the reader goes
            // down its split path.
            saveEditor.putString("shopSearchHistory", "").commit();
        }

        public synchronized void setisDeviceBandArea(Boolean Islogd) {
            // apply updates memory at once and writes to disk in the background. A null Boolean
            // throws NullPointerException when unboxed.
            saveEditor.putBoolean("isDeviceBandArea", Islogd);
            saveEditor.apply();
        }

        public synchronized Boolean getisDeviceBandArea() {
            // False until setisDeviceBandArea stores a value.
            return saveInfo.getBoolean("isDeviceBandArea", false);
        }
        public synchronized void setisUserBandArea(Boolean Islogd) {
            // Same apply behaviour as setisDeviceBandArea, under the key "isUserBandArea".
            saveEditor.putBoolean("isUserBandArea", Islogd);
            saveEditor.apply();
        }

        public synchronized Boolean getisUserBandArea() {
            return saveInfo.getBoolean("isUserBandArea", false);
        }

        public synchronized void setEvalute(boolean isEvalute){
            // Synchronous commit of the "isEvalute" flag, false by default.
            saveEditor.putBoolean("isEvalute", isEvalute);
            saveEditor.commit();
        }

        public synchronized boolean getEvalute(){
            return saveInfo.getBoolean("isEvalute", false);
        }

        public synchronized void setGoldBean(String  goldBean){
            // Stored as text. getGoldBean returns "0" when nothing was saved.
            saveEditor.putString("goldbean", goldBean);
            saveEditor.commit();
        }

        public synchronized String getGoldBean(){
            return saveInfo.getString("goldbean","0");
        }

        public synchronized void setWithDraw(String  withDraw){
            // Stored as text. getWithDraw returns "0.00" when nothing was saved.
            saveEditor.putString("withdraw", withDraw);
            saveEditor.commit();
        }

        public synchronized String getWithDraw(){
            return saveInfo.getString("withdraw","0.00");
        }

        public synchronized void setMoney(String  money){
            // Stored as text. getMoney returns "0.00" when nothing was saved.
            saveEditor.putString("money", money);
            saveEditor.commit();
        }

        public synchronized String getMoney(){
            return saveInfo.getString("money","0.00");
        }

        public synchronized void setInviteImage(String invite_image){
            // Plain string under "invite_image", "" when unset.
            saveEditor.putString("invite_image", invite_image);
            saveEditor.commit();
        }

        public synchronized String getInviteImage(){
            return saveInfo.getString("invite_image","");
        }


}
