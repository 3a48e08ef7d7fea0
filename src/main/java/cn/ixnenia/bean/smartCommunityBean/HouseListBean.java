package cn.ixnenia.bean.smartCommunityBean;

/**
 * 报修时可选的房屋（同 cn.ixnenia.bean.HouseListBean）
 */
public class HouseListBean extends cn.ixnenia.bean.HouseListBean {
}
