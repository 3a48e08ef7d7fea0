/*
 * Declares a serializable class that has no fields or methods.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class DefaultChannels implements Serializable{

}
