/*
 * Fund service endpoints as compile-time constant strings, each built by appending a path to
 * FUND_HOST, so changing the host moves every endpoint at once.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

/**
 * 基金(金余钱)接口地址
 * 除 QUERYFUNDACINFO 外，路径按常量名命名
 */
public interface UrlManager {

    /**
     * Base address for every constant below. Because the joined strings are constant expressions,
     * they are fixed at compile time, so classes that use them must be rebuilt after a change.
     */
    String FUND_HOST = "https://api.fundpay.example/fund";

    /** 查询基金账户信息 */
    String QUERYFUNDACINFO = FUND_HOST + "/queryFundAcInf.do";
    /** 开通基金账户 */
    String FUNDOPEN = FUND_HOST + "/fundOpen.do";
    /** 支持的银行列表 */
    String BANKLIST = FUND_HOST + "/bankList.do";
    /** 查询绑定的银行卡 */
    String QUERYCARD = FUND_HOST + "/queryCard.do";
    /** 删除银行卡 */
    String DELETECARD = FUND_HOST + "/deleteCard.do";
    /** 删除银行卡前校验 */
    String DELETECARDVAILDATE = FUND_HOST + "/deleteCardVaildate.do";
    /** 获取短信验证码 */
    String GETCODE = FUND_HOST + "/getCode.do";
    /** 绑卡获取短信验证码 */
    String JYQGETVCODE = FUND_HOST + "/jyqGetVcode.do";
    /** 校验短信验证码 */
    String CHECKSMSCODE = FUND_HOST + "/checkSmsCode.do";
    /** 修改支付密码 */
    String CHANGEPAYPWD = FUND_HOST + "/changePayPwd.do";
    /** 转入 */
    String PURCHASE = FUND_HOST + "/purchase.do";
    /** 转入鉴权 */
    String PURCHASEAUTH = FUND_HOST + "/purchaseAuth.do";
    /** 转出 */
    String REDEMPTION = FUND_HOST + "/redemption.do";
    /** 转出鉴权 */
    String REDEMPTIONAUTH = FUND_HOST + "/redemptionAuth.do";
    /** 收益查询 */
    String PROFITQUERY = FUND_HOST + "/profitQuery.do";
    /** 历史收益查询 */
    String USERHISPROFITQUERY = FUND_HOST + "/userHisProfitQuery.do";
    /** 分页查询交易记录 */
    String QUERYTRANRECORDBYPAGE = FUND_HOST + "/queryTranRecordByPage.do";
}
