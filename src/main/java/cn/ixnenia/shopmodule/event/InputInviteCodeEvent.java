/*
 * Holds one mutable pop flag, false until setPop is called.
 */
package cn.ixnenia.shopmodule.event;

public class InputInviteCodeEvent {
    boolean isPop;

    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }
}
