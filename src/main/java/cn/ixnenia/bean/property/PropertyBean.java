package cn.ixnenia.bean.property;

import java.io.Serializable;

public class PropertyBean implements Serializable {
}
