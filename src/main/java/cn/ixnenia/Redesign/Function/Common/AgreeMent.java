/*
 * Shared constants for the web addresses of the user agreement page and the privacy policy page.
 */
package cn.ixnenia.Redesign.Function.Common;

public class AgreeMent {
    /**
     * 用户协议
     */
    public static final String userAgreeMent="https://static.service-host.example/agreement/app/userAgreement.html";
    /**
     * 用户隐私协议
     */
    public static final String userAgreeMent2="https://static.service-host.example/agreement/app/privacyPolicy.html";
}
