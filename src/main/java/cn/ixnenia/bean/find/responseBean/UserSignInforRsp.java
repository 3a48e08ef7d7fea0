/*
 * Response wrapper holding a UserSignInforBean payload on HttpCommenRespBean; getData returns null
 * until setData is called.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class UserSignInforRsp extends HttpCommenRespBean implements Serializable {
    UserSignInforBean data;

    public UserSignInforBean getData() {
        return data;
    }

    public void setData(UserSignInforBean data) {
        this.data = data;
    }
}
