package cn.ixnenia.bean.square;

import java.io.Serializable;

/**
 * Envelope whose data is a plain string (an order number, a like count, a converted id).
 */
public class HttpCommenSuccessResp extends HttpCommenRespBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
