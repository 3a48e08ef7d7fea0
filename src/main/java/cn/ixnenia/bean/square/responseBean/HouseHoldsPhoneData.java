/*
 * Holds a house's list of phone numbers and one boolean flag, read only through getters because no
 * setters are declared.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋的户主手机号；autoAuth 为是否可自动认证
 */
public class HouseHoldsPhoneData implements Serializable {

    private boolean autoAuth;
    private List<String> phones;

    public boolean isAutoAuth() {
        return autoAuth;
    }

    public List<String> getPhones() {
        return phones;
    }
}
