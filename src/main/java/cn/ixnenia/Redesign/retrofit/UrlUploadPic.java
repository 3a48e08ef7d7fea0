/*
 * Builds the image upload address by appending objectType and usageType as query parameters,
 * exactly as given and without encoding.
 */
package cn.ixnenia.Redesign.retrofit;

/**
 *@description   上传图片的请求地址
 */
public class UrlUploadPic {
    public static String getUplodePicUrl(String objectType, String usageType) {
        return "http://api.example/tool/api/oss/uploadObject?" + "objectType=" + objectType + "&usageType=" + usageType;
    }
}
