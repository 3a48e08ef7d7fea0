/*
 * Adds one AppPayBean payload to the fields inherited from BaseCommenRespBean.
 */
package cn.ixnenia.bean.bpp.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.bpp.AppPayBean;

public class AppPayRsp extends BaseCommenRespBean {
  /**
   * Package-private, and null until set.
   */
  AppPayBean data;

  public AppPayBean getData() {
    return data;
  }

  public void setData(AppPayBean data) {
    this.data = data;
  }
}
