/*
 * Represents one cell of an image-picker grid. A cell is either a picked local image (file plus
 * uri, later url once uploaded) or the extra add-image cell marked by type. File is Serializable,
 * so the whole bean can pass through Java serialization.
 */
package cn.ixnenia.bean.housingsale;

import java.io.File;
import java.io.Serializable;

/**
 * Describe: 选择上传的图片；type为true时是“添加图片”格子
 */
public class HousingImageBean implements Serializable {
    private boolean type;   //是否为添加图片的格子
    private int index;      //选择顺序，添加格子为100
    /**
     * The local image file. It is null until set, as on the add-image cell.
     */
    private File file;      //本地图片
    private String uri;     //本地图片uri
    /**
     * Null until set, so it can tell a picked image that has not been uploaded yet apart from one
     * that has.
     */
    private String url;     //上传后的地址

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
