/*
 * Declares no members of its own, so it carries only the fields inherited from HttpCommenRespBean.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class IsAnonymousRsp extends HttpCommenRespBean {
}
