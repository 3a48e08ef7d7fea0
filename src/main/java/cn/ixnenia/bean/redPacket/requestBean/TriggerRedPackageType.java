/*
 * Groups the trigger method names as string constants whose values equal their names, so callers
 * can pass these instead of literals.
 */
package cn.ixnenia.bean.redPacket.requestBean;

public class TriggerRedPackageType {
    // 触发红包方式
    public static final String APP_LOGIN="APP_LOGIN";
    public static final String OPEN_DOOR_BRIGHTSCREEN="OPEN_DOOR_BRIGHTSCREEN";
    public static final String OPEN_DOOR="OPEN_DOOR";
    public static final String CREATE_POST="CREATE_POST";
    public static final String VIEW_NEWS="VIEW_NEWS";
    public static final String VIEW_POST="VIEW_POST";


}
