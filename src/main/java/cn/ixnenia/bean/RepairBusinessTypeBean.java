package cn.ixnenia.bean;

import java.io.Serializable;

public class RepairBusinessTypeBean implements Serializable {
}
