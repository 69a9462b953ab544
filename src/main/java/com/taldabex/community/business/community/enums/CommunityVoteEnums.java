/*
 * Holds the vote enums: the user's join state, whether voting is open, and single versus multiple
 * choice, each mapping an int code to a constant through valueToEnum with a fallback for unknown
 * codes.
 */
package com.taldabex.community.business.community.enums;

/**
 * 描述：投票需要使用的枚举类
 */
public class CommunityVoteEnums {

    /**
     * 描述：加入状态类
     */
    public enum JoinStatus {
        /**
         * Same codes and fallback as CommunityActiveEnums.JoinStatus but a separate type.
         */
        UN_JOIN(0), JOIN(1);
        private int joinStatus;

        private JoinStatus(int status) {
            this.joinStatus = status;
        }

        public static JoinStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return UN_JOIN;
                case 1:
                    return JOIN;
                default:
                    return UN_JOIN;
            }
        }

        public int getJoinStatus() {
            return joinStatus;
        }
    }


    /**
     * 描述：投票状态类
     */
    public enum VoteStatus {
        /**
         * Here 0 means OVER and 1 VOTINT, and any unknown code also yields OVER, so an unset or
         * unexpected code reads as a finished vote.
         */
        OVER(0), VOTINT(1);
        private int voteStatus;

        VoteStatus(int voteStatus) {
            this.voteStatus = voteStatus;
        }

        public static VoteStatus valueToEnum(int v) {
            switch (v) {
                case 0:
                    return OVER;
                case 1:
                    return VOTINT;
                default:
                    return OVER;
            }
        }

        public int getVote() {
            return voteStatus;
        }
    }

    /**
     * 描述：投票的类型，1是单选，2是多选
     */
    public enum VoteType {
        RADIO(1), CHECKBOX(2);
        private int type;

        private VoteType(int type) {
            this.type = type;
        }

        /**
         * Anything other than 2 yields RADIO, so a zero or unset code is treated as single choice.
         */
        public static VoteType valueToEnum(int status) {
            switch (status) {
                case 1:
                    return RADIO;
                case 2:
                    return CHECKBOX;
                default:
                    return RADIO;
            }
        }

        public int getType() {
            return type;
        }
    }
}
