package cn.ixnenia.bean.property;

import java.io.Serializable;

public class PropertyChildBean implements Serializable {
}
