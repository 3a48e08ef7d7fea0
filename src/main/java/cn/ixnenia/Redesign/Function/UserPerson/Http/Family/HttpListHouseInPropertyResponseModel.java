/*
 * Wraps a list of HousePropertyModel entries under data on top of HttpModel; data is null until
 * set, and the setter keeps the given list reference.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.util.ArrayList;

public class HttpListHouseInPropertyResponseModel extends HttpModel {

    private ArrayList<HousePropertyModel> data;

    public ArrayList<HousePropertyModel> getData() {
        return data;
    }

    public void setData(ArrayList<HousePropertyModel> data) {
        this.data = data;
    }
}
