package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

public class AreaPayQRCodeResp implements Serializable {
}
