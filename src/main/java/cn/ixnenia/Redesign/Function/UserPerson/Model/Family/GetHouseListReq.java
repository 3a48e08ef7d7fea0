package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

/**
 * 用户详情中的 房屋列表
 */

public class GetHouseListReq implements Serializable {
}
