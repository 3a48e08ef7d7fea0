/*
 * Door page refresh event that carries a success flag given at construction, plus two optional
 * beans, a device bean and a door info bean. Both beans stay null until their setters are called.
 */
package cn.ixnenia.rxbus.RXEvent;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;

/**
 * 门禁页面刷新接口
 */
public class RefreshDoorInfo {

    /**
     * Set by the constructor.
     */
    public boolean miaodouIsSuc;
    private DoorDeviceBean doorDeviceBean;
    private NewDoorInfoBean newDoorInfoBean;

    public RefreshDoorInfo(boolean miaodouIsSuc){
        this.miaodouIsSuc=miaodouIsSuc;
    }

    /**
     * The flag is also a public field, so the getter and setter are only one of two ways to read
     * and change it.
     */
    public boolean isMiaodouIsSuc() {
        return miaodouIsSuc;
    }

    public void setMiaodouIsSuc(boolean miaodouIsSuc) {
        this.miaodouIsSuc = miaodouIsSuc;
    }

    public NewDoorInfoBean getNewDoorInfoBean() {
        return newDoorInfoBean;
    }

    public void setNewDoorInfoBean(NewDoorInfoBean newDoorInfoBean) {
        this.newDoorInfoBean = newDoorInfoBean;
    }

    public DoorDeviceBean getDoorDeviceBean() {
        return doorDeviceBean;
    }

    public void setDoorDeviceBean(DoorDeviceBean doorDeviceBean) {
        this.doorDeviceBean = doorDeviceBean;
    }
}
