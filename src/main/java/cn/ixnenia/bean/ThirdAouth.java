package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 第三方应用入口；entryUrl 中的 {token} 由用户 token 替换
 */
public class ThirdAouth implements Serializable {

    public String appTitle;
    public String entryUrl;
}
