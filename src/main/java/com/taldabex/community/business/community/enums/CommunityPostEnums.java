/*
 * Holds enums used when posting: the source type of a post, comment and praise states, and a set
 * of event actions with no code. The coded enums map codes back with a valueToEnum switch that
 * falls back to a default constant for unknown input.
 */
package com.taldabex.community.business.community.enums;

/**
 * 描述：微社区发帖时需要使用到的类
 */
public class CommunityPostEnums {

    /**
     * 描述：帖子引用来源。
     */
    public enum PostReference {
        /**
         * Each constant stores a display label rather than a code; the codes appear only in
         * valueToEnum, numbered "1" to "7" in the same order as CommunityTopicTypeEnum's types 1
         * to 7.
         */
        PIC("晒图话题"), TALK("讨论话题"), VOTE("投票话题"), ENROLL("报名活动"), POST("邻里互动"), NEWS("社区新闻"), ENCYCLOPEDIA("生活百科");
        private String type;

        PostReference(String type) {
            this.type = type;
        }

        /**
         * Switches on a String, so a null argument throws NullPointerException; any other
         * unmatched string, such as "8", yields PIC.
         */
        public static PostReference valueToEnum(String status) {
            switch (status) {
                case "1":
                    return PIC;
                case "2":
                    return TALK;
                case "3":
                    return VOTE;
                case "4":
                    return ENROLL;
                case "5":
                    return POST;
                case "6":
                    return NEWS;
                case "7":
                    return ENCYCLOPEDIA;
                default:
                    return PIC;
            }
        }

        /**
         * Returns the label, not the numeric code that valueToEnum accepts.
         */
        public String getType() {
            return type;
        }
    }

    /**
     * 描述：评论状态类
     */
    public enum CommentStatus {
        COMMENTED(1), UNCOMMENT(0);
        private int status;

        private CommentStatus(int status) {
            this.status = status;
        }

        public static CommentStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return UNCOMMENT;
                case 1:
                    return COMMENTED;
                default:
                    return UNCOMMENT;
            }
        }

        public int getStatus() {
            return status;
        }
    }


    /**
     * 描述：点赞状态类
     */
    public enum PariseStatus {
        /**
         * A distinct type from CommunityActiveEnums.PariseStatus with the same codes and fallback,
         * so values of one cannot be passed where the other is expected.
         */
        PARISEED(1), UNPARISE(0);
        private int status;

        private PariseStatus(int status) {
            this.status = status;
        }

        public static PariseStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return UNPARISE;
                case 1:
                    return PARISEED;
                default:
                    return UNPARISE;
            }
        }

        public int getStatus() {
            return status;
        }
    }


    public enum EventAction {
        VOTE, ENROLL, PARISE, REFRESH;
    }
}
