/*
 * Holds one id as a String that can be set but not read here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

//查询便民电话详情
public class CallDetailReqBean implements Serializable {
    private String id;//电话id

    public void setId(String id) {
        this.id = id;
    }
}
