/*
 * Response model that adds a list of RegionItemBean to the fields inherited from HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.Address;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressRegionListRsp extends HttpCommonModel implements Serializable {

    private ArrayList<RegionItemBean> items;

    /**
     * Returns the stored list itself, or null if it was never set, so edits made through it change
     * this response.
     */
    public ArrayList<RegionItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<RegionItemBean> items) {
        this.items = items;
    }
}
