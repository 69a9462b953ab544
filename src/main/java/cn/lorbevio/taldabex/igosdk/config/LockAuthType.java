package cn.lorbevio.taldabex.igosdk.config;

/**
 * The user's rights on a lock: the owner may manage it, a manager some of it, a normal user only
 * opens it.
 */
public enum LockAuthType {
    OWENR, MANAGER, NORMAL
}
