package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * Answer to deleting a comment: only the common response fields.
 */
public class DeleteForumRsq extends HttpCommenRespBean implements Serializable {
}
