/*
 * String constants for Android shared preferences: the key for the stored phone number, and the
 * preferences file name.
 */
package com.brivilix.base.util;

/**
 * Shared preferences常量类
 * 
 */
public class ShareferenceConstant
{
    /**
     * 存值的key
     * 
     */
    public static class KEY
    {
        /**
         * 手机号
         */
        public static final String PHONE = "phone";
        
    }
    
    /**
     * FileNames
     * 
     * 
     */
    public static class FileNames
    {
        public static final String LE_HOME = "LeHome";
    }
}
