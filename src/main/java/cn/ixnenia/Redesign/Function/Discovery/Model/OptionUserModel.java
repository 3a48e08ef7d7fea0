/*
 * Pairs a phone entry id with an operation type. Both are Strings that are set through setters and
 * cannot be read here.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

//用户对便民电话的操作（type 为操作类型）
public class OptionUserModel implements Serializable {
    private String id;//电话id
    private String type;//操作类型

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
