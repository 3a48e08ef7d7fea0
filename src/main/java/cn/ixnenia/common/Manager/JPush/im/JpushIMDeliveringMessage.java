/*
 * Pushed IM message type that adds nothing to JpushIMMessage handling.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMDeliveringMessage extends JpushIMMessage {
}
