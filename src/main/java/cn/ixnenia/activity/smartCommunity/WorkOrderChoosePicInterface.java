/*
 * Callback used to remove a chosen housing image.
 */
package cn.ixnenia.activity.smartCommunity;

import cn.ixnenia.bean.housingsale.HousingImageBean;

public interface WorkOrderChoosePicInterface {
    void onDelete(HousingImageBean workOrderChoosePicBean);
}
