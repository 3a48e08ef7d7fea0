/*
 * Serializable page wrapper holding a list of UserCouponsBean; the list is null until set, so
 * check before iterating.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCouponsPageInfo implements Serializable {

    private ArrayList<UserCouponsBean> list;

    public ArrayList<UserCouponsBean> getList() {
        return list;
    }

    public void setList(ArrayList<UserCouponsBean> list) {
        this.list = list;
    }
}
