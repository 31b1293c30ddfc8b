// Stand-in for youth Banner's OnBannerClickListener (not served by any registry): only the members this app calls.
package com.youth.banner.listener;

/**
 * Called when a banner page is tapped.
 */
public interface OnBannerClickListener {

    /** @param position the tapped page, 0-based */
    void OnBannerClick(int position);
}
