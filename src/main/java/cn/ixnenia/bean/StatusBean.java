package cn.ixnenia.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {
}
