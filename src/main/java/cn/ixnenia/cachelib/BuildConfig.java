package cn.ixnenia.cachelib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String cache_provider_authorities = "com.soltelor.ljy.frame.cache.provider.ixnenia";
    public static final String LIBRARY_PACKAGE_NAME = "cn.ixnenia.cachelib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // This field is deprecated...
    @Deprecated
    public static final String APPLICATION_ID = "cn.ixnenia.cachelib";
}
