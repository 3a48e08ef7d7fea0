/*
 * Wraps a list of ProvinceCityAreaBean entries together with two extra strings, amt and bean, on
 * top of HttpCommenRespBean. The list is created empty in the constructor, while amt and bean
 * start null.
 */
package cn.ixnenia.bean.myhome.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceCityAreaRsp extends HttpCommenRespBean implements Serializable {
    ArrayList<ProvinceCityAreaBean> data;
    private String amt;
    private String bean;

    /**
     * Creating the list here lets callers iterate getData without a null check, unless setData
     * later stores null.
     */
    public ProvinceCityAreaRsp(){
        data = new ArrayList<>();
    }

    public ArrayList<ProvinceCityAreaBean> getData() {
        return data;
    }

    public void setData(ArrayList<ProvinceCityAreaBean> data) {
        this.data = data;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }
}
