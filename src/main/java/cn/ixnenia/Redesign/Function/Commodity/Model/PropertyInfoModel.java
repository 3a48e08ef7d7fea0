package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class PropertyInfoModel implements Serializable {
}
