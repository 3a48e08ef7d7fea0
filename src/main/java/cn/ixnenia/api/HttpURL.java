/*
 * Holds the HTTP endpoint address used for image uploads.
 */
package cn.ixnenia.api;

public class HttpURL {
    /**
     * 图片上传地址
     */
    public static String upLoadImage() {
        return "http://i.service.example/common/api/resources/upload";
    }
}
