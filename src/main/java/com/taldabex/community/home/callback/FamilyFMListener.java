/*
 * Callback pair for the family FM list: showFamilyFM delivers items together with a module type,
 * and refreshFamilyFM delivers a replacement item list.
 */
package com.taldabex.community.home.callback;

import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;

import java.util.List;

public interface FamilyFMListener {
    void showFamilyFM(List<HomeFamilyFMItemBean> listData, int moudleType);

    void refreshFamilyFM(List<HomeFamilyFMItemBean> listData);
}
