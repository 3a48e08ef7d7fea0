/*
 * Holds a list of HouseModel entries; the field is null until set, and the getter returns the
 * stored reference.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;

import java.util.List;

public class HouseModeList {


    private List<HouseModel> list;

    public List<HouseModel> getList() {
        return list;
    }

    public void setList(List<HouseModel> list) {
        this.list = list;
    }
}
