/*
 * Response for the element query. It adds the areaPro and area ids with their names, a notice
 * string, a list of cities and a list of payment entries to HttpCommonModel. The getters return
 * the stored ArrayList itself, so a caller that sorts or edits citys or payments changes this
 * response. Both lists stay null until they are set.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CitysBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PaymentsBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HttpGetElementResp extends HttpCommonModel implements Serializable {

    private String areaPro;//城市id
    private String areaProName;//城市名称
    private String area;//区域id
    private String areaName;//区域名称
    private String notice;
    /**
     * Holds CitysBean items, the type PinyinComparator orders by pinyin, with "#" entries placed
     * last.
     */
    private ArrayList<CitysBean> citys;
    private ArrayList<PaymentsBean> payments;

    public String getAreaPro() {
        return areaPro;
    }

    public void setAreaPro(String areaPro) {
        this.areaPro = areaPro;
    }

    public String getAreaProName() {
        return areaProName;
    }

    public void setAreaProName(String areaProName) {
        this.areaProName = areaProName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<PaymentsBean> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PaymentsBean> payments) {
        this.payments = payments;
    }

    public ArrayList<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CitysBean> citys) {
        this.citys = citys;
    }

}
