/*
 * Reply of the cashier card-bin check, holding whether the card is already bound and a
 * channelToken, the same field name AddBankBean holds. hasBound is primitive, so it reads false
 * when not set.
 */
package cn.ixnenia.Redesign.Function.KJBankCardManage.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpAddAndPayCardBinResp extends HttpCommonModel {
    private boolean hasBound;
    private String  channelToken;

    public boolean isHasBound() {
        return hasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.hasBound = hasBound;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
