/*
 * Pushed IM message type using the inherited JpushIMMessage handling unchanged.
 */
package cn.ixnenia.common.Manager.JPush.im;

public class JpushIMArrivalsMessage extends JpushIMMessage {
}
