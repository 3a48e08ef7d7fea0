/*
 * Builds the request text sent to the service: a JSON object with one "body" object holding the
 * business code, the command and the caller's identity fields from SpInformation. It is kept as
 * one shared instance, and getInstance must be called with a Context before createJson, which
 * needs the package name.
 */
package cn.sysavex.wallet.sp.json;

import android.content.Context;

import cn.sysavex.wallet.sp.util.IosaLogUtil;
import cn.sysavex.wallet.sp.util.SpInformation;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateJson {
    private static CreateJson instance;
    /**
     * Static and overwritten on every getInstance call; createJson reads it for the package name.
     */
    private static Context appContext;

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new CreateJson();
        }
    }

    /**
     * 构造
     */
    private CreateJson() {
    }

    /**
     * 获取单例
     * @param context
     * @return CreateJson单例
     */
    public static CreateJson getInstance(Context context) {
        if (CreateJson.instance == null) {
            ensureInstance();
        }
        appContext = context;
        return CreateJson.instance;
    }

    /**
     * @Description 根据提供的商务号，和具体参数信息返回JSON字符串
     * @param businessNo
     *            商务号
     * @param infoString
     *            具体内容
     * @return JSON字符串
     */
    public String createJson(String businessNo, String infoString) {
        // For example, createJson("01", null) gives
        // {"body":{"business":"01","command":"123456","packageName":...}} plus whichever identity
        // fields are set.
        JSONObject json = new JSONObject();
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("business", businessNo);
            // A null infoString is replaced by the fixed text "123456" so the command field is
            // always present.
            infoJson.put("command", infoString == null ? "123456" : infoString);
            infoJson.put("packageName", appContext.getPackageName());
            infoJson.put("sha1", SpInformation.HASH);
            infoJson.put("spid", SpInformation.spid);
            infoJson.put("authcode", SpInformation.authCode);
            // org.json drops a key whose value is null, so msisdn only appears in the request
            // while SpInformation.msisdn is set.
            infoJson.put("msisdn", SpInformation.msisdn);
            json.put("body", infoJson);
            // Clearing msisdn makes a number set by checkDevice apply only to the one request
            // built right after it; on a JSONException the clear is skipped.
            SpInformation.msisdn = null; // 使用完毕设置为空
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 不记录含授权码和手机号的完整内容
        IosaLogUtil.d(SpInformation.TAG, "createJson：" + businessNo);
        return json.toString();
    }
}
