/*
 * Groups shared constants: the two kinds of unlock signal and the string keys and prefixes used
 * when building intents. Everything is declared on interfaces, so all fields are implicitly
 * public, static and final and need no instance.
 */
package com.welvetec.xqx.sdk.zxj.misc;

/**
 * 常量
 */
public interface Constant {

    /**
     * The constants are declared in lower case, so name() returns exactly "aptm_call" or
     * "app_remote".
     */
    public enum UnlockSignalType {
        // 来电开锁
        aptm_call,

        // 远程开锁
        app_remote
    }

    /**
     * The keys mix upper-case and lower-case values, so the sender and the receiver must both use
     * the same constant rather than a retyped string.
     */
    public interface IntentKeys {

        public static final String USER_PREFIX="QdUser-";
        public static final String GATE_PREFIX="Gate-";
        public static final String AIO_MANAGER_PREFIX="AioManager-";
        public static final String PAD_PREFIX="Pad-";

        // item类型
        public static final String KEY_TYPE = "KEY_TYPE";
        // 呼叫参数
        public static final String KEY_CALL_PARAMS = "KEY_CALL_PARAMS";
        // 呼叫对象
        public static final String KEY_CALL_ITEM = "KEY_CALL_ITEM";
        // aptm id
        public static final String KEY_CALL_APTMID = "KEY_CALL_APTMID";
        // 呼叫对象的昵称
        public static final String NICK_NAME = "nick_name";
        // 小区名称
        public static final String COMMUNITY_NAME = "community_name";
        // 开锁信号
        public static final String UNLOCK_SIGNAL="unlock_signal";
        // 当前门禁
        public static final String GATE_ID="gate_id";
        // 请求监控信息
        public static String CALL_SNAPSHOT ="call_snapshot";

    }
}
