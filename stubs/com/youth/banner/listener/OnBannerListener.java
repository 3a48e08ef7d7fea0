// Stand-in for Banner 1.4.x (com.youth.banner), not served by any registry here.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
