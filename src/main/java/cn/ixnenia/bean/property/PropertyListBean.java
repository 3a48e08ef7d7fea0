package cn.ixnenia.bean.property;

import java.io.Serializable;

public class PropertyListBean implements Serializable {
}
