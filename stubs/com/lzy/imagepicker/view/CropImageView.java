// Stand-in for ImagePicker 0.6.x (com.lzy.widget:imagepicker, jcenter only), not served by any registry here: only the members this app calls.
package com.lzy.imagepicker.view;

/** Only the crop frame shapes the app passes to ImagePicker.setStyle. */
public final class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
