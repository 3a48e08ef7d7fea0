package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

/**
 * 领取奖励金的响应，只有公共返回码
 */
public class NewBitGetBonusRespModel extends HttpCommenRespBean {
}
