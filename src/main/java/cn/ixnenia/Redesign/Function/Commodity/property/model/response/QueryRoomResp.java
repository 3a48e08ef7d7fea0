package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import java.io.Serializable;

public class QueryRoomResp implements Serializable {
}
