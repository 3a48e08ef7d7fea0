package cn.ixnenia.bean;

import java.io.Serializable;

public class AddRepairRsp implements Serializable {
}
