/*
 * Holds one side-menu item: a title fixed at construction and an icon given as a resource id, a
 * Bitmap or a Drawable. All three icon fields may be set. The menu fragment uses the bitmap first,
 * then the drawable, then a nonzero resource.
 */
package cn.ixnenia.lib.ui.widget.sidemenu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 侧边菜单的一项：标题和图标（资源、Bitmap或Drawable三选一）
 */
public class MenuObject {

    private String title;
    /**
     * Zero, the default, means no resource icon.
     */
    private int resource;
    private Bitmap bitmap;
    private Drawable drawable;

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
