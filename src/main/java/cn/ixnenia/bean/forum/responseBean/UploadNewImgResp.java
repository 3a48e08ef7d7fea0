package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenSuccessResp;

import java.io.Serializable;

/**
 * Answer to an image upload: data is the stored picture's URL.
 */
public class UploadNewImgResp extends HttpCommenSuccessResp implements Serializable {
}
