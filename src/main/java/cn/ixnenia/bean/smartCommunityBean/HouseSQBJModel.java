package cn.ixnenia.bean.smartCommunityBean;

import java.io.Serializable;

/**
 * 物业管家页的房屋
 */
public class HouseSQBJModel implements Serializable {
}
