package com.telvozo.access.entity;

/**
 * 令牌信息
 */

public class TokenInfo2 {

    /// 秘钥
    public String key;
    /// 标志
    public byte flag;
    /// 是否启用
    public boolean enabled;

    /**
     * 初始化实体对象
     * @param key
     * @param flag
     */
    public TokenInfo2(String key, byte flag) {
        // enabled is not set here, so it starts false.
        this.key = key;
        this.flag = flag;
    }
}
