/*
 * Pushed IM message type relying entirely on inherited JpushIMMessage behaviour.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMConfirmRefundMessage extends JpushIMMessage {
}
