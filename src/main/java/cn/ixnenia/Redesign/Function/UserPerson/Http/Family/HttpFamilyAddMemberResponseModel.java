/*
 * Response model that holds the added member as a FamilyMemberModel in data, which is null until a
 * parser or caller sets it.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Family;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.FamilyMemberModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpFamilyAddMemberResponseModel extends HttpModel {

    private FamilyMemberModel data;

    public FamilyMemberModel getData() {
        return data;
    }

    public void setData(FamilyMemberModel data) {
        this.data = data;
    }
}
