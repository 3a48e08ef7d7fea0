/*
 * Builds the fragment's view from a LAYOUT annotation, taken from the runtime class or the nearest
 * superclass below BaseFragment. It then fills fields marked with ID using views from that layout,
 * through reflection. Fields asked to bind a listener get this fragment as their click listener,
 * and subclasses handle clicks by overriding the empty onClick. layout() runs after binding, so a
 * subclass can override it to finish setup or return a different view. getContext() prefers a
 * context set through setContext over the host's.
 */
package com.soltelor.ljy.frame.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltelor.ljy.frame.base.annotation.ID;
import com.soltelor.ljy.frame.base.annotation.LAYOUT;
import com.soltelor.ljy.frame.util.StringUtil;

import java.lang.reflect.Field;

/**
 * Fragment基类:按LAYOUT创建布局,按ID绑定控件,子类在layout中初始化页面
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private View contentView;
    private String pageTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LAYOUT anno = findLayout(getClass());
        // A value of -1, or no annotation at all, skips inflation and binding. contentView is then
        // null, and layout() returns null unless a subclass overrides it.
        if (anno != null && anno.value() != -1) {
            contentView = inflater.inflate(anno.value(), container, false);
            // Binding runs before layout(), so an overriding layout() already sees its view fields
            // filled.
            initComponent(getClass());
        }
        return layout(inflater);
    }

    /**
     * 初始化页面,返回页面布局
     */
    public View layout(LayoutInflater inflater) {
        return contentView;
    }

    private LAYOUT findLayout(Class<?> clazz) {
        // The walk stops at BaseFragment, so annotations on BaseFragment itself are ignored. An
        // annotation on a subclass wins over one on its parent.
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
     * 绑定ID控件,value优先,其次按name查找id
     */
    private void initComponent(Class<?> clazz) {
        // Fields declared on every class from the runtime class up to, but not including,
        // BaseFragment are bound. This includes private fields of intermediate base fragments.
        while (clazz != null && clazz != BaseFragment.class) {
            for (Field field : clazz.getDeclaredFields()) {
                ID anno = field.getAnnotation(ID.class);
                // Only fields whose type is View or a View subclass are bound. An ID on any other
                // field is ignored.
                if (anno != null && View.class.isAssignableFrom(field.getType())) {
                    int rId = anno.value();
                    // The name is used only when no numeric value was given. For example, ID(name
                    // = "title_txt") resolves R.id.title_txt in the package of getContext(), while
                    // "unknown" or an empty name is skipped.
                    if (rId == -1 && StringUtil.isNotEmpty(anno.name()) && !"unknown".equalsIgnoreCase(anno.name())) {
                        rId = getContext().getResources().getIdentifier(anno.name(), "id", getContext().getPackageName());
                    }
                    // getIdentifier returns 0 when no such id exists, so both 0 and -1 mean the
                    // field is left alone.
                    if (rId == -1 || rId == 0) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        View v = contentView.findViewById(rId);
                        // findViewById can return null, and the field is then set to null. The
                        // click listener is attached only when a view was actually found.
                        field.set(this, v);
                        if (anno.isBindListener() && v != null) {
                            v.setOnClickListener(this);
                        }
                    } catch (Exception e) {
                        // Any reflection failure is logged and that field is skipped, and binding
                        // goes on with the remaining fields.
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
        // An injected context takes precedence. Without one, this falls back to
        // Fragment.getContext(), which is null while the fragment is not attached.
        if (context != null) {
            return context;
        }
        return super.getContext();
    }

    public void setContext(Context context) {
        this.context = context;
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
}
