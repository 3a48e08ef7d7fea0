/*
 * Holds the result of a release check as plain fields with no logic: a flag, forceUpdate kept as
 * text, release notes and a download address.
 */
package cn.ixnenia.bean.myhome.responseBean;

import java.io.Serializable;

public class AppReleaseBean implements Serializable {

    /**
     * A primitive boolean, so it reads false when never set rather than null.
     */
    private boolean has;
    /**
     * Text rather than a boolean, so callers test it with equals against the expected value.
     */
    private String forceUpdate;
    private String releaseNote;
    private String downloadUrl;

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
