/*
 * Declares no members of its own, so it carries only the fields inherited from HttpCommenRespBean.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class AddCommentRsq extends HttpCommenRespBean implements Serializable {
}
