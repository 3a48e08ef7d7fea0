/*
 * Base fragment whose onCreateView runs a fixed sequence: bindView supplies the root, findView
 * looks up controls in it, and initData loads content, after which the root is returned. rootView
 * is shared state for search, so search only works once bindView has returned.
 */
package cn.ixnenia.basebusinesslib.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 模块Fragment基类，生命周期可用于绑定Rx订阅。
 * 创建View时依次调用 bindView、findView、initData。
 */
public abstract class BaseModuleFragment extends RxFragment implements View.OnClickListener {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindView must return a non-null view; search and the returned layout both depend on it.
        rootView = bindView(inflater);
        // findView can call search because rootView is already assigned on the line above.
        findView();
        initData();
        return rootView;
    }

    /**
     * 生成布局
     */
    protected abstract View bindView(LayoutInflater inflater);

    /**
     * 查找控件
     */
    protected abstract void findView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 在布局中查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T search(int id) {
        // Looks only inside this fragment's root; called before onCreateView, rootView is null and
        // this throws NullPointerException.
        return (T) rootView.findViewById(id);
    }

    /**
     * 点击事件，子类按需重写
     */
    @Override
    public void onClick(View v) {
    }
}
