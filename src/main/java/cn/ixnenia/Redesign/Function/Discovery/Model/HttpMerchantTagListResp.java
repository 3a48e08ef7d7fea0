/*
 * Reply model for the merchant tag list: the common reply fields plus one list of MerchantTagModel
 * entries, stored under the name list.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpMerchantTagListResp extends HttpCommonModel{
    private ArrayList<MerchantTagModel> list;

    public ArrayList<MerchantTagModel> getList() {
        return list;
    }

    public void setList(ArrayList<MerchantTagModel> list) {
        this.list = list;
    }
}
