/*
 * Holds shared constants as companion const vals, used as SdkConstants.X without an instance. They
 * are grouped into numbered steps and levels, String keys for passing data, event key strings,
 * numbered codes and numbered states. In each numbered group the value equals the number in its
 * name, so STEP_3 is 3 and CODE_3 is "3".
 */
package com.qd.face.sdk.constant

class SdkConstants {
    companion object {

        // 步骤
        const val STEP_1 = 1
        const val STEP_2 = 2
        const val STEP_3 = 3
        const val STEP_4 = 4
        const val STEP_5 = 5
        const val STEP_6 = 6
        const val STEP_7 = 7

        //分页
        const val LEVEL_1 = 1
        const val LEVEL_2 = 2
        const val LEVEL_3 = 3

        // 电话号码编辑跳转的参数
        const val PHONE_EDIT_PARAM = "phoneEditParam"
        const val PHONE_ID = "phoneId"
        const val PHONE_NUMBER = "phoneNumber"
        const val PHONE_STATUS = "phoneStatus"
        const val USER_FACE = "userFace"
        const val INVITE_SHARE_INFO = "inviteShareInfo"
        const val REFRESH_USER_FACE = "refreshUserFace"
        const val REFRESH_USER_FACE_ALT = "refreshUserFace"
        const val REFRESH_PHONE = "refreshPhone"
        const val REFRESH_PHONE_ALT = "refreshPhone"
        const val INVITE_DATE = "inviteDate"
        const val INVITE_DATE_ALT = "inviteDate"

        // 事件
        const val DOWN_HAND = "downHand"
        /**
         * Event names are plain strings and must match exactly wherever they are used as keys, for
         * example as EventBus keys.
         */
        const val CHANGE_ROOM = "changeRoom"
        const val DOWN_SUCCESS = "downSuccess"
        const val DOWN_FAIL = "downFail"
        const val DEL_HAND = "delHand"
        const val DEL_FAIL = "delFail"
        const val TALK_INFO = "talkInfo"

        // 接口编号
        const val CODE_1 = "1"
        /**
         * Codes are Strings, so "2" never equals the Int 2 and comparisons must use strings.
         */
        const val CODE_2 = "2"
        const val CODE_3 = "3"
        const val CODE_4 = "4"
        const val CODE_5 = "5"
        const val CODE_6 = "6"
        const val CODE_7 = "7"
        const val CODE_8 = "8"
        const val CODE_9 = "9"
        const val CODE_10 = "10"
        const val CODE_11 = "11"
        const val CODE_12 = "12"
        const val CODE_13 = "13"
        const val CODE_14 = "14"
        const val CODE_15 = "15"
        const val CODE_16 = "16"
        const val CODE_17 = "17"
        const val CODE_18 = "18"
        const val CODE_19 = "19"

        /**
         * States are Ints numbered from 17, unlike the String codes above.
         */
        const val STATE_17 = 17
        const val STATE_18 = 18
        const val STATE_19 = 19
        const val STATE_20 = 20
        const val STATE_21 = 21
    }
}
