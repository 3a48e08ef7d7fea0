/*
 * Base for the app's fragments, which extend RxDialogFragment. onCreateView looks up the nearest
 * @LAYOUT, inflates it, fills @ID view fields by reflection, binds ButterKnife, and then returns
 * whatever the subclass's layout hook gives back. The inflated view is kept in contentView, so a
 * fragment shown without being added reuses its first view. The class also provides a settable
 * context override, toast and loading-dialog helpers, and empty hooks for refresh and network
 * changes.
 */
package cn.ixnenia.Redesign.Base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.View.LodingDialog;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.lang.reflect.Field;

/**
 * Fragment基类:按@LAYOUT创建布局,按@ID绑定控件,子类在layout中初始化页面
 */
public class BaseFragment extends RxDialogFragment implements View.OnClickListener {

    /**
     * When set through setContext, this context is returned by getContext in place of the host's.
     */
    private Context context;
    private View contentView;
    private String pageTitle;
    private LodingDialog baseLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment that has a view but is not added hands back the same view instead of
        // inflating again. Once the fragment is added, the layout is inflated anew.
        if (contentView != null && !isAdded()) {
            return contentView;//未添加的页面(如TitleViewPage直接调用)沿用已创建的布局
        }
        LAYOUT anno = findLayout(getClass());
        // With no @LAYOUT, or with -1, nothing is inflated and contentView keeps its previous
        // value, which may be null.
        if (anno != null && anno.value() != -1) {
            contentView = inflater.inflate(anno.value(), container, false);
            // Fields are filled only here, after inflation, because initComponent searches
            // contentView for them.
            initComponent(getClass());
            ButterKnife.bind(this, contentView);
        }
        // The subclass's layout result becomes the fragment's view. The default returns
        // contentView.
        return layout(inflater);
    }

    /**
     * 初始化页面,返回页面布局
     */
    public View layout(LayoutInflater inflater) {
        return contentView;
    }

    private LAYOUT findLayout(Class<?> clazz) {
        // Returns the annotation of the closest class below BaseFragment, even a -1 one. Ancestors
        // are not searched past it.
        while (clazz != null && clazz != BaseFragment.class) {
            LAYOUT anno = clazz.getAnnotation(LAYOUT.class);
            if (anno != null) {
                return anno;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 绑定@ID控件
     */
    private void initComponent(Class<?> clazz) {
        // Visits each class from the runtime class up to, but not including, BaseFragment, so
        // inherited @ID fields are bound too.
        while (clazz != null && clazz != BaseFragment.class) {
            for (Field field : clazz.getDeclaredFields()) {
                ID anno = field.getAnnotation(ID.class);
                // Only View-typed fields with a real id are bound. A view missing from the layout
                // sets the field to null and skips the listener.
                if (anno != null && anno.value() != -1 && View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        View v = contentView.findViewById(anno.value());
                        field.set(this, v);
                        if (anno.isBindListener() && v != null) {
                            v.setOnClickListener(this);
                        }
                    } catch (Exception e) {
                        Log.e(BaseFragment.class.getSimpleName(), "view field id not found");
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Context getContext() {
        // The context passed to setContext takes priority. Without one, the fragment's host
        // context is used, which is null while the fragment is detached.
        if (context != null) {
            return context;
        }
        return super.getContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 页面布局,布局未创建时抛出异常
     */
    public View requireView() {
        // Throws instead of returning null, so callers that need the view fail at once before
        // onCreateView has produced one.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    public View getContentView() {
        return contentView;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void showShortToast(String message) {
        // Empty messages, or no context at all, show nothing. A new Toast is built each call.
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载框
     */
    public void showBaseLoadingDialog(Context context) {
        // The previous dialog is dismissed first, so the fragment holds at most one loading
        // dialog.
        dismissBaseLoadingDialog();
        baseLoadingDialog = new LodingDialog(context);
        baseLoadingDialog.show();
    }

    public void dismissBaseLoadingDialog() {
        if (baseLoadingDialog != null && baseLoadingDialog.isShowing()) {
            baseLoadingDialog.dismiss();
        }
        baseLoadingDialog = null;
    }

    /**
     * 重新加载页面数据，由宿主页面在切换或操作后调用；子类按需实现
     */
    public void refresh() {
    }

    /**
     * 网络变化（-1 无网络，0 流量，1 wifi），由登记了 NetEvevt 的页面收到后转给这里；子类按需处理
     */
    public void onNetChange(int netMobile) {
    }
}
