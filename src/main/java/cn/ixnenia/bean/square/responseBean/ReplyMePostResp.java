/*
 * Response type that adds no fields or methods to HttpCommenRespBean and only marks itself
 * Serializable.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class ReplyMePostResp extends HttpCommenRespBean
        implements Serializable {
}
