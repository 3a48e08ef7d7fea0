/*
 * Wraps a list of FamilyMemberModel entries under data. It has the same shape as
 * HttpFamilyOtherMemberResponseModel, and data stays null until set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;

import java.util.ArrayList;

public class HttpFamilyMembersResponseModel extends HttpModel {

    private ArrayList<FamilyMemberModel> data;

    public ArrayList<FamilyMemberModel> getData() {
        return data;
    }

    public void setData(ArrayList<FamilyMemberModel> data) {
        this.data = data;
    }
}
