/*
 * Binds each HousingImageBean to a thumbnail cell of a picture grid: a bean whose isType() is true
 * renders as the add-picture placeholder with its delete control hidden, and any other shows its
 * file with a delete button that hands the bean to the WorkOrderChoosePicInterface given through
 * setChoosePicInterface.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.activity.smartCommunity.WorkOrderChoosePicInterface;
import cn.ixnenia.bean.housingsale.HousingImageBean;

import com.soltelor.ljy.frame.util.MathUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddWorkOrderAdapter extends BaseQuickAdapter<HousingImageBean, BaseViewHolder> {

    Context context;


    public WorkOrderChoosePicInterface getChoosePicInterface() {
        return choosePicInterface;
    }

    public void setChoosePicInterface(WorkOrderChoosePicInterface choosePicInterface) {
        this.choosePicInterface = choosePicInterface;
    }

    private WorkOrderChoosePicInterface choosePicInterface;

    public AddWorkOrderAdapter(Context context) {
        super(R.layout.activity_add_new_repair_item);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final HousingImageBean item) {
        final ImageView ivPic = helper.getView(R.id.ivPic);
        FrameLayout flDelete = helper.getView(R.id.flDelete);
        if (!item.isType()) {//不是添加图片
            flDelete.setVisibility(View.VISIBLE);
            // override asks Glide for a 70 × 70 dp image converted to this screen's pixels, so
            // large photos are decoded at thumbnail size.
            Glide.with(context).load(item.getFile()).override(MathUtil.diptopx(context, 70), MathUtil.diptopx(context, 70)).into(ivPic);

            // The listener is set again on every bind because holders are recycled, so the
            // captured item always belongs to the row being shown.
            flDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePicInterface.onDelete(item);
                }
            });
        } else {
            flDelete.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.add_repari_bg).into(ivPic);

        }
    }
}
