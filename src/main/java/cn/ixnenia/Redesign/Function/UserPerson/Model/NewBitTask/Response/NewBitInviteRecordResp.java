/*
 * Extends HttpCommenRespBean with a data list of NewBitRecordModel rows; data is null until set,
 * so check before iterating.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.util.ArrayList;

public class NewBitInviteRecordResp extends HttpCommenRespBean {

    private ArrayList<NewBitRecordModel> data;

    public ArrayList<NewBitRecordModel> getData() {
        return data;
    }

    public void setData(ArrayList<NewBitRecordModel> data) {
        this.data = data;
    }
}
