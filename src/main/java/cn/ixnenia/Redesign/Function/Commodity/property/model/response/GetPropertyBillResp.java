package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import java.io.Serializable;

public class GetPropertyBillResp implements Serializable {
}
