package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 领取任务奖励返回的数据
 */
public class TaskAwardBean implements Serializable {
}
