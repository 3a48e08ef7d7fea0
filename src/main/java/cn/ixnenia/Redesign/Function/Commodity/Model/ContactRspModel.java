package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class ContactRspModel implements Serializable {
}
