/*
 * Empty HttpCommonModel subclass used as FeedbackRequest's reply type.
 */
package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class FeedbackMode extends HttpCommonModel{
}
