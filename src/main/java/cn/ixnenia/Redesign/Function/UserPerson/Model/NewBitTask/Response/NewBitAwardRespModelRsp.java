/*
 * Same shape as InviteBeanRsp, HttpCommenRespBean plus one data string, but kept as a distinct
 * type.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class NewBitAwardRespModelRsp extends HttpCommenRespBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
