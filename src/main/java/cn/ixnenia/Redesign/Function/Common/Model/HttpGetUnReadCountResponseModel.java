/*
 * Holds an unread count and a success flag, read and set through plain accessors, on top of what
 * HttpCommonModel carries.
 */
package cn.ixnenia.Redesign.Function.Common.Model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class HttpGetUnReadCountResponseModel extends HttpCommonModel {
    private int count;
    private boolean succeed;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
