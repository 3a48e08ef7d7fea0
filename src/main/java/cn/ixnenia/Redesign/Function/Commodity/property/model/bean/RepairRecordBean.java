package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

public class RepairRecordBean implements Serializable {
}
