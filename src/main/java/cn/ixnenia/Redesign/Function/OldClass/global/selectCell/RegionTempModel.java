/*
 * Keeps the city and community picked during selection as strings in the shared runtime context,
 * under fixed temp_ keys.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import cn.ixnenia.Redesign.Base.SXPRuntimeContext;

/**
 * 选择过程中临时选中的城市和小区，存在运行时上下文里
 */
public class RegionTempModel {

    /**
     * Each call overwrites both keys together, so the earlier temporary id and name are replaced
     * as a pair.
     */
    public static void savaTempCityInfo(String cityId, String cityName) {
        SXPRuntimeContext.sharedInstance().savaString("temp_city_id", cityId);
        SXPRuntimeContext.sharedInstance().savaString("temp_city_name", cityName);
    }

    public static void savaTempAreaInfo(String areaId, String areaName) {
        SXPRuntimeContext.sharedInstance().savaString("temp_area_id", areaId);
        SXPRuntimeContext.sharedInstance().savaString("temp_area_name", areaName);
    }
}
