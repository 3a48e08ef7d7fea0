/*
 * Wraps one AreaNoticeData in a serializable list row, whose view type a multi-type adapter reads
 * through getItemType; the type is 1 (TIEM_LONG) until setItemType changes it.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import cn.ixnenia.bean.square.responseBean.AreaNoticeData;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class AreaNoticeItem implements Serializable, MultiItemEntity {
  public static final int TIEM_LONG = 1;
  public static final int TIEM_SERVICE_PUBLIC = 2;
  public static final int TIEM_SIMPLE = 3;
  /**
   * The type numbers skip 4.
   */
  public static final int TIEM_EMPTY = 5;

  /**
   * Text values for a notice's content kind; this class does not read them itself.
   */
  public static final String TYPE_TXT = "TEXT";
  public static final String TYPE_IMAGE = "IMAGE";

  private int itemType = 1;

  private AreaNoticeData data;

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public AreaNoticeData getData() {
    return data;
  }

  public void setData(AreaNoticeData data) {
    this.data = data;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
