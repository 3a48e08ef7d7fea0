/*
 * Serializable carrier of one refresh flag; the flag stays false until setRefresh changes it.
 */
package cn.ixnenia.shopmodule.event;

import java.io.Serializable;

public class ProductDetailEvent implements Serializable {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
