/*
 * Holds a version-check result as public strings; even yes/no flags such as isForcedUpdate must be
 * compared as text.
 */
package cn.ixnenia.bean;

public class CheckVersonModel
{

    public String downloadUrl;

    public String appVersion;

    public String isInitiativeRemind;

    public String releaseTime;

    public String pkgSize;

    public String pkgName;

    public String isForcedUpdate;

    public String desc;

    public String isUpgrade;

}
