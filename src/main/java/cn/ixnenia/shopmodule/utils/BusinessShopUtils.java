/*
 * Lazily created singleton holding a province and city text helper; the holder class builds the
 * instance on the first getIntence call.
 */
package cn.ixnenia.shopmodule.utils;

public class BusinessShopUtils {

    private static class SingleTon {
        private static BusinessShopUtils INTANCE = new BusinessShopUtils();
    }

    public static  BusinessShopUtils getIntence() {
        return SingleTon.INTANCE;
    }


    /**
     * 判断省和市是否一致，如果一致则过滤一个
     */
    public String ProvinceCityFilter(String prv, String city) {
        // For "A" and "B" the result is "AB", for "X" and "X" it is "X", and when either value is
        // null it is "".
        return prv != null && city != null && !prv.equals(city) ? prv + city : (prv != null && city != null && prv.equals(city) ? city : "");
    }


}
