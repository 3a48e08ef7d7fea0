/*
 * Connects a LoginBySmsActivity to its layout. The required view_login_clean and tv_to_login views
 * are found under the given root, or under the window's decor view by default. Each sends
 * debounced clicks to the activity's onClick, which tells them apart by view id. unbind removes
 * both listeners and nulls the references.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class LoginBySmsActivity_ViewBinding implements Unbinder {
    private LoginBySmsActivity target;
    private View viewLoginClean;
    private View viewToLogin;

    public LoginBySmsActivity_ViewBinding(LoginBySmsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginBySmsActivity_ViewBinding(final LoginBySmsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_login_clean, "method 'onClick'");
        viewLoginClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'onClick'");
        viewToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: once unbind has nulled it, any further call throws
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLoginClean.setOnClickListener(null);
        viewLoginClean = null;
        viewToLogin.setOnClickListener(null);
        viewToLogin = null;
    }
}
