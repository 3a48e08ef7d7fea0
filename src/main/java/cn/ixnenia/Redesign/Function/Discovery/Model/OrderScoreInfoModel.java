/*
 * Holds one rating left on an order: who wrote it, when, the overall score, separate merchant and
 * delivery scores, the comment text and a star field. The overall score is a float, while the two
 * part scores and the star are strings, so callers must parse those before doing arithmetic on
 * them.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

//订单评分信息
public class OrderScoreInfoModel
{
    private String userNickname;
    private String userIconUrl;
    /**
     * Creation time kept as a raw long, with no unit conversion in this class.
     */
    private long tmCreate;
    private float totalScore;//总评分(0-5.0之间)
    /**
     * Stored as a string despite the integer range, so a value such as "4" needs Integer.parseInt,
     * which throws on null or non-numeric text.
     */
    private String merchantScore;//商家评分(0-5的整数)
    private String deliverScore;//物流评分(0-5的整数)
    private String commentContent;

    private String star;

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getMerchantScore() {
        return merchantScore;
    }

    public void setMerchantScore(String merchantScore) {
        this.merchantScore = merchantScore;
    }

    public String getDeliverScore() {
        return deliverScore;
    }

    public void setDeliverScore(String deliverScore) {
        this.deliverScore = deliverScore;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public long getTmCreate() {
        return tmCreate;
    }

    public void setTmCreate(long tmCreate) {
        this.tmCreate = tmCreate;
    }
}
