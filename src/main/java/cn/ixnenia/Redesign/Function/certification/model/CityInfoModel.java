package cn.ixnenia.Redesign.Function.certification.model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * Pairs a city id with its name. It is built either empty or from both values, and toString prints
 * both, quoted.
 */
public class CityInfoModel extends HttpCommonModel {

    /**
     * The arguments are stored as given, so a null argument stays null.
     */
    public CityInfoModel (String cityId,String cityName){
        this.cityId = cityId;
        this.cityName = cityName;
    }
    public String cityId;
    public String cityName;






    @Override
    public String toString() {
        return "CityInfoModel{" +
                "cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }

    public CityInfoModel(){

    }

}
