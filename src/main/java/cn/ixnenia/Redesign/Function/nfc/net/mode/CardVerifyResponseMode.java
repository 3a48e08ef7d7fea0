/*
 * Card-verification reply extending HttpCommonModel; the int flags isSelf and isValid read as true
 * only when exactly 1, so 0, 2 or -1 all give false.
 */
package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class CardVerifyResponseMode extends HttpCommonModel {

    /**
     * 是否是自己，1 表示是
     */
    private int isSelf;

    /**
     * 卡片是否有效，1 表示有效
     */
    private int isValid;

    /**
     * 卡片数据版本号
     */
    private int cardVersion;

    public boolean isSelf() {
        return isSelf == 1 ? true : false;
    }

    public boolean isValid() {
        return isValid == 1;
    }

    public int getCardVersion() {
        return cardVersion;
    }
}
