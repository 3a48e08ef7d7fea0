/*
 * Response based on BaseCommenRespBean carrying a list of HousingRecommendBean in its data field.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.ArrayList;
import java.util.List;

public class HousingRecommendRsp extends BaseCommenRespBean {
    /**
     * Starts empty, so getData is non-null unless setData is passed null.
     */
    private List<HousingRecommendBean> data=new ArrayList<>();

    public List<HousingRecommendBean> getData() {
        return data;
    }

    public void setData(List<HousingRecommendBean> data) {
        this.data = data;
    }
}
