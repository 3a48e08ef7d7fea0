/*
 * Wraps a list of order rows; getItems returns the stored list itself, and the field is null until
 * setItems runs.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;
import java.util.List;

public class AreaBppOrderResp implements Serializable {
    private List<AreaBppOrderItem> items;

    public List<AreaBppOrderItem> getItems() {
        return items;
    }

    public void setItems(List<AreaBppOrderItem> items) {
        this.items = items;
    }
}
