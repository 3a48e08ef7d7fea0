/*
 * Pushed IM message type handled exactly as a plain JpushIMMessage.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMPaymentCompletedMessage extends JpushIMMessage {
}
