/*
 * Connects a LoginActivity to its layout by finding the required view_login_clean view under the
 * given root and sending its debounced clicks to the activity's onClick. The root defaults to the
 * window's decor view. unbind detaches the listener and drops both references; a second unbind
 * throws because target is already null.
 */
package cn.ixnenia.Redesign.Function.OldClass.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View viewLoginClean;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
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
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewLoginClean.setOnClickListener(null);
        viewLoginClean = null;
    }
}
