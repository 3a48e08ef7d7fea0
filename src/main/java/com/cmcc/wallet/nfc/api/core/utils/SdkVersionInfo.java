/*
 * Holds the single and dual mode constants and the current and legacy SDK version names.
 */
package com.cmcc.wallet.nfc.api.core.utils;

public final class SdkVersionInfo {

    public static final int MODE_DUAL = 2;
    public static final int MODE_SINGLE = 1;
    /**
     * 最新版本名称
     */
    public static String sdkVersionName = "3.9.100";
    public static String legacySdkVersionName = "3.9.83";

}
