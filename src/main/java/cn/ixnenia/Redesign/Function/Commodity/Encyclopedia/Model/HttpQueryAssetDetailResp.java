/*
 * Response model for the encyclopedia detail query. It carries one content string on top of the
 * fields from HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 查询百科详情 返回: 详情内容 (html)
 */
public class HttpQueryAssetDetailResp extends HttpCommonModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
