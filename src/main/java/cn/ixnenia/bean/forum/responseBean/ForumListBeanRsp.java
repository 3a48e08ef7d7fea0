/*
 * Payload holding an md5 string and two lists of ForumListNewBean, topList and normalList; it
 * serves as the data of ForumListNewRsp and does not itself extend the common response base.
 */
package cn.ixnenia.bean.forum.responseBean;

import java.util.ArrayList;

public class ForumListBeanRsp {

    String md5;
    ArrayList<ForumListNewBean> topList;
    ArrayList<ForumListNewBean> normalList;

    /**
     * Both lists start empty so callers can iterate them without null checks; only a setter passed
     * null undoes that.
     */
    public ForumListBeanRsp() {
        normalList=new ArrayList<>();
        topList=new ArrayList<>();
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public ArrayList<ForumListNewBean> getTopList() {
        return topList;
    }

    public void setTopList(ArrayList<ForumListNewBean> topList) {
        this.topList = topList;
    }

    public ArrayList<ForumListNewBean> getNormalList() {
        return normalList;
    }

    public void setNormalList(ArrayList<ForumListNewBean> normalList) {
        this.normalList = normalList;
    }
}
