/*
 * Holds three boolean flags for a cashier channel: DEFAULT, VISIBILITY and CREDIT_CARD_EXP, all
 * false until set.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

public class PageTags implements Serializable {
    /**
     * The fields keep upper-case names. A name-based JSON mapper matches keys to these exact
     * names, so renaming a field changes what gets filled.
     */
    private boolean DEFAULT;
    private boolean VISIBILITY;
    private boolean CREDIT_CARD_EXP;

    public boolean isDEFAULT() {
        return DEFAULT;
    }

    public void setDEFAULT(boolean DEFAULT) {
        this.DEFAULT = DEFAULT;
    }

    public boolean isVISIBILITY() {
        return VISIBILITY;
    }

    public void setVISIBILITY(boolean VISIBILITY) {
        this.VISIBILITY = VISIBILITY;
    }

    public boolean isCREDIT_CARD_EXP() {
        return CREDIT_CARD_EXP;
    }

    public void setCREDIT_CARD_EXP(boolean CREDIT_CARD_EXP) {
        this.CREDIT_CARD_EXP = CREDIT_CARD_EXP;
    }
}
