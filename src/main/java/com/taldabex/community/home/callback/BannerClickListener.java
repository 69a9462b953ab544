/*
 * Callback given the tapped banner's position and its BannerBoard data.
 */
package com.taldabex.community.home.callback;

import com.taldabex.community.business.community.bean.board.BannerBoard;

public interface BannerClickListener {
    void onBannerClick(int position, BannerBoard banner);
}
