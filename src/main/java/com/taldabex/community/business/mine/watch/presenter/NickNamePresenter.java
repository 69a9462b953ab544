/*
 * Changes a watch's nick name or head image, and both calls take both values.
 */
package com.taldabex.community.business.mine.watch.presenter;

/**
 * 描述：修改手表昵称和头像
 */
public interface NickNamePresenter {

    void updateNickName(String imei, String headImageUrl, String nickName);

    void updateHeadImage(String imei, String headImageUrl, String nickName);
}
