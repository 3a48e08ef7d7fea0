/*
 * Extends HttpCommenRespBean with one BusinessOrderSore payload, read and written through getData
 * and setData and null until set.
 */
package cn.ixnenia.bean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class BusinessOrderSoreRep extends HttpCommenRespBean implements Serializable {

   BusinessOrderSore  data;

    public BusinessOrderSore getData() {
        return data;
    }

    public void setData(BusinessOrderSore data) {
        this.data = data;
    }

}
