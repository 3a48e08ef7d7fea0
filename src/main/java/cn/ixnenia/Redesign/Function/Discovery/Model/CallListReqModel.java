/*
 * Holds one community id as a String, with a setter and no getter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

//查询小区便民电话列表
public class CallListReqModel implements Serializable {
    private String communityId;//小区id

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
