/*
 * Groups the enums that turn an activity's int codes into named states: activity progress,
 * enrollment fullness, the user's join state and praise state, plus a set of button actions with
 * no code. Each coded enum pairs a code stored by its constructor with a valueToEnum switch that
 * maps a code back and falls back to the code-0 constant for anything unknown.
 */
package com.taldabex.community.business.community.enums;

/**
 * 描述：活动使用的枚举类
 */
public class CommunityActiveEnums {


    /**
     * 描述：活动状态类
     */
    public enum ActiveStatus {
        /**
         * Declared in descending code order, so ordinal() is the reverse of the code: use
         * getStatus, not ordinal, when sending the value back.
         */
        OVER(2), STARTED(1), ENROLLING(0);
        private int status;

        private ActiveStatus(int status) {
            this.status = status;
        }

        /**
         * Unknown codes such as 3 or -1 map to ENROLLING, the same result as code 0.
         */
        public static ActiveStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return ENROLLING;
                case 1:
                    return STARTED;
                case 2:
                    return OVER;
                default:
                    return ENROLLING;
            }
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Carries no numeric code and has no lookup method; values are compared as constants.
     */
    public enum ActiveButtonClick{
        GROUP_CHAT,
        ENROLL, //报名
        FULL //报满

    }

    /**
     * 描述：报名状态类
     */
    public enum EnrollStatus {
        UNFULL(0), FULL(1);
        private int enrollStatus;

        private EnrollStatus(int status) {
            enrollStatus = status;
        }

        public static EnrollStatus valueToEnum(int status) {
            switch (status) {
                case 0:
                    return UNFULL;
                case 1:
                    return FULL;
                default:
                    return UNFULL;
            }

        }

        public int getEnrollStatus() {
            return enrollStatus;
        }
    }

    /**
     * 描述：加入状态类
     */
    public enum JoinStatus {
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
     * 描述：点赞状态类
     */
    public enum PariseStatus {
        /**
         * PARISEED is declared first with code 1, so its ordinal 0 does not match its code;
         * getStatus gives the code.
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

}
