/*
 * Request body for scoring a complaint. It carries the complaint id and a star level, alongside
 * whatever the HttpModel base adds.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.http;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HttpScoreReqModel extends HttpModel {
    private int complaintId;
    private int starLevel;

    public int getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(int complaintId) {
        this.complaintId = complaintId;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }
}
