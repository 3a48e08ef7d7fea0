/*
 * Contains only a nested Data type holding an operation description and time, both read-only
 * Strings. The outer class has no fields of its own.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

/**
 * 团购订单的操作记录
 */
public class GroupbuyOperateRecord implements Serializable {

    public static class Data implements Serializable {
        private String operateDesc;//操作内容
        private String operateTime;//操作时间

        public String getOperateDesc() {
            return operateDesc;
        }

        public String getOperateTime() {
            return operateTime;
        }
    }
}
