package cn.ixnenia.Redesign.Function.Shop.Http;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

/**
 * 领取商家优惠券
 */

public class HttpReleaseCouponsUserRspBean extends HttpCommonRspBean {
}
