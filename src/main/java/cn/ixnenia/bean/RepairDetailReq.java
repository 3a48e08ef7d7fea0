package cn.ixnenia.bean;

import java.io.Serializable;

public class RepairDetailReq implements Serializable {
}
