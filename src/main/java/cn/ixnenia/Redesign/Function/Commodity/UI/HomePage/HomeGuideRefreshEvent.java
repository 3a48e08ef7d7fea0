package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

/**
 * RxBus event a tab posts when its guide mask (蒙板) should show; LeHomeActivity reads the type and,
 * for the news tab, the height and item to place the mask.
 */
public class HomeGuideRefreshEvent {

    public enum GuideType {
        LEHOME_TYPE, FORUM_TYPE, FIND_TYPE, MYHONE_TYPE
    }

    private GuideType type;
    // 蒙板的位置高度
    private int height;
    // 蒙板对应的条目
    private Object obj;
    // 首页是否显示公告和广告
    private boolean showNoticeAndAdver;

    public GuideType getType() {
        return type;
    }

    public void setType(GuideType type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setShowNoticeAndAdver(boolean showNoticeAndAdver) {
        this.showNoticeAndAdver = showNoticeAndAdver;
    }
}
