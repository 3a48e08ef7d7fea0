package com.android.networkengine.sqbj.base;

/**
 * 接口地址管理,各模块的地址接口继承于此
 */
public interface BaseUrlManager {
}
