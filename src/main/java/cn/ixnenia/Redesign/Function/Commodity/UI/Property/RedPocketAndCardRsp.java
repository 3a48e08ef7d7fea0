package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import java.io.Serializable;

public class RedPocketAndCardRsp implements Serializable {
}
