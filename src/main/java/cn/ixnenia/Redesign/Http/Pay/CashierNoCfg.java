/*
 * Public-field holder for a trade number, business entity and payee user number, with no methods.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:CashierNoCfg </p>
 */
public class CashierNoCfg {
    public String tradeNo;
    public String bizEntity;
    public String payeeUserNo;
}
