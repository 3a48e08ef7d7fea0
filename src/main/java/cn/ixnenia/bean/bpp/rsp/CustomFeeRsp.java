/*
 * Wraps a list of CustomFeeBean under data, beside the inherited BaseCommenRespBean fields.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.bpp.CustomFeeBean;

import java.util.List;

public class CustomFeeRsp extends BaseCommenRespBean {
  /**
   * Null until set; the list reference is kept, not copied.
   */
  List<CustomFeeBean> data;

  public List<CustomFeeBean> getData() {
    return data;
  }

  public void setData(List<CustomFeeBean> data) {
    this.data = data;
  }
}
