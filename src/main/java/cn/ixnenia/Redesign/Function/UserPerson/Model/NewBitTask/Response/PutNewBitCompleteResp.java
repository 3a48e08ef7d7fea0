package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

/**
 * 完成新人任务响应
 */
public class PutNewBitCompleteResp extends HttpCommenRespBean {
}
