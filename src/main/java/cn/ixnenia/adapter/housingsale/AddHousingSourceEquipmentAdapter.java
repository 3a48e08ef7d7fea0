/*
 * Shows equipment options as checkboxes, labelled with each bean's item name and checked from its
 * isCheck() flag. When the user toggles a box, the bean's flag is updated first and then
 * HanderData is told through handerAdd or handerRemove, so the owner's own selection can follow
 * the beans.
 */
package cn.ixnenia.adapter.housingsale;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.ixnenia.R;
import cn.ixnenia.bean.housingsale.rspBean.HpEpropertyIitemListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddHousingSourceEquipmentAdapter extends BaseQuickAdapter<HpEpropertyIitemListBean, BaseViewHolder> {

    public interface HanderData {  //要传递的值与方法
        void handerAdd(HpEpropertyIitemListBean item);
        void handerRemove(HpEpropertyIitemListBean item);
    }

    /**
     * Must be set before any user toggle, because the listener calls it without a null check.
     */
    public HanderData handerData;

    public HanderData getHanderData() {
        return handerData;
    }

    public void setHanderData(HanderData data) {
        this.handerData = data;
    }

    public AddHousingSourceEquipmentAdapter() {
        super(R.layout.item_dialog_equipment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HpEpropertyIitemListBean item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(item.getItemName());
        if (item.isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A recycled row still carries the listener from its previous binding, so the setChecked
        // calls above can fire it for the old bean; the isPressed guard below drops those calls.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only react to changes made by the user, not by setChecked during binding
                if (!compoundButton.isPressed()) {
                    return;
                }
                if (isChecked) {
                    item.setCheck(true);
                    handerData.handerAdd(item);
                } else {
                    item.setCheck(false);
                    handerData.handerRemove(item);
                }

            }
        });


    }

}
