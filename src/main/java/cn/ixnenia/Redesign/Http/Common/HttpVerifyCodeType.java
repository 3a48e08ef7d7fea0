/*
 * Builds JSON request bodies for verification codes, with verifyCodeType "1" for login, "2" for
 * password reset and "3" for house verification. getVerifyHouse also adds houseId, so "12" gives
 * {"verifyCodeType":"3","houseId":"12"}, with key order following HashMap iteration.
 */
package cn.ixnenia.Redesign.Http.Common;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpVerifyCodeType {
    public final static String LOGIN="1";//登录

    public final static String RESET_PASSWORD="2";//重置密码

    public final static String VERIFY_HOUSE="3";//房产认证

    public static String getLoginVerifyRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("verifyCodeType", LOGIN);
        return new Gson().toJson(map);
    }

    public static String getResetPasswordVerifyRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("verifyCodeType", RESET_PASSWORD);
        return new Gson().toJson(map);
    }

    //获取房产认证验证码
    public static String getVerifyHouse(String houseId) {
        Map<String, String> map = new HashMap<>();
        map.put("verifyCodeType", VERIFY_HOUSE);
        map.put("houseId", houseId);
        return new Gson().toJson(map);
    }
}
