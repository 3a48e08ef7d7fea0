/*
 * A serializable shipment-tracking record: the logistics company name and code, a state string,
 * and traces, a list of OrderLogisticItemBean entries that each pair an accept time with an accept
 * station. The state is kept as text, traces is null until set, and this class imposes no order on
 * the traces.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class OrderLogisticBean implements Serializable {

    private String logisticName;
    private String logisticCode;
    private String state;
    private List<OrderLogisticItemBean> traces;

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<OrderLogisticItemBean> getTraces() {
        return traces;
    }

    public void setTraces(List<OrderLogisticItemBean> traces) {
        this.traces = traces;
    }
}
