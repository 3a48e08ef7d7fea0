/*
 * Response carrying the list of PayChannelBean entries. The list is stored and returned as the
 * same ArrayList reference and stays null until it is set.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PayChannelBean;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取当前支持的支付渠道列表
 */
public class HttpGetPayChannelResp extends HttpCommonModel implements Serializable {
    /**
     * Fixed version id, so Java serialization keeps treating the class as compatible after its
     * fields change.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<PayChannelBean> payChannels;

    public ArrayList<PayChannelBean> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(ArrayList<PayChannelBean> payChannels) {
        this.payChannels = payChannels;
    }
}
