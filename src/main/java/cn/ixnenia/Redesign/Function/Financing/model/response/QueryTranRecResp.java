package cn.ixnenia.Redesign.Function.Financing.model.response;

import cn.ixnenia.Redesign.Function.Financing.model.bean.TranRecBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of transaction records. pageNum and pages arrive as Strings; the caller parses them.
 */
public class QueryTranRecResp extends HttpCommonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<TranRecBean> tranRecordList;
	private String pageNum;  //当前页
	private String pages;    //总页数

	public ArrayList<TranRecBean> getTranRecordList() {
		return tranRecordList;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getPages() {
		return pages;
	}

}
