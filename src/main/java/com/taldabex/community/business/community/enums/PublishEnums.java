/*
 * Holds enums for the publish and discovery pages: page scope, post kinds that can be published,
 * the mine-tab target, distance range and sort order. Each stores an int code in its constructor
 * and maps a code back through a static lookup that falls back to a default constant for unknown
 * input.
 */
package com.taldabex.community.business.community.enums;

/**
 * 描述：发现页需要使用的枚举
 */
public class PublishEnums {
    /**
     * 描述：发布页类型
     */
    public enum PublishPageType {
        All(1), Mine(2);
        private int publishPageType;

        PublishPageType(int type) {
            this.publishPageType = type;
        }

        /**
         * Unknown codes, including 0, yield All.
         */
        public static PublishPageType valueToEnum(int status) {
            switch (status) {
                case 1:
                    return All;
                case 2:
                    return Mine;
                default:
                    return All;
            }
        }

        public int getPublishPageType() {
            return publishPageType;
        }

    }

    /**
     * 描述：发布页不同类型需要展示的内容
     */
    public enum PublishPostEnums {
        /**
         * Reuses the codes 8 to 10 and names of CommunityTopicTypeEnum's OldGoods, Techno and
         * Helper, as a separate type limited to those three.
         */
        OldGoods(8), Techno(9), Helper(10);

        int type;

        PublishPostEnums(int type) {
            this.type = type;
        }

        /**
         * Like CommunityTopicTypeEnum.instance, an unknown code such as 1 falls back to Techno.
         */
        public static PublishPostEnums instance(int type) {

            switch (type) {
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

        public int getPublishType() {
            return type;
        }
    }


    /**
     * 描述：我的发布、我关注的、我报名的界面跳转
     */
    public enum MinePublishEnum {
        All(0), Publish(1), Attend(2);
        private int minePublishType;

        MinePublishEnum(int minePublishType) {
            this.minePublishType = minePublishType;
        }

        /**
         * Codes start at 0 here, unlike PublishPageType where All is 1; unknown codes yield All.
         */
        public static MinePublishEnum valueToEnum(int status) {
            switch (status) {
                case 0:
                    return All;
                case 1:
                    return Publish;
                case 2:
                    return Attend;
                default:
                    return All;
            }
        }

        public int getMinePublishType() {
            return minePublishType;
        }
    }

    /**
     * 描述：发现页距离的选项
     */
    public enum PublishDistenceType {
        Country(0), Project(1), City(2);
        private int distenceType;

        PublishDistenceType(int type) {
            this.distenceType = type;
        }

        /**
         * Unknown codes fall back to Country, the code-0 constant; the getter is named
         * getDestanceType.
         */
        public static PublishDistenceType valueToEnum(int status) {
            switch (status) {
                case 0:
                    return Country;
                case 1:
                    return Project;
                case 2:
                    return City;
                default:
                    return Country;
            }
        }

        public int getDestanceType() {
            return distenceType;
        }

    }

    /**
     * 描述：话题票的类型分类
     */
    public enum PublishQueryType {
        NEW(1), HOT(2);
        private int queryType;

        private PublishQueryType(int type) {
            this.queryType = type;
        }

        /**
         * Keeps only the NEW and HOT codes of CommunityEnums.TopicQueryType; 3 or 4 here yield NEW
         * instead of PROJECT or MINE.
         */
        public static PublishQueryType valueToEnum(int status) {
            switch (status) {
                case 1:
                    return NEW;
                case 2:
                    return HOT;
                default:
                    return NEW;
            }
        }

        public int getQueryType() {
            return queryType;
        }
    }
}
