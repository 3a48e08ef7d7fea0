package cn.ixnenia.bean.housingsale.rspBean;

import java.io.Serializable;

/**
 * Describe: 房屋优惠信息
 */
public class HpPreferentialBean implements Serializable {
}
