/*
 * Binds ShareActivity's six view fields to views in a layout and later clears them again. The
 * constructor looks each view up by resource id under the given root and writes it straight into
 * the activity's package-private field. unbind sets the same fields to null and works only once
 * per binding.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    /**
     * With no root given, the window's decor view is used, so the lookups cover the whole activity
     * content.
     */
    public ShareActivity_ViewBinding(ShareActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(ShareActivity target,View source){
        this.target =target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.mWeChat = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'mWeChat'", TextView.class);
        target.mWeChatCircle = Utils.findRequiredViewAsType(source, R.id.tv_share_wx_cicle, "field 'mWeChatCircle'", TextView.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'mQQ'", TextView.class);
        target.mShareGroup = Utils.findRequiredViewAsType(source, R.id.ll_share_group, "field 'mShareGroup'", LinearLayout.class);
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    }
    @Override
    public void unbind() {
        // this.target is cleared before the fields, so a second unbind call takes the throwing
        // branch.
        ShareActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvDes = null;
            target.mWeChat = null;
            target.mWeChatCircle = null;
            target.mQQ = null;
            target.mShareGroup = null;
            target.simpleDraweeView = null;
        }
    }
}
