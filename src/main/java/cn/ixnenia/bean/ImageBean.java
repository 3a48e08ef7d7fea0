package cn.ixnenia.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
}
