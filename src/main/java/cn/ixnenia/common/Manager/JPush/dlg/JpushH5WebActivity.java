/*
 * Web page opened from a push message: it keeps the parent web activity's setup and only replaces
 * the title bar text when the launching intent carries a non-empty "title" extra.
 */
package cn.ixnenia.common.Manager.JPush.dlg;

import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.OldClass.global.WebViewActivity;

/**
 * 推送打开的H5页面: extra "url" 是页面地址, 可选 "title" 是标题
 */
public class JpushH5WebActivity extends WebViewActivity {

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        // Read after super.initTitleManager() has run, so a title set here is the last one
        // applied; a missing or empty extra leaves the parent's title in place.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            getTitleManager().setTitle(title);
        }
    }
}
