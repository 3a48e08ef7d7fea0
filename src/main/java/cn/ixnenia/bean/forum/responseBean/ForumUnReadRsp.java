package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenSuccessResp;

import java.io.Serializable;

/**
 * Count of posts newer than the given one: data is the number as text.
 */
public class ForumUnReadRsp extends HttpCommenSuccessResp implements Serializable {
}
