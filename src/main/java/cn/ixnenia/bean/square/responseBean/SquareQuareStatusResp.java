/*
 * Adds a single string field, data, to the shared response base type; its value is read through
 * getData() only.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 关注状态；data 为 "DELETE" 时帖子已删除
 */
public class SquareQuareStatusResp extends HttpCommenRespBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }
}
