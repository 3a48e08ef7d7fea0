/*
 * Pairs one door with the group it was listed under, both fixed at construction, so an open
 * request can read either one and report back through onRefresh.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property.model;

import cn.ixnenia.bean.NewDoorGroupBean;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

public abstract class DoorBeanDecorater {
    protected final NewDoorInfoBean newDoorInfoBean;
    protected final NewDoorGroupBean newDoorGroupBean;

    protected DoorBeanDecorater(NewDoorInfoBean newDoorInfoBean, NewDoorGroupBean newDoorGroupBean) {
        this.newDoorInfoBean = newDoorInfoBean;
        this.newDoorGroupBean = newDoorGroupBean;
    }

    public NewDoorInfoBean getNewDoorInfoBean() {
        return newDoorInfoBean;
    }

    public NewDoorGroupBean getNewDoorGroupBean() {
		return newDoorGroupBean;
	}
    
    /**
     * OpenDoorListHandler calls this with System.currentTimeMillis() after an item open succeeds,
     * so subclasses can update their own view of the door.
     */
    public abstract void onRefresh(long time);
}
