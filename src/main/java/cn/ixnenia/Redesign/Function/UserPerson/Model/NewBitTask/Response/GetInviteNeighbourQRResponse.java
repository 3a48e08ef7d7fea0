/*
 * Payload of the invite-neighbour share QR response, holding three strings: an actual URL, its
 * parameter and a QR code URL, on top of whatever HttpCommonModel provides.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

/**
 * 邀请邻居生成分享二维码
 */
public class GetInviteNeighbourQRResponse extends HttpCommonModel {
    private String actualUrl;
    private String actualParam;
    private String qrcodeUrl;

    public String getActualUrl() {
        return actualUrl;
    }

    public void setActualUrl(String actualUrl) {
        this.actualUrl = actualUrl;
    }

    public String getActualParam() {
        return actualParam;
    }

    public void setActualParam(String actualParam) {
        this.actualParam = actualParam;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
