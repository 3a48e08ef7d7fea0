package cn.ixnenia.rxbus.RXEvent;

/**
 * db
 * <p/>
 * <p/>
 * 发现数据库存在,送个 发现Fragment 走到onResume
 */
public class RefintFindEvent {
    //Activity  onResume 发给 记录当前点击的页面
}
