/*
 * The envelope plus one CircumAreaData, so the item list sits two levels down at
 * getData().getCommunityItemList().
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 定位周边小区的结果
 */
public class CircumAreaRespBean extends HttpCommenRespBean implements Serializable {

    private CircumAreaData data;

    public CircumAreaData getData() {
        return data;
    }
}
