/*
 * Wraps one SelectPayTypeBean under data, beside the inherited BaseCommenRespBean fields.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.bpp.SelectPayTypeBean;

public class SelectPayTypeRsp extends BaseCommenRespBean {
  /**
   * Null when no payload was set.
   */
  SelectPayTypeBean data;

  public SelectPayTypeBean getData() {
    return data;
  }

  public void setData(SelectPayTypeBean data) {
    this.data = data;
  }
}
