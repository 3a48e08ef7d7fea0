package cn.ixnenia.bean.property.respBean;

import java.io.Serializable;

public class AreaBppOrderResp implements Serializable {
}
