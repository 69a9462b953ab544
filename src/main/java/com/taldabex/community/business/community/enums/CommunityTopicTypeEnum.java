/*
 * Maps post topic type codes 1 to 10 to constants and back, with an extra entry point that treats
 * any post carrying an ad id as Neighbor. Nested enums add adapter kinds with no code and a topic
 * progress status with its own lookup.
 */
package com.taldabex.community.business.community.enums;

import android.text.TextUtils;

/**
 * 主题的分类 不同的分类请查看此类
 * 1-晒图、2-讨论、3-投票、4-报名活动、5-邻里互动、6-社区新闻 、7-生活百科
 */
public enum CommunityTopicTypeEnum {
    ShowPic(1),
    Discuss(2),
    Vote(3),
    Enroll(4),
    Neighbor(5),
    News(6),
    Encyclopedia(7),
    OldGoods(8),
    Techno(9),
    Helper(10);


    int type;

    CommunityTopicTypeEnum(int type) {
        this.type = type;
    }

    /**
     * A non-empty adId wins over the type code; TextUtils.isEmpty treats null and "" as empty, and
     * only then is the type looked up, so (3, null) gives Vote.
     */
    public static CommunityTopicTypeEnum instance(int type, String adId) {
        if (!TextUtils.isEmpty(adId)) return Neighbor;//广告
        return instance(type);
    }

    /**
     * Unknown codes, such as 0 or 11, fall back to Techno rather than to the first constant.
     */
    public static CommunityTopicTypeEnum instance(int type) {
        switch (type) {
            case 1:
                return ShowPic;
            case 2:
                return Discuss;
            case 3:
                return Vote;
            case 4:
                return Enroll;
            case 5:
                return Neighbor;
            case 6:
                return News;
            case 7:
                return Encyclopedia;
            case 8:
                return OldGoods;
            case 9:
                return Techno;
            case 10:
                return Helper;
            default:
                return Techno;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 描述：话题使用的 Adapter类型
     */
    public enum TopicAdapterType {
        HOME, TOPIC, PERSON_CENTER
    }

    /**
     * 描述：话题状态类
     */
    public enum TopicStatus {
        /**
         * Declared in descending code order; unknown codes fall back to NOT_START, the code-0
         * constant.
         */
        OVER(2), ONGOING(1), NOT_START(0);
        private int status;

        private TopicStatus(int status) {
            this.status = status;
        }

        public static TopicStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return NOT_START;
                case 1:
                    return ONGOING;
                case 2:
                    return OVER;
                default:
                    return NOT_START;
            }
        }

        public int getStatus() {
            return status;
        }
    }

}
