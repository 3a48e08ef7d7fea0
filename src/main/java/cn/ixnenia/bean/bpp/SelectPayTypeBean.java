/*
 * Holds four independent payment-option flags with plain accessors, and nothing stops several
 * being true at once or all being false.
 */
package cn.ixnenia.bean.bpp;

public class SelectPayTypeBean {
  /**
   * Each primitive flag defaults to false, so an option never set reads the same as one explicitly
   * turned off.
   */
  private boolean alipay;
  private boolean dingyuanPay;
  private boolean offline;
  private boolean wechatPay;

  public boolean isAlipay() {
    return alipay;
  }

  public void setAlipay(boolean alipay) {
    this.alipay = alipay;
  }

  public boolean isDingyuanPay() {
    return dingyuanPay;
  }

  public void setDingyuanPay(boolean dingyuanPay) {
    this.dingyuanPay = dingyuanPay;
  }

  public boolean isOffline() {
    return offline;
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public boolean isWechatPay() {
    return wechatPay;
  }

  public void setWechatPay(boolean wechatPay) {
    this.wechatPay = wechatPay;
  }
}
