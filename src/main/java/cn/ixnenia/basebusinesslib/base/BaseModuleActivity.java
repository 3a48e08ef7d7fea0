/*
 * Base activity that can bind Rx subscriptions to its lifecycle and gives empty hooks. The base
 * class never calls initView, onClick() or loadData itself; a subclass calls them in its own
 * onCreate, in the order it needs, and it receives clicks through onClick(View).
 */
package cn.ixnenia.basebusinesslib.base;

import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 模块Activity基类，生命周期可用于绑定Rx订阅。
 * 子类在onCreate中按需调用 initView、onClick、loadData。
 */
public class BaseModuleActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * 初始化View
     */
    protected void initView() {
    }

    /**
     * 设置点击事件
     */
    protected void onClick() {
    }

    /**
     * 点击事件，子类按需重写
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 在布局中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T search(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }
}
