/*
 * Holds the gift-reminder data for the personal center. It keeps two nullable integer flags and a
 * nested skip object, and isShow and hasMore turn the flags into booleans so callers never deal
 * with null.
 */
package com.taldabex.community.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 个人中心 礼品提醒 数据对象
 */

public class MineGiftRemindBean extends BaseBean {


    //0 没有更多
    private static final int FlagNoMore = 0;
    //1 还有更多
    private static final int FlagHasMore = 1;

    //0 隐藏
    private static final int FlagHide = 0;
    //1 展示
    private static final int FlagShow = 1;

    /**1：存在更多 服务；
     * 0：不存在
     * */
    private Integer moreFlag;

    /**1：显示 灌充 信息；
     * 0：不显示
     * */
    private Integer showFlag;

    private MineGiftRemindSkipBean giftSkinDTO;

    public Integer getMoreFlag() {
        return moreFlag;
    }

    public void setMoreFlag(Integer moreFlag) {
        this.moreFlag = moreFlag;
    }

    public Integer getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Integer showFlag) {
        this.showFlag = showFlag;
    }

    public MineGiftRemindSkipBean getGiftSkinDTO() {
        return giftSkinDTO;
    }

    public void setGiftSkinDTO(MineGiftRemindSkipBean giftSkinDTO) {
        this.giftSkinDTO = giftSkinDTO;
    }


    /**
     * True only when showFlag is non-null and equals 1. Null, 0 or any other value such as 2 give
     * false, so a missing flag means hidden.
     */
    public boolean isShow(){
        return showFlag != null && showFlag.intValue() == FlagShow;
    }

    /**
     * Same rule for moreFlag: only the value 1 counts as having more.
     */
    public boolean hasMore(){
        return moreFlag != null && moreFlag.intValue() == FlagHasMore;
    }

}
