/*
 * Token endpoint addresses for the Retrofit calls; both hold the same address, so only the form
 * fields tell the two requests apart.
 */
package com.android.networkengine;

import com.android.networkengine.sqbj.base.BaseUrlManager;

public interface URLManager extends BaseUrlManager {
    String POST_NOSTATUS_TOKEN = "https://auth.service.example/authentication/api/oauth/token";
    String POST_REFRESH_TOKEN = "https://auth.service.example/authentication/api/oauth/token";
}
