/*
 * Bus event carrying one verification code string, set at construction.
 */
package cn.ixnenia.rxbus.RXEvent;

public class VerificationCodeEvent {
    public String verificationCode;

    public VerificationCodeEvent(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
