/*
 * Binds the picture cells of a housing listing form from HousingImageBean items. A bean whose
 * isType() is false shows its file, loaded by Glide at 70 dp square, plus a delete button that
 * passes the bean to choosePicInterface.onDelete. A bean whose isType() is true shows the
 * add-picture button image with the delete button hidden.
 */
package cn.ixnenia.adapter.housingsale;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.fragment.housingsale.ChoosePicInterface;

import com.soltelor.ljy.frame.util.MathUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddHousingSourceAdapter extends BaseQuickAdapter<HousingImageBean,BaseViewHolder> {

    public ChoosePicInterface getChoosePicInterface(){
        return choosePicInterface;
    }

    public void setChoosePicInterface(ChoosePicInterface Interface){
        choosePicInterface = Interface;
    }

    /**
     * Receives delete taps; it must be set through setChoosePicInterface before a user taps
     * delete, because the click handler calls it without a null check.
     */
    private ChoosePicInterface choosePicInterface;
    Context context;

    public AddHousingSourceAdapter(Context context){
        super(R.layout.item_fragment_add_housing_source);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HousingImageBean item) {
        ImageView ivPic = helper.getView(R.id.ivPic);
        ImageView ivDelete = helper.getView(R.id.ivDelete);
        if(!item.isType()){
            ivDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getFile()).override(MathUtil.diptopx(context,70.0f),MathUtil.diptopx(context,70.0f)).into(ivPic);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choosePicInterface.onDelete(item);
                }
            });
        }else{
            // GONE is set explicitly because a recycled row may still show the delete button from
            // an earlier picture bean.
            ivDelete.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.home_add_pic_button).into(ivPic);
        }
    }
}
