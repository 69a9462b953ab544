/*
 * Collects enums that translate int codes from the community screens into named constants: load
 * limits, arrow types for topic headers, topic query types, empty-view kinds, image sizes and the
 * enroll-or-praise choice. Most of them store their code in the constructor and expose a
 * valueToEnum switch that maps a code back, each with its own fallback for unknown codes;
 * IndexEnum and TopicImageSize only carry a number and have no lookup.
 */
package com.taldabex.community.business.community.enums;

/**
 * 描述：根据需求的枚举类
 */
public class CommunityEnums {

    /**
     * 最多加载条目类型
     */
    public enum IndexEnum {
        /**
         * Each constant holds a maximum item count for its kind, read through getCount; POST_COUNT
         * and ACTIVITY share the value 2.
         */
        NEWS_COUNT(3), POST_COUNT(2), ACTIVITY(2), GROUP_CHAT(5);
        private int count;

        private IndexEnum(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * 描述：话题头悬浮布局箭头拦分类
     */
    public enum TopicHoverFlowType {
        INVALID(-1), // 表示隐藏箭头
        ACTIVE(1), // 表示链接到活动
        TOPIC(2);  //表示链接到话题
        private int hoverType;

        private TopicHoverFlowType(int type) {
            this.hoverType = type;
        }

        /**
         * Only -1, 1 and 2 are recognised; any other code, such as 0, falls back to INVALID.
         */
        public static TopicHoverFlowType valueToEnum(int status) {
            switch (status) {
                case -1:
                    return INVALID;
                case 1:
                    return ACTIVE;
                case 2:
                    return TOPIC;
                default:
                    return INVALID;
            }
        }

        public int getHoverType() {
            return hoverType;
        }
    }

    /**
     * 描述：话题头布局箭头拦分类
     */
    public enum TopicFlowType {
        INVALID(-1), // 表示隐藏箭头
        FLOW(1), // 表示把时间轴之类一般的箭头
        SOCIAL(2), //表示加入微社区
        SOCIAL_TAG(3), //表示用于微社区的标签
        USER_INFO(4); //表示链接到用户资料
        private int flowType;

        private TopicFlowType(int type) {
            this.flowType = type;
        }

        /**
         * Unlike TopicHoverFlowType, an unknown code falls back to FLOW rather than INVALID, so 0
         * or 5 yields FLOW; INVALID comes back only for an explicit -1.
         */
        public static TopicFlowType valueToEnum(int status) {
            switch (status) {
                case -1:
                    return INVALID;
                case 1:
                    return FLOW;
                case 2:
                    return SOCIAL;
                case 3:
                    return SOCIAL_TAG;
                case 4:
                    return USER_INFO;
                default:
                    return FLOW;
            }
        }

        public int getFlowType() {
            return flowType;
        }
    }

    /**
     * 描述：话题票的类型分类
     */
    public enum TopicQueryType {
        NEW(1), HOT(2), PROJECT(3), MINE(4);
        private int queryType;

        private TopicQueryType(int type) {
            this.queryType = type;
        }

        /**
         * Codes 1 to 4 map to their constants; anything else, including 0, yields NEW.
         */
        public static TopicQueryType valueToEnum(int status) {
            switch (status) {
                case 1:
                    return NEW;
                case 2:
                    return HOT;
                case 3:
                    return PROJECT;
                case 4:
                    return MINE;
                default:
                    return NEW;
            }
        }

        public int getQueryType() {
            return queryType;
        }
    }

    /**
     * 描述：话题一级显示逻辑
     */
    public enum EmptyViewType {
        /**
         * Codes run 0 to 8 in declaration order, so here each code also equals the constant's
         * ordinal.
         */
        POSTS_LIST(0), //帖子列表一级显示
        POSTS_ACTIVE_FOLLOW(1), //我关注的活动
        POSTS_TOPIC_FOLLOW(2), //我关注的话题
        POSTS_OTHER(3), //其他话题布局
        TOPIC_PERSON(4), //话题主页
        ACTIVE_PERSON(5), // 活动主页
        ACTIVE_LIST(6), //活动报名人员
        POST_DETAIL(7), //帖子详情
        NET_ERROR(8); //网络错误
        private int type;

        EmptyViewType(int type) {
            this.type = type;
        }

        /**
         * Unknown codes, such as 9 or -1, fall back to POSTS_LIST, the code-0 constant.
         */
        public static EmptyViewType valueToEnum(int status) {
            switch (status) {
                case 0:
                    return POSTS_LIST;
                case 1:
                    return POSTS_ACTIVE_FOLLOW;
                case 2:
                    return POSTS_TOPIC_FOLLOW;
                case 3:
                    return POSTS_OTHER;
                case 4:
                    return TOPIC_PERSON;
                case 5:
                    return ACTIVE_PERSON;
                case 6:
                    return ACTIVE_LIST;
                case 7:
                    return POST_DETAIL;
                case 8:
                    return NET_ERROR;
                default:
                    return POSTS_LIST;
            }
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 描述：微社区帖子类型；取只显示的图片的大小
     */
    public enum TopicImageSize {
        /**
         * HDPI and MDPI share 160 while LDPI is 104; there is no lookup method, so callers pick a
         * constant by name and read getSize.
         */
        IMAGE_SIZE_HDPI(160),
        IMAGE_SIZE_MDPI(160),
        IMAGE_SIZE_LDPI(104);
        private int size;

        TopicImageSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * 描述：报名或点赞类型
     */
    public enum EnrollOrPraise {
        ENROLL(1), PARISE(2);
        int status;

        EnrollOrPraise(int status) {
            this.status = status;
        }

        /**
         * Codes 1 and 2 map directly; anything else, including 0, yields ENROLL.
         */
        public static EnrollOrPraise valueToEnum(int status) {
            switch (status) {
                case 1:
                    return ENROLL;
                case 2:
                    return PARISE;
                default:
                    return ENROLL;
            }
        }

        public int getStatus() {
            return status;
        }
    }
}
