/*
 * Response wrapper whose only content is a list of HouseModel entries; the list stays null until
 * setList is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHouseListResp implements Serializable {
    public ArrayList<HouseModel> getList() {
        return list;
    }

    public void setList(ArrayList<HouseModel> list) {
        this.list = list;
    }

    private ArrayList<HouseModel> list;
}
