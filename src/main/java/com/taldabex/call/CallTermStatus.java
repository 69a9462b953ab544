/*
 * Enumerates how a call ended, each status pairing a numeric code from 1 to 12 with display text.
 */
package com.taldabex.call;

public enum CallTermStatus {
    TALKING          (1,"通话成功"),                // 通话成功
    OUT_CANCEL       (2,"呼叫已取消"),
    OUT_CALL_TIMEOUT  (3,"呼叫超时"),
    OUT_OTHER_MISS   (4,"对方接听超时"),
    OUT_BUSY         (5,"对方忙"),
    OUT_DECLINE_OTHER(6,"对方已拒绝"),
    OUT_FAIL         (7,"呼叫失败"),

    FAIL_NOT_LOGIN     (8,"未登录，呼叫失败"),
    MISS             (9,"未接听"),
    CANCEL_OTHER     (10,"对方已取消"),
    ANSWER_FAIL      (11,"接听失败"),
    DECLINE          (12,"已拒绝");

    private int value;
    private String describe;

    CallTermStatus(int value,String describe) {
        this.value = value;
        this.describe = describe;
    }

    /**
     * Looks a status up by its code with a linear scan over values(); an unknown code such as 0 or
     * 13 yields null rather than an exception, so callers must check.
     */
    public static CallTermStatus valueOF(int value){
        CallTermStatus[] values = CallTermStatus.values();
        for(CallTermStatus status: values){
            if(status.getValue() == value){
                return status;
            }
        }
        return null;
    }

    public String getDescribe() {
        return describe;
    }

    public int getValue() {
        return value;
    }
}
