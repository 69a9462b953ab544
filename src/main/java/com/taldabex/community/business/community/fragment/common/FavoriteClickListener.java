package com.taldabex.community.business.community.fragment.common;

import android.view.View;

/**
 * The favorite icon: takes the favorite back when the post is a favorite, else adds it.
 */
class FavoriteClickListener implements View.OnClickListener {

    private final CommunityFavoriteFragment fragment;

    FavoriteClickListener(CommunityFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.favorite) {
            fragment.presenter.cancelFavorite();
        } else {
            fragment.presenter.addFavorite();
        }
    }
}
