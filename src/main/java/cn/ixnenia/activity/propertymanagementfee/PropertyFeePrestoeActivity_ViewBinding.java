/*
 * Connects the pre-pay activity's fields to views looked up by id under a root view, and routes
 * taps on the submit view to the activity's onClick through butterknife's debouncing listener.
 * unbind nulls those fields and detaches the click listener. A second unbind throws.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

/*
* 物业费预存页面
* */
public class PropertyFeePrestoeActivity_ViewBinding implements Unbinder {
    private PropertyFeePrestoeActivity target;

    private View view2131301737;

    public PropertyFeePrestoeActivity_ViewBinding(PropertyFeePrestoeActivity target) {
        // Uses the window's decor view as the root that holds every id looked up below.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyFeePrestoeActivity_ViewBinding(final PropertyFeePrestoeActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvPrestoeName = Utils.findRequiredViewAsType(source, R.id.tv_prestoe_name, "field 'tvPrestoeName'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        // The submit view is looked up once and cast, and the same view receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131301737 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PropertyFeePrestoeActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvAddressName = null;
        target.tvPrestoeName = null;
        target.recyclerview = null;
        target.etText = null;
        target.tvSubmit = null;

        view2131301737.setOnClickListener(null);
        view2131301737 = null;
    }
}
