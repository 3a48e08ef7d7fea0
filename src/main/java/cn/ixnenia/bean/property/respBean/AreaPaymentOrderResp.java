/*
 * Wraps one page of AreaPaymentOrderItem results with paging counters, a sort descriptor and a
 * toBePaid text value, and only stores and returns what its setters are given.
 */
package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;
import java.util.List;

public class AreaPaymentOrderResp implements Serializable{

    /**
     * total, page and page_size are plain ints that default to 0, and nothing here checks that
     * page and page_size fit within total.
     */
    private int total;
    private int page;
    private int page_size;
    private AreaPaymentOrderByItem order_by;
    private List<AreaPaymentOrderItem> items;
    private String toBePaid;

    public String getToBePaid() {
        return toBePaid;
    }

    public void setToBePaid(String toBePaid) {
        this.toBePaid = toBePaid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public AreaPaymentOrderByItem getOrder_by() {
        return order_by;
    }

    public void setOrder_by(AreaPaymentOrderByItem order_by) {
        this.order_by = order_by;
    }

    public List<AreaPaymentOrderItem> getItems() {
        return items;
    }

    public void setItems(List<AreaPaymentOrderItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // The built string covers total, page, page_size, order_by and items, with items rendered
        // through each element's own toString.
        return "AreaPaymentOrderResp{" +
                "total=" + total +
                ", page=" + page +
                ", page_size=" + page_size +
                ", order_by=" + order_by +
                ", items=" + items +
                '}';
    }
}
