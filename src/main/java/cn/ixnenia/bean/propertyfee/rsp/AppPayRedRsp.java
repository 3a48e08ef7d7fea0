/*
 * Response for an app payment request whose payload type, DataBean, adds nothing to AppPayBean.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.bean.bpp.AppPayBean;

public class AppPayRedRsp extends BaseCommenData<AppPayRedRsp.DataBean> {

    /**
     * 支付参数：支付宝的orderInfo或微信的调起参数
     */
    public static class DataBean extends AppPayBean {
    }
}
