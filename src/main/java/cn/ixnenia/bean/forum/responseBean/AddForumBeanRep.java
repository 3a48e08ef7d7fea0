package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenSuccessResp;

import java.io.Serializable;

/**
 * Answer to a new post: data is the new post's id.
 */
public class AddForumBeanRep extends HttpCommenSuccessResp implements Serializable {
}
