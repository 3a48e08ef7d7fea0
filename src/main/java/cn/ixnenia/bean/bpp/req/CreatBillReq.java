package cn.ixnenia.bean.bpp.req;

import java.io.Serializable;

public class CreatBillReq implements Serializable {
}
