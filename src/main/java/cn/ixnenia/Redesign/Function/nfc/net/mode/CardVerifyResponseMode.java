package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class CardVerifyResponseMode extends HttpCommonModel {

    /**
     * 是否是自己，1 表示是
     */
    private int isSelf;

    /**
     * Any value other than 1, including the default 0, reads as false.
     */
    public boolean isSelf() {
        return isSelf == 1 ? true : false;
    }
}
