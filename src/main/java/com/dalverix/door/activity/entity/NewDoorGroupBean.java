package com.dalverix.door.activity.entity;

/**
 * 门禁分组，与 cn.ixnenia.bean.NewDoorGroupBean 为同一门禁分组
 */
public class NewDoorGroupBean extends cn.ixnenia.bean.NewDoorGroupBean {
}
