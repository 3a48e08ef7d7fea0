/*
 * Carries one image in several forms at once (id, url, uri string, File and Bitmap) plus an int
 * position and a boolean flag; nothing keeps these forms in agreement.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 待上传或已上传的图片。type为true时是“添加图片”的占位项
 */
public class ImageBean {
    private String id;
    private String url;
    private String uri;
    private File file;
    /**
     * Unlike the other beans here this class is not Serializable; holding the Bitmap keeps it
     * reachable for as long as the bean is.
     */
    private Bitmap bitmap;
    /**
     * Defaults to 0 when never set, the same value as the first position.
     */
    private int index;
    private boolean type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
