package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import java.io.Serializable;

public class QueryFloorRespBean implements Serializable {
}
