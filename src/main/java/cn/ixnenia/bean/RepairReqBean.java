package cn.ixnenia.bean;

import java.io.Serializable;

public class RepairReqBean implements Serializable {
}
