package cn.ixnenia.Redesign.Util;

/**
 * json取值,同com.soltelor.ljy.frame.util.json.JsonUtil
 */
public class JsonUtil extends com.soltelor.ljy.frame.util.json.JsonUtil {
}
