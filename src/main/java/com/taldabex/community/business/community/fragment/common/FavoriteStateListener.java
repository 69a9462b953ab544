package com.taldabex.community.business.community.fragment.common;

/**
 * Told when the user's favorite of a post was added or taken back.
 */
public interface FavoriteStateListener {

    void onFavorite();

    void onUnfavorite();
}
