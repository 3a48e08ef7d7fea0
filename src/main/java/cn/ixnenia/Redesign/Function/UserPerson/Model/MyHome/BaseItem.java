/*
 * Plain row model holding an icon resource ID, a title, optional sub text and a flag for showing a
 * red dot.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome;

public class BaseItem {

    public int icon;
    public String title;
    public String subText;
    public boolean showRedPoint;//是否显示红点

    /**
     * The shorter constructors leave subText null and showRedPoint false, the Java defaults for
     * unassigned fields.
     */
    public BaseItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public BaseItem(int icon, String title, String subText) {
        this.icon = icon;
        this.title = title;
        this.subText = subText;

    }

    public BaseItem(int icon, String title, String subText,boolean showRedPoint) {
        this.icon = icon;
        this.title = title;
        this.subText = subText;
        this.showRedPoint=showRedPoint;
    }

}
