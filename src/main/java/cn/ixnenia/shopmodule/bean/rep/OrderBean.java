/*
 * Declares no fields or methods; only the Serializable type marker is present.
 */
package cn.ixnenia.shopmodule.bean.rep;

import java.io.Serializable;

public class OrderBean implements Serializable {
}
