/*
 * Binds the refund activity's views in the ButterKnife style. It assigns recyclerView and mTvTitle
 * by id and routes clicks on the back view to finishPage through a debouncing listener. unbind
 * reverses these steps and can run only once.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentReFundListActivity_ViewBinding implements Unbinder {
    private AreaPayMentReFundListActivity target;

    private View backView;

    @UiThread
    public AreaPayMentReFundListActivity_ViewBinding(AreaPayMentReFundListActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaPayMentReFundListActivity_ViewBinding(final AreaPayMentReFundListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
        // description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payment_recycleview, "field 'recyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'finishPage'");
        // Kept so unbind can detach the click listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishPage();
            }
        });
    }

    @Override
    public void unbind() {
        AreaPayMentReFundListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mTvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
