/*
 * OtherHolder whose empty view is the coupon-empty hint from AnimationDialogFactory, built on the
 * first request and reused afterwards.
 */
package cn.ixnenia.Redesign.View.other_view;

import android.content.Context;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;

/**
 * 默认的OtherHolder：空数据时显示“暂无优惠券”提示
 */
public class OtherViewHolder extends OtherHolder {

    private View emptyView;

    public OtherViewHolder(Context context) {
        super(context);
    }

    @Override
    public View getEmptyView() {
        // Cached, so repeated calls return the same view instance.
        if (emptyView == null) {
            emptyView = AnimationDialogFactory.getEmptyView(context, HintView.HintTypeEnum.HINT_TYPE_COUPON_EMPTY);
        }
        return emptyView;
    }
}
