package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class HttpNoticeDetailResponseModel implements Serializable {
}
