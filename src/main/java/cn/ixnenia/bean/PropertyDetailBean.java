package cn.ixnenia.bean;

import java.io.Serializable;

public class PropertyDetailBean implements Serializable {
}
