/*
 * Carries a community id and a Base64 string of photo data as the body of a face picture upload
 * request. Both fields are mutable strings that are stored and returned without any checks.
 */
package cn.ixnenia.bean.opendoor.requestBean;

/**
 * 上传人脸图片请求
 */
public class UplodeFaceReq {
    //小区id
    String communityExtId;
    //图片64数据
    String photoDataBase64;

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getPhotoDataBase64() {
        return photoDataBase64;
    }

    public void setPhotoDataBase64(String photoDataBase64) {
        this.photoDataBase64 = photoDataBase64;
    }
}
