/*
 * Plain settings read by the side-menu fragment: the row height in pixels, the item list, and
 * whether an outside touch closes the menu.
 */
package cn.ixnenia.lib.ui.widget.sidemenu;

import java.util.List;

/**
 * 侧边菜单参数：每项高度（一般为标题栏高度）、菜单项、点击外部是否关闭
 */
public class MenuParams {

    /**
     * Zero, the default, or any negative value makes rows wrap their content.
     */
    private int actionBarSize;
    private List<MenuObject> menuObjects;
    /**
     * False by default, so outside touches leave the menu open.
     */
    private boolean closableOutside;

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
