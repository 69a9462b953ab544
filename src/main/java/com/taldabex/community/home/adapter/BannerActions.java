package com.taldabex.community.home.adapter;

import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

import java.util.List;

/**
 * Callbacks that the home boards hand to the screen holding them.
 */
public final class BannerActions {

    private BannerActions() {
    }

    /**
     * Taps on the family FM board: one article (its list and index), or the whole list from its
     * start.
     */
    public interface ArticlePlayListener {

        void onPlay(List<HomeFamilyFMItemBean> entries, int index);

        void onPlayAll(List<HomeFamilyFMItemBean> entries);
    }
}
