/*
 * Builds the request for one announcement's detail as seen by one user, and maps the reply onto
 * HttpNoticeDetailResponseModel. getUrl joins announcementId and userId into the query string on
 * every call, so both setters must run before the request is sent. An unset field is written into
 * the URL as the text null, and neither value is URL-encoded.
 */
package cn.ixnenia.Redesign.Function.Commodity.Http;

import cn.ixnenia.Redesign.Function.Commodity.Model.HttpNoticeDetailResponseModel;
import cn.ixnenia.Redesign.Http.Base.HttpModel;
import cn.ixnenia.Redesign.Http.Common.HttpSheQuBanJinRequest;

public class HttpNoticeDetailRequest extends HttpSheQuBanJinRequest<HttpNoticeDetailRequest, HttpModel, HttpNoticeDetailResponseModel> {

    private String announcementId;
    private String userId;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    @Override
    public String getUrl() {
        return "http://wg.neighborhood.example/api/sqbj/announcementAppMgt/get/announcement/user?announcementId=" + announcementId + "&userId=" + userId;
    }

    @Override
    public void parserData(String resultData) {
        super.parserData(resultData);

        getHttpResponseModel(HttpNoticeDetailResponseModel.class,resultData);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
