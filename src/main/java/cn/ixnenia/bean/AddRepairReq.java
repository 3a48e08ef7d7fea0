package cn.ixnenia.bean;

import java.io.Serializable;

public class AddRepairReq implements Serializable {
}
