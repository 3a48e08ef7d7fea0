// Stand-in for PhotoDraweeView (me.relex.photodraweeview), not served by any registry here: a tap on
// the photo, at x and y as fractions (0 to 1) of the shown image.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
