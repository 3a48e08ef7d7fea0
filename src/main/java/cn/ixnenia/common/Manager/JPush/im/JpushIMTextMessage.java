/*
 * Text instant message type adding nothing to JpushIMMessage.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMTextMessage extends JpushIMMessage {
    private static final String TAG = "JpushIMTextMessage";
}
