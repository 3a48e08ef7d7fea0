/*
 * Response wrapper whose data field holds a list of FamilyMemberModel entries; it stays null until
 * setData is called.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;
import java.util.ArrayList;

public class RenterListResp implements Serializable {
	private ArrayList<FamilyMemberModel> data;

	public ArrayList<FamilyMemberModel> getData() {
		return data;
	}

	public void setData(ArrayList<FamilyMemberModel> data) {
		this.data = data;
	}


}
