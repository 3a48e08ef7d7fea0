package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class ContactModel implements Serializable {
}
