package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenSuccessResp;

import java.io.Serializable;

/**
 * Answer to a like / unlike: data is the post's new like count.
 */
public class UpdateLikeRep extends HttpCommenSuccessResp implements Serializable {
}
