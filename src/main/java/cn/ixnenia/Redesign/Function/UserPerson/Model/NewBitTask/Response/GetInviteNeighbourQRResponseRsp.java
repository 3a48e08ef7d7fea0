/*
 * Wraps GetInviteNeighbourQRResponse as the data field of the common response bean, so status
 * fields come from HttpCommenRespBean and the payload from getData.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class GetInviteNeighbourQRResponseRsp extends HttpCommenRespBean {
    private GetInviteNeighbourQRResponse data;

    public GetInviteNeighbourQRResponse getData() {
        return data;
    }

    public void setData(GetInviteNeighbourQRResponse data) {
        this.data = data;
    }
}
