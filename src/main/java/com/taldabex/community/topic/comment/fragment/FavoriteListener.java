package com.taldabex.community.topic.comment.fragment;

/**
 * 收藏状态监听
 */
public interface FavoriteListener {
    /**
     * 收藏成功
     */
    void addFavoriteSuccess();

    /**
     * 取消收藏成功
     */
    void cancelFavoriteSuccess();

}
