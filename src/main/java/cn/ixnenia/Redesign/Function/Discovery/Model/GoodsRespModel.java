/*
 * Response model that wraps one GoodsModelResp page object on top of the shared HttpCommonModel
 * fields; the getter returns it by reference, and it is null until set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;

public class GoodsRespModel extends HttpCommonModel implements Serializable {
  private GoodsModelResp pageInfo;

  public GoodsModelResp getPageInfo() {
    return pageInfo;
  }

  public void setPageInfo(GoodsModelResp pageInfo) {
    this.pageInfo = pageInfo;
  }

}
