// Stand-in for the MiaoDou door-key SDK (com.dalretec.miaodou.sdk), a vendor jar not served by any
// registry here: an advertisement ("surprise") the SDK hands over after a door opened. The app only
// counts them.
package com.dalretec.miaodou.sdk.core.model;

import java.io.Serializable;

public class BigSurprise implements Serializable {
}
