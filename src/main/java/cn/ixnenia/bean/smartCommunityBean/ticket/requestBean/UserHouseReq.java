/*
 * A request envelope with jsonrpc, method and id strings and a params field. params is a list of
 * string lists, so each element is itself a list of strings.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.requestBean;

import java.io.Serializable;
import java.util.List;

/**
 * JSON-RPC请求
 */
public class UserHouseReq implements Serializable {
    private String jsonrpc;
    private String method;
    /**
     * Both levels of the nested list are stored as passed, with no copying or checking.
     */
    private List<List<String>> params;
    private String id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<List<String>> getParams() {
        return params;
    }

    public void setParams(List<List<String>> params) {
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
