/*
 * Common response envelope whose data field holds the NewBitMoneyCountResp amounts; the field is
 * package-private, so same-package code can set it without the setter.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class NewBitMoneyCountNewResp extends HttpCommenRespBean implements Serializable {
    NewBitMoneyCountResp data;

    public NewBitMoneyCountResp getData() {
        return data;
    }
    public void setData(NewBitMoneyCountResp data) {
        this.data = data;
    }
}
