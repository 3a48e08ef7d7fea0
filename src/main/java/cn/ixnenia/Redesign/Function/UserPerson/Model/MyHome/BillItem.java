/*
 * BaseItem row extended with a flag and a count for each of pay, send and receive; each
 * constructor only forwards to BaseItem.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome;

public class BillItem extends BaseItem {

    public BillItem(int icon, String title) {
        super(icon, title);
    }

    public BillItem(int icon, String title, String subText) {
        super(icon, title, subText);

    }

    public BillItem(int icon, String title, String subText,boolean showRedPoint) {
        super(icon, title, subText,showRedPoint);
    }

    /**
     * These fields start as false or 0 and must be assigned after construction.
     */
    public boolean showNeedPay;
    public boolean showNeedSend;
    public boolean showReceive;
    public int needPayNum;
    public int needSendNum;
    public int needReceiveNum;

}
