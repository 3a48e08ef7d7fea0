/*
 * Wraps a list of HouseModel entries under data on top of HttpModel; data is null until set, so
 * callers check before iterating.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.util.ArrayList;

public class HttpFamilyHousesResponseModel extends HttpModel {

    private ArrayList<HouseModel> data;

    public ArrayList<HouseModel> getData() {
        return data;
    }

    public void setData(ArrayList<HouseModel> data) {
        this.data = data;
    }
}
