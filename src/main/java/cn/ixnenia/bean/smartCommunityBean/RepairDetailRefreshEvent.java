/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package cn.ixnenia.bean.smartCommunityBean;

public class RepairDetailRefreshEvent {
}
