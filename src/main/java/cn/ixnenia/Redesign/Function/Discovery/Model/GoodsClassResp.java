/*
 * Response model that holds a list of brand-class entries on top of the shared HttpCommonModel
 * fields; the list is handed out and replaced by reference, not copied.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.bean.BrandClassBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsClassResp extends HttpCommonModel implements Serializable {

    public ArrayList<BrandClassBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<BrandClassBean> items) {
        this.items = items;
    }

    private ArrayList<BrandClassBean> items;
}
