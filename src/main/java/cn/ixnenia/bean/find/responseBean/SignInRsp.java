/*
 * Response wrapper holding a SignInBean payload on HttpCommenRespBean; data is null until set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class SignInRsp extends HttpCommenRespBean implements Serializable {
    SignInBean data;

    public SignInBean getData() {
        return data;
    }

    public void setData(SignInBean data) {
        this.data = data;
    }
}
