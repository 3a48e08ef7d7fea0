/*
 * Pairs a NewDoorInfoBean with the int position it holds after a drag reorder. Serializing this
 * object also requires NewDoorInfoBean to be serializable; otherwise writing it fails.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import com.dalverix.door.activity.entity.NewDoorInfoBean;

import java.io.Serializable;

/**
 * 拖动排序后门禁的位置
 */
public class DragDoorBean implements Serializable {
    private int position;
    private NewDoorInfoBean newDoorInfoBean;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public NewDoorInfoBean getNewDoorInfoBean() {
        return newDoorInfoBean;
    }

    public void setNewDoorInfoBean(NewDoorInfoBean newDoorInfoBean) {
        this.newDoorInfoBean = newDoorInfoBean;
    }
}
