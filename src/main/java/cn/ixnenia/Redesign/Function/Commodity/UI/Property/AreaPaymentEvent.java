/*
 * Holds one refresh-detail flag, false by default, with a getter and setter.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

public class AreaPaymentEvent {
    //对公收费支付成功刷新数据
    private boolean isRefreshDetail = false;

    public boolean isRefreshDetail() {
        return isRefreshDetail;
    }

    public void setRefreshDetail(boolean refreshDetail) {
        isRefreshDetail = refreshDetail;
    }
}
