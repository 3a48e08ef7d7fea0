package cn.ixnenia.activity.global;

/**
 * 旧版页面基类,同cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity
 */
public class BaseActivity extends cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity {
}
