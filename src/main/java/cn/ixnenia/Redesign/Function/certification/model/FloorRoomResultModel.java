/*
 * Wraps a response: a result code, its message and the list of units found.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import java.util.List;

public class FloorRoomResultModel {

    public String rspCd;
    public String rspInf;

    public List<FloorUnitModel> data;


}
