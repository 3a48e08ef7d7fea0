package cn.ixnenia.bean.propertyfee;

import java.io.Serializable;

public class OrderConfirmBean implements Serializable {
}
