/*
 * Wraps the current user's face record in a nested DataBean, on top of what HttpCommenRespBean
 * provides; data stays null until setData runs.
 */
package cn.ixnenia.bean.opendoor.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 当前用户的人脸信息
 */
public class FaceInforNewRsp extends HttpCommenRespBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both values are plain text: the photo is a Base64 string, and the state is a name that
     * callers compare with equals, for example against FINISHED.
     */
    public static class DataBean implements Serializable {
        //图片64数据
        private String photoDataBase64;
        //审核状态：CREATED、RUNNING、CANCELED、FAULTED、FINISHED
        private String state;

        public String getPhotoDataBase64() {
            return photoDataBase64;
        }

        public void setPhotoDataBase64(String photoDataBase64) {
            this.photoDataBase64 = photoDataBase64;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
