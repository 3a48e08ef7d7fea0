/*
 * Holds one content string exactly as given; no HTML escaping or checking happens here.
 */
package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 物业公司简介
 */
public class PropertyInfoModel implements Serializable {

    private String content;//简介(HTML)

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
