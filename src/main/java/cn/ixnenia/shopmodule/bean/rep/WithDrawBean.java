/*
 * Groups the figures for a withdrawal view: a last id, current and not-withdrawn amounts as text,
 * whether a Weixin account is bound along with its icon URL and nickname, and a list of
 * WithdrawStoreAssetFlow entries. The accessors store and return values unchanged, and nothing
 * here checks the amounts or keeps them consistent with each other or with the list.
 * WithDrawBeanRsp carries it as its data.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;
import java.util.List;

public class WithDrawBean implements Serializable {

    private String lastId;
    /**
     * Money values are Strings, so formatting and arithmetic are left to whoever reads them.
     */
    private String currentMoney;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getNotWithdrawCashAmount() {
        return notWithdrawCashAmount;
    }

    public void setNotWithdrawCashAmount(String notWithdrawCashAmount) {
        this.notWithdrawCashAmount = notWithdrawCashAmount;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public String getWxIconUrl() {
        return wxIconUrl;
    }

    public void setWxIconUrl(String wxIconUrl) {
        this.wxIconUrl = wxIconUrl;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public List<WithdrawStoreAssetFlow> getStoreAssetFlowList() {
        return storeAssetFlowList;
    }

    public void setStoreAssetFlowList(List<WithdrawStoreAssetFlow> storeAssetFlowList) {
        this.storeAssetFlowList = storeAssetFlowList;
    }

    private String notWithdrawCashAmount;
    /**
     * Primitive, so false until set even when the Weixin nickname and icon fields hold values.
     */
    private boolean bindWeixin;
    private String wxIconUrl;
    private String wxNickname;
    /**
     * Null until set; the getter returns the same list object, so changes made through it change
     * this bean.
     */
    private List<WithdrawStoreAssetFlow> storeAssetFlowList;
}
