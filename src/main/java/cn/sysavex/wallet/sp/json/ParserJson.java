/*
 * Decodes the service's reply text into a result code or result string. A reply is expected to
 * look like {"body": ...} where body holds oprResult and oprDesc. parseResponse leaves the inner
 * object in the shared json field, and jsonParserOutInt or jsonParserOutString reads oprResult
 * from that field afterward.
 */
package cn.sysavex.wallet.sp.json;

import cn.sysavex.wallet.sp.util.IosaLogUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;
import cn.sysavex.wallet.sp.util.SpInformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParserJson {
    static ParserJson instance;
    private String descKey = "oprDesc";
    private String resultKey = "oprResult";
    private String bodyKey = "body";
    /**
     * Shared state between parseResponse and the two public readers, so each reader must call
     * parseResponse just before reading it.
     */
    private JSONObject json;

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new ParserJson();
        }
    }

    /**
     * 构造
     */
    private ParserJson() {
    }

    /**
     * 获取单例
     * @return Json数据分析工具类的单例
     */
    public static ParserJson getInstance() {
        if (ParserJson.instance == null) {
            ensureInstance();
        }
        return ParserJson.instance;
    }

    // 取出将调用服务的结果返回的数据
    private void parseResponse(String reponse) {
        // 从输入的JSON文本中构建一个JSONObject
        json = new JSONObject();
        // When parsing fails part way, json is left as the empty object or the outer reply, so the
        // following oprResult read throws and the caller returns its failure value.
        try {
            IosaLogUtil.d(SpInformation.TAG, "ParserJson：" + reponse);
            // 将json转为JSONObject
            json = (JSONObject) new JSONTokener(reponse).nextValue();
            // 取出body标签中的内容
            String body = json.getString(bodyKey);
            IosaLogUtil.d(SpInformation.TAG, "json1：" + body);
            // 将取出的内容转换为JSONObject
            json = (JSONObject) new JSONTokener(body).nextValue();
            // The description is stored globally in ResponseCode.ERROR_INFO as a side effect of
            // every successful parse.
            ResponseCode.ERROR_INFO = json.getString(descKey);
            IosaLogUtil.d(SpInformation.TAG, "initJSONTokener ERROR_INFO：" + ResponseCode.ERROR_INFO);
            String result = json.getString(resultKey);
            IosaLogUtil.d(SpInformation.TAG, "initJSONTokener oprResult：" + result);
        } catch (JSONException | ClassCastException e) {
            // Parse errors are only printed; the caller learns of them when the later key lookup
            // fails.
            e.printStackTrace();
        }
    }

    /**
     * @param jsonString
     * @return json返回结果
     */
    public int jsonParserOutInt(String jsonString) {
        try {
            // A null reply maps to NETWORK_ABNORMAL, which is kept apart from the FAIL returned
            // for a malformed reply.
            if (jsonString == null) {
                return ResponseCode.NETWORK_ABNORMAL;
            }
            // 取出数据
            parseResponse(jsonString);
            // For a reply such as {"body":"{\"oprResult\":0,\"oprDesc\":\"ok\"}"} this returns 0;
            // a non-numeric oprResult throws and gives FAIL.
            return json.getInt(resultKey);
        } catch (JSONException e) {
            e.printStackTrace();
            return ResponseCode.FAIL;
        }
    }

    /**
     * @param jsonString
     * @return json返回结果
     */
    public String jsonParserOutString(String jsonString) {
        // Here a null reply stays null, unlike the int reader, which maps it to a code.
        if (jsonString == null) {
            return null;
        }
        try {
            parseResponse(jsonString);
            // A numeric oprResult is returned as its text, so 0 becomes "0".
            return json.getString(resultKey);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string signals a reply without a usable oprResult.
            return "";
        }
    }
}
