package cn.ixnenia.bean;

import java.io.Serializable;

public class PropertyRepairBean implements Serializable {
    public static class RepairBean implements Serializable {
    }
}
