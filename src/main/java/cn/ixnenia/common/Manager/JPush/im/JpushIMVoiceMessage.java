/*
 * Voice instant message type with no behaviour beyond JpushIMMessage.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMVoiceMessage extends JpushIMMessage {
}
