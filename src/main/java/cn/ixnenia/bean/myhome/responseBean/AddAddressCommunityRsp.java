/*
 * Wraps a list of AddAddressCommunityBean under data alongside whatever HttpCommenRespBean
 * declares.
 */
package cn.ixnenia.bean.myhome.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.util.ArrayList;

public class AddAddressCommunityRsp extends HttpCommenRespBean {
    ArrayList<AddAddressCommunityBean> data;

    /**
     * Starting with an empty list means getData returns non-null until setData(null) replaces it.
     */
    public AddAddressCommunityRsp(){
        data = new ArrayList<>();
    }

    public ArrayList<AddAddressCommunityBean> getData() {
        return data;
    }

    public void setData(ArrayList<AddAddressCommunityBean> data) {
        this.data = data;
    }
}
