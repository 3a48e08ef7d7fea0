/*
 * Bus event whose one flag, false by default, tells receivers whether to request the NewBitAward.
 */
package cn.ixnenia.rxbus.RXEvent;

public class OnOurHomeFragmentResumeEvent {
    private boolean isRequestNewBitAward;

    public boolean isRequestNewBitAward() {
        return isRequestNewBitAward;
    }

    public void setRequestNewBitAward(boolean requestNewBitAward) {
        isRequestNewBitAward = requestNewBitAward;
    }
}
