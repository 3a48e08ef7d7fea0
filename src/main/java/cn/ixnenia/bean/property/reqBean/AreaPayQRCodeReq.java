package cn.ixnenia.bean.property.reqBean;

import java.io.Serializable;

public class AreaPayQRCodeReq implements Serializable {
}
