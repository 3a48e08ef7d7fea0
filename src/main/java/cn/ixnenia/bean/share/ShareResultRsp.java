package cn.ixnenia.bean.share;

import cn.ixnenia.bean.square.HttpCommenRespBean;

/**
 * 分享实体类bean
 */

public class ShareResultRsp extends HttpCommenRespBean {
}
