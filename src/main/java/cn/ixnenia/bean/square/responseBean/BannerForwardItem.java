/*
 * Holds one banner entry as plain serializable data: an image, a forward target with its module
 * id, type, target value and value list, need-login and need-auth flags, share text, a name, a
 * fill map and an advertising flag. Each field is read and written only through its own getter and
 * setter, with no checks or defaults. Any object field may therefore be null, and lists are kept
 * exactly as they were passed in.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance fails at runtime if a non-null field, such as a
 * ForwardValueItem in the list or the BannerFilledMap, is not itself serializable.
 */
public class BannerForwardItem implements Serializable {
    private String forwardModuleId;
    private List<ForwardValueItem> forwardValueItem;
    private String imgUrl;
    /**
     * The need-auth and need-login flags are kept as text, not booleans, and nothing here parses
     * or restricts their values.
     */
    private String isNeedAuth;
    private String isNeedLogin;
    /**
     * Priority is text as well, and this class neither converts nor validates it.
     */
    private String priority;
    private String targetValue;
    private String type;
    private String title;
    private String summary;
    private String sharePicUrl;
    private String name;
    private BannerFilledMap filledMap;
    /**
     * Being a primitive, this reads false until it is set. Its accessor pair
     * isAdvertising/setAdvertising names the bean property advertising, not isAdvertising.
     */
    private boolean isAdvertising;

    public boolean isAdvertising() {
        return isAdvertising;
    }

    public void setAdvertising(boolean advertising) {
        isAdvertising = advertising;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BannerFilledMap getFilledMap() {
        return filledMap;
    }

    public void setFilledMap(BannerFilledMap filledMap) {
        this.filledMap = filledMap;
    }

    public String getForwardModuleId() {
        return forwardModuleId;
    }

    public void setForwardModuleId(String forwardModuleId) {
        this.forwardModuleId = forwardModuleId;
    }

    public List<ForwardValueItem> getForwardValueItem() {
        return forwardValueItem;
    }

    /**
     * Stores the given list reference itself, so later changes made to that list show through
     * getForwardValueItem.
     */
    public void setForwardValueItem(List<ForwardValueItem> forwardValueItem) {
        this.forwardValueItem = forwardValueItem;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsNeedAuth() {
        return isNeedAuth;
    }

    public void setIsNeedAuth(String isNeedAuth) {
        this.isNeedAuth = isNeedAuth;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the module id, value list, image, both flags, priority, target value and type. It
     * leaves out title, summary, share picture, name, fill map and the advertising flag.
     */
    @Override
    public String toString() {
        return "BannerForwardItem{" +
                "forwardModuleId='" + forwardModuleId + '\'' +
                ", forwardValueItem=" + forwardValueItem +
                ", imgUrl='" + imgUrl + '\'' +
                ", isNeedAuth='" + isNeedAuth + '\'' +
                ", isNeedLogin='" + isNeedLogin + '\'' +
                ", priority='" + priority + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
