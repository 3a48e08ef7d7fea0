/*
 * Callback that receives the housing image to be deleted.
 */
package cn.ixnenia.fragment.housingsale;

import cn.ixnenia.bean.housingsale.HousingImageBean;

public interface ChoosePicInterface {
    void onDelete(HousingImageBean housingImageBean);    //删除
}
