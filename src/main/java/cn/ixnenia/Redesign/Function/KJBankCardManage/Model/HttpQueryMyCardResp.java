/*
 * Reply listing cards as MyBankCardBean entries. The getter returns the stored ArrayList itself,
 * not a copy, so changes to it affect this object, and it is null until set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpQueryMyCardResp extends HttpCommonModel {
    private ArrayList<MyBankCardBean> resultList;

    public ArrayList<MyBankCardBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<MyBankCardBean> resultList) {
        this.resultList = resultList;
    }
}
