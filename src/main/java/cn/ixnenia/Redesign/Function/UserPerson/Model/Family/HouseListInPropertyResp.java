/*
 * Response wrapper holding a list of HousePropertyModel entries under houseList, null until set,
 * with plain accessors and no logic.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseListInPropertyResp implements Serializable {

	private ArrayList<HousePropertyModel> houseList;

	public ArrayList<HousePropertyModel> getHouseList() {
		return houseList;
	}

	public void setHouseList(ArrayList<HousePropertyModel> houseList) {
		this.houseList = houseList;
	}


}
