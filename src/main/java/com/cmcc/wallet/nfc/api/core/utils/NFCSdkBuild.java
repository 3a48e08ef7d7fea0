/*
 * Holds the SDK's version number and version name as mutable static fields.
 */
package com.cmcc.wallet.nfc.api.core.utils;

import java.io.Serializable;

/**
 * sdk 版本信息
 */
public class NFCSdkBuild implements Serializable {
    private static final long serialVersionUID = -61877152990921440L;

    /**
     * sdk version
     */
    public static int SDK_INT = 2;

    public static String SDK_INT_NAME = "3.9.100";
}
