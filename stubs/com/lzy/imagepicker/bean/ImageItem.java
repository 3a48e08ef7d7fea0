// Stand-in for ImagePicker 0.6.x (com.lzy.widget:imagepicker, jcenter only), not served by any registry here: only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked picture: its file path, name, size in bytes and MIME type. */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
}
