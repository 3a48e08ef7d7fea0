/*
 * Wraps a list of CustomChargeBillBean under data, beside the fields inherited from
 * BaseCommenRespBean.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.bpp.CustomChargeBillBean;

import java.util.List;

public class CustomChargeBillRsp extends BaseCommenRespBean {
  /**
   * Stored by reference, so edits made through getData change this object; it may be null.
   */
  List<CustomChargeBillBean> data;

  public List<CustomChargeBillBean> getData() {
    return data;
  }

  public void setData(List<CustomChargeBillBean> data) {
    this.data = data;
  }
}
