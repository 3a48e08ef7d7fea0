/*
 * Holds string keys; REFRESH_DATA has the same value as ConstantUtils.REFRESH_DATA, so the two
 * names give the same key.
 */
package cn.ixnenia.common.utils;

public class ConstantAARUtil {

    public static final String REFRESH_DATA = "intent.refresh.data";


    /**
     * 物业App服务房刷新消息
     */
    public static final String NOTIFY_PropertyMainActivity_HouseFamily = "notify_propertymainactivity_housefamily";


}
