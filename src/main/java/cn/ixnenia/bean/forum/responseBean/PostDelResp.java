package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * Answer to deleting a post: only the common response fields.
 */
public class PostDelResp extends HttpCommenRespBean implements Serializable {
}
